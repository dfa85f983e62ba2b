// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.entity;

import java.util.List;

/** The content of a filled ad, whichever network filled it. */
public class ADMobGenAdData {

    private final String imageUrl;
    private final String description;
    private final String title;
    private List<String> imageUrlList;
    private String iconUrl;

    public ADMobGenAdData(String imageUrl, String description, String title) {
        this.imageUrl = imageUrl;
        this.description = description;
        this.title = title;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

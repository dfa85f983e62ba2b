// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize, not served): no sharing or sign-in service here.
package com.umeng.socialize.media;

/** A web link to share: url, title, description and thumbnail. */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

/*
 * Write-only payload that pairs an open id and a platform string with a URL and a uuid. It has
 * setters only, so the values can be read back only reflectively.
 */
package com.ixvitro.basketball.data.dto.apiauth;

public class ThirdLoginApiAuthDTO {
    private String openId;
    private String platform;
    private String url;
    private String uuid;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

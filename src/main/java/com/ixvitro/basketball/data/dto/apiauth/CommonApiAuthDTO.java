/*
 * Write-only URL and uuid pair. It has no getters, so its fields can be read back only
 * reflectively.
 */
package com.ixvitro.basketball.data.dto.apiauth;

public class CommonApiAuthDTO {
    private String url;
    private String uuid;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

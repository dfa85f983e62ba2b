/*
 * Write-only login payload holding a URL, uuid, password and user id. It has no getters, so the
 * values can be read only reflectively, and an unset user id stays 0.
 */
package com.ixvitro.basketball.data.dto.apiauth;

public class LoginApiAuthDTO {
    private String url;
    private String uuid;
    private String password;
    private long userId;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

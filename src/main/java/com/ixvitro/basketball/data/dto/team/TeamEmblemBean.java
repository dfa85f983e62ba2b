/*
 * Read-only pair of an emblem id and its image URL.
 */
package com.ixvitro.basketball.data.dto.team;

public class TeamEmblemBean {
    private long id;
    private String imgUrl;

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

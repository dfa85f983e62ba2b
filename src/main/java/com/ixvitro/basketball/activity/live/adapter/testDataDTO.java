/*
 * Holds one row of a two-team table as three strings that are set once in the constructor and only
 * read afterwards.
 */
package com.ixvitro.basketball.activity.live.adapter;

/**
 * 两队分节比分一行: 节名, 主队, 客队
 */
public class testDataDTO {
    private String name;
    private String host;
    private String guest;

    public testDataDTO(String name, String host, String guest) {
        this.name = name;
        this.host = host;
        this.guest = guest;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getGuest() {
        return guest;
    }
}

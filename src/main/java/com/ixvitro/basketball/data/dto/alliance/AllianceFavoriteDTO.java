/*
 * Read-only favorite entry wrapping an AllianceDTO with its own state String and long updateTime.
 */
package com.ixvitro.basketball.data.dto.alliance;

public class AllianceFavoriteDTO {
    private AllianceDTO alliance;
    private String state;
    private long updateTime;

    public AllianceDTO getAlliance() {
        return alliance;
    }

    public String getState() {
        return state;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

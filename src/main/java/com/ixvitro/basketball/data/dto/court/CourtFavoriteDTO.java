/*
 * Read-only entry wrapping a CourtFlowDTO together with its own state string and update time. All
 * three stay at their defaults unless set reflectively.
 */
package com.ixvitro.basketball.data.dto.court;

public class CourtFavoriteDTO {
    private CourtFlowDTO courtFlow;
    private String state;
    private long updateTime;

    public CourtFlowDTO getCourtFlow() {
        return courtFlow;
    }

    public String getState() {
        return state;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

/*
 * Pairs an integer type code with a LiveTeamInfoBean payload, both read-only.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 直播数据推送
 */
public class LiveTeamBean {
    private int type;
    private LiveTeamInfoBean data;

    public int getType() {
        return type;
    }

    public LiveTeamInfoBean getData() {
        return data;
    }
}

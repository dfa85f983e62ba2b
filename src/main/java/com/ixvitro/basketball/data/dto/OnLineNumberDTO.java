/*
 * Holds one long count of people online, 0 when unset.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 直播间在线人数
 */
public class OnLineNumberDTO {
    private long online;

    public long getOnline() {
        return online;
    }
}

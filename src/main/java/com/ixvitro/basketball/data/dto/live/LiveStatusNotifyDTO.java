/*
 * Holds the status number from a live-status notification, read through its getter.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * 直播状态通知
 */
public class LiveStatusNotifyDTO {
    private int status;

    public int getStatus() {
        return status;
    }
}

/*
 * Lazily created singleton that counts incoming rings. ring raises the count, isRing reports
 * whether the count is exactly one and stamps that moment, and end clears the count and timestamp.
 */
package com.ixvitro.basketball.activity.chat.util;

import android.os.Message;

public class OfflineRingTimeHelper {

    private static final int RINGINTERVAL = 10;
    private int num;
    private long recvTime;

    private static OfflineRingTimeHelper instance;

    private OfflineRingTimeHelper() {
    }

    public static OfflineRingTimeHelper getInstance() {
        if (instance == null) {
            instance = new OfflineRingTimeHelper();
        }
        return instance;
    }

    public void setLoadMore(boolean b) {

    }

    /**
     * Both branches reset num and recvTime, so after end the next ring counts as the first again.
     */
    public void end() {
        if (num <= 1) {
            recvTime = 0;
            num = 0;
        } else {
            long curTime = System.currentTimeMillis();
            if (curTime - recvTime >= RINGINTERVAL * 1000) {
                Message msg = new Message();
                msg.what = 551;
            }
            recvTime = 0;
            num = 0;
        }
    }

    public void ring() {
        num++;
    }

    /**
     * True only for the first ring since the last end. For example, after three ring calls num is
     * 3 and this returns false.
     */
    public boolean isRing() {
        if (num == 1) {
            recvTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}

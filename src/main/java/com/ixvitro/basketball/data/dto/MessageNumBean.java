/*
 * Groups a read flag with three time and count pairs, one each for event, verify and system. Every
 * field is a plain value that starts at false or 0 and changes only through its setter.
 */
package com.ixvitro.basketball.data.dto;

public class MessageNumBean {


    private boolean msgRead;

    /**
     * Times are stored as long with no unit or clock chosen here, and each pairs by prefix with a
     * count below, for example eventTime with eventCount.
     */
    private long eventTime;
    private long verifyTime;
    private long systemTime;

    private int eventCount;
    private int verifyCount;
    private int systemCount;

    public boolean isMsgRead() {
        return msgRead;
    }

    public void setMsgRead(boolean msgRead) {
        this.msgRead = msgRead;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public int getVerifyCount() {
        return verifyCount;
    }

    public void setVerifyCount(int verifyCount) {
        this.verifyCount = verifyCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }
}

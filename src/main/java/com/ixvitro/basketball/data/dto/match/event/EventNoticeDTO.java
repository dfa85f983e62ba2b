/*
 * One notice in a list, with id, title, creation time and a read flag. Only isRead is writable, so
 * a caller can mark the entry read locally without rebuilding it.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventNoticeDTO {
    private long createTime;
    private long id;
    private boolean isRead;
    private String title;

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }
}

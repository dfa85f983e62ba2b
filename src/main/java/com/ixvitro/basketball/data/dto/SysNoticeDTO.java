/*
 * Read-only notice entry except for read, which a caller can flip locally with setRead. createTime
 * here is a long, while SysNoticeDetailDTO holds its createTime as a String.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 系统通知
 */
public class SysNoticeDTO {
    private long id;
    private String title;
    private String content;
    private long createTime;
    private boolean read;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

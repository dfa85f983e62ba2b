/*
 * Read-only notice body holding title, content and creation time. It has no setters, so fields
 * stay null or 0 unless filled from outside.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventNoticeDetailDTO {
    private String content;
    private long createTime;
    private String title;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Read-only notice detail with title, editor, createTime and content, all Strings; createTime
 * needs parsing before any date arithmetic.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 系统通知详情
 */
public class SysNoticeDetailDTO {
    private String title;
    private String editor;
    private String createTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getEditor() {
        return editor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Mutable share payload of a title, content text and forwardUrl, each with a getter and setter.
 * Nothing checks the URL, so an empty or null forwardUrl passes through unchanged.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 分享信息
 */
public class ShareInfoDTO {
    private String title;
    private String content;
    private String forwardUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}

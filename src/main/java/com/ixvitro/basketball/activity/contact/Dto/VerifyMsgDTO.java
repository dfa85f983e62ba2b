/*
 * One verification message as read from data, with read-only fields apart from state, which can be
 * changed after an accept or reject.
 */
package com.ixvitro.basketball.activity.contact.Dto;

/**
 * 验证消息
 */
public class VerifyMsgDTO {
    private long id;
    private long orgId;
    private long memberId;
    private String msgType;   // EVENTTEAM 等
    private String title;
    private String content;
    private String detail;
    private String source;
    private String avatarUrl;
    private String state;   // WAIT ACCEPT REJECT
    private long updateTime;
    private boolean isMy;

    public long getId() {
        return id;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public String getSource() {
        return source;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getState() {
        return state;
    }

    /**
     * The only setter, so state is the single field that changes after the object is filled.
     */
    public void setState(String state) {
        this.state = state;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the same field as isMy below; both names read isMy.
     */
    public boolean getIsMy() {
        return isMy;
    }

    public boolean isMy() {
        return isMy;
    }
}

/*
 * Outgoing chat content with sender id, name and post text; it has setters only, so callers fill
 * all three and nothing in the class reads them back.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 聊天室发送内容
 */
public class SendWSContextDTO {
    private long userid;
    private String username;
    private String post;

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPost(String post) {
        this.post = post;
    }
}

package com.ixvitro.basketball.data.dto;

/**
 * 聊天室发送内容
 */
public class SendWSContextDTO {
    private String post;

    public void setPost(String post) {
        this.post = post;
    }
}

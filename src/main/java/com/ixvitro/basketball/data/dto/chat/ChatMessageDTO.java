/*
 * Read-only chat message record carrying a numeric type, sender id and name, a playername, post
 * text, picture URL, a giftid, num and comboNum counters, and a nested ChatBodyDTO body. No setter
 * or constructor exists, so every field keeps its Java default (0 or null) unless written
 * reflectively.
 */
package com.ixvitro.basketball.data.dto.chat;

import com.ixvitro.basketball.chat.ChatBodyDTO;

public class ChatMessageDTO {
    private int comboNum;
    private ChatBodyDTO data;
    private long giftid;
    private int num;
    private String picUrl;
    private String playername;
    private String post;
    private int type;
    private long userid;
    private String username;

    public int getComboNum() {
        return comboNum;
    }

    public ChatBodyDTO getData() {
        return data;
    }

    public long getGiftid() {
        return giftid;
    }

    public int getNum() {
        return num;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlayername() {
        return playername;
    }

    public String getPost() {
        return post;
    }

    public int getType() {
        return type;
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}

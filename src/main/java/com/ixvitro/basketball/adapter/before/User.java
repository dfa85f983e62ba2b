/*
 * A plain holder for one phone-book contact, filled through setters: an id, a name, an initial
 * letter, a phone number and an avatar bitmap. It holds no logic of its own.
 */
package com.ixvitro.basketball.adapter.before;

import android.graphics.Bitmap;

/**
 * 手机通讯录联系人
 */
public class User {
    private long id;
    private String username;
    private String header;   // 首字母
    private String phone;
    private Bitmap avatar;

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

    public String getPhone() {
        return phone;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }
}

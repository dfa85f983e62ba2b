/*
 * Carries a UserDTO, an int code and a message alongside the success flag, all set in the
 * constructor and read back unchanged. The numeric code is kept next to the message, so a reader
 * can branch on either.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.user.UserDTO;

/**
 * 验证或绑定手机结果
 */
public class EventValidOrBindphoneResult extends EventBaseResult {
    private UserDTO userDTO;
    private int code;

    public EventValidOrBindphoneResult(boolean isSuccess, UserDTO userDTO, int code, String msg) {
        this.isSuccess = isSuccess;
        this.userDTO = userDTO;
        this.code = code;
        this.msg = msg;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }

    public int getCode() {
        return code;
    }
}

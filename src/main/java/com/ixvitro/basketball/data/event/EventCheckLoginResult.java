/*
 * Carries the outcome of a login check. The constructor stores the inherited success flag, a user
 * record and an int code. Accessors read or replace the user record and the code afterwards. The
 * inherited message is left untouched here.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.user.UserDTO;

/**
 * 检查登录结果
 *
 */
public class EventCheckLoginResult extends EventBaseResult{
    private UserDTO userDTO;
    private int code;

    public EventCheckLoginResult(boolean isSuccess, UserDTO userDTO,
                                 int code) {
        super();
        this.isSuccess = isSuccess;
        this.userDTO = userDTO;
        this.code = code;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }

    /**
     * Replaces the user record that getUserDTO returns.
     */
    public void seUserDTO(
            UserDTO userDTO) {
        this.userDTO = userDTO;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}

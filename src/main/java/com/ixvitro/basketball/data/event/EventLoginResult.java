/*
 * Carries a login result: a success flag, the returned user record and a message. The constructor
 * sets all three together, and the accessors read or replace the user record and the message.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.user.UserDTO;

public class EventLoginResult extends EventBaseResult {

    private UserDTO loginAndAuthDTO;

    /**
     * This field hides the inherited msg. The constructor and the overridden getMsg/setMsg read
     * and write this one, so the message is not stored in EventBaseResult.
     */
    private String msg;

    public EventLoginResult(boolean isSuccess, UserDTO loginAndAuthDTO, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.loginAndAuthDTO = loginAndAuthDTO;
        this.msg = msg;
    }

    public UserDTO getLoginAndAuthDTO() {
        return loginAndAuthDTO;
    }

    public void setLoginAndAuthDTO(UserDTO loginAndAuthDTO) {
        this.loginAndAuthDTO = loginAndAuthDTO;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Carries the result of looking a user up by phone number or alias: the success flag and message
 * on the inherited fields, plus the found FriendUserInfoDTO and the given userId and memberId.
 */
package com.ixvitro.basketball.data.event.user;

import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 按手机号或昵称查询用户
 */
public class EventGetPhoneOrAliasInfoResult extends EventBaseResult {
    private FriendUserInfoDTO data;
    private long userId;
    private long memberId;

    public EventGetPhoneOrAliasInfoResult(boolean isSuccess, FriendUserInfoDTO data, long userId, long memberId, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.userId = userId;
        this.memberId = memberId;
        this.msg = msg;
    }

    /**
     * Used when only a status and a message are reported. Here data stays null and userId and
     * memberId stay 0, so callers check isSuccess before using getData.
     */
    public EventGetPhoneOrAliasInfoResult(boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
    }

    public FriendUserInfoDTO getData() {
        return data;
    }
}

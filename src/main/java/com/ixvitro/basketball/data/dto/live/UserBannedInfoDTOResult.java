/*
 * Extends CommonResult with a UserBannedInfoDTO payload, an integer type and a user id. The
 * payload has only a getter, while type and userId can be set after creation.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * 禁言信息结果
 */
public class UserBannedInfoDTOResult extends CommonResult {
    private UserBannedInfoDTO data;
    private int type;
    private long userId;

    public UserBannedInfoDTO getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

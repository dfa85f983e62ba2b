/*
 * Extends CommonResult with two payloads: user info as a FriendUserInfoDTO in data, and work
 * registration info in dto. Each getter returns null until its setter has been called.
 */
package com.ixvitro.basketball.data.dto.match.entry;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.WorkRegistrationDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;

public class GetPhoneInfoResult extends CommonResult {
    private FriendUserInfoDTO data;// 用户信息
    private WorkRegistrationDTO dto;// 作业信息

    public FriendUserInfoDTO getData() {
        return data;
    }

    public void setData(FriendUserInfoDTO data) {
        this.data = data;
    }

    public WorkRegistrationDTO getDto() {
        return dto;
    }

    public void setDto(WorkRegistrationDTO dto) {
        this.dto = dto;
    }
}

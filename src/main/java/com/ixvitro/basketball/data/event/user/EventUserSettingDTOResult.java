/*
 * Wraps the personal settings lookup answer: a success flag and a UserSettingDTO, both set by the
 * only constructor, which does not set msg.
 */
package com.ixvitro.basketball.data.event.user;

import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 个人设置查询请求返回类，接收由EventBus事件发送总线发送过来的反馈，作为接收实体对象
 *
 */
public class EventUserSettingDTOResult extends EventBaseResult {
    private UserSettingDTO data;// 由服务器返回的结果值

    /**
     * Stores data as given, with no null check, so getData can return null.
     */
    public EventUserSettingDTOResult(boolean isSuccess, UserSettingDTO data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public UserSettingDTO getData() {
        return data;
    }

    public void setData(UserSettingDTO data) {
        this.data = data;
    }
}

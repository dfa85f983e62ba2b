/*
 * Wraps the personal detail lookup answer: a success flag and a MyUserInfoDTO, both set by the
 * only constructor, which does not set msg.
 */
package com.ixvitro.basketball.data.event.user;

import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 个人详细资料信息查询请求返回类，接收由EventBus事件发送总线发送过来的反馈，作为接收实体对象
 *
 */
public class EventMyUserInfoDTOResult extends EventBaseResult {
    private MyUserInfoDTO data;// 由服务器返回的结果值

    /**
     * Stores data as given, with no null check, so getData can return null.
     */
    public EventMyUserInfoDTOResult(boolean isSuccess, MyUserInfoDTO data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public MyUserInfoDTO getData() {
        return data;
    }

    public void setData(MyUserInfoDTO data) {
        this.data = data;
    }
}

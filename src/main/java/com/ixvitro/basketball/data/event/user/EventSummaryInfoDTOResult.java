/*
 * Wraps the player information lookup answer: a success flag and a SummaryInfo, both set by the
 * only constructor, which does not set msg.
 */
package com.ixvitro.basketball.data.event.user;

import com.ixvitro.basketball.data.dto.user.SummaryInfo;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球员信息查询请求返回类，接收由EventBus事件发送总线发送过来的反馈，作为接收实体对象
 *
 */
public class EventSummaryInfoDTOResult extends EventBaseResult {
    private SummaryInfo data;// 由服务器返回的结果值

    /**
     * Stores data as given, with no null check, so getData can return null.
     */
    public EventSummaryInfoDTOResult(boolean isSuccess, SummaryInfo data) {
        this.isSuccess = isSuccess;
        this.data = data;
    }

    public SummaryInfo getData() {
        return data;
    }

    public void setData(SummaryInfo data) {
        this.data = data;
    }
}

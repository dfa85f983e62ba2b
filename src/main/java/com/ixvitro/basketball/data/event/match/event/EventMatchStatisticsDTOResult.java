/*
 * Wraps match statistics, a MatchStatisticsDTO, with the success flag and message stored in
 * inherited EventBaseResult fields.
 */
package com.ixvitro.basketball.data.event.match.event;

import com.ixvitro.basketball.data.dto.match.event.MatchStatisticsDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 比赛数据统计返回
 */
public class EventMatchStatisticsDTOResult extends EventBaseResult {
    private MatchStatisticsDTO data;

    public MatchStatisticsDTO getData() {
        return data;
    }

    public void setData(MatchStatisticsDTO data) {
        this.data = data;
    }

    /**
     * Assigns flag, payload and message as given, without checks.
     */
    public EventMatchStatisticsDTOResult(boolean isSuccess, MatchStatisticsDTO data, String msg) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }
}

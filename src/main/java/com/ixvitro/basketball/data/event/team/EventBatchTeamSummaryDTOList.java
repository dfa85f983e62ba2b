/*
 * Carries the result returned after a team is created: a success flag, a message, a list of
 * BatchTeamSummaryDTO, the user's team list, and a flag for the screen the user came from.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

import java.util.List;

/**
 * 创建球队后返回的类
 *
 */
public class EventBatchTeamSummaryDTOList extends EventBaseResult {
    private List<BatchTeamSummaryDTO> data;
    private List<BBTeamDTO> list;  //我的球队列表
    private int flag;  //标志位 0  为从创建球队界面跳转过来的  1为其他方式跳转过来的


    public List<BatchTeamSummaryDTO> getData() {
        return data;
    }

    public void setData(List<BatchTeamSummaryDTO> data) {
        this.data = data;
    }

    /**
     * Only constructor, so all five values must be supplied; flag is stored as given, with no
     * check that it is 0 or 1.
     */
    public EventBatchTeamSummaryDTOList(boolean isSuccess, List<BatchTeamSummaryDTO> data, String msg, List<BBTeamDTO> list, int flag) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
        this.list = list;
        this.flag = flag;
    }

    public List<BBTeamDTO> getList() {
        return list;
    }

    public void setList(List<BBTeamDTO> list) {
        this.list = list;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

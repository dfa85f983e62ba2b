/*
 * Carries a team points result: a success flag, a TeamSortDTO on success or a message on failure,
 * and a Modelflage string copied from the caller.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.dto.team.TeamSortDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

/**
 * 球队积分信息查询请求返回类，接收由EventBus事件发送总线发送过来的反馈，作为接收实体对象
 *
 */
public class EventTeamScoreDTOResult extends EventBaseResult {
    private TeamSortDTO TeamScoreDTO;

    /**
     * Empty by default, so the no-argument constructor leaves it non-null; the other constructors
     * replace it with the value passed, null included.
     */
    private String Modelflage = "";

    public EventTeamScoreDTOResult() {
    }

    /**
     * Success form: stores the TeamSortDTO and does not set msg.
     */
    public EventTeamScoreDTOResult(boolean isSuccess,
                                   TeamSortDTO teamScoreDTO, String modelflage) {
        this.isSuccess = isSuccess;
        TeamScoreDTO = teamScoreDTO;
        Modelflage = modelflage;
    }

    /**
     * Failure form: sets msg and leaves TeamScoreDTO null.
     */
    public EventTeamScoreDTOResult(boolean isSuccess, String msg,
                                   String modelflage) {
        this.msg = msg;
        this.isSuccess = isSuccess;
        Modelflage = modelflage;
    }

    public TeamSortDTO getTeamScoreDTO() {
        return TeamScoreDTO;
    }

    public void setTeamScoreDTO(TeamSortDTO teamScoreDTO) {
        TeamScoreDTO = teamScoreDTO;
    }

    public String getModelflage() {
        return Modelflage;
    }

    public void setModelflage(String modelflage) {
        Modelflage = modelflage;
    }

}

/*
 * Sends the my-team screen's data requests: the current account's team list, member pages, batch
 * team summaries, the favorites list and team detail. Each request type has a matching
 * onEventMainThread handler taking its result event. Summary, favorites and detail requests set
 * the inherited isCurrent flag before sending.
 */
package com.ixvitro.basketball.model.team;

import android.util.Log;

import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.data.event.team.EventBatchTeamSummaryDTOList;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.team.GetFavotiteListManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamBatchSummaryManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;
import com.ixvitro.basketball.net.team.GetTeamsListManager;

import java.util.List;

/**
 * Description： 我的球队（获取数据相关的model）
 */
public class MyTeamDataModel extends BaseModel{

    private long updateTime = 0l;
    private long updateTimeTeamMember = 0l;
    private List<BBTeamMemberDTO> memberDTOs ;
    private List<BBTeamDTO> bbTeamDTOs ;
    /**
     * Typed reference to the screen, kept alongside BaseModel's activity so that MyTeamActivity
     * calls need no cast.
     */
    private MyTeamActivity activity;
    public MyTeamDataModel(MyTeamActivity activity) {
        super(activity);
        this.activity=activity;

    }


    /**
     * 获取队伍列表
     */
    public void getTeamsList(long updateTime, int pageNumber, int pageSize) {
        // Requires GlobalData.curAccount to be set, because its id selects the account whose teams
        // are listed.
        new GetTeamsListManager(updateTime,pageNumber,pageSize, GlobalData.curAccount.getId()).sendZzyHttprequest();
    }
    public void onEventMainThread(EventBBTeamDTOResult result) {


    }

    /**
     * 获取球队队员列表
     * @param pageNumber
     * @param pageSize
     */
    public void getTeamMemberList(long teamId,long updateTime, int pageNumber, int pageSize) {
        new GetMemberListManager(teamId,updateTime,pageNumber,pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamMemberDTOResult result) {

    }


    private String aa;
    /**
     * 获取球队概要
     */
    public void getTeamSummaryList(List<Long> teamIds) {
        this.isCurrent=true;
        // All team ids go in one batch request rather than one request per team.
        new GetTeamBatchSummaryManager(teamIds).sendZzyHttprequest();
    }


    public void onEventMainThread(EventBatchTeamSummaryDTOList result) {
    }



   public void getFavoriteList(int pageNumber, int pageSize) {
        this.isCurrent=true;
        new GetFavotiteListManager(pageNumber,pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamSearchResult result) {
    }

    /**
     * 获取球队详情
     * @param teamId
     */
    public void getTeamDetail(long teamId) {
        this.isCurrent=true;
        Log.i("aaa","球队ID："+teamId);
        // Passes 1 as the second argument, where the other team models pass 0.
        new GetTeamDetailManager(teamId,1).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamDTODetailResult result) {
    }
}

/*
 * Drives the team-invite screen: creating or editing a team, inviting players, searching all
 * users, and syncing the account's teams and their member links into local storage. Team sync is a
 * chain. getTeamsList requests team pages, and each received team is stored through TeamDao and
 * starts a paged member fetch from that team's last stored update time. Member pages keep
 * requesting the next page until hasNext is false, and then the screen is told the sync finished.
 * memberDTOs and bbTeamDTOs are buffers shared between these callbacks.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.myteam.InvitedPlayersActivity2;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamAndMemberReqDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.fans.EventUserSummaryDTOListResult;
import com.ixvitro.basketball.data.event.team.EventAddBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.net.GetAllPlayerListManager;
import com.ixvitro.basketball.net.team.AddAllMemberManager;
import com.ixvitro.basketball.net.team.AddOrModifyTeamManager;
import com.ixvitro.basketball.net.team.CreateTeamManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamsListManager;

import java.util.ArrayList;
import java.util.List;

public class InvitedPlayersModel extends BaseModel {

    private long updateTime = 0;
    private long updateTimeteam = 0;
    private int pageNumber = 1;
    /**
     * Default page size; each getTeamsList call overwrites it, and the value is then reused for
     * every follow-up team and member request.
     */
    private int pageSize = 50;
    private long teamId = 0;
    private List<BBTeamMemberDTO> memberDTOs = new ArrayList<BBTeamMemberDTO>();
    private List<BBTeamDTO> bbTeamDTOs = new ArrayList<BBTeamDTO>();

    public InvitedPlayersModel(Activity activity) {
        super(activity);
    }

    public void submitCreateInfo(BBTeamReqDTO bbTeamDTO) {
        AddOrModifyTeamManager manager = new AddOrModifyTeamManager(bbTeamDTO);
        manager.sendZzyHttprequest();

    }

    /**
     * 提交创建球队入参兼修改球队信息
     *
     * @param dto
     */
    public void createTeam(BBTeamAndMemberReqDTO dto) {
        CreateTeamManager manager = new CreateTeamManager(dto);
        manager.sendZzyHttprequest();

    }

    public void onEventMainThread(EventAddBBTeamDTOResult eventResult) {
        if (eventResult.isSuccess()) {
            ((InvitedPlayersActivity2) activity).notifyOK(eventResult.getData());
        } else {
            ((InvitedPlayersActivity2) activity).notifyFail(eventResult.getMsg());
        }

    }

    /**
     * 邀请队员
     *
     * @param id
     * @param ids
     */
    public void invitedPlayers(long id, String ids) {
        // The player ids travel as a single String, so the caller is responsible for formatting
        // the id list.
        AddAllMemberManager manager = new AddAllMemberManager(id, ids);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventCommonDataResult eventResult) {
        if (eventResult.isSuccess()) {
            ((InvitedPlayersActivity2) activity).notifyOK();
        } else {
            ((InvitedPlayersActivity2) activity).notifyFail(eventResult.getMsg());
        }

    }

    /**
     * Requests one page of teams for GlobalData.curAccount's id, so an account must be set before
     * this is called.
     */
    public void getTeamsList(long updateTime, int pageNumber, int pageSize) {
        this.pageSize = pageSize;
        GetTeamsListManager manager = new GetTeamsListManager(updateTime, pageNumber, pageSize, GlobalData.curAccount.getId());
        manager.sendZzyHttprequest();

    }

    public void onEventMainThread(EventBBTeamDTOResult eventBBTeamDTOResult) {
        if (eventBBTeamDTOResult.isSuccess()) {
            // The page is appended to bbTeamDTOs and the buffer is cleared after the loop, so each
            // event stores only its own page of teams.
            bbTeamDTOs.addAll(eventBBTeamDTOResult.getData().getResults());
            for (int i = 0; i < bbTeamDTOs.size(); i++) {
                TeamDao.getIntance().addFromBean(bbTeamDTOs.get(i));
                long teamId = bbTeamDTOs.get(i).getId();
                long updateTimes = TeamMemberDAO.getIntance().getLastUpdateTime(bbTeamDTOs.get(i).getId());
                // Each team's member sync starts at page 1 from the last update time stored for
                // that team. Example: a page of 3 teams issues 3 separate member requests.
                getTeamMemberList(teamId, updateTimes, 1, pageSize);
            }
            bbTeamDTOs.clear();
            if (eventBBTeamDTOResult.getData().isHasNext()) {
                // The follow-up team request reuses the event's updateTime and pageNumber together
                // with the stored pageSize.
                getTeamsList(eventBBTeamDTOResult.getUpdateTime(), eventBBTeamDTOResult.getPageNumber(), pageSize);
            }
        } else {
            ((InvitedPlayersActivity2) activity).notifyFail("获取球队列表失败");
        }
    }

    /**
     * 获取球队成员中间表
     *
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void getTeamMemberList(long teamId, long updateTime, int pageNumber, int pageSize) {
        GetMemberListManager manager = new GetMemberListManager(teamId, updateTime, pageNumber, pageSize);
        manager.sendZzyHttprequest();

    }

    /**
     * Member results are ignored unless InvitedPlayersActivity2 is the host.
     */
    public void onEventMainThread(EventBBTeamMemberDTOResult eventResult) {
        if (activity instanceof InvitedPlayersActivity2) {
            if (eventResult.isSuccess()) {
                // memberDTOs is cleared only after the last page, so each pass of the loop writes
                // every member gathered so far in the chain. For example, the page 2 event stores
                // the members of pages 1 and 2.
                memberDTOs.addAll(eventResult.getData().getResults());
                for (int i = 0; i < memberDTOs.size(); i++) {
                    TeamMemberDAO.getIntance().addFromBean(eventResult.getTeamId(), memberDTOs.get(i));
                }
                if (eventResult.getData().isHasNext()) {
                    // The next page is the event's pageNumber + 1, with the same team and
                    // updateTime. notifyOKSync fires whenever a team's last page arrives, so with
                    // several teams it can fire more than once.
                    getTeamMemberList(eventResult.getTeamId(), eventResult.getUpdateTime(), eventResult.getPageNumber() + 1, pageSize);
                } else {
                    memberDTOs.clear();
                    ((InvitedPlayersActivity2) activity).notifyOKSync();
                }

            } else {
                ((InvitedPlayersActivity2) activity).notifyFail("获取数据失败");
            }
        }
    }

    /**
     * 从服务器获取所有用户集合
     *
     * @param type
     */
    public void getAllPlayerList(int type, String key, int pageNumber, int pageSize) {
        // Setting isCurrent here lets the user-list handler below forward results only after this
        // model has issued a search.
        isCurrent = true;
        GetAllPlayerListManager manager = new GetAllPlayerListManager(type, key, pageNumber, pageSize);
        manager.sendZzyHttprequest();

    }

    public void onEventMainThread(EventUserSummaryDTOListResult eventUserSummaryDTOListResult) {
        if (isCurrent) {
            if (eventUserSummaryDTOListResult.isSuccess()) {
                ((InvitedPlayersActivity2) activity).notifyGetUserOK(eventUserSummaryDTOListResult.getData());
            } else {
                ((InvitedPlayersActivity2) activity).notifyGetUserFail();
            }
        }
    }


}

/*
 * Backs the create-team screen. It checks whether a team name is taken, submits a new team, and
 * syncs the account's teams and their members from the server into the local TeamDao and
 * TeamMemberDAO tables. The sync is a chain: each team-list page stores its teams, asks for each
 * team's first member page using that team's last local member update time, and asks for the next
 * team page while hasNext is set. Member pages are stored in their own handler, which follows
 * further pages. Only the create and team-list results are gated by the inherited isCurrent flag.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.data.event.team.EventAddBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.data.event.team.EventTeamExistResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.team.AddOrModifyTeamManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamsListManager;
import com.ixvitro.basketball.net.team.TeamNameIsExistManager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：创建球队
 */
public class CreateTeamModel extends BaseModel{
    //FIXME Model中不要这样写，因为同时可能会有多个请求同时请求这个Model，很容易就乱掉了
    private List<BBTeamMemberDTO> memberDTOs = new ArrayList<BBTeamMemberDTO>();
    /**
     * Scratch buffer that is filled and emptied within a single team-list result.
     */
    private List<BBTeamDTO> bbTeamDTOs = new ArrayList<BBTeamDTO>();
    private long updateTime = 0l;
    private long updateTimeteam = 0;
    private int pageNumber = 1;
    /**
     * Default of 50, overwritten by getTeamsList. It is reused as the page size for every member
     * request the sync starts.
     */
    private int pageSize = 50;
    private long teamId=0l;
    public CreateTeamModel(Activity activity) {
        super(activity);
    }

    /**
     * 通过队名查找
     */
    public void getIsExist(String teamName) {
        // Not gated by isCurrent, so any EventTeamExistResult reaching this model goes to the
        // activity.
        new TeamNameIsExistManager(teamName).sendZzyHttprequest();

    }

    public void onEventMainThread(EventTeamExistResult result) {
        if (result.isSuccess()) {
            ((CreateTeamActivity)this.activity).notifyOK(result.getData());
        } else {
            ((CreateTeamActivity)this.activity).notifyFail(result.getMsg());

        }

    }

    /**
     * 创建球队
     */
    public void submitCreateInfo(BBTeamReqDTO bbTeamDTO) {
        this.isCurrent=true;
        new AddOrModifyTeamManager(bbTeamDTO).sendZzyHttprequest();

    }
    public void onEventMainThread(EventAddBBTeamDTOResult result) {
        if(this.isCurrent){
            this.isCurrent=false;
            if (result.isSuccess()) {
                ((CreateTeamActivity) this.activity).notifyCreateOK(result.getData());
            } else {
                ((CreateTeamActivity) this.activity).notifyFail(result.getMsg());

            }
        }

    }

    /**
     * 获取队伍列表
     */
    public void getTeamsList(long updateTime, int pageNumber, int pageSize) {
        // Stored before sending so that the result handler can pass the same page size to member
        // requests and to the next team page.
        this.pageSize=pageSize;
        this.isCurrent=true;
        // Requires GlobalData.curAccount to be set, because its id selects whose teams are listed.
        new GetTeamsListManager(updateTime,pageNumber,pageSize,GlobalData.curAccount.getId()).sendZzyHttprequest();

    }
    public void onEventMainThread(EventBBTeamDTOResult result) {
        if(this.isCurrent){
            // Cleared before the follow-up requests. getTeamsList on a further page sets the flag
            // again, so that page's result still passes the gate.
            this.isCurrent=false;
            if (result.isSuccess()) {
                bbTeamDTOs.addAll(result.getData().getResults());

                for(int i=0;i<bbTeamDTOs.size();i++){
                    TeamDao.getIntance().addFromBean(bbTeamDTOs.get(i));
                    long teamId = bbTeamDTOs.get(i).getId();
                    // The latest member update time stored locally for this team becomes the
                    // updateTime of its first member request.
                    long time = TeamMemberDAO.getIntance().getLastUpdateTime(bbTeamDTOs.get(i).getId());
                    getTeamMemberList(teamId, time, 1, pageSize);
                }
                // Emptied so that the teams of the next page are stored without repeating this
                // page's teams.
                bbTeamDTOs.clear();

                if (result.getData().isHasNext()) {
                    // The next team page uses the pageNumber and updateTime carried by the result
                    // as they are. Member paging, by contrast, adds 1 itself.
                    getTeamsList(result.getUpdateTime(),result.getPageNumber(),pageSize);
                }
            } else {
                ((CreateTeamActivity) this.activity).notifyFail("获取球队列表失败");

            }
        }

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
        if (result.isSuccess()) {
            // memberDTOs keeps members from earlier pages and is cleared only when a page without
            // hasNext arrives. The loop therefore writes every entry it currently holds.
            memberDTOs.addAll(result.getData().getResults());
            for(int i=0;i<memberDTOs.size();i++){
                TeamMemberDAO.getIntance().addFromBean(result.getTeamId(),memberDTOs.get(i));
            }
            if (result.getData().isHasNext()) {
                // A page with no results stops the chain even when hasNext is set, so paging
                // cannot loop on empty pages.
                if(result.getData().getResults().size()>0){
                    // For example, a result for page 1 requests page 2 of the same team, with the
                    // result's updateTime.
                    getTeamMemberList(result.getTeamId(),result.getUpdateTime(), result.getPageNumber() +  1, pageSize);
                }
            } else {
                memberDTOs.clear();
            }
        } else {
            ((CreateTeamActivity) this.activity).notifyFail("获取数据失败");
        }
    }

}

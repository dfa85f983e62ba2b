/*
 * Loads the team behind a scanned id for CaptureActivity, optionally followed by its member list.
 * getTeamDetail records the type and sets isCurrent; the detail result handler then either hands
 * the team over directly, for type 0, or, for type 1, checks that the team is "NORMAL" and pages
 * through its members 20 at a time. The team, type and member list are held in fields shared by
 * these handlers, so one scan should finish before the next begins.
 */
package com.ixvitro.basketball.model;

import android.util.Log;

import com.ixvitro.basketball.activity.before.CaptureActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 扫码获取球队信息</p>
 */
public class CapturenModel {

    private int type;
    /**
     * Set only on the type 1 path and read again when member paging ends.
     */
    private BBTeamDTO nearbyBBteam;
    private List<BBTeamMemberDTO> teamsmemberList = new ArrayList<>();
    private boolean isCurrent = false;
    private CaptureActivity captureActivity;

    public CapturenModel(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    /**
     * 拿到需要扫描的球队ID值
     *
     * @param id 球队Id
     */
    public void getTeamDetail(long id, int type) {
        // Cleared by the first detail result, so later detail events are ignored until the next
        // call.
        isCurrent = true;
        Log.i("aaa","球队ID："+id);
        this.type = type;
        GetTeamDetailManager getTeamDetailManager = new GetTeamDetailManager(id, 0);
        getTeamDetailManager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamDTODetailResult event) {
        if (isCurrent) {
            isCurrent = false;
            if (event.isSuccess()) {
                // Type values other than 0 or 1 produce no callback on success.
                if (type == 0)
                    captureActivity.notifySucForTeam0(event.getData());
                else if (type == 1) {
                    nearbyBBteam = event.getData();
                    // Any other team state is reported through notifyDelete instead of loading
                    // members.
                    if (nearbyBBteam.getState().equals("NORMAL"))
                        getTeamMemberList(nearbyBBteam.getId(), 0, 1, 20);
                    else{
                        captureActivity.notifyDelete();
                    }
                }
            } else {
                captureActivity.notifyFail("获取球队详情失败");
            }
        }

    }

    public void getTeamMemberList(long teamId, long updateTime, int pageNumber, int pageSize) {
        GetMemberListManager getMemberListManager = new GetMemberListManager(teamId, updateTime, pageNumber, pageSize);
        getMemberListManager.sendZzyHttprequest();
    }

    /**
     * Not guarded by isCurrent, so any member list event delivered to this model is appended and
     * may start another page request.
     */
    public void onEventMainThread(EventBBTeamMemberDTOResult event) {
        if (event.isSuccess()) {
            teamsmemberList.addAll(event.getData().getResults());
            // Paging continues from the event's own team id and update time; for example page 1
            // with a next page requests page 2, and so on. A page reported as having more but
            // holding no results ends paging without notifying the activity.
            if (event.getData().isHasNext()) {
                if (event.getData().getResults().size() > 0)
                    getTeamMemberList(event.getTeamId(), event.getUpdateTime(), event.getPageNumber() + 1, 20);
            } else {
                // The collected members are cleared before the activity is told; only the team
                // object from the detail call is passed on.
                teamsmemberList.clear();
                captureActivity.GetTeamDetailSuccess(nearbyBBteam);
            }
        } else {
            captureActivity.notifyFail("获取球队成员失败");
        }
    }
}

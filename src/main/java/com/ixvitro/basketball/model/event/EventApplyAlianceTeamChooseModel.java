/*
 * Loads the teams applying to join an alliance within an event, then submits the teams the user
 * picks, and reports both outcomes to EventApplyAlianceTeamChooseActivity. The list request comes
 * first, the selection is made on screen, and submitEnrollTeam sends it. Each response is handled
 * by the onEventMainThread overload for its result type.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.EventApplyAlianceTeamChooseActivity;
import com.ixvitro.basketball.data.event.match.event.EventAllianceEnrollInfoResult;
import com.ixvitro.basketball.data.event.match.event.EventSubmitAllianceTeamResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.event.GetAllianceApplyListManager;
import com.ixvitro.basketball.net.match.event.SubmitAllianceTeamManager;

import java.util.List;

public class EventApplyAlianceTeamChooseModel extends BaseModel {

    public EventApplyAlianceTeamChooseModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取申请加入联盟战队List
     */
    public void getApplyAllianceTeamList(long eventId, long allianceId) {
        GetAllianceApplyListManager manager = new GetAllianceApplyListManager(eventId, allianceId);
        manager.sendZzyHttprequest();
    }

    /**
     * On failure a fixed message is shown rather than the server's message.
     */
    public void onEventMainThread(EventAllianceEnrollInfoResult result) {
        if (result.isSuccess()) {
            ((EventApplyAlianceTeamChooseActivity) activity).notifyGetListOK(result.getData());
        } else {
            ((EventApplyAlianceTeamChooseActivity) activity).notifyGetListFail("获取失败");
        }
    }

    /**
     * 提交战队
     */
    public void submitEnrollTeam(long eventId, long allianceId, List<Long> teamIds, List<Long> groupIds) {
        // The teamIds and groupIds lists are handed to the manager as two separate arguments,
        // exactly as the caller supplied them.
        SubmitAllianceTeamManager manager = new SubmitAllianceTeamManager(eventId, allianceId, teamIds, groupIds);
        manager.sendZzyHttprequest();
    }

    /**
     * A submit failure is reported through notifyGetListFail with the server message, so list
     * errors and submit errors share one display path in the activity.
     */
    public void onEventMainThread(EventSubmitAllianceTeamResult result) {
        if (result.isSuccess()) {
            ((EventApplyAlianceTeamChooseActivity) activity).notifySubmitOK();
        } else {
            ((EventApplyAlianceTeamChooseActivity) activity).notifyGetListFail(result.getMsg());
        }
    }
}

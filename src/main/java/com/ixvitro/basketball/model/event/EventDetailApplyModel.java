/*
 * Backs EventDetailApplyActivity by requesting three things: the enrollment status of the given
 * teams in an event, the alliances open for enrollment, and the user's teams. It also reacts to
 * apply and choose results. Each request method only creates a manager and sends it, and each
 * response arrives in the onEventMainThread overload matching its result type. The handlers for
 * EventModifyResult and EventPlayChooseDTOResult have no matching request method in this class.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.EventDetailApplyActivity;
import com.ixvitro.basketball.data.dto.EventPlayChooseDTOResult;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.data.event.match.event.EeventTeamSummaryDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventAllianceSummaryDTOListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.event.EnrollAlliancesManager;
import com.ixvitro.basketball.net.match.event.GetEventTeamStatusListManager;
import com.ixvitro.basketball.net.team.GetMyTeamsListManager;

import java.util.List;

public class EventDetailApplyModel extends BaseModel {

    public EventDetailApplyModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取赛事战队状态列表
     */
    public void getMycaption(long eventId, List<Long> teamIds) {
        // The event id and the list of team ids go to the status manager in one request.
        GetEventTeamStatusListManager manager = new GetEventTeamStatusListManager(eventId, teamIds);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EeventTeamSummaryDTOListResult result) {
        if (result.isSuccess()) {
            ((EventDetailApplyActivity) activity).notifyOK(result.getData());
        } else {
            ((EventDetailApplyActivity) activity).notifyFail(result.getMsg());
        }
    }

    /**
     * 点击申请成功
     */
    public void onEventMainThread(EventModifyResult result) {
        // Only success is acted on; a failed apply leaves the screen unchanged.
        if (result.isSuccess()) {
            ((EventDetailApplyActivity) activity).notifyApply();
        }
    }

    /**
     * 获取联盟列表
     */
    public void getEnrollAlliances(long eventId, int pageNumber, int pageSize) {
        EnrollAlliancesManager manager = new EnrollAlliancesManager(eventId, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    /**
     * On failure a fixed message is shown instead of the server's message.
     */
    public void onEventMainThread(EventAllianceSummaryDTOListResult result) {
        if (result.isSuccess()) {
            ((EventDetailApplyActivity) activity).notifyGetEnrollAlliancesOK(result.getData());
        } else {
            ((EventDetailApplyActivity) activity).notifyFail("获取数据失败");
        }
    }

    /**
     * A result with code 0 closes the activity, but only when it is an EventDetailApplyActivity.
     * Null results and non-zero codes are ignored.
     */
    public void onEventMainThread(EventPlayChooseDTOResult result) {
        if (result != null) {
            if (result.getCode() == 0) {
                if (activity instanceof EventDetailApplyActivity) {
                    activity.finish();
                }
            }
        }
    }


    public void getMyJoin(int pageNumber, int pageSize) {
        // The constants 1 and 4 go to the manager. The value 4 is the same flag the
        // BBTeamDTOResult handler checks before passing a result on.
        GetMyTeamsListManager manager = new GetMyTeamsListManager(pageNumber, pageSize, 1, 4);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(BBTeamDTOResult result) {
        // Team list results with any flag other than 4 are ignored.
        if (result.getFlag() == 4)
            ((EventDetailApplyActivity) activity).notifyGetTeamOK(result);
    }
}

/*
 * Fetches an event's group list page by page and submits a team enrollment built as an
 * EventTeamReqDTO, passing results to EventApplyChooseActivity. The request methods only fire a
 * manager, and the onEventMainThread overloads pick up each reply by its result type. Both failure
 * paths share notifyFail with the server message.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.EventApplyChooseActivity;
import com.ixvitro.basketball.data.dto.match.event.EventTeamReqDTO;
import com.ixvitro.basketball.data.event.match.event.EventEventGroupDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventSubmitEventBBteamResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.event.GetEventGroupsManager;
import com.ixvitro.basketball.net.match.event.SubmitEventBBteamManager;

public class EventApplyChooseModel extends BaseModel {

    public EventApplyChooseModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取组别列表
     */
    public void getGroup(long eventId, long time, int pageNumber, int pageSize) {
        // The time value is forwarded together with the page number and page size to the manager.
        GetEventGroupsManager manager = new GetEventGroupsManager(eventId, time, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventGroupDTOListResult result) {
        if (result.isSuccess()) {
            ((EventApplyChooseActivity) activity).notifyOK(result.getData());
        } else {
            ((EventApplyChooseActivity) activity).notifyFail(result.getMsg());
        }
    }

    /**
     * 提交战队
     */
    public void submitTeam(EventTeamReqDTO dto) {
        SubmitEventBBteamManager manager = new SubmitEventBBteamManager(dto);
        manager.sendZzyHttprequest();
    }

    /**
     * On success the submit result's data is passed to the activity as well, not just a completion
     * signal.
     */
    public void onEventMainThread(EventSubmitEventBBteamResult result) {
        if (result.isSuccess()) {
            ((EventApplyChooseActivity) activity).notifySubmitOK(result.getData());
        } else {
            ((EventApplyChooseActivity) activity).notifyFail(result.getMsg());
        }
    }
}

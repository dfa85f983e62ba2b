/*
 * Drives EventDetailMatchFragment in three ways. It loads an event's schedule page by page,
 * fetches summary info for a set of match ids, and, when match charge info arrives, either shows a
 * payment dialog or opens the live room. Results are split by the type field they carry: only
 * schedule results of type 1 and charge results of type 2 are handled here, and other types are
 * ignored.
 */
package com.ixvitro.basketball.model.event;

import android.content.Intent;

import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.match.event.EventDetailMatchFragment;
import com.ixvitro.basketball.data.dto.live.MachChargeInfoDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventMatchDTOListResult;
import com.ixvitro.basketball.net.match.GetMatchScheduleIdsManager;
import com.ixvitro.basketball.net.match.event.EventMatchSummyResult;
import com.ixvitro.basketball.net.match.event.GetEventDetailMatchListManager;
import com.ixvitro.basketball.widget.live.LiveChargeDialog;

import java.util.List;

public class EventDetailMatchFragmentModel {
    private EventDetailMatchFragment fragment;
    private boolean isCourrent = false;

    public EventDetailMatchFragmentModel(EventDetailMatchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取赛程列表
     */
    public void getMatchList(long eventId, long time, int pageNumber, int pageSize, int direction, int type) {
        // The direction and type values are forwarded unchanged. The handler below acts only on
        // schedule results whose type is 1.
        GetEventDetailMatchListManager manager = new GetEventDetailMatchListManager(eventId, time, pageNumber, pageSize, direction, type);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventMatchDTOListResult result) {
        if (result.getType() == 1) {
            if (result.isSuccess()) {
                fragment.notifyOK(result.getData());
            } else {
                fragment.notifyFail(result.getMsg());
            }
        }
    }

    public void getMatchIds(List<Long> matchIds) {
        GetMatchScheduleIdsManager manager = new GetMatchScheduleIdsManager(matchIds);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventMatchSummyResult result) {
        // The data reaches the fragment only when the result is non-null and its code is 0. Every
        // other case is dropped without notice.
        if (result != null && result.getCode() == 0 && fragment instanceof EventDetailMatchFragment) {
            fragment.notifyGetInfoListOK(result.getData());
        }
    }


    /**
     * This class has no matching request method, and only type 2 results are handled.
     */
    public void onEventMainThread(MachChargeInfoDTOResult result) {
        if (result.getType() == 2) {
            if (result.getCode() == 0) {
                // A match that charges and has not been bought opens LiveChargeDialog. A free
                // match, an already bought match, or any non-zero code goes straight to the live
                // room.
                if (result.getData().isIfCharge() && !result.getData().isHasBuy()) {
                    new LiveChargeDialog(fragment.getActivity(), result.getData()).show();
                } else {
                    gotoLiveRoom(result);
                }
            } else {
                gotoLiveRoom(result);
            }
        }
    }

    /**
     * Builds the intent from the room and match fields of the result data. FLAG_ACTIVITY_CLEAR_TOP
     * clears any activities that sit above an existing LiveRoomActivity2 in the task.
     */
    private void gotoLiveRoom(MachChargeInfoDTOResult result) {
        Intent i = new Intent(fragment.getActivity(), LiveRoomActivity2.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("liveType", result.getData().getLiveType());
        i.putExtra("roomId", result.getData().getRoomId());
        i.putExtra("roomMatchId", result.getData().getRoomMatchId());
        i.putExtra("matchId", result.getData().getMatchId());
        i.putExtra("eventId", result.getData().getEventId());
        i.putExtra("mainTitle", result.getData().getMainTitle());
        fragment.getActivity().startActivity(i);
    }
}

/*
 * Fetches the details of one event and hands them to EventDetailInfoFragment. getEventDetailInfo
 * sends the request. The EventEventDTOResult handler routes success data to notifyOK and the
 * server message to notifyFail.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.activity.match.event.EventDetailInfoFragment;
import com.ixvitro.basketball.data.event.match.event.EventEventDTOResult;
import com.ixvitro.basketball.net.match.event.GetEventDetailManager;

public class EventDetailInfoFragmentModel {
    private EventDetailInfoFragment fragment;
    private boolean isCourrent = false;


    public EventDetailInfoFragmentModel(EventDetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取赛事详情
     */
    public void getEventDetailInfo(long eventId) {
        // Only the event id is needed; the reply is matched by its result type, not by an id.
        GetEventDetailManager manager = new GetEventDetailManager(eventId);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventDTOResult result) {
        if (result.isSuccess()) {
            fragment.notifyOK(result.getData());
        } else {
            fragment.notifyFail(result.getMsg());
        }
    }
}

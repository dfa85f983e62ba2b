/*
 * Requests one page of an event's honor list for EventDetailHonorFragment. It builds and sends a
 * manager, and the response is taken by the onEventMainThread handler for
 * EventEventHonorItemDTOListResult.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.activity.match.event.EventDetailHonorFragment;
import com.ixvitro.basketball.data.event.match.event.EventEventHonorItemDTOListResult;
import com.ixvitro.basketball.net.match.event.GetEventDetailHonorListManager;

public class EventDetailHonorFragmentModel {
    private EventDetailHonorFragment fragment;
    private boolean isCourrent = false;


    public EventDetailHonorFragmentModel(EventDetailHonorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取列表
     */
    public void getHonorList(long eventId, long time, int pageNumber, int pageSize) {
        // The event id, the time value and the paging numbers are forwarded to the manager as
        // given.
        GetEventDetailHonorListManager manager = new GetEventDetailHonorListManager(eventId, time, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventHonorItemDTOListResult result) {
        if (result.isSuccess()) {

        }
    }
}

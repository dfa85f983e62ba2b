/*
 * Loads an event's notice list for EventDetailNoticeFragment and marks single notices as read. The
 * list request is tagged with type 2, and only type 2 results are handled. Marking a notice as
 * read stores its row position before sending, so the EventCommonDataResult handler can name the
 * row to update. Results always go to the fragment field, which only the fragment constructor
 * sets; the EventNoticeActivity constructor sets only the activity field.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.activity.match.event.EventDetailNoticeFragment;
import com.ixvitro.basketball.activity.match.event.EventNoticeActivity;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.match.event.EventEventNoticeResult;
import com.ixvitro.basketball.net.match.event.GetEventNoticeManager;
import com.ixvitro.basketball.net.match.event.SetEventDetailNoticeReadedManager;

public class EventDetailNoticeFragmentModel {
    EventNoticeActivity activity;
    private EventDetailNoticeFragment fragment;
    private boolean isCourrent = false;
    private int position;

    public EventDetailNoticeFragmentModel(EventDetailNoticeFragment fragment) {
        this.fragment = fragment;
    }

    public EventDetailNoticeFragmentModel(EventNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取公告列表
     */
    public void getNoticeList(long eventId, int pageNumber, int pageSize) {
        // The 2 matches the type value checked in the list handler.
        GetEventNoticeManager manager = new GetEventNoticeManager(eventId, pageNumber, pageSize, 2);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventNoticeResult result) {
        if (result.getType() == 2) {
            if (result.isSuccess()) {
                fragment.notifyOK(result.getData());
            } else {
                fragment.notifyFail(result.getMsg());
            }
        }
    }


    /**
     * 设置公告已读
     */

    public void setNoticeRead(long noticeId, int postion) {
        // The position is stored for the response, and only the latest one is kept, so overlapping
        // calls all report the last stored row.
        this.position = postion;
        SetEventDetailNoticeReadedManager manager = new SetEventDetailNoticeReadedManager(noticeId);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventCommonDataResult result) {
        if (result.isSuccess()) {
            fragment.notifyOKSet(position);
        } else {
            fragment.notifyFail(result.getMsg());
        }
    }


}

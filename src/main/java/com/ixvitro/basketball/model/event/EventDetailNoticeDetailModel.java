/*
 * Loads the full text of one event notice for EventDetailNoticeDetailActivity. The request is
 * tagged with type 2, and the handler acts only on type 2 results, routing data to notifyOK and
 * the server message to notifyFail.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.activity.match.event.EventDetailNoticeDetailActivity;
import com.ixvitro.basketball.data.event.match.event.EventEventNoticeDetailDTOResult;
import com.ixvitro.basketball.net.match.event.GetEventNoticeDetailManager;

public class EventDetailNoticeDetailModel {
    private EventDetailNoticeDetailActivity activity;

    public EventDetailNoticeDetailModel(EventDetailNoticeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取公告详情
     */
    public void getNoticeDetail(long noticeId) {
        // The literal 2 matches the type value the handler checks.
        GetEventNoticeDetailManager manager = new GetEventNoticeDetailManager(noticeId, 2);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventNoticeDetailDTOResult result) {
        // Results of any other type are ignored.
        if (result.getType() == 2) {
            if (result.isSuccess()) {
                activity.notifyOK(result.getData());
            } else {
                activity.notifyFail(result.getMsg());
            }
        }
    }
}

/*
 * Requests one page of joined invitations from the joined endpoint with a GET and posts the
 * outcome on the default EventBus as an EventBBInvitationSummaryDTOResult tagged 3. It mirrors
 * GetInviteEngagementManager and shares its event type. It differs only in path and tag, and it
 * does not log the raw reply.
 */
package com.ixvitro.basketball.net.engagement;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOResult;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationSummaryDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/** 类描述：获得约赛列表
 */

public class GetInviteJoinedManager extends AbsManager {

    private HashMap<String, String> params;


    public GetInviteJoinedManager( int pageNumber, int pageSize) {
        super(URLSetting.BbinvitationsUrl+"joined");

        params = new HashMap<String, String>();
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        // updateTime is fixed at "0". pageNumber and pageSize are sent as decimal strings, so 1
        // and 20 become "1" and "20".
        params.put("updateTime", "0");
    }


    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        BBInvitationSummaryDTOResult result = JsonMapper.nonDefaultMapper()
                .fromJson(ack, BBInvitationSummaryDTOResult.class);
        // Only code 0 counts as success, and other codes post false while still passing
        // result.getData().
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventBBInvitationSummaryDTOResult(true, result.getData(),3));
        }else{
            EventBus.getDefault().post(
                    new EventBBInvitationSummaryDTOResult(false, result.getData(),3));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // Network errors post false with null data and the same tag 3.
        EventBus.getDefault().post(
                new EventBBInvitationSummaryDTOResult(false, null,3));
    }
}

/*
 * Fetches the details of one engagement by id over GET and posts them as an
 * EventBBInvitationDTOResult on EventBus. Code 0 gives a true event; otherwise the flag is false.
 */
package com.ixvitro.basketball.net.engagement;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTOResult;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 根据ID获取约球详情
 */
public class GetEngagementDetailManager extends AbsManager {

    public GetEngagementDetailManager(long invitationId) {
        super(URLSetting.BbinvitationsUrl + invitationId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BBInvitationDTOResult dtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, BBInvitationDTOResult.class);
        // Both branches pass the reply's data through, so a false event may still carry whatever
        // data the server sent.
        if (dtoResult.getCode() == 0) {
            EventBus.getDefault().post(new EventBBInvitationDTOResult(true, dtoResult.getData()));
        } else {
            EventBus.getDefault().post(new EventBBInvitationDTOResult(false, dtoResult.getData()));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // On a network failure the data is null, so subscribers must check the flag before using
        // it.
        EventBus.getDefault().post(new EventBBInvitationDTOResult(false, null));
    }
}

/*
 * Deletes one alliance with an HTTP DELETE on AllianceUrl followed by the alliance id, and posts
 * an EventtDeleteAllianceResult on the default EventBus. The reply is read as a CommonDataResult.
 * Code 0 gives a success event and any other code a failure event, and both carry the server
 * message.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.alliance.EventtDeleteAllianceResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class DeleteAllianceManager extends AbsManager {
    public DeleteAllianceManager(long allianceId) {
        super(URLSetting.AllianceUrl + allianceId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, this);
    }


    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventtDeleteAllianceResult(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventtDeleteAllianceResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure forwards the reason it was given as the event message.
        EventBus.getDefault().post(new EventtDeleteAllianceResult(false, reason));
    }
}

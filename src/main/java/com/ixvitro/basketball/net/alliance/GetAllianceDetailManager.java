/*
 * Loads one alliance's details by a GET on AllianceUrl followed by the alliance id and posts an
 * EventAllianceDetailResult on the default EventBus. Code 0 marks success, and the reply data is
 * passed along in both branches.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceDetailResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceDetailResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetAllianceDetailManager extends AbsManager {
    public GetAllianceDetailManager(long allianceId) {
        super(URLSetting.AllianceUrl + allianceId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceDetailResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceDetailResult.class);
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAllianceDetailResult(true, result.getData()));
        } else {
            EventBus.getDefault().post(new EventAllianceDetailResult(false, result.getData()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A network failure gives a failure event with null details, so subscribers must check the
        // flag before reading the data.
        EventBus.getDefault().post(new EventAllianceDetailResult(false, null));
    }
}

/*
 * Sends a revoke or apply action for one data claim as a POST with no body, posting a
 * RevokeApplyResult on EventBus. The caller's list position is kept and written into every result,
 * parsed or failed.
 */
package com.ixvitro.basketball.net.dataclaim;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.dataclaim.RevokeApplyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class RevokeApplyManager extends AbsManager {

    private int position;

    public RevokeApplyManager(long dataClaimId, int position, boolean isApply) {
        // The boolean becomes the last path segment: dataClaimId 42 with isApply true gives
        // BaseUrl + "/dataclaim/42/revokeApply/1", and false ends in "/0".
        super(URLSetting.BaseUrl + "/dataclaim/" + dataClaimId + "/revokeApply/" + (isApply ? 1 : 0));
        this.position = position;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        RevokeApplyResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, RevokeApplyResult.class);
        if (dto != null) {
            // Position is copied into the parsed result so it carries back the same position the
            // constructor received.
            dto.setPosition(position);
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        RevokeApplyResult dto = new RevokeApplyResult();
        dto.setCode(-1);
        // The failure result also gets the position, so subscribers can match it the same way as a
        // success.
        dto.setPosition(position);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

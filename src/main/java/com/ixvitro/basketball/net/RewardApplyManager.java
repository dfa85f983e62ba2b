/*
 * Submits a reward request as JSON and posts a UserAccountDTOResult on the EventBus: either the
 * parsed reply, or one with code -1 and the network error message.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ReqUserRewardDTO;
import com.ixvitro.basketball.data.dto.UserAccountDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 打赏提交manager
 */

public class RewardApplyManager extends AbsManager {
    /**
     * Serialized once in the constructor, so later edits to the DTO do not change what is sent.
     */
    private String jsonStr;

    public RewardApplyManager(ReqUserRewardDTO rewardDTO) {
        super(URLSetting.BaseUrl + "/reward/apply");
        jsonStr = JsonMapper.nonDefaultMapper().toJson(rewardDTO);
    }

    @Override
    protected void action() {
        StringUtil.printLog("tbc","jsonStr="+jsonStr);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        UserAccountDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, UserAccountDTOResult.class);
        if (result != null) {
            EventBus.getDefault().post(result);
        } else {
            // A reply that parses to null is handled like a transport failure, so each response
            // still produces one event.
            onSendFailure("");
        }

    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason is dropped; every failure carries getNetErrorMsg() instead.
        failEvent();
    }

    private void failEvent() {
        UserAccountDTOResult result = new UserAccountDTOResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}

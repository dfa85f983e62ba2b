/*
 * Loads the introductions with a GET to /guess/guessIntroductions and posts a
 * GuessIntroductionsResult on the default EventBus. The constructor fixes the URL and action sends
 * it with this manager as callback. Success and parse-null both end in a posted result of the same
 * type, and code -1 marks the failure case.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessIntroductionsResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 直播竞猜看点
 */

public class GetGuessIntroductionsManager extends AbsManager {
    public GetGuessIntroductionsManager() {
        super(URLSetting.BaseUrl +  "/guess/guessIntroductions");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        GuessIntroductionsResult result = JsonMapper.nonDefaultMapper().fromJson(success, GuessIntroductionsResult.class);
        // A null result is handed to onSendFailure, so subscribers still receive an event instead
        // of nothing.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        GuessIntroductionsResult dto = new GuessIntroductionsResult();
        // Subscribers check for -1 to tell this synthesized failure from a server reply.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

/*
 * Sends free-text user feedback as the form field detail and reports the outcome as an
 * EventCommonDataResult on the EventBus.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SendMailManager extends AbsManager {

    private HashMap<String, String> params;

    public SendMailManager(String emalContent) {
        super(URLSetting.BaseUrl + "/common/user/feedback");
        params = new HashMap<>();
        params.put("detail", emalContent);

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Success needs both a parsed reply and code 0. A non-zero code carries the server's
        // message, while a reply that parses to null falls back to getNetErrorMsg().
        if (result != null && result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventCommonDataResult(false, result != null ? result.getMsg() : getNetErrorMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason is ignored, so the user sees the generic network error text for every
        // transport failure.
        EventBus.getDefault().post(new EventCommonDataResult(false, getNetErrorMsg()));
    }
}

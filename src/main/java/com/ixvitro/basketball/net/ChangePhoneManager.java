/*
 * Posts a login name, SMS code, password and optional phone prefix as form parameters to the URL
 * given by the caller. It converts the common server reply into an EventChangePhoneResult that
 * carries a success flag and a message. Network failures produce the same event type, flagged
 * false and carrying the network error text.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventChangePhoneResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 修改手机号码
 */
public class ChangePhoneManager extends AbsManager {

    private HashMap<String, String> params = new HashMap<>();

    public ChangePhoneManager(String url, String loginName, String smsauthcode, String
            password, String phoneCode) {
        super(url);
        params.put("loginName", loginName);
        params.put("smsauthcode", smsauthcode);
        params.put("password", password);
        // The prefix parameter is sent only when non-empty, so an empty or null phoneCode leaves
        // the server's default in effect.
        if(StringUtil.isNotEmpty(phoneCode))
         params.put("mobilePrefix", phoneCode);
    }


    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, params, this);

    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Only code 0 counts as success. Any other code passes the server's message through with
        // the flag false.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventChangePhoneResult(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventChangePhoneResult(false, result.getMsg()));
        }

    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventChangePhoneResult(false, getNetErrorMsg()));
    }
}

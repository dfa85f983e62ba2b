/*
 * Resets a password with an SMS code. action() builds a form map from the constructor values and
 * posts it, hashing the new password with MD5Util first. The parsed reply goes out on the
 * EventBus; on failure a ResetPasswordResult with code -1 and the network error message goes out
 * instead.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ResetPasswordResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 找回密码manager
 */

public class ResetPasswordManager extends AbsManager {
    private String loginName;
    private String smsauthcode;
    private String password;
    private String phoneCode;

    public ResetPasswordManager(String loginName, String smsauthcode, String password, String phoneCode) {
        super(URLSetting.reSetPwd);
        this.loginName = loginName;
        this.smsauthcode = smsauthcode;
        this.password = password;
        this.phoneCode = phoneCode;
    }

    @Override
    protected void action() {
        HashMap<String, String> paras = new HashMap<>();
        paras.put("loginName", loginName);
        paras.put("smsauthcode", smsauthcode);
        paras.put("password", MD5Util.md5(password));
        // The prefix is optional: an empty phoneCode leaves mobilePrefix out of the form entirely
        // rather than sending it blank.
        if (StringUtil.isNotEmpty(phoneCode)) {
            paras.put("mobilePrefix", phoneCode);
        }
        OkHttpUtil.getInstance().post(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // The server's own code and message are passed on as parsed, so subscribers tell success
        // from rejection by the code field.
        ResetPasswordResult result = JsonMapper.nonDefaultMapper().fromJson(ack, ResetPasswordResult.class);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        ResetPasswordResult result = new ResetPasswordResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}

/*
 * Verifies a third-party login by posting the platform, open ID and IMEI. On a code-0 reply it
 * stores the returned token in memory and in persistent settings before announcing success. Every
 * path ends by posting exactly one EventCheckLoginResult.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.CheckLoginResult;
import com.ixvitro.basketball.data.event.EventCheckLoginResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 校验第三方登录
 */
public class CheckLoginManager extends AbsManager {

    private String platform;
    private String openId;
    private String imei;

    public CheckLoginManager(String platform, String openId, String imei) {
        super(URLSetting.CheckloginUrl);
        // 平台名称
        this.platform = platform;
        // 第三方用户UID
        this.openId = openId;
        this.imei = imei;
    }

    @Override
    protected void action() {
        // Parameters are gathered at send time from the fields set in the constructor.
        HashMap<String, String> paras = new HashMap<>();
        paras.put("platform", platform);
        paras.put("openId", openId);
        paras.put("imei", imei);
        OkHttpUtil.getInstance().post(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        try {
            CheckLoginResult loginResult = JsonMapper.nonEmptyMapper()
                    .fromJson(ack, CheckLoginResult.class);
            if(loginResult!=null){
                if (loginResult.getCode() == 0) {
                    // The token is saved in both places before the event is posted, so subscribers
                    // reacting to success can already make authenticated calls.
                    GlobalData.AppToken = loginResult.getData().getToken();
                    SystemSetting.getInstance().setToken(loginResult.getData().getToken());
                    EventBus.getDefault().post(new EventCheckLoginResult(true, loginResult
                            .getData(),loginResult.getCode()));
                } else {
                    // A non-zero code is passed on in the event together with whatever data came
                    // back, so subscribers can tell server refusals apart.
                    EventBus.getDefault().post(new EventCheckLoginResult(false, loginResult
                            .getData(),loginResult.getCode()));
                }
            }else {
               // A null parse result goes through the failure path, giving the same false, null,
               // -1 event as a network error.
               this.onSendFailure("");
            }

        } catch (Exception e) {
            // Any exception while parsing or reading the reply is reported as failure with code
            // -1. An example is a code-0 reply with no data, where reading the token throws.
            EventBus.getDefault().post(new EventCheckLoginResult(false, null,-1));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCheckLoginResult(false, null,-1));
    }

}

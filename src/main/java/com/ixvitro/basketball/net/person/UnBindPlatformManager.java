/*
 * Asks the server to unbind a third-party platform by posting the platform type to
 * /user/unbindPhone. It publishes the parsed UnbindPhoneResult itself on the default EventBus
 * rather than a wrapper event.
 */
package com.ixvitro.basketball.net.person;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.UnbindPhoneResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 解绑第三方
 */
public class UnBindPlatformManager extends AbsManager {
    private String platformType;

    public UnBindPlatformManager(String PlatformType) {
        super(URLSetting.BaseUrl+"/user/unbindPhone");
        this.platformType = PlatformType;
        // params is declared below, but its initializer runs before this constructor body, so the
        // map already exists here.
        params.put("platformType", PlatformType);
        StringUtil.printLog("aaa","请求参数"+params.toString());
    }

    private HashMap<String,String> params = new HashMap<>();
    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,params,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        UnbindPhoneResult result = JsonMapper.nonDefaultMapper().fromJson(ack, UnbindPhoneResult.class);
        // The platform string is attached so subscribers can tell which binding the reply refers
        // to.
        result.setPlatformStr(platformType);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        UnbindPhoneResult result = new UnbindPhoneResult();
        // Failure builds a result with code -1 and the inherited network error text, so both paths
        // reach subscribers through the same type.
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}

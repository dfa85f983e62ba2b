/*
 * Posts a phone-binding body to the bind-phone URL and publishes the outcome as a BindPhoneResult
 * on the default EventBus.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.BindPhoneResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 绑定 手机号码
 */
public class BindPhoneManager extends AbsManager {
    /**
     * Holds the request body as a ready-made string; action sends it unchanged.
     */
    private String bindPhoneInfoDTO;
    public BindPhoneManager(String bindPhoneInfoDTO) {
        super(URLSetting.BindPhoneUrl);
        this.bindPhoneInfoDTO=bindPhoneInfoDTO;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,null,bindPhoneInfoDTO, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // The parsed result is posted without any check, so subscribers must inspect its code.
        BindPhoneResult result=JsonMapper.nonEmptyMapper().fromJson(ack,BindPhoneResult.class);
        EventBus.getDefault().post(result);

    }

    @Override
    protected void onSendFailure(String reason) {
        BindPhoneResult result=new BindPhoneResult();
        // A failed send yields code -1 and no message, unlike the other managers that attach the
        // network error text.
        result.setCode(-1);
        EventBus.getDefault().post(result);
    }
}

/*
 * Requests the payment-method list for Android and posts the outcome on the default EventBus:
 * action() sends a GET through OkHttpUtil with this object as callback, and each outcome posts a
 * PaywayDTOResult.
 */
package com.ixvitro.basketball.data.dto;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 拉取支付方式列表
 */
public class GetPaywayManager extends AbsManager {

    private static String API_VERSION = "v1.1";
    /**
     * @param version 获取支付列表可持续扩展
     */
    public GetPaywayManager(String version) {
        // With version "v1.1" the URL ends in /payway/getPayway/v1.1/ANDROID.
        super(URLSetting.BaseUrl + "/payway/getPayway/" + version + "/ANDROID");

    }


    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        PaywayDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, PaywayDTOResult.class);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        // Failure posts code -1 with a network-error message, so subscribers get a PaywayDTOResult
        // on failure too.
        PaywayDTOResult result = new PaywayDTOResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}

/*
 * Sends a recharge application to the server as a JSON body and turns the reply into an EventBus
 * event whose type depends on the payment channel. The constructor serializes the request once,
 * action() posts it, and the response callbacks route the outcome. An Alipay request yields an
 * AlreadyAliPayResult and a WeChat Pay request yields a WxpayPaymentDTOResult, either parsed from
 * the reply or built with code -1 on failure.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.AlreadyAliPayResult;
import com.ixvitro.basketball.data.dto.RechargeApplyReqDTO;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 充值申请 manager
 */

public class RechargeApplyPaymentManager extends AbsManager {
    private String jsonStr;
    /**
     * The DTO is kept beside the JSON string because its pay type is read again when the reply
     * arrives. It must be non-null, since equals is called on it.
     */
    private RechargeApplyReqDTO dto;

    public RechargeApplyPaymentManager(RechargeApplyReqDTO dto) {
        super(URLSetting.BaseUrl + "/recharge/apply");
        jsonStr = JsonMapper.nonDefaultMapper().toJson(dto);
        this.dto = dto;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // Only the exact strings "ALIPAY" and "WXPAY" post anything; any other pay type ends with
        // no event at all.
        if (dto.getPayType().equals("ALIPAY")) {
            AlreadyAliPayResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AlreadyAliPayResult.class);
            EventBus.getDefault().post(result);
        } else if (dto.getPayType().equals("WXPAY")) {
            WxpayPaymentDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, WxpayPaymentDTOResult.class);
            EventBus.getDefault().post(result);
        }

    }

    @Override
    protected void onSendFailure(String reason) {
        if (dto.getPayType().equals("ALIPAY")) {
            AlreadyAliPayResult result = new AlreadyAliPayResult();
            result.setCode(-1);
            result.setMsg(getNetErrorMsg());
            EventBus.getDefault().post(result);
        } else if (dto.getPayType().equals("WXPAY")) {
            WxpayPaymentDTOResult result = new WxpayPaymentDTOResult();
            result.setCode(-1);
            result.setMsg(getNetErrorMsg());
            EventBus.getDefault().post(result);
        }
    }
}

/*
 * Submits a charge application as a JSON body and posts the reply on EventBus. Its type depends on
 * the payType of the stored dto: "ALIPAY" gives an AlreadyAliPayResult, and "WXPAY" gives a
 * WxpayPaymentDTOResult. The same choice is made again on failure, where a code -1 result with the
 * network error message is posted. For a null dto, an empty payType or any other value, neither
 * callback posts an event.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.AlreadyAliPayResult;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTOResult;
import com.ixvitro.basketball.data.dto.live.PrePaymentChargeApplyDTO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class PrePaymentChargeApplyManager extends AbsManager {

    /**
     * Serialized in action() and read again in both callbacks to pick the result type, so the same
     * instance has to stay in place until the reply arrives.
     */
    private PrePaymentChargeApplyDTO dto;
    public PrePaymentChargeApplyManager(PrePaymentChargeApplyDTO dto){
        super(URLSetting.BaseUrl +"/live/charge/apply");
        this.dto=dto;
    }

    @Override
    protected void action() {
        // The dto becomes the request body through the same nonDefaultMapper that parses replies
        // elsewhere, and the JSON is logged under "tbc" before sending.
        String body = JsonMapper.nonDefaultMapper().toJson(dto);
        StringUtil.printLog("tbc","json="+body);
        // Unlike the form managers, this call passes null where they pass a parameter map, and the
        // serialized JSON as the body argument.
        OkHttpUtil.getInstance().post(url, null, body, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("tbc","预支付回调"+ack);
        // The payType checks are case sensitive string equals, so "alipay" matches neither branch,
        // and nothing is posted.
        if(dto!=null && StringUtil.isNotEmpty(dto.getPayType())){
            if(dto.getPayType().equals("ALIPAY")){
                AlreadyAliPayResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AlreadyAliPayResult.class);
                EventBus.getDefault().post(result);
            }else if(dto.getPayType().equals("WXPAY")){
                WxpayPaymentDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, WxpayPaymentDTOResult.class);
                EventBus.getDefault().post(result);
            }
        }
    }

    @Override
    protected void onSendFailure(String errorMsg) {
        // This repeats the success-path dispatch, so a subscriber waiting for one payment type
        // gets its failure event in the same result class.
        if(dto!=null && StringUtil.isNotEmpty(dto.getPayType())){
            if(dto.getPayType().equals("ALIPAY")){
                AlreadyAliPayResult result=new AlreadyAliPayResult();
                result.setCode(-1);
                result.setMsg(getNetErrorMsg());
                EventBus.getDefault().post(result);
            }else if(dto.getPayType().equals("WXPAY")){
                WxpayPaymentDTOResult result=new WxpayPaymentDTOResult();
                result.setCode(-1);
                result.setMsg(getNetErrorMsg());
                EventBus.getDefault().post(result);
            }
        }
    }
}

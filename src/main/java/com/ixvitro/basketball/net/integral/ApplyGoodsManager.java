/*
 * Applies to redeem a points-shop item and reports the outcome as either an Alipay or a WeChat
 * result, chosen by the request's pay type. The constructor turns the request DTO into the JSON
 * body, and action() posts that body with this manager as the callback. On success the response
 * text is parsed into the result type that matches the pay type. On failure a result of the same
 * type is built with code -1 and posted. Subscribers for each pay type get one event per request
 * either way.
 */
package com.ixvitro.basketball.net.integral;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.ApplyGoodsAlipayResult;
import com.ixvitro.basketball.data.dto.integral.ApplyGoodsWxinPayResult;
import com.ixvitro.basketball.data.dto.integral.ReqGoodsPayDTO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 申请兑换积分商品，按支付方式返回支付宝或微信支付结果
 **/
public class ApplyGoodsManager extends AbsManager {

    /**
     * Request body, serialized once in the constructor, so later edits to the DTO do not change
     * what is sent.
     */
    String json;

    /**
     * Kept only so the response handlers can read the pay type.
     */
    ReqGoodsPayDTO goodsPayDTO;

    public ApplyGoodsManager(ReqGoodsPayDTO goodsPayDTO) {
        super(URLSetting.BaseUrl+"/integral/apply");
        this.json = JsonMapper.nonDefaultMapper().toJson(goodsPayDTO);
        this.goodsPayDTO=goodsPayDTO;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, null, json, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        // The match is exact and case-sensitive: any other pay type, including "alipay", takes the
        // WeChat branch.
        if(goodsPayDTO.getPayType().equals("ALIPAY"))
        {
            ApplyGoodsAlipayResult result = JsonMapper.nonDefaultMapper().fromJson(ack, ApplyGoodsAlipayResult.class);
            EventBus.getDefault().post(result);
        }
        else
        {
            ApplyGoodsWxinPayResult result = JsonMapper.nonDefaultMapper().fromJson(ack, ApplyGoodsWxinPayResult.class);
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String reason) {

        if(goodsPayDTO.getPayType().equals("ALIPAY"))
        {
            ApplyGoodsAlipayResult result=new ApplyGoodsAlipayResult();
            // -1 marks a local network failure, as distinct from a code returned by the server.
            result.setCode(-1);
            result.setMsg(getNetErrorMsg());
            EventBus.getDefault().post(result);
        }
        else
        {

            ApplyGoodsWxinPayResult result=new ApplyGoodsWxinPayResult();
            result.setCode(-1);
            result.setMsg(getNetErrorMsg());
            EventBus.getDefault().post(result);
        }
    }
}

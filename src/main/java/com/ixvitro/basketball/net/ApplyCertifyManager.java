/*
 * Serializes a certification request to JSON and posts it as the body of the certify-apply
 * endpoint. Success and failure both publish an ApplyCertifyResult on the default EventBus, so a
 * single subscriber handles both outcomes.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ApplyCertifyResult;
import com.ixvitro.basketball.data.dto.CertifyReqDto;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 申请认证
 */
public class ApplyCertifyManager extends AbsManager {
    private CertifyReqDto reqDto;

    public ApplyCertifyManager(CertifyReqDto reqDto) {
        super(URLSetting.BaseUrl + "/user/certify/apply");
        this.reqDto = reqDto;
    }

    @Override
    protected void action() {
        // The non-default mapper is used to serialize the request object.
        String jsonStr = JsonMapper.nonDefaultMapper().toJson(reqDto);
        StringUtil.printLog("ddd", "请求参数" + jsonStr);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        ApplyCertifyResult applyCertifyResult = JsonMapper.nonDefaultMapper()
                .fromJson(ack, ApplyCertifyResult.class);
        // The parsed result is published as-is, without checking its code or whether parsing
        // returned null.
        EventBus.getDefault().post(applyCertifyResult);
    }

    @Override
    protected void onSendFailure(String reason) {
        ApplyCertifyResult applyCertifyResult = new ApplyCertifyResult();
        // Code -1 with the network error message lets subscribers treat a transport failure like a
        // failed server reply.
        applyCertifyResult.setCode(-1);
        applyCertifyResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(applyCertifyResult);
    }
}

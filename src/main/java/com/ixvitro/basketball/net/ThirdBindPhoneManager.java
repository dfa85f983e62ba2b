/*
 * Binds a phone number to an account signed in through a third-party login. The bind DTO is posted
 * as JSON, and the outcome goes to the EventBus as an EventModifyResult tagged ThirdBindPhone.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 第三方登录绑定手机号
 */

public class ThirdBindPhoneManager extends AbsManager {
    private BindInfoDTO bindInfoDTO;

    public ThirdBindPhoneManager(BindInfoDTO bindInfoDTO) {
        super(URLSetting.ThirdBindPhoneUrl);
        this.bindInfoDTO = bindInfoDTO;
    }

    @Override
    protected void action() {
        // The DTO is serialized here rather than in the constructor, so edits made to it before
        // the request runs are still sent. The body is also written to the log.
        String bindInfoDTOStr = JsonMapper.nonDefaultMapper().toJson(bindInfoDTO);
        StringUtil.printLog("aaa", "提交参数：" + bindInfoDTOStr);
        OkHttpUtil.getInstance().post(url, null, bindInfoDTOStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (commonResult.getCode() == 0) {
            //说明成功
            EventBus.getDefault().post(new EventModifyResult(true, "修改成功", EventModifyResult.ThirdBindPhone));
        } else {
            // The tag lets subscribers of the shared EventModifyResult type pick out this
            // operation. A refusal carries the server's message, and a transport failure below
            // carries its reason.
            EventBus.getDefault().post(new EventModifyResult(false, commonResult.getMsg(), EventModifyResult.ThirdBindPhone));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventModifyResult(false, reason, EventModifyResult.ThirdBindPhone));
    }
}

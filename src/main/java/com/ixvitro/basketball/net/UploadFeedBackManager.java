/*
 * Submits a feedback request, serialized to JSON in the constructor, and posts a CommonDataResult
 * on the EventBus. This is the server's reply as parsed, or one built with code -1 and the network
 * error message when the request fails.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.FeedBackReqDTO;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 意见反馈提交manager
 */

public class UploadFeedBackManager extends AbsManager {
    private String json;

    public UploadFeedBackManager(FeedBackReqDTO backReqDTO) {
        super(URLSetting.BaseUrl + "/common/user/feedback2");
        json = JsonMapper.nonDefaultMapper().toJson(backReqDTO);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, null, json, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // The server's code is passed through untouched, so subscribers decide success themselves.
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        CommonDataResult result = new CommonDataResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}

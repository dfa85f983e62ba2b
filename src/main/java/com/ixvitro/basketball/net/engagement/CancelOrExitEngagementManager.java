/*
 * Cancels or exits an engagement by POSTing to the invitation's cancelorexit path and reports the
 * outcome as an EventEngagementDataResult. Every event from this class carries 1 as its third
 * argument, on success, server error and network failure alike.
 */
package com.ixvitro.basketball.net.engagement;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventEngagementDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 取消或退出约球
 */
public class CancelOrExitEngagementManager extends AbsManager {

    public CancelOrExitEngagementManager(long invitationId) {
        // The id is appended straight to BbinvitationsUrl with no separator added, so id 15 gives
        // BbinvitationsUrl + "15/cancelorexit".
        super(URLSetting.BbinvitationsUrl + invitationId + "/cancelorexit");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // The reply is parsed with a fresh Gson instance rather than JsonMapper; a code of 0 alone
        // gives a true event, and either way the server's message is passed on.
        Gson gson = new Gson();
        CommonDataResult dataResult = gson.fromJson(ack, CommonDataResult.class);
        if (dataResult.getCode() == 0){
            EventBus.getDefault().post(new EventEngagementDataResult(true,dataResult.getMsg(),1));
        }else {
            EventBus.getDefault().post(new EventEngagementDataResult(false,dataResult.getMsg(),1));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // The fixed text means "server request failed" and replaces any message from the network
        // layer.
        EventBus.getDefault().post(new EventEngagementDataResult(false, "服务器请求失败", 1));
    }
}

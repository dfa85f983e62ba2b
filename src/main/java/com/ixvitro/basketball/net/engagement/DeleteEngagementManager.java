/*
 * Deletes an engagement by sending DELETE to the invitation's own URL and posts an
 * EventEngagementDataResult on EventBus. The third argument is 4 on every path, and the flag is
 * true only when the server returns code 0.
 */
package com.ixvitro.basketball.net.engagement;

import android.content.Context;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventEngagementDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 删除约球
 */
public class DeleteEngagementManager extends AbsManager {

    public DeleteEngagementManager(Context mContext, long invitationId) {
        // The id is appended with no separator, so invitation 12 gives BbinvitationsUrl + "12";
        // the detail manager GETs the same URL.
        super(URLSetting.BbinvitationsUrl + invitationId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult dataResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // The server's message is forwarded on both branches, so subscribers can show it whether
        // or not the delete worked.
        if (dataResult.getCode() == 0){
            EventBus.getDefault().post(new EventEngagementDataResult(true,dataResult.getMsg(),4));
        }else {
            EventBus.getDefault().post(new EventEngagementDataResult(false,dataResult.getMsg(),4));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // Network failures post a fixed "server request failed" text instead of the server
        // message.
        EventBus.getDefault().post(new EventEngagementDataResult(false, "服务器请求失败", 4));
    }
}

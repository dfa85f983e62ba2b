/*
 * Lets the engagement creator remove a member by sending DELETE to the invitation's member path.
 * Results are posted as an EventEngagementDataResult with 3 as the third argument on every path.
 * Success means the server replied with code 0.
 */
package com.ixvitro.basketball.net.engagement;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventEngagementDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 发起者删除约球成员
 */
public class CreaterDeleteMemberManager extends AbsManager {

    public CreaterDeleteMemberManager(long invitationId, long memberId) {
        // This URL is the same one the challenge manager POSTs to; only the HTTP method tells the
        // two actions apart.
        super(URLSetting.BbinvitationsUrl + invitationId + "/member/" + memberId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult dataResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Any non-zero code yields a false event carrying the server's message.
        if (dataResult.getCode() == 0){
            EventBus.getDefault().post(new EventEngagementDataResult(true,dataResult.getMsg(),3));
        }else {
            EventBus.getDefault().post(new EventEngagementDataResult(false,dataResult.getMsg(),3));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // A network failure posts a fixed "server request failed" text with the same 3.
        EventBus.getDefault().post(new EventEngagementDataResult(false, "服务器请求失败", 3));
    }
}

/*
 * Challenges or responds to an engagement for one member by POSTing with no body to the
 * invitation's member path. The outcome is posted as an EventEngagementDataResult whose third
 * argument is always 0. Success means the server returned code 0; any other code or a network
 * failure gives a false event.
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
 * 挑战约球或者应约
 */
public class ChallengeEngagementManager extends AbsManager {

    public ChallengeEngagementManager(long invitationId, long memberId) {
        // Invitation 5 and member 9 give BbinvitationsUrl + "5/member/9"; the same URL is used
        // with DELETE by the member removal manager.
        super(URLSetting.BbinvitationsUrl + invitationId + "/member/" + memberId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // Only the code decides the flag; the server's message is forwarded in both branches.
        CommonDataResult dataResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (dataResult.getCode() == 0){
            EventBus.getDefault().post(new EventEngagementDataResult(true,dataResult.getMsg(),0));
        }else {
            EventBus.getDefault().post(new EventEngagementDataResult(false,dataResult.getMsg(),0));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // On a network failure a fixed "server request failed" text replaces the server message.
        EventBus.getDefault().post(new EventEngagementDataResult(false, "服务器请求失败", 0));
    }
}

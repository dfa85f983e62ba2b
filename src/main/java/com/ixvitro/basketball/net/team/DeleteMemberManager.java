/*
 * Removes a team member by sending a DELETE to ModifyMembersUrl + memberId, then posts an
 * EventCommonDataResult. The flag comes from the code-0 check and the message from the server. A
 * reply that fails to parse goes through onSendFailure.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class DeleteMemberManager extends AbsManager {

    public DeleteMemberManager(long memberId){
        // memberId is appended with no separator; for example, id 9 gives ModifyMembersUrl + "9".
        super(URLSetting.ModifyMembersUrl + memberId);
    }
    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult dataResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (dataResult == null) {
            onSendFailure("");
            return;
        }
        if (dataResult.getCode() == 0){
            EventBus.getDefault().post(new EventCommonDataResult(true, dataResult.getMsg()));
        }else{
            EventBus.getDefault().post(new EventCommonDataResult(false, dataResult.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason is posted as the message, so the null-parse path shows an empty string rather
        // than getNetErrorMsg().
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }
}

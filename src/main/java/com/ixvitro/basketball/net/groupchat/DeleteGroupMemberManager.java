/*
 * Removes one member from a group chat with an HTTP DELETE whose URL ends in the member id, then
 * posts an EventDeleteGroupMemberResult. The event carries the caller's position rather than the
 * member id.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.group.EventDeleteGroupMemberResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 删除群聊成员
 */
public class DeleteGroupMemberManager extends AbsManager {

    /**
     * Caller-supplied index, never sent to the server; it is echoed unchanged in every result
     * event so the subscriber can locate the member it refers to.
     */
    private int position;

    public DeleteGroupMemberManager(long groupChatMemberId, int position) {
        super(URLSetting.deleteGroupMemberUrl+groupChatMemberId);
        this.position = position;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Only code 0 is success; otherwise the server message is passed on with false.
        if(result.getCode()==0){
            EventBus.getDefault().post(new EventDeleteGroupMemberResult(true,result.getMsg(),position));
        }else{
            EventBus.getDefault().post(new EventDeleteGroupMemberResult(false,result.getMsg(),position));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventDeleteGroupMemberResult(false,reason,position));
    }
}

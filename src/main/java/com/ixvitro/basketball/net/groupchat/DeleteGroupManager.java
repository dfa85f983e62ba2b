/*
 * Deletes one group chat with an HTTP DELETE whose URL ends in the group id. Every outcome,
 * whether a server code or a transport failure, is posted as an EventGroupMemberExitOrDelResult
 * carrying that same id, so subscribers can tell which group the result is for.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.group.EventGroupMemberExitOrDelResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 删除群聊
 */
public class DeleteGroupManager extends AbsManager {

    /**
     * The URL already holds the id; this copy only tags the result events.
     */
    private long groupChatId;

    public DeleteGroupManager(long groupChatId) {
        super(URLSetting.deleteGroupUrl+groupChatId);
        this.groupChatId = groupChatId;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Code 0 means deleted; the server message is forwarded in both branches.
        if(result.getCode()==0){
            EventBus.getDefault().post(new EventGroupMemberExitOrDelResult(true,result.getMsg(),groupChatId));
        }else{
            EventBus.getDefault().post(new EventGroupMemberExitOrDelResult(false,result.getMsg(),groupChatId));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventGroupMemberExitOrDelResult(false,reason,groupChatId));
    }
}

/*
 * Fetches one page of a group's members by sending a GET with updateTime, pageNumber and an
 * optional pageSize to the group's members URL. Results go out as EventGroupChatMemberDTOResult,
 * tagged with the group id and all paging values. InviteGroupMemberManager posts to this same
 * members URL.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 类描述：想当于 更新 获取群详细信息（此处为群的成员）
 */
public class GetGroupMembersManager extends AbsManager {

    private long updateTime, groupId;
    private int pageNumber, pageSize;
    /**
     * Built once in the constructor and reused on each call to action().
     */
    private HashMap<String, String> paras = new HashMap<>();

    public GetGroupMembersManager(long groupId, long updateTime, int pageNumber, int pageSize) {
        super(URLSetting.GroupUrl + groupId + "/members");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.groupId=groupId;
        paras.put("updateTime", updateTime + "");
        paras.put("pageNumber", pageNumber + "");
        //pageSize非必要参数
        if (pageSize >= 10) {
            paras.put("pageSize", pageSize + "");
        }
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        GroupChatMemberDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, GroupChatMemberDTOResult.class);
        // A response that parses to null falls through to onSendFailure with an empty string.
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventGroupChatMemberDTOResult(true, result.getData(), groupId,updateTime, pageNumber, pageSize));
            }
            else {
                EventBus.getDefault().post(new EventGroupChatMemberDTOResult(false, result.getData(),groupId, updateTime, pageNumber, pageSize));
            }
        }
        else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Here the reason string takes the position that the data holds in the success events.
        EventBus.getDefault().post(new EventGroupChatMemberDTOResult(false, reason,groupId,updateTime, pageNumber, pageSize));
    }


}

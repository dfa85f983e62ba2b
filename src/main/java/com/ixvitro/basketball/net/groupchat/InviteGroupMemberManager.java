/*
 * Invites users to a group by posting the userIds string as the body to the group's members URL.
 * It then posts a generic EventCommonDataResult holding only a flag and a message, with no group
 * or user id.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 类描述：邀请好友进群
 */
public class InviteGroupMemberManager extends AbsManager {

    private String userIds;

    public InviteGroupMemberManager(long groupId, String userids) {
        super(URLSetting.GroupUrl + groupId + "/members");
        userIds = userids;
    }

    @Override
    protected void action() {
        // Null parameter map; as in CreateGroupManager, the userIds string travels as the body.
        OkHttpUtil.getInstance().post(url, null, userIds, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Code 0 is success; the server message is forwarded either way.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        }
        else {
            EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }


}

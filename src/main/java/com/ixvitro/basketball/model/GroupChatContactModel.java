/*
 * Asks the server for users' avatars and aliases. On a background thread, it then writes each
 * returned avatar URL into the local group member table and broadcasts a refresh to
 * GroupChatContactActivity. The two request overloads differ only in whether a type value is
 * passed. The handler reads a type and a group or team id from the result event.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Intent;

import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.net.GetUserInfoByUserIdsManager;
import com.ixvitro.basketball.activity.groupchat.GroupChatContactActivity;

public class GroupChatContactModel extends BaseModel {

    public GroupChatContactModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取用户的头像和别名
     */
    public void getpicAndAlias(String userIds, long groupOrTeamId) {
        new GetUserInfoByUserIdsManager(userIds, groupOrTeamId).sendZzyHttprequest();
    }

    public void getpicAndAlias(String userIds, long groupOrTeamId, int type) {
        new GetUserInfoByUserIdsManager(userIds, groupOrTeamId, type).sendZzyHttprequest();
    }

    public void onEventBackgroundThread(EventGetUserPicAliasDtoResult eResult) {
        if (eResult.isSuccess()) {
            // The connection is opened once before the loop and closed after it, so all the
            // updates share it.
            GroupMemberDAO.getIntance().openDBConnect();
            for (GetUserPicAliasDto  dto  :  eResult.getData()) {
                GroupMemberDAO.getIntance().UpdateMembersPic(dto.getId(), dto.getAvatarUrl());
            }
            GroupMemberDAO.getIntance().closeDBConnect();

            //通知刷新列表
            if (eResult.getType() != 4) {
                Intent intent = new Intent();
                intent.setAction(GroupChatContactActivity.UPDATE_ACTION_NAME);
                intent.putExtra("type", 2);
                intent.putExtra("groupId", eResult.getGroupOrTeamId());
                activity.sendBroadcast(intent);
            }
        }
    }
}

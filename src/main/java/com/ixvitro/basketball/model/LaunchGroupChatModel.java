/*
 * Backs the group-chat launch screen: creating a group from chosen friends, inviting friends into
 * an existing group, renaming a group, and loading local contacts. groupChatId carries the group
 * id to the screen's notifyOK. It is set from the create result, or stored when an invite is sent
 * so that the common-result handler can report it. Contacts are read straight from PersonDAO,
 * filtered to rows whose state is NORMAL.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.database.Cursor;

import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.group.EventAddGroupDTOResult;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.net.groupchat.CreateGroupManager;
import com.ixvitro.basketball.net.groupchat.InviteGroupMemberManager;
import com.ixvitro.basketball.net.groupchat.ModifyGroupNameManager;

import java.util.ArrayList;
import java.util.List;

public class LaunchGroupChatModel extends BaseModel {

    private long groupChatId;

    public LaunchGroupChatModel(Activity activity) {
        super(activity);
    }

    /**
     * 创建群并发送邀请好友
     *
     * @param ids
     */

    public void createGroup(String ids) {
        CreateGroupManager manager = new CreateGroupManager(ids);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventAddGroupDTOResult eventResult) {
        if (eventResult.isSuccess()) {
            // The create result's data is the new group's id, which is kept so it can be passed to
            // the screen.
            groupChatId = eventResult.getData();
            ((LaunchGroupChatActivity) activity).notifyOK(groupChatId);

        } else {
            ((LaunchGroupChatActivity) activity).notifyFail();
        }
    }

    /**
     * 向现有群里面邀请好友
     *
     * @param groupId
     * @param ids
     */
    public void inviteMembers(long groupId, String ids) {
        InviteGroupMemberManager manager = new InviteGroupMemberManager(groupId, ids);
        manager.sendZzyHttprequest();
        // Remembered so the EventCommonDataResult handler can hand this group id to notifyOK when
        // the invite succeeds.
        groupChatId = groupId;
    }

    public void onEventMainThread(EventCommonDataResult eventResult) {
        if (eventResult.isSuccess()) {
            ((LaunchGroupChatActivity) activity).notifyOK(groupChatId);
        } else {
            ((LaunchGroupChatActivity) activity).notifyFail();
        }
    }

    public void changeName(long groupId, String groupName) {
        ModifyGroupNameManager manager = new ModifyGroupNameManager(groupId, groupName);
        manager.sendZzyHttprequest();
    }

    public List<Results> getDBAllContactList() {
        // The column order here fixes the cursor indexes 0 to 5 read below; for example, index 2
        // (name) becomes the friend's alias.
        String[] projection = {"personId", "account", "name", "avatarUrl", "updateTime", "state"};
        List<Results> list = new ArrayList<Results>();
        Cursor cursor = PersonDAO.getIntance().Query(projection, "state=?", new String[]{"NORMAL"}, null, null, null);
        // With zero matching rows the returned list is empty, and the DB connection is closed in
        // either case.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Results result = new Results();
                FriendUserInfoDTO frined = new FriendUserInfoDTO();
                frined.setId(cursor.getLong(0));
                frined.setLoginName(cursor.getString(1));
                frined.setAlias(cursor.getString(2));
                frined.setAvatarUrl(cursor.getString(3));
                result.setUserInfoDTO(frined);
                result.setUpdateTime(cursor.getLong(4));
                result.setState(cursor.getString(5));
                list.add(result);
            }
        }
        PersonDAO.getIntance().closeDBConnect();

        return list;
    }

}

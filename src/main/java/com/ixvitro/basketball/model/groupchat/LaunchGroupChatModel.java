/*
 * Creates group chats, invites members and renames groups through network managers, and reads
 * saved contacts from PersonDAO. Results come back in onEventMainThread handlers. isCurrent is set
 * before create and invite requests and cleared when their result is handled, so results arriving
 * while it is false are skipped. The type field decides where a create result goes: 0 reports to
 * LaunchGroupChatActivity, while any other value requests the group list on success and sends
 * failures to PlayerOrTeamEngagementDetailActivity. The group-list and member-list handlers take
 * no action on either outcome.
 */
package com.ixvitro.basketball.model.groupchat;

import android.app.Activity;
import android.database.Cursor;

import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.group.EventAddGroupDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.groupchat.CreateGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupMembersManager;
import com.ixvitro.basketball.net.groupchat.InviteGroupMemberManager;
import com.ixvitro.basketball.net.groupchat.ModifyGroupNameManager;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LaunchGroupChatModel extends BaseModel{
	/**
	 * Set from the created group's id or by inviteMembers, and handed to notifyOK.
	 */
	private long groupChatId;
	private int pageSize = 30;
	private int type = 0;//0:创建，1:查看详情
	public LaunchGroupChatModel(Activity activity) {
		super(activity);
	}
	public void createGroup(String userIds){
		isCurrent = true;
		new CreateGroupManager(userIds).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventAddGroupDTOResult result){
		if (isCurrent) {
			if (result.isSuccess()) {
				StringUtil.printLog("cjw", "有没有进来1");
				// The result's data is the new group's id.
				groupChatId = result.getData();
				if (type==0) {
					((LaunchGroupChatActivity)activity).notifyOK(groupChatId);
				}else{
					// Asks for page 1, 30 per page, of groups changed since the stored last update
					// time.
					getGroupList(GroupDAO.getIntance().getLastUpdateTime(), 1, pageSize);
				}
			}else{
				if (type==0) {
					((LaunchGroupChatActivity)activity).notifyFail();
				}else{
					((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail(result.getMsg());
				}
			}
			isCurrent = false;
		}
	}
	/**
	 * 邀请成员入群
	 * @param groupChatId
	 * @param userIds
	 */
	public void inviteMembers(long groupChatId,String userIds){
		isCurrent = true;
		StringUtil.printLog("cjw", "有到这里吗");
		new InviteGroupMemberManager(groupChatId, userIds).sendZzyHttprequest();
		// Kept so the invite result handler can pass this id to notifyOK.
		this.groupChatId = groupChatId;
	}
	public void onEventMainThread(EventCommonDataResult result){
		if (isCurrent) {
			isCurrent = false;
			if (result.isSuccess()) {
				((LaunchGroupChatActivity)activity).notifyOK(groupChatId);
			}else{
				((LaunchGroupChatActivity)activity).notifyFail();
			}
		}
	}
	/**
	 * 修改群名称
	 * @param groupChatId
	 * @param name
	 */
	public void changeName(long groupChatId,String name){
		
		// Sets no isCurrent, and no handler in this class reacts to the rename result.
		new ModifyGroupNameManager(groupChatId, name).sendZzyHttprequest();
	}

	/**
	 * Returns only contacts whose state is NORMAL, or an empty list when none match. Both the
	 * cursor and the DAO connection are closed before returning.
	 */
	public List<Results> getDBAllContactList() {
		List<Results> mAllFriends = new ArrayList<Results>();
		Cursor cur = PersonDAO
				.getIntance()
				.Query(new String[] { "personId", "account", "name",
						"avatarUrl", "updateTime", "state" }, "state=?",
						new String[] { "NORMAL" }, null, null, null);
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {

				Results r = new Results();
				FriendUserInfoDTO p = new FriendUserInfoDTO();
				// Column indexes follow the projection order: 0 personId, 1 account, 2 name, 3
				// avatarUrl, 4 updateTime, 5 state.
				p.setId(cur.getLong(0));
				p.setLoginName(cur.getString(1));
				p.setAlias(cur.getString(2));
				p.setAvatarUrl(cur.getString(3));
				r.setUserInfoDTO(p);
				r.setUpdateTime(cur.getLong(4));
				r.setState(cur.getString(5));
				mAllFriends.add(r);
			}

		}
		cur.close();
		PersonDAO.getIntance().closeDBConnect();
		return mAllFriends;
	}
	
	public void getGroupList(long updateTime,int pageNumber,int pageSize){
		new GetGroupManager(updateTime, pageNumber, pageSize).sendZzyHttprequest();
	}
	public void onEventMainThread(EventGroupChatDTOResult result){
		if (result.isSuccess()) {
			
		}else{
			
		}
	}
	
	public void getGroupChatMemberList(long groupId,long updateTime,int pageNumber,int pageSize){
		// Sets the flag, but the member result handler below does not read it.
		isCurrent = true;
		new GetGroupMembersManager(groupId, updateTime, pageNumber, pageSize).sendZzyHttprequest();
	}
	public void onEventMainThread(EventGroupChatMemberDTOResult result){
		if (result.isSuccess()) {
			
		}else{
			
		}
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}

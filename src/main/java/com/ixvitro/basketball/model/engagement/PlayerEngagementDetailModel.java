/*
 * Drives the engagement detail screen and its group-chat sync. Each request method starts a
 * network call, and the onEventMainThread handler for that result type reports to the hosting
 * activity. That host is PlayerOrTeamEngagementDetailActivity, unless a handler checks for
 * LaunchGroupChatActivity or type selects GroupChatSettingActivity. Several requests set isCurrent
 * and their handlers clear it, so a result is acted on once and only for a request started here.
 * Creating a group starts a chain: the new id is stored, the group list is paged in, each group is
 * saved and its members are paged in, and type decides what happens when the new group's members
 * are done.
 */
package com.ixvitro.basketball.model.engagement;

import android.app.Activity;
import android.content.Intent;

import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatSettingActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.event.EventEngagementDataResult;
import com.ixvitro.basketball.data.event.engagement.EventBBInvitationDTOResult;
import com.ixvitro.basketball.data.event.group.EventAddGroupDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBatchTeamSummaryDTOList;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.GetUserInfoByUserIdsManager;
import com.ixvitro.basketball.net.engagement.CancelOrExitEngagementManager;
import com.ixvitro.basketball.net.engagement.ChallengeEngagementManager;
import com.ixvitro.basketball.net.engagement.CreaterDeleteMemberManager;
import com.ixvitro.basketball.net.engagement.DeleteEngagementManager;
import com.ixvitro.basketball.net.engagement.GetEngagementDetailManager;
import com.ixvitro.basketball.net.groupchat.CreateGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupMembersManager;
import com.ixvitro.basketball.net.team.GetTeamBatchSummaryManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerEngagementDetailModel extends BaseModel {

	/**
	 * Id returned by the last successful group creation; the member handler compares finished
	 * member syncs against it.
	 */
	private long groupChatId;
	//群聊的列表
	private List<GroupChatDTO> groupList = new ArrayList<GroupChatDTO>();
	/**
	 * Chooses the action once the created group's members are synced: 1 sends the sync broadcast
	 * and 2 notifies GroupChatSettingActivity. The default 0 does neither. Member failures go to
	 * GroupChatSettingActivity only when it is 2.
	 */
	private int type = 0;

	public PlayerEngagementDetailModel(Activity a) {
		super(a);
	}
	
	/**
	 * 获取约战的详情
	 * */
	public void getEngagementDetail(long id){
		new GetEngagementDetailManager(id).sendZzyHttprequest();
	}
	public void onEventMainThread(EventBBInvitationDTOResult t){
		// There is no isCurrent check, so any engagement detail result reaching this model updates
		// the screen.
		if (t.isSuccess()) {
			((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailOK(t.getData());
		}else{
			((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail("获取数据失败");
		}
	}
	
	/**
	 * 获取用户的别名和头像
	 * */
	public void getAliasPic(String ids){
		// Marks this model as waiting, so the handler below ignores results it did not ask for and
		// acts at most once.
		isCurrent = true;
		new GetUserInfoByUserIdsManager(ids, 0L, 0).sendZzyHttprequest();
	}
	public void onEventMainThread(EventGetUserPicAliasDtoResult t){
		if (isCurrent) {
			isCurrent = false;
			if (t.isSuccess()) {
				// A successful result with null data is dropped without a callback.
				if(t.getData()!=null){
					((PlayerOrTeamEngagementDetailActivity)activity).notifyUserInfoListOK(t.getData());
				}
			}else{
				((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail("获取数据失败");
			}
		}
	}
	
	/**
	 * 挑战
	 * */
	public void postChallenge(long invitationId,long ownerId){
		new ChallengeEngagementManager(invitationId, ownerId).sendZzyHttprequest();
	}

	/**
	 * 取消/退出
	 * */
	public void CancelOrExit(long id){
		CancelOrExitEngagementManager cm =new CancelOrExitEngagementManager(id);
		cm.sendZzyHttprequest();
	}
	
	/**
	 * 创建者删除成员
	 * */
	public void ManagerDeleteMember(long invId,long memberId){
		CreaterDeleteMemberManager cm =new CreaterDeleteMemberManager(invId, memberId);
		cm.sendZzyHttprequest();
	}
	
	/**
	 * 删除约战
	 **/
	public void DeleteEngagement(long invId){
		DeleteEngagementManager cm =new DeleteEngagementManager(activity, invId);
		cm.sendZzyHttprequest();
	}
	
	/**
	 * One result type carries several outcomes, and getType picks the callback: 0 for challenge
	 * success, 1 and 4 for cancel/exit, 3 for deletion. Other values are ignored on success, while
	 * any failure shows the server message.
	 */
	public void onEventMainThread(EventEngagementDataResult t){
		if (t.isSuccess()) {
			if(t.getType()==0){
				((PlayerOrTeamEngagementDetailActivity)activity).notifyChallengeOK("挑战成功");
			}else if(t.getType()==1){
				((PlayerOrTeamEngagementDetailActivity)activity).notifyCancalOrExitOK();
			}else if(t.getType()==3){
				((PlayerOrTeamEngagementDetailActivity)activity).notifyDelOK();
			} else if(t.getType()==4){
				((PlayerOrTeamEngagementDetailActivity)activity).notifyCancalOrExitOK();
			}
			
		}else{
			((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail(t.getMsg());
		}
	}
	
	/**
	 * 获取球队简要信息
	 * */
	public void getTeamSummaryList(List<Long> teamIds){
		isCurrent = true;
		new GetTeamBatchSummaryManager(teamIds).sendZzyHttprequest();
	}
	public void onEventMainThread(EventBatchTeamSummaryDTOList t){
		if (isCurrent) {
			isCurrent = false;
			if (t.isSuccess()) {
				((PlayerOrTeamEngagementDetailActivity)activity).notifyGetTeamListOK(t.getData());
			}else{
				((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail(t.getMsg());
			}
		}
	}
	
	/**
	 * 获取球队详情
	 * */
	public void getTeamDetail(long id){
		isCurrent = true;
		new GetTeamDetailManager(id, 0).sendZzyHttprequest();
	}
	public void onEventMainThread(EventBBTeamDTODetailResult t){
		if (isCurrent) {
			isCurrent = false;
			if (t.isSuccess()) {
				((PlayerOrTeamEngagementDetailActivity)activity).notifyTeamDetailOK(t.getData());
			}else{
				((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail("获取球队详情失败");
			}
		}
	}	
	/**
	 * 创建群聊
	 * */
	public void createGroup(String groupName){
		isCurrent = true;
		new CreateGroupManager(groupName).sendZzyHttprequest();
	}
	public void onEventMainThread(EventAddGroupDTOResult t){
		if (isCurrent) {
			if (t.isSuccess()) {
				// Stored before the group sync begins, so the member handler can recognise the new
				// group when its members finish.
				groupChatId = t.getData();
				if(activity instanceof LaunchGroupChatActivity){
					((LaunchGroupChatActivity)activity).notifyOK(groupChatId);
				}else{
					// Outside LaunchGroupChatActivity the sync starts from the locally stored last
					// update time, on page 1 with 30 per page. That page size is carried through
					// the whole chain, down to each member sync.
					getGroupList(GroupDAO.getIntance().getLastUpdateTime(),1,30);
				}
			}else {
				
				// A failed creation inside LaunchGroupChatActivity is not reported.
				if(!(activity instanceof LaunchGroupChatActivity)){
					((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail(t.getMsg());
				}
			}
			isCurrent = false;
		}
	}
	
	/**
	 * 获取群聊列表
	 * */
	public void getGroupList(long updateTime,int pageNumber,int pageSize){
		new GetGroupManager(updateTime,pageNumber,pageSize).sendZzyHttprequest();
	}
	
	public void onEventMainThread(EventGroupChatDTOResult t){
		StringUtil.printLog("ccc", "是否成功"+t.isSuccess());
		if (t.isSuccess()) {
			// Pages accumulate in groupList until the last one. While hasNext is true, the next
			// page is requested with the same update time and size, for example pages 1, 2, 3
			// until hasNext is false.
			groupList.addAll(t.getData().getResults());
			if (t.getData().getHasNext()) {
				getGroupList(t.getUpdateTime(), t.getPageNumber()+1,t.getPageSize());
			}else{
				// Only after the last page is every group saved locally and a member sync started
				// for it, from that group's own stored member update time. groupList is then
				// cleared so the next sync starts empty.
				for (int i = 0; i < groupList.size(); i++) {
					GroupDAO.getIntance().addFromBean(groupList.get(i)); 
					long groupTime = GroupMemberDAO.getIntance().getLastUpdateTime(groupList.get(i).getId());
					getGroupChatMemberList(groupList.get(i).getId(), groupTime, 1, t.getPageSize());
				}
				StringUtil.printLog("ccc", "同步群聊列表");
				groupList.clear();
			}
		}else{
			((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail("服务器请求失败");
		}
	}
	
	/**
	 * 获取群聊成员列表
	 * */
	public void getGroupChatMemberList(long chatId,long updateTime,int pageNumber,int pageSize){
		isCurrent = true;
		new GetGroupMembersManager(chatId, updateTime, pageNumber, pageSize).sendZzyHttprequest();
	}
	public void onEventMainThread(EventGroupChatMemberDTOResult t){
		if (t.isSuccess()) {
			// Each page of members is saved under the group id carried in the event before the
			// next page is requested.
			for (int i = 0; i < t.getData().getResults().size(); i++) {
				GroupMemberDAO.getIntance().addFromBean(t.getData().getResults().get(i), t.getGroupId());
			}
			if (t.getData().getHasNext()) {
				int page = t.getPageNumber()+1;
				getGroupChatMemberList(t.getGroupId(), t.getUpdateTime(), page, t.getPageSize());
			}else {
				// Every group's member sync ends here, but only the group matching groupChatId
				// triggers the type action; the others finish silently.
				if (t.getGroupId() == groupChatId) {
					StringUtil.printLog("ccc", "groupChatId="+groupChatId);
					StringUtil.printLog("ccc", "type="+type);
					if (type==1) {
						StringUtil.printLog("ccc", "运行type=1");
						sendBrocast(groupChatId);
					}else if (type==2) {
						((GroupChatSettingActivity)activity).notifyOKGetMembers(t);
					}
				}
			}
		}else{	
			// A failed member page reports through the settings screen when type is 2, otherwise
			// through the engagement detail screen.
			if(type==2){
				((GroupChatSettingActivity)activity).notifyFail("服务器请求失败");
			}else{
				((PlayerOrTeamEngagementDetailActivity)activity).notifyDetailFail("服务器请求失败");
			}
		}
	}
	/**
	 * 发送群聊同步广播
	 * */
	private void sendBrocast(long id){
		Intent intent = new Intent();
		// A receiver must match this action string and read the id extra to learn which group was
		// synced.
		intent.setAction("PlayerEngagementDetailActivity.sync");
		intent.putExtra("id", id);
		activity.sendBroadcast(intent);
		StringUtil.printLog("ccc", "发送广播");
	}
	public int getType() {
		return type;
	}
	/**
	 * Must be set before the create-group chain finishes, since it is read only when the created
	 * group's last member page arrives.
	 */
	public void setType(int type) {
		this.type = type;
	}
}

/*
 * Builds and holds the in-memory group list by merging chat-group records and team records read
 * from the database. It answers lookups, name checks, searches and selection counters over that
 * list. loadData must run first: it reads both sources again, then toGroups rebuilds groupList
 * with chat groups first and teams after them. Later calls change the cached Group objects in
 * place, and most of them lock groupList. Two listener lists, one for group changes and one for
 * do-not-disturb changes, are notified through copies taken under their own locks.
 */
package com.ixvitro.basketball.activity.chat.cache;

import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.data.group.GroupComparator;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.Group;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.activity.chat.update.IGroupNotice;
import com.ixvitro.basketball.activity.chat.util.IGroupForbidNotice;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupCache {
	private static GroupCache instance;
	private List<Group> groupList = new ArrayList<>();
	private List<IGroupNotice> iNoticeList = new ArrayList<>();
	private List<IGroupForbidNotice> iForbidNoticeList = new ArrayList<>();
	private List<GroupChatDTO> groupDtoLists=new ArrayList<>();
	private List<BBTeamDTO> teamLists=new ArrayList<>();
	public static GroupCache getInstance(){
		if(instance == null)
			instance = new GroupCache();
		return instance;
	}
	
	/**
	 * 加载
	 */
	public void loadData(){
		if(groupDtoLists!=null) {
			groupDtoLists.clear();
		}
		// The field now points to whatever list the DAO returns; the list that was just cleared is
		// dropped.
		groupDtoLists= GroupDAO.getIntance().getGroupAllList();
		if(teamLists!=null){
			teamLists.clear();
		}
		teamLists= TeamDao.getIntance().getDBList();
		// toGroups must come after both reads, because it walks both lists.
		toGroups();
	}
	private void toGroups(){
		if(groupList!=null){
			groupList.clear();
		}
		for(GroupChatDTO dto:groupDtoLists){
			Group cg = new Group();
			cg.updateTime=dto.getUpdateTime();
			cg.sId=dto.getId();
			// If StringUtil.isNotEmpty says the name is empty, the group uses getName2 instead.
			cg.name= StringUtil.isNotEmpty(dto.getName())?dto.getName():dto.getName2();
			cg.allCount=dto.getNum();
			// Exit takes priority over the state string. Otherwise "NORMAL" maps to 1 and any
			// other state maps to 2.
			if(dto.getExit()){
				cg.state=Group.STATE_EXIT;
			}else{
				cg.state=dto.getState().equals("NORMAL")?1:2;
			}
			cg.creatorId=dto.getCreatorId();
			// groupType 1 marks entries built from chat-group records, and 2 marks entries built
			// from team records.
			cg.groupType= 1L;
			groupList.add(cg);
		}
		for(BBTeamDTO dto:teamLists){
			Group cg = new Group();
			cg.updateTime=dto.getUpdateTime();
			// Team entries use the team's group chat id as sId, so lookups by sId find them the
			// same way as chat groups.
			cg.sId=dto.getGroupChatId();
			cg.name=dto.getTeamName();
			cg.allCount=dto.getNum();
			if(dto.isExit()){
				cg.state=Group.STATE_EXIT;
			}else{
				cg.state=dto.getState().equals("NORMAL")?1:2;
			}
			cg.headPic=dto.getAvatarUrl();
			cg.groupType= 2L;
			groupList.add(cg);
		}
	}

	/**
	 * 获取未删除的群组列表
	 * @return
	 */
	public List<Group> getGroupList(){
			// Returns a new list, so callers can change it without touching the cache; the Group
			// objects inside are still the cached ones.
			List<Group> gpList = new ArrayList<Group>();
			for(Group gp:groupList){
				if(!gp.isDeleted())
					gpList.add(gp);
			}
			return gpList;
	}

	/**
	 * 获取已排序群组上边的群组
	 * @return
	 */
	public Group getLastSortedGroup(Group group){
		// Walks the list in order up to the group with the given sId and returns the last
		// non-deleted group before it. For example, with [A(deleted), B, C], asking for C gives B,
		// and asking for B gives null. If the sId is not in the list, it returns the last
		// non-deleted group in the whole list.
		Group lastestGp = null;
			for(Group gp:groupList){
				if(group.sId == gp.sId) break;
				if(!gp.isDeleted()) lastestGp = gp;
			}
			return lastestGp;
	}

	/**
	 * 获取免打扰群组列表
	 * @return
	 */
	public List<Group> getForbiddenGroupList(){
		List<Group> gpList = new ArrayList<Group>();
		for(Group gp:groupList){
			if(!gp.isDeleted() && gp.isforbidden)
				gpList.add(gp);
		}
		return gpList;
	}

	/**
	 * 获取群组id组
	 * @return
	 */
	public long[] getGroupIdArrays(){
		synchronized (groupList) {
			// The size is read under the lock, so the array length matches the list being copied.
			int size = groupList.size();
			long[] ids = new long[size];
			for(int i=0; i<size; i++){
				ids[i] = groupList.get(i).sId;
			}
			return ids;
		}
	}

	/**
	 * 清除所有群组的不能加人和被选中标志
	 */
	public void clearCheckGroup(){
		synchronized (groupList) {
			for(Group cg:groupList){
				cg.isCheck = false;
				cg.isEnable = true;
				cg.unEnableCount = 0;
			}
		}
	}

	/**
	 * 获取被选中的群组
	 * @return
	 */
	public List<Group> getCheckGroups(){
		List<Group> gpList = new ArrayList<>();
		synchronized (groupList) {
			for(Group cg:groupList){
				if(cg.isCheck)
					gpList.add(cg);
			}
			return gpList;
		}
	}


	/**
	 * 检查群组名是否重复
	 * @param name
	 * @param id
	 * @return
	 */
	public boolean CheckGroupNames(String name, long id){
		boolean isExist = false;
		synchronized (groupList) {
			for(Group cg:groupList){
				// Only STATE_NORMAL groups with a different id count as a clash, so a group can
				// keep its own name.
				if(cg.name.equals(name) && cg.sId != id && cg.state == Group.STATE_NORMAL){
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	/**
	 * 检查创建群组名是否重复
	 * @param name
	 * @return
	 */
	public boolean CheckCreatGroupNames(String name){
		boolean isExist = false;
		synchronized (groupList) {
			for(Group cg:groupList){
				// Unlike CheckGroupNames, this counts a match in any group, whatever its id or
				// state, including groups the user has exited.
				if(cg.name.equals(name)){
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	/**
	 * 添加一个群组到列表
	 * @param cg
	 */
	public void addGroup(Group cg){
		synchronized (groupList) {
			groupList.add(cg);
			// Sorting after every add keeps groupList in GroupComparator order, so later walks
			// such as getLastSortedGroup see that order.
			Collections.sort(groupList, new GroupComparator());
		}
	}

	/**
	 * 添加多个群组到列表
	 */
	public void addGroups(List<Group> gpList){
		for(Group gp:gpList){
			// Member details are loaded and allCount is set from getSize before the lock is taken.
			gp.getAllMemberContactInfo();
			gp.allCount = gp.getSize();
		}
		synchronized (groupList) {
			groupList.addAll(gpList);
			Collections.sort(groupList, new GroupComparator());
		}
	}

	/**
	 * 根据群组id退出群组
	 */
	public void exitGroupById(long id){
		synchronized (groupList){
			for(Group gp:groupList){
				if(gp.sId == id){
					// STATE_EXIT is the same value toGroups uses; only the first group with a
					// matching sId changes.
					gp.state = Group.STATE_EXIT;
					break;
				}
			}
		}
	}
	/**
	 * 清除缓存
	 */
	public void clear(){
		// teamLists is not cleared here.
		if(groupList!=null){
			groupList.clear();
		}
		if(groupDtoLists!=null){
			groupDtoLists.clear();
		}
	}

	/**
	 * 根据群组id解散群组
	 */
	public void dissolveGroupById(long id){
		synchronized (groupList){
			for(Group gp:groupList){
				if(gp.sId == id){
					// Only the first match changes.
					gp.state = Group.STATE_DISSOLVE;
					break;
				}
			}
		}
	}

	/**
	 * 根据群组id列表退出群组
	 */
	public void exitGroupByIds(List<Long> ids){
		synchronized (groupList) {
			// exitGroupById locks groupList again. Java monitors are reentrant, so this nested
			// lock does not block the thread.
			for(long id:ids) exitGroupById(id);
		}
	}

	/**
	 * 根据群组id更新
	 */
	public void updateGroup(Group group){

		synchronized (groupList){
			// findGroupById takes no lock of its own; here it runs under this method's lock.
			Group oldCg = findGroupById(group.sId);
			if(oldCg!=null){
				// The cached object is changed in place, so any other holders of it see the
				// update. A group whose id is not cached is ignored.
				oldCg.updateSelf(group);
				oldCg.getAllMemberContactInfo();
			}
		}
	}

	/**
	 * 批量更新群组
	 */
	public void updateGroups(List<Group> gpList){
		for(Group gp:gpList){
			updateGroup(gp);
		}
	}

	/**
	 * 更新群组状态
	 * @param gpList
	 */
	public void updateGroupState(List<Group> gpList){
		for(Group gp:gpList){
			// Ids that are not cached are skipped, because findGroupById returns null for
			// unknown ids.
			Group oldCg = findGroupById(gp.sId);
			if(oldCg != null) oldCg.state = gp.state;
		}
	}

	/**
	 * 根据群id找到该群组
	 * @param gpId
	 * @return
	 */
	public Group findGroupById(long gpId){
		for(Group g:groupList){
			if(g.sId == gpId) return g;
		}
		return null;
	}

	/**
	 * 根据用户id找到包含他的群组，并更新他们的可邀请数量
	 * @param personId
	 * @param isEnable
	 */
	public void addGroupEnableCountByPersonId(long personId, boolean isEnable){
		synchronized (groupList) {
			for(Group g:groupList){
				if(g.containsMember(personId))
					g.addEnableCount(isEnable? -1:1);
			}
		}
	}

	/**
	 * 根据用户id找到包含他的群组，并更新他们的被选中数量
	 * @param personId
	 * @param isCheck
	 */
	public void addGroupCountByPersonId(long personId, boolean isCheck){
		synchronized (groupList) {
			for(Group g:groupList){
				if(g.containsMember(personId))
					g.addCheckCount(isCheck? 1:-1);
			}
		}
	}

	/**
	 * 根据用户id找到包含他的群组，并更新他们的被选中数量
	 * @param personId
	 * @param isCheck
	 * @param cgId  不加入的群组id
	 */
	public void addGroupCountByPersonIdExceptCgId(long personId, boolean isCheck, long cgId){
		synchronized (groupList) {
			for(Group g:groupList){
				if(g.sId != cgId && g.containsMember(personId))
					g.addCheckCount(isCheck? 1:-1);
			}
		}
	}

	/**
	 * 设置群组是否消息免打扰
	 */
	public Group setGroupNoHint(long groupId, long update_time, boolean isforbidden){
		// Sets the flag on the first group with a matching id and returns that group. Returns null
		// if no cached group matches.
		synchronized (groupList) {
			for(Group g:groupList){
				if(g.sId==groupId) {
					g.isforbidden = isforbidden;
					return g;
				}
			}
		}
		return null;
	}
	/**
	 * 将群组设为消息免打扰
	 */
	public List<Group> updateGroupNoHint(final List<Long> groupIds, long update_time){
		String nohintIds = "";
		final List<Group> addList = new ArrayList<Group>();
		// Ids not found in the cache are left out of the returned list, but every id is still
		// logged with a trailing comma; for example, ids 5 and 7 give "5,7,".
		for(long id:groupIds){
			Group g = setGroupNoHint(id, update_time, true);
			if(g != null) addList.add(g);
			nohintIds += id+",";
		}
		ZzyUtil.printMessage(" person nohint ids ..." + nohintIds);

		return addList;
	}

	/**
	 * 取消群组消息免打扰
	 */
	public List<Group> updateGroupHint(final List<Long> groupIds, long update_time){
		String hintIds = "";
		final List<Group> delList = new ArrayList<Group>();
		// Works the same way as updateGroupNoHint, but clears the flag instead of setting it.
		for(long id:groupIds){
			Group g = setGroupNoHint(id, update_time, false);
			if(g != null) delList.add(g);
			hintIds += id+",";
		}
		ZzyUtil.printMessage(" person hint ids ..." + hintIds);
		return delList;
	}

	/**
	 * 群组搜索
	 * @param key
	 * @return
	 */
	public List<Group> searchGroup(String key){
		List<Group> results = new ArrayList<Group>();
		synchronized (groupList) {
			for(Group cg:groupList){
				// Only STATE_NORMAL groups can match.
				if(ZzyUtil.ignoreIndexOf(cg.name, key, 0) >= 0 &&
						cg.state == Group.STATE_NORMAL)
					results.add(cg);
			}
		}
		return results;
	}





	/**
	 * 添加的时候监听刷新
	 * @param group
	 */
	public void noticeAddGroup(final Group group){
		// Loops over a copy of the list, so a listener can register or remove itself during its
		// callback.
		for(IGroupNotice inotice:snapshot(iNoticeList)){
			inotice.addGroup(group);
		}
	}

	/**
	 * 删除的时候监听刷新
	 * @param groupId
	 */
	public void noticeDeleteGroup(final long groupId){
		for(IGroupNotice inotice:snapshot(iNoticeList)){
			inotice.deleteGroup(groupId);
		}
	}


	/**
	 * 修改的时候监听刷新
	 * @param g
	 */
	public void noticeUpdateGroup(final Group g, boolean isMemChanged){
		for(IGroupNotice inotice:snapshot(iNoticeList)){
			inotice.updateGroup(g, isMemChanged);
		}
	}

	/**
	 * Copies the list while holding its lock, so the copy reflects one consistent moment, and the
	 * callbacks then run with no lock held.
	 */
	private static <T> List<T> snapshot(List<T> list){
		synchronized (list) {
			return new ArrayList<T>(list);
		}
	}

	/**
	 * 取消回调接口
	 * @param inotice
	 */
	public void removeINotice(IGroupNotice inotice){
		synchronized (iNoticeList) {
			iNoticeList.remove(inotice);
		}
	}

	/**
	 * 注册回调接口
	 * @param inotice
	 */
	public void registerINotice(IGroupNotice inotice){
		synchronized (iNoticeList) {
			iNoticeList.add(inotice);
		}
	}








	/**
	 * 群消息免打扰
	 * @param groups
	 */
	public void noticeAddForbidGroup(final List<Group> groups){
		for(IGroupForbidNotice inotice:snapshot(iForbidNoticeList)){
			inotice.addForbidden(groups);
		}
	}

	/**
	 * 群消息取消免打扰
	 * @param groups
	 */
	public void noticeDelForbidGroup(final List<Group> groups){
		for(IGroupForbidNotice inotice:snapshot(iForbidNoticeList)){
			inotice.delForbidden(groups);
		}
	}

	/**
	 * 取消回调接口
	 * @param inotice
	 */
	public void removeForbidINotice(IGroupForbidNotice inotice){
		synchronized (iForbidNoticeList) {
			iForbidNoticeList.remove(inotice);
		}
	}

	/**
	 * 注册回调接口
	 * @param inotice
	 */
	public void registerForbidINotice(IGroupForbidNotice inotice){
		synchronized (iForbidNoticeList) {
			iForbidNoticeList.add(inotice);
		}
	}


	/**
	 * 移除群组会话删除任务
	 * @param gpId
	 */
	public void removeGroupChatTask(long gpId){
		// Looks up the group's conversation and does nothing if there is none. Otherwise both the
		// offline and the online file managers drop the tasks tied to that conversation's id.
		BaseChat bc = BaseChatCache.getGroupBaseChat(gpId);
		if(bc != null){
			//离线文件
			OffLineFileManage.getOffLineFileManageInstance().removeBasechatTask(bc.id);
			//在线文件
			AttachRecvManage.getAttachInstance().removeBasechatTask(bc.id);
		}
	}
}

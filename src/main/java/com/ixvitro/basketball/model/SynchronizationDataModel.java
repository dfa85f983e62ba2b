/*
 * Runs a chained, paged download of the current account's contacts, teams, team members, group
 * chats, group members and courts, storing each page in local DAO tables. Each getX method sends
 * one page request, and the matching onEventMainThread handler submits that page to a thread pool
 * for database writes. It then asks for the next page or starts the next stage, in the order
 * contacts, teams, team members, groups, group members. The shared fields TeamIds, groupId,
 * lastTeamId and lastGroupId tell the handlers when a stage is done. A separate chain, begun from
 * the Handler, fetches aliases and avatars for stored members and then loads registered and
 * favorite courts.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.court.CourtFavoriteDTO;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.event.court.EventCourtFavoriteDTOResult;
import com.ixvitro.basketball.data.event.court.EventCourtRegisterDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.data.event.user.EventFriendUserInfoResult;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.net.GetUserInfoByUserIdsManager;
import com.ixvitro.basketball.net.court.GetCourtFavoritesListManager;
import com.ixvitro.basketball.net.court.GetMyRegisterCourtListManager;
import com.ixvitro.basketball.net.friends.GetFriendsListManager;
import com.ixvitro.basketball.net.groupchat.GetGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupMembersManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamsListManager;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SynchronizationDataModel extends BaseModel {
    private String                    TAG            = "SynchronizationDataModel";

    private List<Long>                groupId        = new ArrayList<>();              // 获取到的群聊Id
    private List<Long>                TeamIds        = new ArrayList<>();              // 获取到的球队Id

    /**
     * Id of the last team in TeamIds. The member-list handler starts the group stage when this
     * team's final member page arrives, and 0 means no team is pending.
     */
    private long                      lastTeamId;

    /**
     * Id of the last group in groupId. Matching it on a final group-member page marks the group
     * stage as finished, after which both markers go back to 0.
     */
    private long                      lastGroupId;

    private int                       type           = 0;

    private long                      lastGroupChatId= 0;

    /**
     * 当前用户是队长的成员记录数
     */
  
    int                               captainCount   = 0;

    /**
     * Fixed pool of 50 threads that runs each page's database writes off the calling thread. Pages
     * are submitted separately, so writes from different pages may run at the same time and in any
     * order.
     */
    private ExecutorService           executorService;

    /**
     * On any message, gathers every user id stored in the group and team member tables. It then
     * requests their aliases and avatars or, when there are none, goes straight to the
     * registered-courts stage.
     */
    private Handler                   handler        = new Handler(
                                                             activity.getMainLooper()) {
                                                         @Override
                                                         public void handleMessage(
                                                                 Message msg) {
                                                             super.handleMessage(msg);

                                                             Set<Long> userid1 = GroupMemberDAO
                                                                     .getIntance()
                                                                     .getUserId();
                                                             Set<Long> userid2 = TeamMemberDAO
                                                                     .getIntance()
                                                                     .getUserId();
                                                             // userid3 is the same Set object as userid1, so
                                                             // addAll merges the team member ids into it and an
                                                             // id found in both tables appears once.
                                                             Set<Long> userid3 = userid1;
                                                             userid3.addAll(userid2);
                                                             List<Long> list = new ArrayList<>();
                                                             for (Long l : userid3) {
                                                                 list.add(l);
                                                             }
                                                             // Builds a repeated query parameter: ids 7 and 9
                                                             // give userIds=7&userIds=9, and with no ids the
                                                             // string stays empty.
                                                             String userIds = "";
                                                             for (int i = 0; i < list
                                                                     .size(); i++) {
                                                                 if (i == 0) {
                                                                     userIds = "userIds="
                                                                             + String.valueOf(list
                                                                                     .get(i));
                                                                 } else {
                                                                     userIds = userIds
                                                                             + "&userIds="
                                                                             + String.valueOf(list
                                                                                     .get(i));
                                                                 }
                                                             }
                                                             // An empty string means no member ids were found, so
                                                             // the alias request is skipped.
                                                             if (StringUtil
                                                                     .isNotEmpty(userIds)) {
                                                                 getAliasPic(userIds);
                                                             } else {
                                                                 /* 方法:我报名的球场列表 */
                                                                 long myRegisterupdatetime = CourtDAO
                                                                         .getIntance()
                                                                         .getMyRegisterLastUpdateTime(GlobalData.curAccount
                                                                                 .getId());
                                                                 // Starts the court chain at page 1 with 50 per page,
                                                                 // passing the stored registered-court update time
                                                                 // for the current account.
                                                                 getMyRegisterCourtList(
                                                                         myRegisterupdatetime,
                                                                         1, 50);
                                                             }

                                                         }
                                                     };

    public SynchronizationDataModel(Activity activity) {
        super(activity);
        executorService = Executors.newFixedThreadPool(50);
    }

    /**
     * 获取全部的联系人
     * 
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void getContactList(long updateTime, int pageNumber, int pageSize) {
        new GetFriendsListManager(updateTime, pageNumber, pageSize)
                .sendZzyHttprequest();
    }

    /**
     * Stores one page of friends, then requests another contacts page if hasNext is set, or
     * otherwise starts the team stage.
     */
    public void onEventMainThread(EventFriendUserInfoResult eResult) {
        if (eResult.isSuccess()) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Any exception ends the rest of this page without logging; entries written
                    // before it stay in the tables.
                    try {
                        // For each friend, the person row gets the entry's state as its remark
                        // name plus the entry's update time. Contact info is always written, and
                        // player, coach and referee rows only when that role object is present.
                        for (int i = 0; i < eResult.getData().getResults()
                                .size(); i++) {
                            FriendUserInfoDTO userInfoDTO = eResult.getData()
                                    .getResults().get(i).getUserInfoDTO();
                            String withRemarkName = eResult.getData()
                                    .getResults().get(i).getState();
                            long updateTime = eResult.getData().getResults()
                                    .get(i).getUpdateTime();
                            PersonDAO.getIntance().addFromBean(userInfoDTO,
                                    withRemarkName, updateTime);
                            ContactInfoDAO.getIntance().addFromBean(userInfoDTO);
                            if (userInfoDTO.getPlayer() != null)
                                PlayDAO.getIntance().addFromBean(
                                        userInfoDTO.getId(),
                                        userInfoDTO.getPlayer());
                            if (userInfoDTO.getCoach() != null)
                                CoachDAO.getIntance().addFromBean(
                                        userInfoDTO.getId(),
                                        userInfoDTO.getCoach());
                            if (userInfoDTO.getReferee() != null)
                                RefereeDAO.getIntance().addFromBean(
                                        userInfoDTO.getId(),
                                        userInfoDTO.getReferee());
                        }
                    } catch (Exception e) {

                    }

                }
            });

            // Paging continues on this thread while the writes run in the pool; the next request
            // reuses the response's update time and page size.
            if (eResult.getData().isHasNext()) {
                getContactList(eResult.getUpdateTime(),
                        eResult.getPageNumber() + 1, eResult.getPageSize());
            } else {
                StringUtil.printLog("sss",
                        "球队最后更新时间："+ TeamDao.getIntance().getLastUpdateTime());
                // Team sync starts from 0 when the local team table holds no ids, so an empty
                // table gets a full download; otherwise it passes the stored last update time.
                List<Long> ids=  TeamDao.getIntance().getDBIdList();
                long teamlastUpdateTime=0;
                if(ids.size()>0){
                    teamlastUpdateTime= TeamDao.getIntance().getLastUpdateTime();
                }
                getTeamsList(
                        teamlastUpdateTime,
                        1, 50);
            }
        } else {
            // Failure is only reported when the owning activity is MainActivity, and the chain
            // stops here.
            if (activity instanceof MainActivity)
                ((MainActivity) activity).notifyFail();
        }
    }


    /**
     * 获取同步球队
     * 
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void getTeamsList(long updateTime, int pageNumber, int pageSize) {
        StringUtil.printLog(TAG, "获取所有的球队列表");
        new GetTeamsListManager(updateTime, pageNumber, pageSize,
                GlobalData.curAccount.getId()).sendZzyHttprequest();
    }

    /**
     * Stores a page of teams and records their ids in TeamIds. After the final page it either
     * requests members for each team or goes straight to groups.
     */
    public void onEventMainThread(EventBBTeamDTOResult result) {
        if (result.isSuccess()) {
            StringUtil.printLog("sss", "同步的球队列表总数"
                    + result.getData().getResults().size());
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < result.getData().getResults()
                                .size(); i++) {
                            TeamDao.getIntance().addFromBean(
                                    result.getData().getResults().get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            StringUtil.printLog("eee", "最后更新时间:" + result.getUpdateTime());
            for (int i = 0; i < result.getData().getResults().size(); i++) {
                // Ids are collected on this thread, separate from the pool writes, so the member
                // stage does not wait for the database.
                TeamIds.add(result.getData().getResults().get(i).getId());
                StringUtil.printLog("eee", "球队名称："
                        + result.getData().getResults().get(i).getTeamName());
            }

            if (result.getData().isHasNext()) {
                getTeamsList(result.getUpdateTime(),
                        result.getPageNumber() + 1, result.getPageSize());
            } else {
                // With teams, the last collected id becomes lastTeamId. With none, no member page
                // will arrive to end the stage, so the group stage starts at once after clearing
                // earlier group ids.
                if (TeamIds.size() > 0) {
                    lastTeamId = TeamIds.get(TeamIds.size() - 1);
                }else {
                   	 groupId.clear();
                   	 getGroupList(GroupDAO.getIntance()
                             .getLastUpdateTime(), 1, 50);
				}
                for (int i = 0; i < TeamIds.size(); i++) {
                    long teamId = TeamIds.get(i);// 球队Id
                    // Member lists are requested from update time 0 and page 1 for every team.
                    // Example: teams 3 and 8 give two requests, and lastTeamId is 8.
                    long updateTime = 0;

                    getTeamMemberList(teamId, updateTime, 1, 50);

                }
            }
        }else {
        	// Reported only for MainActivity, which gets notifyFail and the sync broadcast.
        	if (activity instanceof MainActivity) {
				((MainActivity) activity).notifyFail();
				sendBrocast();
			}
		}

    }

    /**
     * 获取球队成员列表
     * 
     * @param teamId
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void getTeamMemberList(long teamId, long updateTime,
            int pageNumber, int pageSize) {
        new GetMemberListManager(teamId, updateTime, pageNumber, pageSize)
                .sendZzyHttprequest();
    }

    /**
     * Stores a page of members for one team and pages onward. The final page of lastTeamId
     * triggers the group stage.
     */
    public void onEventMainThread(EventBBTeamMemberDTOResult result) {
        
        if (result.isSuccess()) {
            executorService.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                        for (int i = 0; i < result.getData().getResults()
                                .size(); i++) {
                            // captainCount grows by one for each entry that is a captain and
                            // belongs to the current account, across all teams and pages; it is
                            // updated from pool threads.
                            if (result.getData().getResults().get(i)
                                    .getIsCaptain()
                                    && result.getData().getResults().get(i)
                                            .getUserId() == GlobalData.curAccount
                                            .getId()) {
                                captainCount++;
                                StringUtil.printLog("sss",
                                        "是队长的" + result.getTeamId() + ":"
                                                + captainCount + "");
                            }
                            TeamMemberDAO.getIntance().addFromBean(
                                    result.getTeamId(),
                                    result.getData().getResults().get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The team id travels in the result, so each team pages on its own.
            if (result.getData().isHasNext()) {
                getTeamMemberList(result.getTeamId(), result.getUpdateTime(),
                        result.getPageNumber() + 1, result.getPageSize());
            } else {
                // Only the team stored as lastTeamId ends the stage. Its final page can arrive
                // before other teams finish, since nothing here waits for them.
                if(lastTeamId == result.getTeamId() ){
                	 groupId.clear();
                   	 getGroupList(GroupDAO.getIntance()
                             .getLastUpdateTime(), 1, 50);
				}
            }

        }else{
        	// Reported only for MainActivity, which gets the sync broadcast and notifyFail.
        	if (activity instanceof MainActivity) {
        		sendBrocast();
        		((MainActivity) activity).notifyFail();
			}
        }

    }

    /**
     * 获取群聊列表
     * 
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void getGroupList(long updateTime, int pageNumber, int pageSize) {
    	
        new GetGroupManager(updateTime, pageNumber, pageSize)
                .sendZzyHttprequest();

    }

    /**
     * Stores a page of group chats and collects their ids. After the final page it requests
     * members for each group.
     */
    public void onEventMainThread(EventGroupChatDTOResult result) {
        if (result.isSuccess()) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < result.getData().getResults().size(); i++) {
                        GroupDAO.getIntance()
                                .addFromBean(
                                        result.getData().getResults().get(i));
                    }

                }
            });

            for (int i = 0; i < result.getData().getResults().size(); i++) {
                groupId.add(result.getData().getResults().get(i).getId());
            }

            if (result.getData().getHasNext()) {
                getGroupList(result.getUpdateTime(),
                        result.getPageNumber() + 1, result.getPageSize());
            } else {
            	 // The last collected id becomes lastGroupId. With no groups, both markers reset
            	 // to 0 and MainActivity gets the sync broadcast, since no member page will end
            	 // the run.
            	 if (groupId.size() > 0) {
                         lastGroupId = groupId.get(groupId.size() - 1);
                 } else{
                	 	lastTeamId = 0;
                         lastGroupId = 0;
                         if(activity instanceof MainActivity){
                        		sendBrocast();
                         }
                	 }
            	
                // Each group resumes from its own stored member update time, at page 1 with 50 per
                // page.
                for (long id : groupId) {
                    long currentGroupId = id;
                    long currentUpdateTime = GroupMemberDAO.getIntance()
                            .getLastUpdateTime(currentGroupId);
                    getGroupChatMemberList(currentGroupId, currentUpdateTime, 1,
                            50);


                   
                }
            }
        }
    }

    /**
     * 获取群成员
     * 
     * @param groupChatId
     * @param updatetime
     * @param pageNum
     * @param pageSize
     */
    public void getGroupChatMemberList(long groupChatId, long updatetime,
            int pageNum, int pageSize) {
        new GetGroupMembersManager(groupChatId, updatetime, pageNum, pageSize)
                .sendZzyHttprequest();
    }

    /**
     * Stores a page of members for one group and pages onward. The final page of lastGroupId
     * resets both markers to 0.
     */
    public void onEventMainThread(EventGroupChatMemberDTOResult result) {
        if (result.isSuccess()) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < result.getData().getResults().size(); i++) {
                        GroupMemberDAO.getIntance().addFromBean(
                                result.getData().getResults().get(i),
                                result.getGroupId());
                        
                    }
                }
            });

            if (result.getData().getHasNext()) {
                getGroupChatMemberList(result.getGroupId(),
                        result.getUpdateTime(), result.getPageNumber() + 1,
                        result.getPageSize());
            } else {
                // As in the team stage, this fires on lastGroupId's final page without waiting for
                // other groups.
                if (lastGroupId == result.getGroupId()) {
                    
                    lastTeamId = 0;
                    lastGroupId = 0;
                    StringUtil.printLog("sync", "运行到这里了");
                }
            }
        }
    }

    /**
     * 获取别名图片
     */
    public void getAliasPic(String userIds) {
        // Setting isCurrent lets the result handler accept one response and clear the flag; alias
        // results that arrive while it is false are ignored.
        isCurrent = true;
        new GetUserInfoByUserIdsManager(userIds, 0, 0).sendZzyHttprequest();
    }

    public void onEventMainThread(EventGetUserPicAliasDtoResult result) {
        if (isCurrent) {
            isCurrent = false;
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Each entry becomes a PersonDAO row holding personId, the alias
                                // as name, and the avatar URL.
                                ContentValues values = new ContentValues();
                                values.put("personId", result.getData()
                                        .get(i).getId());
                                values.put("name", result.getData().get(i)
                                        .getAlias());
                                values.put("avatarUrl", result.getData()
                                        .get(i).getAvatarUrl());
                                PersonDAO.getIntance().Add(values);
                            }
                        }
                    });

                }
                // Only notifyOkQS is guarded by the MainActivity check; the notifyFail call and
                // the broadcast below run on every successful result.
                if (activity instanceof MainActivity)
                    ((MainActivity) activity).notifyOkQS();
                ((MainActivity) activity).notifyFail();
                sendBrocast();
            }
        }
    }

    /* -----------------------------我报名的球场---------------------- */

    /**
     * 我报名的球场列表
     * 
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void getMyRegisterCourtList(long updateTime, int pageNumber,
            int pageSize) {
        new GetMyRegisterCourtListManager(updateTime, pageNumber, pageSize)
                .sendZzyHttprequest();

    }

    /**
     * Stores a page of courts the user registered for, tagging each with the current account id
     * and the stored favorite update time. It then pages on or moves to favorite courts.
     */
    public void onEventMainThread(EventCourtRegisterDTOResult result) {
        if (result.isSuccess()) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < result.getData().getResults().size(); i++) {
                        CourtDAO.getIntance().addFromBean(
                                result.getData().getResults().get(i), "",
                                GlobalData.curAccount.getId() + "",
                                CourtDAO.getIntance().getFavoriteLastUpdateTime());

                    }
                }
            });

            if (result.getData().getHasNext()) {
                getMyRegisterCourtList(result.getUpdateTime(), result
                        .getPageNumber() + 1, result.getPageSize());
            } else {
                // Favorite courts resume from the stored favorite update time at page 1 with 50
                // per page.
                long favoriteupdateTime = CourtDAO.getIntance()
                        .getFavoriteLastUpdateTime();
                getFavoriteCourtList(favoriteupdateTime, 1, 50);
            }
        }
    }
    /**
     * 我关注的球场列表
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void getFavoriteCourtList(long updateTime, int pageNumber,
            int pageSize) {
        new GetCourtFavoritesListManager(updateTime, pageNumber, pageSize)
                .sendZzyHttprequest();
    }

    /**
     * Stores a page of favorite courts. This is the last stage, so its final page starts nothing
     * further.
     */
    public void onEventMainThread(EventCourtFavoriteDTOResult result) {
        if (result.isSuccess()) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    long favoriteupdateTime = 0;
                    // Every court on a page is stored with the update time of the page's last
                    // entry, and an empty page leaves it 0. Example: entries with times 100 and
                    // 250 are both written with 250.
                    if (result.getData().getResults().size() > 0) {
                        favoriteupdateTime = result
                                .getData()
                                .getResults()
                                .get(result.getData().getResults().size() - 1)
                                .getUpdateTime();
                    }
                    for (int i = 0; i < result.getData().getResults().size(); i++) {
                        CourtDAO.getIntance().addFromBean(
                                result.getData().getResults().get(i)
                                        .getCourtFlow(),
                                result.getData().getResults().get(i)
                                        .getState(), "", favoriteupdateTime);

                    }
                }
            });

            if (result.getData().getHasNext()) {
                getFavoriteCourtList(result.getUpdateTime(), result
                        .getPageNumber() + 1, result.getPageSize());
            }
        }
    }

	/**
	 * Sends a broadcast with action sync through the activity; it is used on several failure
	 * branches, when no groups exist, and after the alias result.
	 */
	private void sendBrocast() {
		 Intent intent=new Intent();
		   intent.setAction("sync");  
		   activity.sendBroadcast(intent);
	}
}

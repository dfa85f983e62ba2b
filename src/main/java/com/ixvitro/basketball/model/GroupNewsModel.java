/*
 * Runs a full sync of teams, team members, group chats and group members from the server into
 * local tables, then loads avatars and aliases for every stored user. Each result handler saves
 * its page and issues the next request. Team pages fan out into member requests per team, the last
 * team page starts the group list, and each group page fans out into member requests per group.
 * When the group list, or the members of the last group seen, finish, the handler gathers user ids
 * and requests their profiles. That result refreshes GlobalData.fragment and unregisters the model
 * given to getTeamsList from EventBus.
 */
package com.ixvitro.basketball.model;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.group.EventGroupChatDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.net.GetUserInfoByUserIdsManager;
import com.ixvitro.basketball.net.groupchat.GetGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupMembersManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamsListManager;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupNewsModel {
    private String TAG = "GroupNewsModel";
    private Context activity;
    /**
     * These lists gather results across pages. The two member lists are cleared when a run for one
     * team or group ends, while the team and group lists are not cleared here.
     */
    private List<BBTeamDTO>  bbTeamDTOs;
    private List<BBTeamMemberDTO>  memberDTOs;
    private List<GroupChatDTO> groupList;
    private List<GroupChatMemberDTO> groupMemberList;
    private long updateTime = 0;
    /**
     * The member update times are read from the member tables for each team or group before its
     * first request.
     */
    private long updateTimeGroupMember = 0;
    private long updateTimeTeamMember = 0;
    private int pageNumberGroupMember = 1;
    private int pageNumberTeamMember = 1;
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Id of the last group in the most recent non-empty group page. The member handler uses it to
     * spot the end of the sync.
     */
    private long lastGroupChatId = 0;
    /**
     * Set by getTeamsList and unregistered from EventBus when the profile result arrives.
     */
    private GroupNewsModel model;
    private boolean isCurrent = false;

    public GroupNewsModel(Context activity) {
        this.activity = activity;
        bbTeamDTOs = new ArrayList<>();
        memberDTOs = new ArrayList<>();
        groupList = new ArrayList<>();
        groupMemberList = new ArrayList<>();
    }

    /**
     * model should be the instance registered with EventBus, since that is the one unregistered at
     * the end. The account id comes from GlobalData.curAccount.
     */
    public void getTeamsList(long updateTime, int pageNumber, int pageSize, GroupNewsModel model) {
        this.model = model;
        StringUtil.printLog(TAG, "getTeamsList");
        new GetTeamsListManager(updateTime, pageNumber, pageSize, GlobalData.curAccount.getId()).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamDTOResult eResult) {
        if (eResult.isSuccess()) {
            bbTeamDTOs.addAll(eResult.getData().getResults());

            // For each team: save it, read its latest local member update time, and request its
            // members from page 1.
            for (int i = 0; i < bbTeamDTOs.size(); i++) {
                TeamDao.getIntance().addFromBean(bbTeamDTOs.get(i));
                pageNumber = 1;
                updateTimeTeamMember = TeamMemberDAO.getIntance()
                        .getLastUpdateTime(bbTeamDTOs.get(i).getId());
                getTeamMemberList(bbTeamDTOs.get(i).getId(), updateTimeTeamMember, 1, pageSize);
            }
            // With more team pages, request the next one. On the last page, read the latest local
            // group update time and start the group list at page 1.
            if (eResult.getData().isHasNext()) {
                pageNumber ++;
                getTeamsList(updateTime, eResult.getPageNumber() + 1, pageSize, model);
            } else {
                pageNumber = 1;
                updateTime = GroupDAO.getIntance().getLastUpdateTime();
                getGroupList(updateTime, pageNumber, pageSize);
            }
        }
    }

    public void getTeamMemberList(long teamId, long updateTime, int pageNumber, int pageSize) {
        new GetMemberListManager(teamId, updateTime, pageNumber, pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamMemberDTOResult eResult) {
        if (eResult.isSuccess()) {
            memberDTOs.addAll(eResult.getData().getResults());
            for (int i = 0; i < memberDTOs.size(); i++) {
                TeamMemberDAO.getIntance().addFromBean(eResult.getTeamId(),
                        memberDTOs.get(i));
            }

            // A page that reports more but holds no results stops paging for that team. On the
            // last page the gathered members are cleared.
            if (eResult.getData().isHasNext()) {
                if (eResult.getData().getResults().size() > 0) {
                    getTeamMemberList(eResult.getTeamId(), eResult.getUpdateTime(), eResult.getPageNumber() + 1, pageSize);
                }
            } else {
                memberDTOs.clear();
            }
        }
    }

    public void getGroupList(long updateTime, int pageNumber, int pageSize) {
        new GetGroupManager(updateTime, pageNumber, pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventGroupChatDTOResult eResult) {
        if (eResult.isSuccess()) {
            groupList.addAll(eResult.getData().getResults());
            // Remembers the last group on this page; for example, a page with groups 11, 12, 13
            // sets it to 13.
            if (eResult.getData().getResults() != null && eResult.getData().getResults().size() > 0) {
                lastGroupChatId = eResult.getData().getResults().get(eResult.getData().getResults().size() -1).getId();
            }
            // Each group is saved and its member paging started with pageNumberGroupMember, which
            // stays at 1 in this class.
            for (int i = 0; i < groupList.size(); i++) {
                GroupDAO.getIntance().addFromBean(groupList.get(i));

                updateTimeGroupMember = GroupMemberDAO.getIntance()
                        .getLastUpdateTime(groupList.get(i).getId());
                getGroupChatMemberList(groupList.get(i).getId(), updateTimeGroupMember, pageNumberGroupMember, pageSize);
            }

            // On the last group page the profile step is posted to the handler.
            if (eResult.getData().getHasNext()) {
                getGroupList(eResult.getUpdateTime(), eResult.getPageNumber() + 1, eResult.getPageSize());
            } else {
                handler.sendEmptyMessage(0);
                if (lastGroupChatId == 0) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    public void getGroupChatMemberList(long groupId, long updateTime, int pageNumber, int pageSize) {
        new GetGroupMembersManager(groupId, updateTime, pageNumber, pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventGroupChatMemberDTOResult eResult) {
        if (eResult.isSuccess()) {
            groupMemberList.addAll(eResult.getData().getResults());
            for (int i = 0; i < groupMemberList.size(); i++) {
                GroupMemberDAO.getIntance().addFromBean(groupMemberList.get(i), eResult.getGroupId());
            }

            if (eResult.getData().getHasNext()) {
                int page = eResult.getPageNumber() + 1;
                getGroupChatMemberList(eResult.getGroupId(), eResult.getUpdateTime(), page, eResult.getPageSize());
            } else {
                groupMemberList.clear();
                // When the finished group is the one held in lastGroupChatId, the profile step is
                // posted again, after that group's members are stored.
                if (lastGroupChatId == eResult.getGroupId()) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * 获取人员基本信息
     */
    public void getAliasPic(String userIds) {
        new GetUserInfoByUserIdsManager(userIds,0L).sendZzyHttprequest();
    }

    /**
     * Each returned user is stored as a person row with its id, its alias as name, and its avatar
     * URL. The fragment refresh and the EventBus unregister below run even when the request fails.
     */
    public void onEventMainThread(EventGetUserPicAliasDtoResult eReult) {
        if (eReult.isSuccess()) {
            if (eReult.getData() != null) {
                for (int i = 0; i < eReult.getData().size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("personId",
                            Long.valueOf(eReult.getData().get(i).getId()));
                    values.put("name",
                            eReult.getData().get(i).getAlias());
                    values.put("avatarUrl",
                            eReult.getData().get(i).getAvatarUrl());
                    PersonDAO.getIntance().Add(values);
                }
            }

            updateTime = CourtDAO.getIntance().getMyRegisterLastUpdateTime(GlobalData.curAccount.getId());
        }

        if (GlobalData.fragment != null) {
            GlobalData.fragment.refreshAdapter();
        }
        if (EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().unregister(model);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates
     * this model. That thread must have a looper, such as the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Ids from the group member and team member tables are merged into one set, so an id
            // found in both appears once.
            Set<Long> userid1 = GroupMemberDAO.getIntance().getUserId();
            Set<Long> userid2 = TeamMemberDAO.getIntance().getUserId();
            userid1.addAll(userid2);

            List<Long> list = new ArrayList<Long>();
            for (Long a  :  userid1){
                list.add(a);
            }

            // Builds a repeated query parameter; for example, ids 5 and 9 give
            // "userIds=5&userIds=9".
            String userIds = "";
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    userIds = "userIds="+ String.valueOf(list.get(i));
                } else {
                    userIds = userIds + "&userIds=" + String.valueOf(list.get(i));
                }
            }

            getAliasPic(userIds);
        }
    };
}

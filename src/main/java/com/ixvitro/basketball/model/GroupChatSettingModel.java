/*
 * Backs the group chat settings screen. It pages the group's members into the local database and
 * sends mute, sync, exit, delete-group and delete-member requests, reporting each result to
 * GroupChatSettingActivity. Member paging loops between getGroupMember and its handler, and the
 * inherited isCurrent flag makes each request handle a single result. Deleting a member stores the
 * member id in a field that the delete handler reads back. Avatar results update member pictures,
 * then either refresh GlobalData.fragment's group heads or broadcast a list update.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Intent;

import com.ixvitro.basketball.activity.groupchat.GroupChatSettingActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.data.event.group.EventCommonDataTeamResult;
import com.ixvitro.basketball.data.event.group.EventDeleteGroupMemberResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupMemberExitOrDelResult;
import com.ixvitro.basketball.data.event.team.EventTeamExitOrDelResult;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.net.GetUserInfoByUserIdsManager;
import com.ixvitro.basketball.net.groupchat.DeleteGroupManager;
import com.ixvitro.basketball.net.groupchat.DeleteGroupMemberManager;
import com.ixvitro.basketball.net.groupchat.DoNotDisturbGroupManager;
import com.ixvitro.basketball.net.groupchat.ExitGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupMembersManager;
import com.ixvitro.basketball.net.groupchat.ModofyGroupNeedsyncManager;
import com.ixvitro.basketball.util.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GroupChatSettingModel extends BaseModel {
    /**
     * Holds the id from the latest deleteMember call. A second call before the first result
     * arrives overwrites it.
     */
    private long memberId;
    /**
     * Up to ten worker threads store member pages off the main thread.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(10);

    public GroupChatSettingModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取所有群成员
     */
    public void getGroupMember(long groupChatId, long updateTime, int pageNumber,
                               int pageSize) {
        // Set before every page request, including the follow-up requests made from the handler.
        isCurrent = true;
        new GetGroupMembersManager(groupChatId, updateTime, pageNumber, pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(final EventGroupChatMemberDTOResult eResult) {
        if (isCurrent) {
            // Cleared at once, so further member events are ignored until the next page is
            // requested.
            isCurrent = false;
            if (eResult.isSuccess()) {
                StringUtil.printLog("ccc", "同步群成员一次,第几页" +eResult.getPageNumber());
                // The database writes run on the pool, and the activity is notified without
                // waiting for them.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < eResult.getData().getResults().size(); i++) {
                            GroupMemberDAO.getIntance().addFromBean(
                                    eResult.getData().getResults().get(i),
                                    eResult.getGroupId());
                        }
                    }
                });

                // Paging example: page 1 with hasNext true requests page 2 with the same group id,
                // update time and page size. notifyOKGetMembers is called only for the page
                // without a next one.
                if (eResult.getData().getHasNext()) {
                    getGroupMember(eResult.getGroupId(), eResult.getUpdateTime(), eResult.getPageNumber() + 1, eResult.getPageSize() );
                } else {
                    ((GroupChatSettingActivity) activity).notifyOKGetMembers(eResult);
                }

            } else {
                ((GroupChatSettingActivity) activity).notifyFail("获取群成员数据失败");
            }
        }
    }

    /**
     * 设置群的免打扰
     */
    public void modifyNoDisturbGroup(long groupChatId, boolean doNotDisturb,
                                     int action) {
        new DoNotDisturbGroupManager(groupChatId, doNotDisturb, action).sendZzyHttprequest();
    }

    /**
     * notifyOK receives the action value carried by the result event.
     */
    public void onEventMainThread(EventCommonDataTeamResult eResult) {
        if (eResult.isSuccess()) {
            ((GroupChatSettingActivity) activity).notifyOK(eResult.getAction());
        } else {
            ((GroupChatSettingActivity) activity).notifyFail(eResult.getMsg());
        }
    }

    /**
     * 设置群是否同步
     */
    public void modifyGroupNeedsync(long groupChatId, boolean needsync) {
        new ModofyGroupNeedsyncManager(groupChatId, needsync).sendZzyHttprequest();
    }


    /**
     * 退出群聊
     */
    public void exitGroup(long groupChatId) {
        new ExitGroupManager(groupChatId).sendZzyHttprequest();
    }

    public void onEventMainThread(EventTeamExitOrDelResult eResult) {
        if (eResult.isSuccess()) {
            ((GroupChatSettingActivity) activity).notifyOKExit(eResult
                    .getGroupChatId());
        } else {
            ((GroupChatSettingActivity) activity).notifyFail(eResult
                    .getMsg());
        }
    }

    /**
     * 删除群聊
     */
    public void deleteGroup(long groupChatId) {
        new DeleteGroupManager(groupChatId).sendZzyHttprequest();
    }

    /**
     * Handled like the exit result above: both end in notifyOKExit with the group chat id.
     */
    public void onEventMainThread(EventGroupMemberExitOrDelResult eResult) {
        if (eResult.isSuccess()) {
            ((GroupChatSettingActivity) activity).notifyOKExit(eResult
                    .getGroupChatId());
        } else {
            ((GroupChatSettingActivity) activity).notifyFail(eResult
                    .getMsg());
        }
    }

    /**
     * 删除群成员
     */
    public void deleteMember(long memberId, int position) {
        this.memberId = memberId;
        new DeleteGroupMemberManager(memberId, position).sendZzyHttprequest();
    }

    /**
     * memberId comes from the field set in deleteMember, and the list position comes from the
     * event.
     */
    public void onEventMainThread(EventDeleteGroupMemberResult eResult) {
        if (eResult.isSuccess()) {
            ((GroupChatSettingActivity) activity).notifyOKdelMember(memberId, eResult.getPosition());
        } else {
            ((GroupChatSettingActivity) activity).notifyFail(eResult.getMsg());
        }
    }


    /**
     * 获取用户的头像和别名
     */
    public void getpicAndAlias(String userIds, long groupOrTeamId) {
        new GetUserInfoByUserIdsManager(userIds, groupOrTeamId).sendZzyHttprequest();
    }

    /**
     * Runs on a background thread. Avatar URLs are written into the member table on success, while
     * the refresh below runs whether or not the request succeeded.
     */
    public void onEventBackgroundThread(EventGetUserPicAliasDtoResult eResult) {
        if (eResult.isSuccess()) {
            GroupMemberDAO.getIntance().openDBConnect();
            for (GetUserPicAliasDto  dto  :  eResult.getData()) {
                GroupMemberDAO.getIntance().UpdateMembersPic(dto.getId(), dto.getAvatarUrl());
            }
        }

        // If a group sync is flagged and the fragment exists, the flag is cleared first. The
        // adapter's group heads are then refreshed with the current time in milliseconds as a
        // string, and its group image model is unregistered. Otherwise a type 1 list update is
        // broadcast under a literal action string.
        if (GlobalData.syncingGroup && GlobalData.fragment != null) {
            GlobalData.syncingGroup = false;
            GlobalData.fragment.getAdapter().updataGroupHead(System.currentTimeMillis() + "");
            GlobalData.fragment.getAdapter().unregistGourpImgModel();
        } else {
            //通知刷新列表
            Intent intent = new Intent();
            intent.setAction("GroupChatSettingActivity.update_list");
            intent.putExtra("type", 1);
            activity.sendBroadcast(intent);
        }
    }
}

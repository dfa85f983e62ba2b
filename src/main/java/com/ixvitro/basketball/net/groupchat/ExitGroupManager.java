/*
 * Leaves a group by posting with no parameters to the group's exit URL. Every outcome is reported
 * through EventTeamExitOrDelResult, an event type from the team package, tagged with the group id.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.team.EventTeamExitOrDelResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 类描述：退出群组
 */
public class ExitGroupManager extends AbsManager {

    private long groupId;

    public ExitGroupManager(long id) {
        super(URLSetting.GroupUrl + id + "/exit");
        groupId = id;
    }

    @Override
    protected void action() {
        // No body or parameters; the group id in the path is all the request carries.
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Code 0 is success; the message is forwarded either way.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventTeamExitOrDelResult(true, result.getMsg(), groupId));
        }
        else {
            EventBus.getDefault().post(new EventTeamExitOrDelResult(false, result.getMsg(), groupId));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventTeamExitOrDelResult(false, reason, groupId));
    }
}

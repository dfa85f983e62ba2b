/*
 * Turns do-not-disturb on or off for one group by posting a single form parameter to the group's
 * donotdisturb URL. The outcome is posted as an EventCommonDataTeamResult that echoes the caller's
 * action code, so a subscriber can tell which request a result answers.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.group.EventCommonDataTeamResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 类描述：群组消息免打扰
 */
public class DoNotDisturbGroupManager extends AbsManager {

    private boolean doNotDisturb;
    /**
     * Not sent to the server; only copied into each result event. It shares its name with the
     * overridden action() method, which Java allows because fields and methods live in separate
     * namespaces.
     */
    private int action;

    public DoNotDisturbGroupManager(long groupId, boolean doNotDisturb, int action) {
        super(URLSetting.GroupUrl + groupId + "/donotdisturb");
        this.doNotDisturb = doNotDisturb;
        this.action = action;
    }

    @Override
    protected void action() {
        final HashMap<String, String> para = new HashMap<>();
        // The boolean is sent as text, so true becomes the string "true".
        para.put("doNotDisturb", doNotDisturb + "");
        OkHttpUtil.getInstance().post(url, para, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Code 0 is success; any other code, or a transport failure, posts false with the server
        // message or the failure reason.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataTeamResult(true, result.getMsg(), action));
        }
        else {
            EventBus.getDefault().post(new EventCommonDataTeamResult(false, result.getMsg(), action));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonDataTeamResult(false, reason, action));
    }
}

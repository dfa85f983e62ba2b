/*
 * Creates a group chat for one user string and reports the outcome on the EventBus. The
 * constructor fixes the endpoint, action() posts the user string as the body, and each callback
 * turns the response into a single EventAddGroupDTOResult with a flag and the returned data.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.AddGroupDTOResult;
import com.ixvitro.basketball.data.event.group.EventAddGroupDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 类描述：创建群聊
 */
public class CreateGroupManager extends AbsManager {

    private String userid;

    public CreateGroupManager(String userid) {
        super(URLSetting.createGroupUrl);
        this.userid = userid;
    }

    @Override
    protected void action() {
        // The null parameter map means the request carries only the userid string, passed as a
        // separate argument.
        OkHttpUtil.getInstance().post(url, null, userid, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("cjw", " --" + ack);
        AddGroupDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AddGroupDTOResult.class);
        // Only code 0 counts as success; other codes still forward the parsed data, with the flag
        // false.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAddGroupDTOResult(true, result.getData()));
        }
        else {
            EventBus.getDefault().post(new EventAddGroupDTOResult(false, result.getData()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure has no parsed data, so 0L is passed in its place.
        EventBus.getDefault().post(new EventAddGroupDTOResult(false, 0L));
    }


}

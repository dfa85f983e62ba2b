/*
 * Renames a group by posting a single name parameter to the group's name URL. The outcome is
 * posted as EventCommonDataResult, with the same flag-and-message shape the alias and invite
 * managers use, so nothing in the event says it came from a rename.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 类描述：修改群名
 */
public class ModifyGroupNameManager extends AbsManager {

    private String name;

    public ModifyGroupNameManager(long groupId, String name) {
        super(URLSetting.GroupUrl + groupId + "/name");
        this.name = name;
    }

    @Override
    protected void action() {
        HashMap<String, String> para = new HashMap<>();
        // The name is sent as given; a fresh map is built on every action() call.
        para.put("name", name);
        OkHttpUtil.getInstance().post(url, para, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Code 0 means renamed; any other code posts false with the server message.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        }
        else {
            EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The failure reason stands in for the server message.
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }
}

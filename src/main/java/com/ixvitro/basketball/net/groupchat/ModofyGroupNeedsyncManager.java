/*
 * Sets whether a group's messages need syncing by posting one boolean parameter to the group's
 * needsync URL. The result, or any transport failure, is posted as a plain EventCommonDataResult
 * holding only a flag and a message.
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
 * 类描述：设置群消息即时通讯
 */
public class ModofyGroupNeedsyncManager extends AbsManager {

    private boolean needSync;

    public ModofyGroupNeedsyncManager(long groupId, boolean needSync) {
        super(URLSetting.GroupUrl + groupId + "/needsync");
        this.needSync = needSync;
    }

    @Override
    protected void action() {
        HashMap<String, String> para = new HashMap<>();
        // The boolean is sent as the text "true" or "false".
        para.put("needSync", needSync + "");
        OkHttpUtil.getInstance().post(url, para, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Only code 0 is success; the server message is forwarded in both branches.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        }
        else {
            EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // On transport failure the reason becomes the event's message.
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }
}

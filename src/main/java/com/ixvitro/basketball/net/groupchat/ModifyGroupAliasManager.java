/*
 * Sets a group's alias by posting one form parameter to the group's alias URL and reports the
 * outcome through EventCommonDataResult. The alias is stored at construction and read only when
 * action() builds the parameter map, so a fresh map is made on each call.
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
 * 类描述：修改群别名
 */
public class ModifyGroupAliasManager extends AbsManager {

    private String alias;

    public ModifyGroupAliasManager(long groupId, String alias) {
        super(URLSetting.GroupUrl + groupId + "/alias");
        this.alias = alias;
    }

    @Override
    protected void action() {
        HashMap<String, String> para = new HashMap<>();
        // The alias is put in exactly as given; no trimming or empty check happens here.
        para.put("alias", alias);
        OkHttpUtil.getInstance().post(url, para, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Only code 0 is success; the server message goes out in both branches.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        }
        else {
            EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Transport failures reuse the same event type, with the failure reason as the message.
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }
}

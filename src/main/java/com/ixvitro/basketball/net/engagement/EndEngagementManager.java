/*
 * Ends an engagement by POSTing a list of ids as the JSON body to the invitation's end path and
 * posts an EventEngagementDataResult. Every event from this class carries 2 as its third argument.
 * Success means the reply's code is 0; other codes and network failures give a false event.
 */
package com.ixvitro.basketball.net.engagement;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventEngagementDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 约球，约战结束
 */
public class EndEngagementManager extends AbsManager {

    /**
     * The list is kept by reference and serialised only in action, so changes made before sending
     * are included in the body.
     */
    private List<Long> ids;

    public EndEngagementManager(long invitationId, List<Long> ids) {
        super(URLSetting.BbinvitationsUrl + invitationId + "/end");
        this.ids = ids;
    }

    @Override
    protected void action() {
        // The whole request body is the serialised list itself, not wrapped in an object.
        String idsStr = JsonMapper.nonEmptyMapper().toJson(ids);
        OkHttpUtil.getInstance().post(url, null, idsStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        Gson gson = new Gson();
        // The reply is parsed with a new Gson instance rather than JsonMapper, and only its code
        // decides the flag.
        CommonDataResult dataResult = gson.fromJson(ack, CommonDataResult.class);
        if (dataResult.getCode() == 0){
            EventBus.getDefault().post(new EventEngagementDataResult(true,dataResult.getMsg(),2));
        }else {
            EventBus.getDefault().post(new EventEngagementDataResult(false,dataResult.getMsg(),2));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // A network failure posts a fixed "server request failed" text in place of a server
        // message.
        EventBus.getDefault().post(new EventEngagementDataResult(false, "服务器请求失败", 2));
    }
}

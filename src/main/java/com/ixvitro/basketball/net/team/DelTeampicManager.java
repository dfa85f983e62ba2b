/*
 * Deletes team pictures by POSTing an ids parameter to the team's delteampic URL and posting an
 * EventCommonDataResult. Success carries a fixed message defined here instead of the server's.
 * Failures, including a reply that cannot be parsed, carry another fixed message instead of
 * getNetErrorMsg().
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class DelTeampicManager extends AbsManager{

    private long teamId;
    private String ids;

    public DelTeampicManager(long teamId, String ids) {
        // For team 5 the URL is TeamsUrl + "5/delteampic".
        super(URLSetting.TeamsUrl + teamId + "/delteampic");
        this.teamId = teamId;
        this.ids = ids;
    }

    @Override
    protected void action() {
        // The map is built fresh on each call and holds only ids, passed as the caller gave it.
        // This class neither splits nor checks it.
        HashMap<String,String> params = new HashMap<>();
        params.put("ids",ids);
        OkHttpUtil.getInstance().post(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (result == null) {
            onSendFailure("");
            return;
        }

        if (result.getCode() == 0){
            // A fixed message is used on code 0, so the server's msg is dropped.
            EventBus.getDefault().post(new EventCommonDataResult(true, "删除成功"));
        }else{
            EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonDataResult(false, "服务器异常，请检查网络"));
    }
}

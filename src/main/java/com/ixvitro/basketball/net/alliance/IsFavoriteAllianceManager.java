/*
 * Sets or clears the favorite mark on one alliance with a POST and reports the outcome as an
 * EventIsFavoriteAllianceResult. The alliance id is part of the URL, and the flag travels as a
 * form parameter.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.alliance.EventIsFavoriteAllianceResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class IsFavoriteAllianceManager extends AbsManager {

    private boolean favorite;

    public IsFavoriteAllianceManager(long allianceId, boolean favorite) {
        super(URLSetting.AllianceUrl + allianceId + "/favorite");
        this.favorite = favorite;
    }

    @Override
    protected void action() {
        HashMap<String, String> params = new HashMap<>();
        // The boolean is encoded as "1" for favorite and "0" for not.
        params.put("favorite", favorite ? "1" : "0");
        OkHttpUtil.getInstance().post(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                CommonDataResult.class);
        // Only code 0 counts as success. The server message is passed on in both cases.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventIsFavoriteAllianceResult(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventIsFavoriteAllianceResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // On a transport failure the event carries the raw failure reason instead of a server
        // message.
        EventBus.getDefault().post(new EventIsFavoriteAllianceResult(false, reason));
    }

}

/*
 * Fetches the current user's gold and integral figures with a parameterless GET to
 * /user/userGoldAndIntegral and posts a UserGoldIntegralDTOResult on the default EventBus. Nothing
 * is sent beyond the URL. A body that parses to null is routed to onSendFailure, which posts a
 * result with code -1 and the network error message.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.UserGoldIntegralDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * @Description: 获取金币、积分信息
 */

public class GetUserGoldAndIntegralManager extends AbsManager {
    public GetUserGoldAndIntegralManager() {
        super(URLSetting.BaseUrl + "/user/userGoldAndIntegral");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        UserGoldIntegralDTOResult result = JsonMapper.nonDefaultMapper().fromJson(success, UserGoldIntegralDTOResult.class);
        // Treating a null parse as a failure means subscribers always get a
        // UserGoldIntegralDTOResult for a response handled here.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        UserGoldIntegralDTOResult dto = new UserGoldIntegralDTOResult();
        // -1 is the marker subscribers use to tell this local failure result from a server reply.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

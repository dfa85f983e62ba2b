/*
 * Issues a GET to a login path built from the virson argument and posts the parsed
 * GetMiguTiyuDTOResult on the default EventBus. With virson set to v, the URL is BaseUrl followed
 * by /goodluck/user/login/v/ANDROID, and no query parameters are sent.
 */
package com.ixvitro.basketball.net.ad;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ad.GetMiguTiyuDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetMiguTiyuManager extends AbsManager {
    public GetMiguTiyuManager(String virson) {
        super(URLSetting.BaseUrl + "/goodluck/user/login/" + virson + "/ANDROID");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        GetMiguTiyuDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, GetMiguTiyuDTOResult.class);
        if (result != null) {
            EventBus.getDefault().post(result);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Subscribers receive the same type on failure, marked by code -1 and the network error
        // text.
        GetMiguTiyuDTOResult dto = new GetMiguTiyuDTOResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

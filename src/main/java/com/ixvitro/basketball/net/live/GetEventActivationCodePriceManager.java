/*
 * Reads the activation code price set for one event and posts an ActivationCodePriceDTOResult on
 * EventBus. The event id is the only input and sits in the path, so action() issues a GET with no
 * parameter map. Parsing failure and request failure end in the same place: onSendFailure builds
 * an empty result with code -1 and the network error message.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.ActivationCodePriceDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class GetEventActivationCodePriceManager extends AbsManager {

    public GetEventActivationCodePriceManager(long eventId) {
        // eventId 7 gives BaseUrl + /live/charge/7/activationcodeprice.
        super(URLSetting.BaseUrl + "/live/charge/" + eventId + "/activationcodeprice");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("tbc", "返回某赛会设定的激活码价格" + ack);
        ActivationCodePriceDTOResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, ActivationCodePriceDTOResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {

        ActivationCodePriceDTOResult dto = new ActivationCodePriceDTOResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

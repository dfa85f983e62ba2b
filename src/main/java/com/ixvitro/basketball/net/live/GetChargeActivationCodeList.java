/*
 * Looks up the activation codes tied to a transaction number and posts a
 * ChargeActivationCodeListResult on EventBus. transNo is the only query parameter and is stored as
 * given, so a null transNo goes into the HashMap as a null value. The raw reply is logged, then
 * parsed. A null parse result falls through to onSendFailure, which posts code -1 with the network
 * error message.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.ChargeActivationCodeListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetChargeActivationCodeList extends AbsManager {

    private HashMap<String, String> map = new HashMap<String, String>();

    public GetChargeActivationCodeList(String transNo) {
        super(URLSetting.BaseUrl + "/live/charge/activationcodelist");
        map.put("transNo", transNo);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, map, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("tbc","获取激活码列表"+ack);
        ChargeActivationCodeListResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, ChargeActivationCodeListResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {

        ChargeActivationCodeListResult dto = new ChargeActivationCodeListResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

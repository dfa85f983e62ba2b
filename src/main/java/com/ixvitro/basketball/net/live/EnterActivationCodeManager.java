/*
 * Submits an activation code for one match and posts an EnterActivationCodeResult on EventBus. The
 * code goes into a form map built in the constructor, and the match id goes into the path. The raw
 * reply is logged before parsing. A reply that fromJson turns into null is handled by the failure
 * path, which posts a result with code -1 and the network error message.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.EnterActivationCodeResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class EnterActivationCodeManager extends AbsManager {

    private HashMap<String, String> map = new HashMap<String, String>();

    public EnterActivationCodeManager(long matchId, String activationCode) {
        super(URLSetting.BaseUrl + "/live/charge/" + matchId + "/enteractivationcode");
        map.put("activationCode", activationCode);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, map, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("tbc","输入激活码"+ack);
        EnterActivationCodeResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, EnterActivationCodeResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String ack) {
        EnterActivationCodeResult dto = new EnterActivationCodeResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

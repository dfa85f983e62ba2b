/*
 * Posts a phone number, a type and an optional area code to a caller-supplied URL, and relays the
 * reply as a SendOpenOrUserVoiceResult on the EventBus. A failed request or a reply that parses to
 * null yields one with code -1 and the network error message.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.dto.SendOpenOrUserVoiceResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SendOpenOrUserVoiceMnanager  extends AbsManager {
    /**
     * This field is declared here as well as being passed to the superclass. action() reads this
     * field, so both must hold the same address, which the constructor ensures.
     */
    String url;
    String telephone;
    String type;
    String areaCode;

    public SendOpenOrUserVoiceMnanager(String url, String telephone, String type , String areaCode) {
        super(url);
        this.url = url;
        this.telephone = telephone;
        this.type = type;
        this.areaCode = areaCode;
    }

    @Override
    protected void action() {
        HashMap<String, String> paras = new HashMap<>();
        paras.put("telephone", telephone);
        paras.put("type", type);
        // mobilePrefix is sent only when areaCode is non-empty.
        if (StringUtil.isNotEmpty(areaCode)) {
            paras.put("mobilePrefix", areaCode);
        }
        OkHttpUtil.getInstance().post(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        SendOpenOrUserVoiceResult result = JsonMapper.nonDefaultMapper().fromJson(ack, SendOpenOrUserVoiceResult.class);
        if (result != null) {
            EventBus.getDefault().post(result);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        SendOpenOrUserVoiceResult dto = new SendOpenOrUserVoiceResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

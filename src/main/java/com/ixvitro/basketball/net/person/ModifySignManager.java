/*
 * Posts a new personal signature and reports the outcome on the default EventBus as an
 * EventModifyResult tagged ModifySign. The text is captured at construction and sent unchanged
 * under the key sign.
 */
package com.ixvitro.basketball.net.person;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ModifySignManager extends AbsManager {
    //修改个性签名     摘要
    private String sign;
    public ModifySignManager(String sign) {
        super(URLSetting.ModifySignUrl);
        this.sign = sign;
    }

    @Override
    protected void action() {
        HashMap<String,String> paras = new HashMap<>();
        paras.put("sign",sign);
        OkHttpUtil.getInstance().post(url,paras,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        // Code 0 posts the fixed success text, and any other code forwards the server's
        // explanation of the rejection.
        if(commonResult.getCode()==0){
            EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.ModifySign));
        }else {
            EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.ModifySign));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure reports false with a null message.
        EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.ModifySign));
    }
}

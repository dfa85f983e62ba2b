/*
 * Changes the account's login name by sending the new name and an SMS verification code together
 * in one POST form. The outcome is reported on the default EventBus as an EventModifyResult tagged
 * ModifyLoginNamer. Both values are captured at construction and read when action runs, so the
 * caller must already hold the code.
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

public class ModifyLoginNamerManager extends AbsManager {
    //修改登录账号
    private String loginName;
    //验证码
    private String smsauthcode;

    public ModifyLoginNamerManager(String loginName, String smsauthcode) {
        super(URLSetting.ModifyLoginNameUrl);
        this.loginName = loginName;
        this.smsauthcode = smsauthcode;
    }

    @Override
    protected void action() {
        HashMap<String,String> paras = new HashMap<>();
        paras.put("loginName",loginName);
        paras.put("smsauthcode",smsauthcode);
        OkHttpUtil.getInstance().post(url,paras,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        // Any code other than 0 is reported as a failure, carrying the server's own message.
        if(commonResult.getCode()==0){
            EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.ModifyLoginNamer));
        }else {
            EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.ModifyLoginNamer));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure posts false with a null message. Nothing local is updated on any
        // path in this class.
        EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.ModifyLoginNamer));
    }
}

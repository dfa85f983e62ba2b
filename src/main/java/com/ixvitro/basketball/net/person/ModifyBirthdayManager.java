/*
 * Posts a new birthday string to the birthday-update endpoint and announces the result on the
 * default EventBus as an EventModifyResult tagged ModifyBirthday. The string is sent exactly as
 * given, so its format is whatever the caller produced.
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

public class ModifyBirthdayManager extends AbsManager {
    //修改生日
    private String birthday;
    public ModifyBirthdayManager(String birthday) {
        super(URLSetting.ModifyBirthdayUrl);
        this.birthday = birthday;
    }

    @Override
    protected void action() {
        HashMap<String,String> paras = new HashMap<>();
        paras.put("birthday",birthday);
        OkHttpUtil.getInstance().post(url,paras,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        // Only code 0 counts as success, and then the fixed success text replaces the server
        // message.
        if(commonResult.getCode()==0){
            EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.ModifyBirthday));
        }else {
            EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.ModifyBirthday));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A network failure gives a false result with a null message.
        EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.ModifyBirthday));
    }
}

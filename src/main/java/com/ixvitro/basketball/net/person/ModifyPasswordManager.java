/*
 * Changes the account password. action MD5-hashes the old and new plain-text passwords before
 * posting them. On a code-0 reply, the new hash is also written into the cached
 * GlobalData.curAccount so the local copy matches what was sent. Every outcome is posted on the
 * default EventBus as an EventModifyResult tagged ModifyPassword.
 */
package com.ixvitro.basketball.net.person;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ModifyPasswordManager extends AbsManager {
    //修改密码
    private String oldPassword;
    private String password ;
    public ModifyPasswordManager(String oldPassword,String password) {
        super(URLSetting.ModifypasswordUrl);
        this.oldPassword = oldPassword;
        this.password = password;
    }

    @Override
    protected void action() {
        HashMap<String,String> paras = new HashMap<>();
        // Hashing happens here rather than in the constructor, so the fields keep the plain text
        // until the reply arrives.
        paras.put("oldPassword", MD5Util.md5(oldPassword));
        paras.put("password",MD5Util.md5(password));
        OkHttpUtil.getInstance().post(url,paras,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        if(commonResult.getCode()==0){
            //更改本地密码
            GlobalData.curAccount.setPassword(MD5Util.md5(password));
            EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.ModifyPassword));
        }else {
            EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.ModifyPassword));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.ModifyPassword));
    }
}

/*
 * Posts the user's sex as a boolean and reports the result on the default EventBus as an
 * EventModifyResult tagged ModifySex.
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

public class ModifySexManager extends AbsManager {
    //修改性别
    private boolean sex;
    public ModifySexManager(boolean sex) {
        super(URLSetting.ModifySexUrl);
        this.sex = sex;
    }

    @Override
    protected void action() {
        HashMap<String,String> paras = new HashMap<>();
        // String concatenation turns the boolean into text, so true is sent as "true" and false as
        // "false". Which value means which sex is decided outside this class.
        paras.put("sex",""+sex);
        OkHttpUtil.getInstance().post(url,paras,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        // Only code 0 is success; any other code passes the server's message on.
        if(commonResult.getCode()==0){
            EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.ModifySex));
        }else {
            EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.ModifySex));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.ModifySex));
    }
}

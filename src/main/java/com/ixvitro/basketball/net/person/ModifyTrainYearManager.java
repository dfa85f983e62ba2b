/*
 * Posts a trainyear value under the key trainyear and reports the outcome on the default EventBus
 * as an EventModifyResult tagged ModifyTrainYear. The value is sent exactly as the caller supplied
 * it.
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

public class ModifyTrainYearManager extends AbsManager {
    //修改篮球年龄
    private String trainyear;
    public ModifyTrainYearManager(String trainyear) {
        super(URLSetting.ModifytrainyearUrl);
        this.trainyear = trainyear;
    }

    @Override
    protected void action() {
        HashMap<String,String> paras = new HashMap<>();
        // The value is a string with no numeric check here, so any parsing or range rule is left
        // to the caller and the server.
        paras.put("trainyear",trainyear);
        OkHttpUtil.getInstance().post(url,paras,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        if(commonResult.getCode()==0){
            // Code 0 is the only success case. Other codes forward the server message, and a
            // network failure sends null.
            EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.ModifyTrainYear));
        }else {
            EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.ModifyTrainYear));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.ModifyTrainYear));
    }
}

/*
 * Submits a new name as a POST form to the /user/name path under BaseUrl and reports the outcome
 * as an EventCommonDataResult on the default EventBus. This event carries no tag, unlike the
 * EventModifyResult managers. On success it forwards the server's message rather than a fixed
 * text.
 */
package com.ixvitro.basketball.net.person;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ModifyNameManager extends AbsManager {

    /**
     * The form is filled once in the constructor, so every run of action sends the same name.
     */
    private HashMap<String,String> params = new HashMap<>();

    public ModifyNameManager(String name) {
        super(URLSetting.BaseUrl+"/user/name");
        params.put("name",name);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,params,this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // A null parse result is treated like a network failure and reported with the inherited
        // msgNet text.
        if(result!=null){
            if(result.getCode()==0){
                EventBus.getDefault().post( new EventCommonDataResult(true,result.getMsg()));
            }else{
                EventBus.getDefault().post( new EventCommonDataResult(false,result.getMsg()));
            }
        }else{
            EventBus.getDefault().post( new EventCommonDataResult(false,msgNet));
        }

    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post( new EventCommonDataResult(false,msgNet));
    }
}

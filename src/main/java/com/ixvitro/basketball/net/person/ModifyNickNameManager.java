/*
 * Posts a new nickname and reports the result on the default EventBus as an EventModifyResult
 * tagged ModifyNickName. It follows the same success-on-code-0 pattern as the other profile edits.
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

public class ModifyNickNameManager extends AbsManager {
    //修改昵称
    private String nickName;
    public ModifyNickNameManager(String nickName) {
        super(URLSetting.ModifyNickName);
        this.nickName = nickName;
    }

    @Override
    protected void action() {
        HashMap<String,String> paras = new HashMap<>();
        // The form key is alias even though the field is nickName. It is this key, not the Java
        // name, that is sent to the server.
        paras.put("alias",nickName);
        OkHttpUtil.getInstance().post(url,paras,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult commonResult = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        if(commonResult.getCode()==0){
            EventBus.getDefault().post(new EventModifyResult(true,"修改成功",EventModifyResult.ModifyNickName));
        }else {
            EventBus.getDefault().post(new EventModifyResult(false,commonResult.getMsg(),EventModifyResult.ModifyNickName));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A network failure posts false with a null message, which sets it apart from a server
        // rejection that carries text.
        EventBus.getDefault().post(new EventModifyResult(false,null,EventModifyResult.ModifyNickName));
    }
}

/*
 * Sends the request that accepts one verification message and reports the outcome as a broadcast.
 * The broadcast action belongs to ContactDetailInfoActivity when the context is that activity, and
 * to VerificationMessageActivity otherwise. setId must run before action, because it builds the
 * url from the id. position and MsgType are echoed back so the receiver can update the right row.
 */
package com.ixvitro.basketball.activity.contact.manager;

import android.content.Context;
import android.content.Intent;

import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

public class AcceptFrindShipVerifyManager extends AbsManager {

    private Context context;
    /**
     * Created once in the constructor, so extras put by an earlier send stay on it unless a later
     * send overwrites the same key.
     */
    private Intent intent;
    private long Id;
    private String MsgType;
    private int position;

    public AcceptFrindShipVerifyManager(Context context, String url) {
        super(url);
        this.context = context;
        intent = new Intent();
        if(context instanceof ContactDetailInfoActivity){
            intent.setAction(ContactDetailInfoActivity.actionName);
        }else{
            intent.setAction(VerificationMessageActivity.actionName);
        }

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        CommonResult result=JsonMapper.nonDefaultMapper().fromJson(ack,CommonResult.class);
        // Code 0 means the server accepted the request; when the body does not parse, msg falls
        // back to the raw response text.
        if(result!=null&&result.getCode()==0){

            intent.putExtra("isSuccess",true);
            intent.putExtra("position",position);
            intent.putExtra("MsgType",MsgType);
            context.sendBroadcast(intent);
        }else{
            intent.putExtra("isSuccess",false);
            intent.putExtra("msg",result!=null?result.getMsg():ack);
            context.sendBroadcast(intent);
        }
    }




    @Override
    protected void onSendFailure(String reason) {
        intent.putExtra("isSuccess",false);
        intent.putExtra("msg",reason);
        context.sendBroadcast(intent);
    }

    public long getId() {
        return Id;
    }

    public void setId(long id,int position,String MsgType) {
        this.Id = id;
        this.position=position;
        this.MsgType=MsgType;
        url= URLSetting.Verification+"/"+Id+"/accept";
    }
}

/*
 * Base class for OkHttp callbacks: a subclass's action sends the request with this object as the
 * Callback, and each reply is screened here before it reaches onSendSuccess. Codes 1105 and 1102,
 * and one 2002 case, post a LogoutDTOResult on the EventBus instead. Transport errors go to
 * onSendFailure.
 */
package com.ixvitro.basketball.okhttp;

import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsManager implements Callback{

    protected String url;

    /**
     * Holds the last raw reply body, or the exception message after a transport failure.
     */
    protected String ack;

    protected String msgNet;//无网络状态下的错误信息

    public AbsManager(String url){
        this.url = url;
        // Set once from getNetErrorMsg. An override of that method runs inside this constructor,
        // before subclass fields are initialised, so it must not read them.
        msgNet = getNetErrorMsg();
    }

    /**
     * 无网络状态下的错误信息
     */
    protected String getNetErrorMsg() {
        return "暂时无法连接服务器，请稍后重试";
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ack = e.getMessage();
        onSendFailure(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ack = response.body().string();
        try {
            StringUtil.printLog("mynet",getClass().getName()+"-----------ack:"+ack);
            JSONObject jsonObject = new JSONObject(ack);
            // optInt gives 0 when code is absent, so such replies fall through to the final else
            // and reach onSendSuccess.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            // Each logout branch posts a LogoutDTOResult with code 0 and skips onSendSuccess. For
            // example, {"code":1102,"msg":"x"} posts the message "x", while 1105 always posts a
            // fixed message.
            if (code == 1105){
                LogoutDTOResult dto = new LogoutDTOResult();
                dto.setCode(0);
                dto.setMsg("您的账号在其他端登录，请重新登录");
                EventBus.getDefault().post(dto);
            } else if (code == 1102) {
                LogoutDTOResult dto = new LogoutDTOResult();
                dto.setCode(0);
                dto.setMsg(msg);
                EventBus.getDefault().post(dto);
            } else if (code == 2002) {
                // Under 2002 only this exact msg is handled. onSendSuccess runs only while
                // LoginActivity.isExist is set. Any other 2002 msg reaches neither callback.
                if(msg.equals("认证失败，密码错误")){
                    if(LoginActivity.isExist){
                        onSendSuccess(ack);
                    } else {
                        LogoutDTOResult dto = new LogoutDTOResult();
                        dto.setCode(0);
                        dto.setMsg("密码错误，请重新登录");
                        EventBus.getDefault().post(dto);
                    }
                }
            } else {
                onSendSuccess(ack);
            }
        } catch (JSONException e) {
            // A body that is not JSON is still handed to onSendSuccess as raw text.
            onSendSuccess(ack);
            e.printStackTrace();
        }

    }

    public void sendZzyHttprequest(){
        action();
    }

    private void logoutLocation(){

    }

    protected abstract void action();

    protected abstract void onSendSuccess(String ack);
    protected abstract void onSendFailure(String msg);

    private class Logout implements Runnable{
        @Override
        public void run() {
            logoutLocation();
        }
    }

}

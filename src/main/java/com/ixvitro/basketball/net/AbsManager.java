/*
 * Base for text requests that share one reply check. onSuccess parses the body as JSON and acts on
 * its code field before any subclass sees it: it either schedules a session teardown on the main
 * looper, opens the login screen, or passes the raw text on to onSendSuccess. Failures reach
 * onSendFailure with the error text, or with a fixed no-network message when
 * NetworkStateService.hasNet is false. Subclasses build and send the request in action, which
 * sendZzyHttprequest calls.
 */
package com.ixvitro.basketball.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.manager.BQTeamManager;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.service.NetworkStateService;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.comm.thread.data.tool.Datas;

import org.apache.http.Header;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsManager extends TextHttpResponseHandler {

    protected Logger logger = Logger.getLogger("");
    protected Context context;
    protected String url;
    /**
     * Bound to the application context's main looper, so delayed Logout runs execute on that
     * looper whichever thread built the manager.
     */
    protected Handler handler = new Handler(GlobalData.globalContext.getMainLooper());

    public AbsManager(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        StringUtil.printLog("aaa","ack:" + responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            // optInt gives 0 when code is absent or not numeric, so such replies fall to the final
            // branch and reach onSendSuccess.
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if (code == 1105) {
                ToastUtil.showShortToast_All(GlobalData.globalContext, "您的账号在其他端登录，请重新登录");
                // The 1200 ms delay lets the toast appear before logoutLocation clears the
                // session.
                handler.postDelayed(new Logout(),1200);
            } else if (code == 1102){
                LoginActivity.startLoginActivity(GlobalData.globalContext);
                Toast.makeText(GlobalData.globalContext, msg, 1000).show();
            } else if (code == 2002) {
                // For code 2002 only a msg equal to this exact text is handled; any other 2002
                // message fires no subclass callback. While LoginActivity.isExist is true the
                // reply goes on to onSendSuccess, otherwise the session is ended.
                if (msg.equals("认证失败，密码错误")) {
                    if(LoginActivity.isExist){
                        onSendSuccess(responseString);
                    }else{
                        ToastUtil.showShortToast_All(GlobalData.globalContext, "密码错误，请重新登录");
                        handler.postDelayed(new Logout(),1200);
                    }
                }

            } else {
                onSendSuccess(responseString);
            }

        } catch (JSONException e) {
            // A body that is not a JSON object ends here, and neither onSendSuccess nor
            // onSendFailure is called.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        StringUtil.printLog("aaa","ack" + throwable.toString());
        String errorMsg = NetworkStateService.hasNet ? throwable.toString() : "网络无法连接";
        this.onSendFailure(errorMsg);
        logger.info("ack:" + throwable.toString());
    }

    public void sendZzyHttprequest() {
        StringUtil.printLog("aaa","链接"+url);
        action();
    }

    public boolean isCommonResult(String jsonStr){
        boolean ret = false;
        try {
            if(jsonStr != null) {
                JSONObject json = new JSONObject(jsonStr);
                // Success needs get to return an object equal to the string "0": {"code":"0"}
                // gives true, {"code":"1"} or a missing code gives false.
                if( json.isNull("code") || !json.get("code").equals("0")){
                    ret = false;
                }else{
                    ret = true;
                }
            }
        }catch (JSONException e){
            ret = false;
        }
        return ret;
    }

    protected abstract void action();
    protected abstract void onSendSuccess(String json);
    protected abstract void onSendFailure(String json);


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Posted through handler, so the teardown runs on the main looper after the toast delay.
     */
    private class Logout implements Runnable{
        @Override
        public void run() {
            AbsManager.this.logoutLocation();
        }
    }
    /**
     * Clears local login state in this order: closes the database, blanks the stored account and
     * token, resets the chat session id and caches, disconnects the message sender, drops the
     * current account after blanking its password, then opens the login screen, broadcasts the
     * MainActivity action and finishes the activities tracked by ActivityManagerUtil.
     */
    private void logoutLocation(){
        BaseDao.closeDB();
        SystemSetting.getInstance().setAccountToSp("","");
        SystemSetting.getInstance().setToken("");
        Datas.QS_SESSIONID = 0;
        BQTeamManager.clear();
        BitmapUtil.clearMap();
        BaseChatCache.clear();
        PersonCache.clear();
        GroupCache.getInstance().clear();
        GlobalData.IS_ACCOUNT_ONLINE = 1;
        SendMessageList.getBQInstance().disConnect();
        if (GlobalData.curAccount != null) {
            GlobalData.curAccount.setPassword("");
        }
        GlobalData.curAccount = null;
        GlobalData.myUserInfoDTO = null;
        LoginActivity.startLoginActivity(GlobalData.globalContext);
        Intent newIntent=new Intent();
        newIntent.setAction("com.ixvitro.basketball.activity.MainActivity");
        context.sendBroadcast(newIntent);
        ActivityManagerUtil.getInstance().finishALL();
    }
}

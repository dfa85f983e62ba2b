/*
 * Sends a DELETE to the fans black endpoint for one fansId and posts the outcome on the default
 * EventBus as an EventFansCommonDataResult tagged 4. Replies are parsed into CommonDataResult with
 * a fresh Gson. The server message is forwarded for both success and error codes.
 */
package com.ixvitro.basketball.net.fans;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.fans.EventFansCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/** 类描述：解除其他用户为自己的粉丝
 */

public class BlackFansManager extends AbsManager {

    private HashMap<String, String> params;

    public BlackFansManager(long fansId ) {
        super(URLSetting.fansURL+"black");

        params = new HashMap<String, String>();
        // The long id becomes its decimal string, so 42 is sent as "42".
        params.put("fansId", ""+fansId);

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        Gson gson = new Gson();
        CommonDataResult result = gson.fromJson(ack, CommonDataResult.class);
        // Code 0 alone means success, and for any other code the server's msg is passed on with
        // false.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(true, result.getMsg(), 4));
        }else{
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(false, result.getMsg(), 4));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // Transport failures use the inherited network error message in place of a server msg and
        // keep tag 4.
        EventBus.getDefault().post(
                new EventFansCommonDataResult(false, getNetErrorMsg(), 4));
    }


}

/*
 * Sends a DELETE to the fans white endpoint for one fansId and posts the outcome on the default
 * EventBus as an EventFansCommonDataResult tagged 5. It follows BlackFansManager step for step,
 * including Gson parsing, and differs only in path and tag.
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

/** 类描述：解除other将我黑名单
 */

public class WhiteFansManager extends AbsManager {

    private HashMap<String, String> params;

    public WhiteFansManager(long fansId ) {

        super(URLSetting.fansURL+"white");

        params = new HashMap<String, String>();
        // fansId is converted to its decimal string before being stored.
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
        // Code 0 alone is success, and other codes forward the server msg with false.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(true, result.getMsg(), 5));
        }else{
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(false, result.getMsg(), 5));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // Transport failures post the inherited network error message with tag 5.
        EventBus.getDefault().post(
                new EventFansCommonDataResult(false, getNetErrorMsg(), 5));
    }


}

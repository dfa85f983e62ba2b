/*
 * Sends a DELETE to the fans focus endpoint for one focusId and posts the outcome as an
 * EventFansCommonDataResult tagged 1. It shares the path and parameter key with FocusFansManager,
 * which uses POST and tag 0. The HTTP method and the tag are what set the two apart.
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

/** 类描述：取消关注其他用户为自己的粉丝
 */

public class UnFocusFansManager extends AbsManager {

    private HashMap<String, String> params;

    public UnFocusFansManager(long focusId ) {
        super(URLSetting.fansURL+"focus");

        params = new HashMap<String, String>();
        params.put("focusId", ""+focusId);

    }

    @Override
    protected void action() {
        // DELETE rather than POST is the only request difference from FocusFansManager.
        OkHttpUtil.getInstance().delete(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        Gson gson = new Gson();
        CommonDataResult result = gson.fromJson(ack, CommonDataResult.class);
        // Code 0 alone posts true, and any other code posts false with the server msg.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(true, result.getMsg(), 1));
        }else{
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(false, result.getMsg(), 1));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // Network errors send getNetErrorMsg() with tag 1.
        EventBus.getDefault().post(
                new EventFansCommonDataResult(false, getNetErrorMsg(), 1));
    }


}

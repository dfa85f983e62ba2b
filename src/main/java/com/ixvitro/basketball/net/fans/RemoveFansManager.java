/*
 * Sends a DELETE to the fans remove endpoint for one fansId and posts the outcome on the default
 * EventBus as an EventFansCommonDataResult tagged 3. Unlike BlackFansManager and WhiteFansManager,
 * it parses the reply with JsonMapper.nonDefaultMapper() instead of a new Gson.
 */
package com.ixvitro.basketball.net.fans;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.fans.EventFansCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/** 类描述：移除粉丝
 */

public class RemoveFansManager extends AbsManager {

    private HashMap<String, String> params;

    public RemoveFansManager(long fansId ) {
        super(URLSetting.fansURL+"remove");

        params = new HashMap<String, String>();
        // fansId is sent as its decimal string, so 1007 becomes "1007".
        params.put("fansId", ""+fansId);

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        CommonDataResult result = JsonMapper.nonDefaultMapper()
                .fromJson(ack, CommonDataResult.class);
        // Code 0 means success, and otherwise the server msg is forwarded with false.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(true, result.getMsg(), 3));
        }else{
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(false, result.getMsg(), 3));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // Transport failures report the inherited network error message under tag 3.
        EventBus.getDefault().post(
                new EventFansCommonDataResult(false, getNetErrorMsg(), 3));
    }


}

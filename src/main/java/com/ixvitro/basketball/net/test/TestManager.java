/*
 * Requests the live room list and posts the parsed LiveRoomListResult itself on the EventBus. On
 * failure it posts a newly built one with code -1.
 */
package com.ixvitro.basketball.net.test;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveRoomListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class TestManager extends AbsManager {
    private HashMap<String, String> hashMap;

    public TestManager() {
        super(URLSetting.BaseUrl + "/livetv/getLiveRoomList");
        hashMap = new HashMap<>();
        hashMap.put("pageNumber", "1");
        hashMap.put("paseSize", "10");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String result) {
        LiveRoomListResult chartResult = JsonMapper.nonDefaultMapper().fromJson(result, LiveRoomListResult.class);
        if (chartResult != null) {
            // The result is posted whatever its code, so server errors and successes reach
            // subscribers as the same type.
            EventBus.getDefault().post(chartResult);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String result) {
        // Failures arrive as the same type with code -1 and the base class's network error
        // message; the text passed in is ignored, and subscribers must check the code rather than
        // the type.
        LiveRoomListResult chartResult = new LiveRoomListResult();
        chartResult.setCode(-1);
        chartResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(chartResult);
    }
}

/*
 * Fetches one page of claim log entries over GET and posts the outcome as a
 * UserClaimLogDTOListResult on EventBus. The query holds only paging values and is built once in
 * the constructor. Success, an unparseable response and a network failure all end in a posted
 * result of that one type.
 */
package com.ixvitro.basketball.net.dataclaim;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.dataclaim.UserClaimLogDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetClaimLogListManager extends AbsManager {

    private HashMap<String, String> hashMap;

    /**
     * With page 2 and size 10 the query sends pageNumber "2" and pageSize "10"; the map is reused
     * if action runs again.
     */
    public GetClaimLogListManager(int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/dataclaim/claimLogList");
        hashMap = new HashMap<>();
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // When parsing yields null the failure path runs, so a subscriber never receives a null
        // result.
        UserClaimLogDTOListResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, UserClaimLogDTOListResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        UserClaimLogDTOListResult dto = new UserClaimLogDTOListResult();
        // Code -1 together with the shared network error text is how subscribers recognise a
        // failed call.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

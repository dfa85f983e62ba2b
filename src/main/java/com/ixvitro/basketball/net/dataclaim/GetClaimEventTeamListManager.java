/*
 * Fetches one page of claim event teams for a given user over GET and passes the outcome to
 * EventBus subscribers. The constructor fixes the endpoint and query, and action sends them with
 * this object as the callback. Both callbacks end by posting a ClaimEventTeamDTOListResult, so
 * subscribers get the same result type on success, on a bad response and on a network failure.
 */
package com.ixvitro.basketball.net.dataclaim;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.dataclaim.ClaimEventTeamDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetClaimEventTeamListManager extends AbsManager {

    private HashMap<String, String> hashMap;

    /**
     * Numbers become query strings by concatenation, so userId 7, page 1 and size 20 are sent as
     * "7", "1" and "20".
     */
    public GetClaimEventTeamListManager(long userId, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/dataclaim/claimEventTeamList");
        hashMap = new HashMap<>();
        hashMap.put("userId", userId + "");
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // A response that parses to null goes to onSendFailure, which does not read its message
        // argument, so subscribers get the same code -1 result as for a network failure.
        ClaimEventTeamDTOListResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, ClaimEventTeamDTOListResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        ClaimEventTeamDTOListResult dto = new ClaimEventTeamDTOListResult();
        // Code -1 is set only here; on a parsed response the code is whatever the server returned.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}

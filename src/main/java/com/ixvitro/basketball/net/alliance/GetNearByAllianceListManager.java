/*
 * Requests a page of nearby alliances filtered by alliance name, then posts the parsed result
 * object itself on the EventBus. On a network failure it posts a result of the same type with code
 * -1 and the shared network error message, so subscribers branch on the code.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.NearbyAllianceDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetNearByAllianceListManager extends AbsManager {
    /**
     * Built once in the constructor, so action() only sends it and each send of this instance
     * repeats the same query.
     */
    private HashMap<String, String> params;

    public GetNearByAllianceListManager(String allianceName, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/near/alliances");
        params = new HashMap<String, String>();
        params.put("allianceName", allianceName);
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        NearbyAllianceDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                NearbyAllianceDTOListResult.class);
        // The parsed result is posted as it is, and checking its code is left to subscribers.
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        NearbyAllianceDTOListResult dto = new NearbyAllianceDTOListResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }

}

/*
 * Searches users by role type and text with a paged GET request. It publishes an
 * EventUserSummaryDTOListResult on the default EventBus. A parse failure, a non-zero code and a
 * network failure all produce the same event, flagged false and with no data.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTOListResult;
import com.ixvitro.basketball.data.event.fans.EventUserSummaryDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取用户信息
 */
public class GetAllPlayerListManager extends AbsManager {
    private HashMap<String, String> params = new HashMap<>();
    public GetAllPlayerListManager(int roleType, String searchText, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/user/search");
        params.put("roleType", roleType + "");
        // Unlike the numeric values, searchText is put in without an emptiness check.
        params.put("searchText", searchText);
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize+"");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        UserSummaryDTOListResult dtoListResult =
                JsonMapper.nonDefaultMapper().fromJson(ack, UserSummaryDTOListResult.class);
        // Success requires both a parsed reply and code 0. The server's message is not forwarded
        // in either branch.
        if (dtoListResult != null && dtoListResult.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventUserSummaryDTOListResult(true,
                            dtoListResult.getData()));
        } else {
            EventBus.getDefault().post(
                    new EventUserSummaryDTOListResult(false,
                            null));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The failure event matches the unsuccessful-reply event, so subscribers cannot tell a
        // network error from a refused query.
        EventBus.getDefault().post(new EventUserSummaryDTOListResult(false,
                null));
    }
}

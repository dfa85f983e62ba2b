/*
 * Fetches one page of the favorites alliance list by a GET on AllianceUrl followed by favorites,
 * and posts an EventAllianceFavoritesListResult on the default EventBus. The reply is parsed as
 * the same AllianceFavoriteResult type used for the joined list. Every event repeats the request's
 * updateTime, pageNumber and pageSize.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceFavoriteResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceFavoritesListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetAllicanceFavoritesListManager extends AbsManager {
    /**
     * The paging fields are set once in the constructor and are read both when building the query
     * and when building each result event.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public GetAllicanceFavoritesListManager(long updateTime, int pageNumber, int pageSize) {
        super(URLSetting.AllianceUrl + "favorites");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateTime", updateTime + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AllianceFavoriteResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AllianceFavoriteResult.class);
        // Code 0 marks success. Otherwise the event is a failure that still carries whatever data
        // the reply held.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventAllianceFavoritesListResult(true, result.getData(), updateTime, pageNumber, pageSize));
        } else {
            EventBus.getDefault().post(new EventAllianceFavoritesListResult(false, result.getData(), updateTime, pageNumber, pageSize));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventAllianceFavoritesListResult(false, null, updateTime, pageNumber, pageSize));
    }
}

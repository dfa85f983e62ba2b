/*
 * Reports a click on one ad by a GET to a path that ends in the ad id, and posts the ClickAdResult
 * on the default EventBus. For example, adId 42 gives JavaBaseUrl followed by /ad/clickAd/id/42, a
 * different base URL from the banner and live ad requests.
 */
package com.ixvitro.basketball.net.ad;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ad.ClickAdResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetClickAdManager extends AbsManager {
    public GetClickAdManager(long adId) {
        super(URLSetting.JavaBaseUrl + "/ad/clickAd/id/" + adId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        ClickAdResult clickAdResult = JsonMapper.nonDefaultMapper().fromJson(ack, ClickAdResult.class);
        if (clickAdResult == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(clickAdResult);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The failure result is built locally with code -1 and the shared network error text,
        // whatever the reason argument holds.
        ClickAdResult result = new ClickAdResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}

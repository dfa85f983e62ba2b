/*
 * Requests the banner ad for one ad position and reports the outcome on the default EventBus as a
 * BannerResult. The constructor sets the endpoint and the adPos query parameter, action issues the
 * GET with this object as callback, and the reply is handled in onSendSuccess or onSendFailure.
 */
package com.ixvitro.basketball.net.ad;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ad.BannerResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetBannerAdManager extends AbsManager {
    private HashMap<String, String> params = new HashMap<>();

    public GetBannerAdManager(String adPos) {
        super(URLSetting.BaseUrl + "/ad/bannerAd");

        params.put("adPos", adPos);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BannerResult bannerResult = JsonMapper.nonDefaultMapper().fromJson(ack, BannerResult.class);
        // A reply the mapper cannot turn into a BannerResult takes the failure path, so
        // subscribers see code -1.
        if (bannerResult == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(bannerResult);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        BannerResult result = new BannerResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}

/*
 * Wraps the loaded toutiao reward video in a WMRewardVod that is bound to the same callback, then
 * hands it over. Errors become onADFailed with "code message", and release makes later callbacks
 * do nothing.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.toutiao.rewardvod.WMRewardVod;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 头条激励视频广告监听: wraps the loaded video as a WMRewardVod for the callback, until released.
 */
public class RewardVodAdListener implements TTAdNative.RewardVideoAdListener {

    private IADMobGenRewardVodAdCallBack callBack;

    public RewardVodAdListener(IADMobGenRewardVodAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(int code, String message) {
        if (null != callBack) {
            callBack.onADFailed(code + " " + message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // After release there is no receiver, so the loaded video is not wrapped.
        if (null == callBack) {
            return;
        }
        WMRewardVod rewardVod = new WMRewardVod();
        // Bound before onADReceiv, so the receiver gets a wrapper that already holds both the ad
        // and the callback.
        rewardVod.setTTRewardVideoAd(ad, callBack);
        callBack.onADReceiv(rewardVod);
    }

    public void release() {
        callBack = null;
    }
}

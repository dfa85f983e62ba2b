/*
 * Turns toutiao feed-ad results into FeedInformationAd objects and calls onADReceiv once per
 * loaded ad. Errors and unusable loads go to onADFailed. After release, both callbacks return
 * without effect.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import java.util.List;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.toutiao.information2.FeedInformationAd;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * 头条信息流广告监听: wraps each loaded feed ad as a FeedInformationAd for the callback, until
 * released.
 */
public class InformationAdListener implements TTAdNative.FeedAdListener {

    private IADMobGenInformationAdCallBack callBack;

    public InformationAdListener(IADMobGenInformationAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(int code, String message) {
        if (null != callBack) {
            callBack.onADFailed(code + " " + message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // Once released there is no callback to report to, so the result is dropped.
        if (null == callBack) {
            return;
        }
        ADMobGenInformation information = callBack.getAdMobGenInformation();
        // Each wrapper is built around the owning information object. A null or empty list, or an
        // owner that is missing or destroyed, is therefore reported as a failure instead of
        // producing wrappers.
        if (null == ads || ads.isEmpty() || null == information || information.isDestroy()) {
            callBack.onADFailed("no feed ad");
            return;
        }
        for (TTFeedAd ad : ads) {
            // One call per ad, in SDK order; for example, three loaded ads give three separate
            // onADReceiv calls.
            callBack.onADReceiv(new FeedInformationAd(information, ad, callBack));
        }
    }

    public void release() {
        callBack = null;
    }
}

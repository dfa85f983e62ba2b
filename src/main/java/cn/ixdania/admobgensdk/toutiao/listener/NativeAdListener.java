/*
 * Converts toutiao feed ads into ADMobGenAdData and delivers them to the native listener as a
 * single list. Errors and empty loads go to onADFailed, and release makes later callbacks no-ops.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import java.util.ArrayList;
import java.util.List;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.ADMobGenAdData;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

/**
 * 头条原生广告监听: hands the loaded feed ads on as ADMobGenAdData (title, description, first
 * image, icon), until released.
 */
public class NativeAdListener implements TTAdNative.FeedAdListener {

    private ADMobGenNativeListener callBack;

    public NativeAdListener(ADMobGenNativeListener callBack) {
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
        if (null == callBack) {
            return;
        }
        // An empty load is reported as a failure, so the listener never receives an empty data
        // list.
        if (null == ads || ads.isEmpty()) {
            callBack.onADFailed("no feed ad");
            return;
        }
        List<ADMobGenAdData> dataList = new ArrayList<>();
        for (TTFeedAd ad : ads) {
            List<TTImage> images = ad.getImageList();
            // Only the first image's URL is used. It is null when the list is missing, empty or
            // starts with a null entry; for example, three images give the first one's URL.
            String imgUrl = null != images && !images.isEmpty() && null != images.get(0) ? images.get(0).getImageUrl() : null;
            ADMobGenAdData data = new ADMobGenAdData(imgUrl, ad.getDescription(), ad.getTitle());
            // The icon URL is null when the ad has no icon, so getImageUrl is never called on
            // null.
            data.setIconUrl(null == ad.getIcon() ? null : ad.getIcon().getImageUrl());
            dataList.add(data);
        }
        // All converted ads arrive in one call, in the same order as the SDK list.
        callBack.onADReceiv(dataList);
    }

    public void release() {
        callBack = null;
    }
}

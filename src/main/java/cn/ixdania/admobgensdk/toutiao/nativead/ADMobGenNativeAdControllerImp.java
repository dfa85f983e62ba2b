/*
 * Requests native feed ads through the bytedance open ad SDK. loadAd checks the view and looks up
 * the slot id. It picks the image size from an ADMobGenNative's own width and height, or else a
 * default, and asks for at least one ad. It passes the request to a cached TTAdNative with a
 * NativeAdListener wrapping the caller's listener. Listeners are collected so destroyAd can
 * release them, and destroyAd also drops the cached TTAdNative.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.NativeAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenNativeAdControllerImp implements IADMobGenNativeAdController {

    /**
     * Created lazily by getAdNative from the first ad's activity and cleared by destroyAd.
     */
    private TTAdNative adNative;
    private List<NativeAdListener> nativeAdListeners = new ArrayList<>();

    @Override
    public boolean loadAd(int count, IADMobGenAd nativeAdView, IADMobGenConfiguration configuration, ADMobGenNativeListener callBack) {

        if (nativeAdView == null || nativeAdView.isDestroy() || configuration == null) {
            return false;
        }
        String nativeId = configuration.getNativeId(nativeAdView.getAdIndex(), nativeAdView.getInformationOrNativeType());
        int imgWidth = 699;
        int imgHeight = 388;
        if (nativeAdView instanceof ADMobGenNative) {
            ADMobGenNative nativeAd = (ADMobGenNative) nativeAdView;
            // Both sides must be positive to replace the default; for example, 600×0 keeps
            // 699×388.
            if (nativeAd.getAdImageWidth() > 0 && nativeAd.getAdImageHeight() > 0) {
                imgWidth = nativeAd.getAdImageWidth();
                imgHeight = nativeAd.getAdImageHeight();
            }
        }
        // The ad count is clamped to at least one, so a count of 0 or less requests 1 and a count
        // of 3 requests 3.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .setAdCount(Math.max(1, count))
                .build();
        // This is null when SdkInitImp has no TTAdManager, and loadAd then returns false without
        // sending a request.
        TTAdNative adNative = this.getAdNative(nativeAdView);
        if (adNative == null) {
            return false;
        } else {
            NativeAdListener nativeAdListener = new NativeAdListener(callBack);
            adNative.loadFeedAd(adSlot, nativeAdListener);
            // The list is null after destroyAd, so a load after that is still sent but its
            // listener is not kept for release.
            if (nativeAdListeners != null) {
                nativeAdListeners.add(nativeAdListener);
            }
        }
        return true;
    }

    private TTAdNative getAdNative(IADMobGenAd ad) {
        if (adNative == null) {
            TTAdManager adManager = SdkInitImp.getAdManager();
            if (adManager == null) {
                return null;
            }
            adNative = adManager.createAdNative(ad.getActivity());
        }
        return adNative;
    }


    @Override
    public void destroyAd() {
        try {
            // Clearing the cache lets the next load recreate it from the new ad's activity.
            // Exceptions from release are printed and swallowed.
            adNative = null;
            if (nativeAdListeners != null) {
                for (int i = 0; i < nativeAdListeners.size(); i++) {
                    nativeAdListeners.get(i).release();
                }
                nativeAdListeners.clear();
                nativeAdListeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

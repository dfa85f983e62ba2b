/*
 * Loads bytedance open ad SDK splash ads into a full-size RelativeLayout. createSplashContainer
 * must be called first, because loadAd returns false while no container exists. loadAd then
 * releases any earlier request through destroyAd and sizes the request from the splash view's
 * measured size. It starts loadSplashAd with a SplashAdListener that receives the container and
 * the caller's listener. The container is reused across loads, while destroyAd releases only the
 * listener and the cached TTAdNative.
 */
package cn.ixdania.admobgensdk.toutiao.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.SplashAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    private TTAdNative adNative;
    private SplashAdListener splashListener;
    /**
     * Created once by createSplashContainer and kept for the life of this controller.
     */
    private RelativeLayout  container;

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd splashAdView) {
        // Returns the existing container on repeat calls. It returns null if the view is null or
        // destroyed before any container was made.
        if (splashAdView == null || splashAdView.isDestroy() || container != null) {
            return container;
        }
        container = new RelativeLayout(splashAdView.getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        // An empty click listener makes the container clickable, so taps on it are consumed and
        // not passed to views beneath.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return container;
    }

    @Override
    public boolean loadAd(IADMobGenAd splashAdView, IADMobGenConfiguration configuration, ADMobGenSplashAdListener callBack) {
        if (this.container == null) {
            return false;
        }
        // This runs before the argument checks, so even a rejected call drops the previous
        // listener and TTAdNative.
        destroyAd();
        if (splashAdView == null || splashAdView.isDestroy() || configuration==null) {
            return false;
        }
        String splashId = configuration.getSplashId(splashAdView.getAdIndex());
        int imgWidth = 1080;
        int imgHeight = 1920;
        if (splashAdView instanceof ADMobGenSplashView) {
            // A view not yet measured reports 0, so 0×0 before layout falls back to 1080×1920.
            imgWidth = ((ADMobGenSplashView) splashAdView).getMeasuredWidth();
            imgHeight = ((ADMobGenSplashView) splashAdView).getMeasuredHeight();
            if (imgWidth <= 0 || imgHeight <= 0) {
                imgWidth = 1080;
                imgHeight = 1920;
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .build();
        TTAdNative adNative = this.getAdNative(splashAdView);
        if (adNative == null) {
            return false;
        }
        splashListener = new SplashAdListener(container, callBack);
        // 3000 is passed as the SDK's timeout argument for the splash request.
        adNative.loadSplashAd(adSlot, splashListener, 3000);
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
        // Only references are cleared here; the container stays and is reused by the next loadAd.
        if (adNative != null) {
            adNative = null;
        }
        if (splashListener != null) {
            splashListener.release();
            splashListener = null;
        }
    }
}

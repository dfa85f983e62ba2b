/*
 * Requests draw-style video feed ads through the ad SDK and keeps each request's DrawVodAdListener
 * so destroyAd can release them all. loadAd reads the slot id from the configuration and sizes the
 * slot to the screen. It takes the full-screen and video-only flags from an ADMobGenDrawVod and
 * passes them to a new listener that handles the result. The TTAdNative is created on the first
 * load and reused by later loads until destroyAd clears it.
 */
package cn.ixdania.admobgensdk.toutiao.drawvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVodController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.DrawVodAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频广告对象
 *
 */
public class ADMobGenDrawVodControllerImp implements IADMobGenDrawVodController {

    //广告对象
    private TTAdNative ttAdNative;

    //广告监听集合
    private List<DrawVodAdListener> drawVodAdList = new ArrayList<>();

    /**
     * Returns true once the request is sent, and false if the ad is null or destroyed, the
     * configuration is null, or no TTAdManager is available.
     */
    @Override
    public boolean loadAd(int adCount, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenDrawVodListener listener) {

        boolean result = false;
        if (null != ad && !ad.isDestroy() && null != configuration) {

            //获取广告位
            String codeId = configuration.getDrawVodId(ad.getAdIndex());

            // The screen width and height serve as the accepted image size, and an adCount of 0 or
            // below is raised to 1, so every request asks for at least one ad.
            int width = ADMobGenSDK.instance().getScreenWidth(ad.getActivity());
            int height = ADMobGenSDK.instance().getScreenHeight(ad.getActivity());

            //封装Slot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)//广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)//期望广告的size,使用屏幕宽高
                    .setAdCount(Math.max(1, adCount))
                    .build();

            //注册广告监听器
            boolean isFullVideo = false;
            boolean isOnlyVideo = false;
            // Both flags stay false for ad objects that are not ADMobGenDrawVod.
            if(ad instanceof ADMobGenDrawVod) {
                ADMobGenDrawVod drawVod = (ADMobGenDrawVod) ad;
                isFullVideo = drawVod.isVerVideoFullScreen();
                isOnlyVideo = drawVod.isOnlyVideo();
            }

            TTAdNative ttAdNative = obtainAdNative(ad);
            if(null != ttAdNative) {
                DrawVodAdListener adListener = new DrawVodAdListener(ad, isFullVideo, isOnlyVideo, listener);
                ttAdNative.loadDrawFeedAd(adSlot, adListener);

                //添加监听到集合中
                if(null != drawVodAdList) {
                    // The null check before adding is needed because destroyAd sets the list to
                    // null.
                    drawVodAdList.add(adListener);
                }

                result = true;
            }
        }

        return result;
    }

    @Override
    public void destroyAd() {
        // Any exception during release is printed and swallowed, so teardown does not throw to the
        // caller.
        try {
            //释放广告
            ttAdNative = null;

            //释放监听对象
            if (null != drawVodAdList) {
                for (int i = 0; i < drawVodAdList.size(); i++) {
                    DrawVodAdListener drawVodAdListener = drawVodAdList.get(i);
                    drawVodAdListener.release();
                }

                drawVodAdList.clear();
                drawVodAdList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取短视频广告对象
    private TTAdNative obtainAdNative(IADMobGenAd ad) {
        // Created once from SdkInitImp's manager and cached; returns null when the manager is
        // unavailable, so loadAd returns false.
        if(null == ttAdNative) {
            //获取TTAdManager对象
            TTAdManager ttAdManager = SdkInitImp.getAdManager();
            if(null != ttAdManager) {
                ttAdNative = ttAdManager.createAdNative(ad.getActivity());
            }
        }

        return ttAdNative;
    }
}

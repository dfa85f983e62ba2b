/*
 * Passes a toutiao draw-feed load failure to the draw-video listener as "code message". After
 * release, the failure is dropped.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 头条短视频广告监听: passes the load result on to the draw-video listener until released.
 */
public class DrawVodAdListener implements TTAdNative.DrawFeedAdListener {

    private ADMobGenDrawVodListener listener;

    public DrawVodAdListener(IADMobGenAd ad, boolean isFullVideo, boolean isOnlyVideo, ADMobGenDrawVodListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (null != listener) {
            listener.onADFailed(code + " " + message);
        }
    }

    /**
     * Nulls the listener so the null check in onError ignores any callback that arrives
     * afterwards.
     */
    public void release() {
        listener = null;
    }
}

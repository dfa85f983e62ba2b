/*
 * Forwards a toutiao express-ad load failure to the banner listener, after clearing the banner
 * container. release drops both references, so a later callback does nothing.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 头条Banner广告监听: passes the load result on to the banner listener until released.
 */
public class BannerAdListener implements TTAdNative.NativeExpressAdListener {

    /**
     * Emptied on failure so no old banner view stays on screen; it is null after release, which
     * turns that step into a no-op.
     */
    private RelativeLayout container;
    private ADMobGenBannerAdListener listener;

    public BannerAdListener(RelativeLayout container, int refreshTime, ADMobGenBannerAdListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        // 没有广告时清空容器
        if (null != container) {
            container.removeAllViews();
        }
        if (null != listener) {
            // The message is the code, a space, then the SDK text; for example, code 5 with
            // "timeout" gives "5 timeout".
            listener.onADFailed(code + " " + message);
        }
    }

    public void release() {
        container = null;
        listener = null;
    }
}

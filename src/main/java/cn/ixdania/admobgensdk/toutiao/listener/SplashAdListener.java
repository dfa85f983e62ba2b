/*
 * Forwards a toutiao splash load failure to the splash listener as "code message", emptying the
 * container first. release drops both references, so a late failure touches neither.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 头条开屏广告监听: passes the load result on to the splash listener until released.
 */
public class SplashAdListener implements TTAdNative.SplashAdListener {

    private RelativeLayout container;
    private ADMobGenSplashAdListener callBack;

    public SplashAdListener(RelativeLayout container, ADMobGenSplashAdListener callBack) {
        this.container = container;
        this.callBack = callBack;
    }

    @Override
    public void onError(int code, String message) {
        // Emptied before reporting, so the listener handles the failure with an already-empty
        // container.
        if (null != container) {
            container.removeAllViews();
        }
        if (null != callBack) {
            callBack.onADFailed(code + " " + message);
        }
    }

    public void release() {
        container = null;
        callBack = null;
    }
}

// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

/** A splash placement. loadAd is answered, on the main thread, with onADFailed. */
public class ADMobGenSplashView extends RelativeLayout implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADMobGenSplashAdListener listener;
    private boolean immersive;
    private boolean destroyed;

    /** heightRatio is the share of the screen the ad takes; below 0 the whole view. */
    public ADMobGenSplashView(Activity activity, double heightRatio, int adIndex) {
        super(activity);
        this.activity = activity;
        this.adIndex = adIndex;
        ADMobGenSDK.instance().setAdMobSdkContext(activity);
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setListener(ADMobGenSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onADFailed("no splash ad filled");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    @Override
    public Object getParam() {
        return this;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }
}

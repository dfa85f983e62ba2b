// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.drawvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/** A short-video (draw) placement. */
public class ADMobGenDrawVod implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private final boolean verVideoFullScreen;
    private final boolean onlyVideo;
    private boolean destroyed;

    public ADMobGenDrawVod(Activity activity, int adIndex, boolean verVideoFullScreen, boolean onlyVideo) {
        this.activity = activity;
        this.adIndex = adIndex;
        this.verVideoFullScreen = verVideoFullScreen;
        this.onlyVideo = onlyVideo;
    }

    public boolean isVerVideoFullScreen() {
        return verVideoFullScreen;
    }

    public boolean isOnlyVideo() {
        return onlyVideo;
    }

    public void destroy() {
        destroyed = true;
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
        return null;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }
}

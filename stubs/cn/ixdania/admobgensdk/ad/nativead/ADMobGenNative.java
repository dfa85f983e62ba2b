// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/** A native-ad placement asking for images of a given size. */
public class ADMobGenNative implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private final int adImageWidth;
    private final int adImageHeight;
    private boolean destroyed;

    public ADMobGenNative(Activity activity, int adIndex, int adImageWidth, int adImageHeight) {
        this.activity = activity;
        this.adIndex = adIndex;
        this.adImageWidth = adImageWidth;
        this.adImageHeight = adImageHeight;
    }

    public int getAdImageWidth() {
        return adImageWidth;
    }

    public int getAdImageHeight() {
        return adImageHeight;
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

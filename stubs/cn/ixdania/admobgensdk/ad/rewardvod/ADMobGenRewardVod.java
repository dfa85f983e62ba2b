// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/** A reward-video placement, played landscape or portrait. */
public class ADMobGenRewardVod implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private final boolean horizontal;
    private boolean destroyed;

    public ADMobGenRewardVod(Activity activity, int adIndex, boolean horizontal) {
        this.activity = activity;
        this.adIndex = adIndex;
        this.horizontal = horizontal;
    }

    public boolean isHorizontal() {
        return horizontal;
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

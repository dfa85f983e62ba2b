// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;

/** A loaded reward video, shown at most once. */
public interface IADMobGenRewardVod {

    void showRewardVideo(Activity activity);

    boolean hasShown();

    boolean hasExpired();
}

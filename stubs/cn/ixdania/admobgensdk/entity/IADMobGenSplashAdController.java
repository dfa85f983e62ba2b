// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

/** Loads splash ads of one ad network into the container it creates. */
public interface IADMobGenSplashAdController {

    RelativeLayout createSplashContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener listener);

    void destroyAd();
}

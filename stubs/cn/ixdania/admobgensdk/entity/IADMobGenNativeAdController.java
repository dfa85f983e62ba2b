// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;

/** Loads native ads of one ad network. */
public interface IADMobGenNativeAdController {

    boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener listener);

    void destroyAd();
}

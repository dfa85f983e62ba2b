// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/** Loads reward videos of one ad network. */
public interface IADMobGenRewardVodAdController {

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack callBack);

    void destroyAd();
}

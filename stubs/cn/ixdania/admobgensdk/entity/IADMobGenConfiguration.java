// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.entity;

/** The ad network's placement ids, by placement index. */
public interface IADMobGenConfiguration {

    String getBannerId(int index);

    String getSplashId(int index);

    String getNativeId(int index, int type);

    String getRewardVodId(int index);

    String getDrawVodId(int index);
}

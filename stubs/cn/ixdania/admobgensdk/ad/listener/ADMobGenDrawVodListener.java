// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenDrawVodListener {

    void onADFailed(String error);
}

// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.listener;

/** The listener screens extend for information-flow ads. */
public abstract class SimpleADMobGenInformationAdListener implements ADMobGenInformationAdListener {
}

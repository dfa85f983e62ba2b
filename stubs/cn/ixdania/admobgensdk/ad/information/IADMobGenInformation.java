// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.information;

import android.view.View;

/** One filled information-flow ad, shown as an item of a list. */
public interface IADMobGenInformation {

    boolean isDestroy();

    View getInformationAdView();

    void render();
}

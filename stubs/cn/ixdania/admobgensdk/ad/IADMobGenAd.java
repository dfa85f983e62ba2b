// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

/** An ad placement on a screen. */
public interface IADMobGenAd {

    boolean isDestroy();

    Activity getActivity();

    int getAdIndex();

    /** What the placement hands to the loader, e.g. the view a banner goes in; may be null. */
    Object getParam();

    int getInformationOrNativeType();
}

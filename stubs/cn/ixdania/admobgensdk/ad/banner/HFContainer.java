// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.banner;

import android.content.Context;
import android.widget.RelativeLayout;

/** The container a banner ad is laid out in. */
public class HFContainer extends RelativeLayout {

    public HFContainer(Context context) {
        super(context);
    }
}

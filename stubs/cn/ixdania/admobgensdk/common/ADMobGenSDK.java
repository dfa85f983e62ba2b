// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ADMobGenSDK {

    private static final ADMobGenSDK INSTANCE = new ADMobGenSDK();

    private Context context;

    public static ADMobGenSDK instance() {
        return INSTANCE;
    }

    /** The application context, known once the first ad placement was created. */
    public Context getAdMobSdkContext() {
        return context;
    }

    public void setAdMobSdkContext(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}

// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

/**
 * An information-flow placement of a given type (picture layout). loadAd is answered, on the
 * main thread, with onADFailed.
 */
public class ADMobGenInformation implements IADMobGenAd {

    private final Activity activity;
    private final int type;
    private final int adIndex;
    private final InformationAdStyle adStyle = new InformationAdStyle();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADMobGenInformationAdListener listener;
    private boolean showClose = true;
    private boolean destroyed;

    public ADMobGenInformation(Activity activity, int type, int adIndex) {
        this.activity = activity;
        this.type = type;
        this.adIndex = adIndex;
        ADMobGenSDK.instance().setAdMobSdkContext(activity);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setListener(ADMobGenInformationAdListener listener) {
        this.listener = listener;
    }

    /**
     * Here loadAd fetches nothing and only posts onADFailed, skipped after destroy. The SDK would
     * request an information-flow ad and could deliver it through onADReceiv.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onADFailed("no information ad filled");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public InformationAdStyle getInformationAdStyle() {
        return adStyle;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    @Override
    public Object getParam() {
        return null;
    }

    @Override
    public int getInformationOrNativeType() {
        return type;
    }
}

// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

/** A banner placement. loadAd is answered, on the main thread, with onADFailed. */
public class ADMobGenBannerView extends RelativeLayout implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADMobGenBannerAdListener listener;
    private boolean showClose = true;
    private boolean gdt2;
    private int refreshTime;
    private boolean removeTouTiaoBannerInXiaoMiUp8;
    private boolean destroyed;

    public ADMobGenBannerView(Activity activity, int adIndex) {
        super(activity);
        this.activity = activity;
        this.adIndex = adIndex;
        ADMobGenSDK.instance().setAdMobSdkContext(activity);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setGdt2(boolean gdt2) {
        this.gdt2 = gdt2;
    }

    /** Seconds between banner changes; 0 keeps one banner. */
    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRemoveTouTiaoBannerInXiaoMiUp8(boolean remove) {
        removeTouTiaoBannerInXiaoMiUp8 = remove;
    }

    public boolean isRemoveTouTiaoBannerInXiaoMiUp8() {
        return removeTouTiaoBannerInXiaoMiUp8;
    }

    public void setListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub loadAd never asks for a banner: it only posts onADFailed to the main looper,
     * and destroy drops the post. The SDK would request an ad and could answer with onADReceiv.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onADFailed("no banner ad filled");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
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
        return this;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }
}

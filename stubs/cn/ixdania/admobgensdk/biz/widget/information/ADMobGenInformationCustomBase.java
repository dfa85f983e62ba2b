// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk, not served): no ad is ever filled.
package cn.ixdania.admobgensdk.biz.widget.information;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.entity.ADMobGenAdData;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

/**
 * An information-flow ad of one ad network, T being that network's ad object. The view is the
 * ad itself; when customExposure/customClick say so, exposure and clicks are left to
 * exposureImp/clickAdImp.
 */
public abstract class ADMobGenInformationCustomBase<T> extends RelativeLayout implements IADMobGenInformation {

    private boolean destroyed;

    public ADMobGenInformationCustomBase(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!destroyed && customClick()) {
                    clickAdImp(view);
                }
            }
        });
    }

    public abstract int getInformationAdType();

    public abstract IADMobGenInformationAdCallBack getAdCallBack();

    public abstract InformationAdStyle getAdStyle();

    public abstract String getPlatform();

    public abstract ADMobGenInformation getAdMobGenAd();

    public abstract ADMobGenInformationAdListener getAdMobGenAdListener();

    public abstract T getData();

    public abstract ADMobGenAdData getADMobGenAdData();

    public abstract void exposureImp();

    public abstract void clickAdImp(View view);

    public abstract boolean customClick();

    public abstract boolean customExposure();

    @Override
    public void render() {
        if (!destroyed && customExposure()) {
            exposureImp();
        }
    }

    @Override
    public View getInformationAdView() {
        return this;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}

/*
 * Requests feed ads from the bytedance open ad SDK for information-stream views. loadAd checks the
 * view and looks up the slot id in the configuration. It sizes the requested image by view type,
 * builds a single-ad AdSlot and passes it to a lazily created TTAdNative, with a new
 * InformationAdListener wrapping the caller's callback. Listeners are kept in a list so destroyAd
 * can release them all, and destroyAd also drops the cached TTAdNative so the next load builds a
 * fresh one.
 */
package cn.ixdania.admobgensdk.toutiao.information;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.InformationAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    /**
     * Created by getAdNative from the first loaded ad's activity and reused by later loads until
     * destroyAd clears it.
     */
    private TTAdNative adNative;
    /**
     * Holds every listener handed to the SDK by loadAd so destroyAd can release them; destroyAd
     * sets it to null.
     */
    private List<InformationAdListener> informationAdListeners  = new ArrayList<>();
    @Override
    public boolean loadAd(IADMobGenAd informationAdView, IADMobGenConfiguration configuration, IADMobGenInformationAdCallBack callBack) {
        // Returning false here means no listener is created and the callback receives nothing.
        if (informationAdView == null || informationAdView.isDestroy()||configuration==null) {
            return false;
        }
        String informationId = configuration.getNativeId(informationAdView.getAdIndex(), informationAdView.getInformationOrNativeType());
        // Width starts as the full screen width in pixels, and 388 stays as the height only in the
        // fallback branches below.
        int imgWidth = ADMobGenSDK.instance().getAdMobSdkContext().getResources().getDisplayMetrics().widthPixels;
        int imgHeigth = 388;
        // 32 dp converted to pixels (density 3 gives 96), which is subtracted from the width for
        // types 0 and 1.
        int px32 = (int) (32 * ADMobGenSDK.instance().getAdMobSdkContext().getResources().getDisplayMetrics().density);
        if (informationAdView instanceof ADMobGenInformation) {
            int type = informationAdView.getInformationOrNativeType();
            // Worked on a 1080 px screen: types 3, 4, 10 and 11 give 324×216; types 0 and 1 at
            // density 3 give 984×553; type 6 gives 1080×607; type 5 gives 1080×1620. Any other
            // type, or a view that is not an ADMobGenInformation, gives 699×388. Integer division
            // truncates each height.
            if (3 == type || 4 == type || 10 == type||11 == type) {
                imgWidth=(int)(imgWidth*0.3f);
                imgHeigth  = imgWidth*2/3;
            } else if (1 == type||0 == type) {
                imgWidth=imgWidth-px32;
                imgHeigth = imgWidth*9/16;
            } else if (6 == type) {
                imgHeigth = imgWidth*9/16;
            } else if (5 == type) {
                imgHeigth = imgWidth*3/2;
            } else {
                imgWidth=699;
            }
        } else {
            imgWidth=699;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(informationId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imgWidth, imgHeigth)
                .setAdCount(1)
                .build();
        // The local shadows the field. It is null when SdkInitImp has no TTAdManager, and loadAd
        // then returns false without sending a request.
        TTAdNative adNative = this.getAdNative(informationAdView);
        if (adNative == null) {
            return false;
        }else {
            InformationAdListener informationAdListener = new InformationAdListener(callBack);
            adNative.loadFeedAd(adSlot, informationAdListener);
            // The list is null after destroyAd, so a later load still requests an ad but its
            // listener is not kept for release.
            if(informationAdListeners!=null){
                informationAdListeners.add(informationAdListener);
            }
        }
        return true;
    }


    private TTAdNative getAdNative(IADMobGenAd ad){
        if(adNative == null){
            TTAdManager adManager = SdkInitImp.getAdManager();
            if (adManager == null) {
                return null;
            }
            adNative = adManager.createAdNative(ad.getActivity());
        }
        return adNative;
    }
    @Override
    public void destroyAd() {
        try {
            // Clearing the cache makes the next loadAd create a TTAdNative from that ad's
            // activity.
            adNative = null;
            if(informationAdListeners!=null){
                for(int i=0;i<informationAdListeners.size();i++){
                    informationAdListeners.get(i).release();
                }
                informationAdListeners.clear();
                informationAdListeners=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Bridges the mediation SDK's banner interface to the ad SDK's express banner request. A caller
 * first gets a container from createBannerContainer and then calls loadAd. loadAd detaches the
 * container, releases the previous BannerAdListener and sizes the request from the host view. It
 * then hands the container to a new BannerAdListener, which fills it when the ad arrives. The
 * container, the current listener and the cached TTAdNative are shared state: resetAd clears the
 * listener and TTAdNative before each load, and destroyAd also empties and drops the container, so
 * loadAd returns false until createBannerContainer is called again.
 */
package cn.ixdania.admobgensdk.toutiao.banner;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.banner.HFContainer;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.BannerAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Banner广告加载对象
 *
 */
public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    /**
     * Cached by obtainAdNative; resetAd nulls it, so every loadAd that reaches the request builds
     * a new instance from the manager.
     */
    private TTAdNative ttAdNative;

    //广告容器
    private RelativeLayout bannerContainer;

    //广告监听器
    private BannerAdListener adListener;

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        // The container is built once and later calls return the same instance; if none exists yet
        // and the ad is null or destroyed, this returns null.
        if(null != ad && null == bannerContainer && !ad.isDestroy()) {
            bannerContainer = new HFContainer(ad.getActivity());
            // Setting a listener makes the container clickable, so taps on its blank area end here
            // instead of reaching views behind it.
            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //不允许穿透
                }
            });
        }
        return bannerContainer;
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener) {

        // Without a container from createBannerContainer there is nothing to fill, so no request
        // is made and false is returned.
        if (null != bannerContainer) {

            //移除父控件
            ViewParent parent = bannerContainer.getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerContainer);
            }

            //重置广告
            resetAd();

            boolean result = false;
            if (null != ad && null != configuration && !ad.isDestroy()) {

                //获取广告位
                String codeId = configuration.getBannerId(ad.getAdIndex());
                // These values are used as-is, in dp, when the ad is not a banner view, and a
                // refreshTime of 0 is passed to the listener unchanged.
                int refreshTime = 0, width = 640, height = 100;

                //如果是Banner控件，则适配广告大小
                if (ad instanceof ADMobGenBannerView) {
                    ADMobGenBannerView banner = (ADMobGenBannerView) ad;
                    width = banner.getMeasuredWidth() == 0 ? 640 : banner.getMeasuredWidth();
                    DisplayMetrics metrics = banner.getResources().getDisplayMetrics();
                    // The measured width is in pixels and is turned into dp, and the 640 fallback
                    // is divided too. Example: 1080 px at density 3.0 gives 360 dp and a height of
                    // 360*100/640 = 56 (integer division), while an unmeasured view at density 3.0
                    // gives 213 dp by 33 dp.
                    width = (int) (width / metrics.density);
                    height = width * 100 / 640;

                    //轮播时间
                    refreshTime = banner.getRefreshTime();

                    //如果在8.0或以上的小米机型是否请求头条的广告
                    if (banner.isRemoveTouTiaoBannerInXiaoMiUp8()) {
                        String manufacturer = Build.MANUFACTURER;
                        if (manufacturer != null && "xiaomi".equals(manufacturer.toLowerCase())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Log.i("ADMobGen_Inner_Log", "Banner广告通过setRemoveTouTiaoBannerInXiaoMiUp8设置为true将不在安卓8.0及以上的小米手机中获取头条的Banner广告");
                                // Returns false before any request or listener is made, with the
                                // old listener already released and the container left detached
                                // from its old parent.
                                return result;
                            }
                        }
                    }
                }

                //获取广告对象
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)//广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(1) //请求广告数量为1
                        .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640, 100)
                        .build();

                // The listener receives the container and refresh time so it can place and rotate
                // the loaded ad itself.
                adListener = new BannerAdListener(bannerContainer, refreshTime, listener);
                // This local shadows the field, but obtainAdNative still stores the new instance
                // in the field.
                TTAdNative ttAdNative = obtainAdNative(ad);
                if(null != ttAdNative) {
                    //注册广告监听器
                    ttAdNative.loadBannerExpressAd(adSlot, adListener);

                    //Banner容器根据传入的父容器参数添加到父容器中
                    if (ad.getParam() instanceof ViewGroup) {
                        ((ViewGroup) ad.getParam()).addView(bannerContainer, 0);
                    }
                    // True means the request was sent and the container was reattached at index 0
                    // of the host ViewGroup, if one was given; it does not mean an ad has loaded.
                    result = true;
                }
            }

            return result;
        }

        return false;
    }

    //获取Banner广告对象
    private TTAdNative obtainAdNative(IADMobGenAd ad) {
        // Returns null when SdkInitImp has no TTAdManager, which makes loadAd return false.
        if(null == ttAdNative) {
            //获取TTAdManager对象
            TTAdManager ttAdManager = SdkInitImp.getAdManager();
            if(null != ttAdManager) {
                ttAdNative = ttAdManager.createAdNative(ad.getActivity());
            }
        }

        return ttAdNative;
    }

    @Override
    public void destroyAd() {
        //重置广告
        resetAd();

        //释放容器
        if (null != bannerContainer) {
            // Child ad views are removed before the container leaves its parent, and the field is
            // nulled so a later loadAd returns false.
            bannerContainer.removeAllViews();
            ViewParent parent = bannerContainer.getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerContainer);
            }
            bannerContainer = null;
        }
    }

    /**
     * 重置广告
     */
    private void resetAd() {
        // Releasing the listener before dropping it lets it give up what it holds, and nulling
        // ttAdNative makes obtainAdNative create a fresh instance on the next load.
        if(null != adListener) {
            adListener.release();
            adListener = null;
        }

        //重置广告对象
        ttAdNative = null;
    }
}

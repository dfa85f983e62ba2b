/*
 * Requests one rewarded video from the bytedance open ad SDK. loadAd checks the view and reads the
 * reward slot id by ad index. It takes the orientation from an ADMobGenRewardVod and the accepted
 * size from the screen of the view's activity, then starts loadRewardVideoAd with a
 * RewardVodAdListener wrapping the caller's callback. The result flag gives loadAd a single exit,
 * and destroyAd releases the held listener and drops the cached TTAdNative.
 */
package cn.ixdania.admobgensdk.toutiao.rewardvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.RewardVodAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {

    private TTAdNative adNative;
    /**
     * Only the latest load's listener is held. Each load replaces it, so destroyAd releases just
     * that one.
     */
    private RewardVodAdListener rewardVodListener;

    @Override
    public boolean loadAd(IADMobGenAd rewardVodAdView, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack callBack) {
        // Stays true only when a request was actually handed to the SDK.
        boolean result = true;
        if (rewardVodAdView == null || rewardVodAdView.isDestroy() || configuration == null) {
            result = false;
        } else {
            String rewardVodId = configuration.getRewardVodId(rewardVodAdView.getAdIndex());
            // 2: horizontal, 1: vertical
            int videoOrientation = 2;
            // Views that are not ADMobGenRewardVod keep the horizontal default.
            if (rewardVodAdView instanceof ADMobGenRewardVod) {
                ADMobGenRewardVod rewardVod = (ADMobGenRewardVod) rewardVodAdView;
                videoOrientation = rewardVod.isHorizontal() ? 2 : 1;
            }

            // The full screen size of the view's activity is offered as the accepted image size.
            int imgWidth = ADMobGenSDK.instance().getScreenWidth(rewardVodAdView.getActivity());
            int imgHeight = ADMobGenSDK.instance().getScreenHeight(rewardVodAdView.getActivity());

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(rewardVodId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(imgWidth, imgHeight)
                    .setRewardName("") // 奖励的名称
                    .setRewardAmount(1)  // 奖励的数量
                    .setUserID("")// 用户id
                    .setOrientation(videoOrientation)//设置横竖屏
                    .build();
            // This is null when SdkInitImp has no TTAdManager; no request is made and false is
            // returned.
            TTAdNative adNative = this.getAdNative(rewardVodAdView);
            if (adNative == null) {
                result = false;
            } else {
                rewardVodListener = new RewardVodAdListener(callBack);
                adNative.loadRewardVideoAd(adSlot, rewardVodListener);
            }
        }
        return result;
    }

    private TTAdNative getAdNative(IADMobGenAd ad) {
        // Created once from the first ad's activity and reused until destroyAd sets it to null.
        if (adNative == null) {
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
            // Exceptions from release are printed and swallowed, so destroyAd does not throw.
            adNative = null;
            if (rewardVodListener != null) {
                rewardVodListener.release();
                rewardVodListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

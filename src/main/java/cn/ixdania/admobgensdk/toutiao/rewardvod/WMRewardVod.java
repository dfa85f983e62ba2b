/*
 * Wraps a loaded TTRewardVideoAd as the reward-video object handed to callers. setTTRewardVideoAd
 * stores the ad and callback and attaches an interaction listener. That listener forwards show,
 * click, close, completion, error and reward events to the callback, passing this wrapper except
 * on errors. The shown flag is set by the SDK's show event, and once it is set showRewardVideo
 * does nothing.
 */
package cn.ixdania.admobgensdk.toutiao.rewardvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class WMRewardVod implements IADMobGenRewardVod {

    private TTRewardVideoAd rewardVideoAd;
    private IADMobGenRewardVodAdCallBack callback;
    /**
     * Set to true once the SDK reports the ad as shown, and never reset.
     */
    private boolean shown;

    @Override
    public void showRewardVideo(Activity context) {
        // Does nothing without an activity, before setTTRewardVideoAd supplies an ad, or after the
        // first show.
        if (context == null
                || rewardVideoAd == null
                || hasShown()
                || hasExpired()) {
            return;
        }
        rewardVideoAd.showRewardVideoAd(context);
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        // Returns false, so expiry never prevents showing.
        return false;
    }


    /**
     * Must run before showRewardVideo. Calling it again binds a new listener to the new ad and
     * callback.
     */
    public void setTTRewardVideoAd(TTRewardVideoAd ad, IADMobGenRewardVodAdCallBack callBack) {
        rewardVideoAd = ad;
        callback = callBack;
        bindAdListener();
    }

    private void bindAdListener() {
        if (rewardVideoAd != null) {
            rewardVideoAd.setShowDownLoadBar(true);
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // The flag is set before the callback, so hasShown already returns true inside
                    // onADExposure.
                    shown = true;
                    if (callback != null) {
                        callback.onADExposure(WMRewardVod.this);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (callback != null) {
                        callback.onADClick(WMRewardVod.this);
                    }
                }

                @Override
                public void onAdClose() {
                    if (callback != null) {
                        callback.onADClose(WMRewardVod.this);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (callback != null) {
                        callback.onVideoComplete(WMRewardVod.this);
                    }
                }

                @Override
                public void onVideoError() {
                    if (callback != null) {
                        // Playback errors go to onADFailed with a fixed message instead of this
                        // wrapper.
                        callback.onADFailed("视频播放错误");
                    }
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s) {
                    // The reward is forwarded only when the SDK reports it verified; the amount
                    // and name arguments are ignored.
                    if (b && callback != null) {
                        callback.onReward(WMRewardVod.this);
                    }
                }

                @Override
                public void onSkippedVideo() {
                }
            });
        }
    }
}

// Stand-in for the Toutiao (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Loads ads; each listener hears onError or the ads that were filled. */
public interface TTAdNative {

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadFeedAd(AdSlot adSlot, FeedAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener);

    interface CommonListener {
        void onError(int code, String message);
    }

    interface NativeExpressAdListener extends CommonListener {
    }

    interface SplashAdListener extends CommonListener {
    }

    interface DrawFeedAdListener extends CommonListener {
    }

    interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}

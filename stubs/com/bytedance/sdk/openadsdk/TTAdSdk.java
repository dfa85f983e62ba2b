// Stand-in for the Toutiao (Pangle) ad SDK (com.bytedance.sdk.openadsdk, not served): no ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad manager. There is no ad server here: every request is answered, on the main thread,
 * with onError(NO_AD, ...).
 */
public class TTAdSdk {

    public static final int NO_AD = 20001;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoFillAdNative();
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static class NoFillAdNative implements TTAdNative {

        private final Handler handler = new Handler(Looper.getMainLooper());

        private void noFill(final AdSlot adSlot, final CommonListener listener) {
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad filled for code id " + adSlot.getCodeId());
                }
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            noFill(adSlot, listener);
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            // The timeout is ignored here and the error is posted at once, whereas in the Pangle
            // SDK it limits how long the splash ad load may wait before it fails.
            noFill(adSlot, listener);
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            noFill(adSlot, listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            noFill(adSlot, listener);
        }

        @Override
        public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
            noFill(adSlot, listener);
        }
    }
}

// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan, not served): no shop or trade service here, nothing is bought.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** Code reported when the trade service cannot be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    /**
     * Nothing is opened or bought: the callback hears onFailure on the main thread, and the
     * failure code is returned.
     */
    public static int openByUrl(Activity activity, String identity, final String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, final AlibcTradeCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(CODE_SERVICE_UNAVAILABLE, "trade service not available: " + url);
                }
            });
        }
        return CODE_SERVICE_UNAVAILABLE;
    }
}

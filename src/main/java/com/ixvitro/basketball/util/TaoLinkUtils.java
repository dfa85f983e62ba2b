/*
 * Opens a product link in the matching shopping client through the AlibcTrade SDK, or in the
 * in-app web view when no client is installed. showTmallDetail falls back to showTaobaoDetail, and
 * that falls back to MyWebviewActivity. Both client paths end in showGoodsDetail, which sets
 * native open parameters and the affiliate pid and app key, then calls openByUrl.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;

import java.util.HashMap;
import java.util.Map;

public class TaoLinkUtils {
    private static final String TAOKE_APP_KEY = "YOUR_TAOKE_APP_KEY";
    private static final String TAOKE_PID = "YOUR_TAOKE_PID";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";

    /**
     * 显示淘宝商品详情
     *
     * @param url 商品链接
     */
    public static void showTaobaoDetail(Activity context, String url) {
        // The client is detected by installed package name; without it the link opens in
        // MyWebviewActivity with a fixed page title.
        if (AppUtils.checkApkExist(context, "com.taobao.taobao")) {
            showGoodsDetail(context, url, TAOBAO);
        } else {
            MyWebviewActivity.startActivity(context, url, "商品详情页");
        }
    }

    /**
     * 显示天猫商品详情
     *
     * @param url 商品链接
     */
    public static void showTmallDetail(Activity context, String url) {
        // If this client is missing, the request goes through the other client's check, so the web
        // view is the last resort only when neither app is installed.
        if (AppUtils.checkApkExist(context, "com.tmall.wireless")) {
            showGoodsDetail(context, url, TMALL);
        } else {
            showTaobaoDetail(context, url);
        }
    }

    private static void showGoodsDetail(Activity context, String url, String type) {
        AlibcShowParams showParams = new AlibcShowParams();
        // Native open mode, together with the client type set below, asks the SDK to hand the link
        // to the installed app. A type other than the two constants leaves the client type unset.
        showParams.setOpenType(OpenType.Native);
        switch (type) {
            case TAOBAO:
                showParams.setClientType(TAOBAO);
                break;
            case TMALL:
                showParams.setClientType(TMALL);
                break;
        }
        // If the native app cannot open the link, the SDK is told to fall back to its H5 page
        // rather than fail.
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // The three constructor values are empty strings; the pid and the app key are set just
        // after, the key through extraParams.
        AlibcTaokeParams taoKeParams = new AlibcTaokeParams("", "", "");
        taoKeParams.setPid(TAOKE_PID);
        taoKeParams.extraParams = new HashMap<>();
        taoKeParams.extraParams.put("taokeAppkey", TAOKE_APP_KEY);
        Map<String, String> trackParams = new HashMap();
        try {
            // The callback only logs success or failure. It never falls back, so an asynchronous
            // failure leaves the user where they were.
            AlibcTrade.openByUrl(context, "", url, null, new WebViewClient(), new WebChromeClient(),
                    showParams, taoKeParams, trackParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            Log.e("success", "request success");
                        }

                        @Override
                        public void onFailure(int i, String msg) {
                            Log.e("onFailure", "code=" + i + ", msg=" + msg);
                        }}
            );
        } catch (Exception e) {
            // Only an exception thrown by openByUrl itself reaches here; the link then opens in
            // MyWebviewActivity instead.
            e.printStackTrace();
            MyWebviewActivity.startActivity(context, url, "详情");
        }
    }
}

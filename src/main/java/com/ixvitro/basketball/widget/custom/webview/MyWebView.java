/*
 * Both constructors install a plain WebViewClient, which makes this view load navigations itself;
 * no other settings are changed.
 */
package com.ixvitro.basketball.widget.custom.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在本WebView中打开,而不是跳转到浏览器
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
		setWebViewClient(new WebViewClient());
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient());
	}
}

package com.ixvitro.basketball.widget.custom.webview;
// SKELETON
public class MyWebView extends android.webkit.WebView {
	public MyWebView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

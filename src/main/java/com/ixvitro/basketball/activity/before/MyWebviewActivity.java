/*
 * Opens the "url" extra in a JavaScript-enabled WebView under the "title" extra, keeping link
 * navigation inside the app. Both the title-bar button and system back step through the web
 * history before closing.
 */
package com.ixvitro.basketball.activity.before;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

/**
 * 在WebView中打开链接（extra "url"，标题 "title"）
 */
public class MyWebviewActivity extends Activity {
	private WebView webView;

	public static void startActivity(Context context, String url, String title) {
		Intent intent = new Intent(context, MyWebviewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_webview);
		TextView title = (TextView) findViewById(R.id.common_titlebar_titleName);
		Button back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		webView = (WebView) findViewById(R.id.my_webview);
		title.setText(getIntent().getStringExtra("title"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routed through onBackPressed, so the title-bar button also steps back through
				// the web history before closing.
				onBackPressed();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// A missing url leaves the WebView empty instead of loading null.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		// The null check lets back still close the page if the WebView was never assigned.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy, and only if it was assigned.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}

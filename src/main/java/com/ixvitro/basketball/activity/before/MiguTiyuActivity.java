/*
 * Requests the page address from the server, sending the app version, and loads it in a
 * JavaScript-enabled WebView. The activity registers itself on EventBus in initData and gets the
 * reply in onEventMainThread on the UI thread. onDestroy unregisters it, posts the "migu_finish"
 * string event and destroys the WebView.
 */
package com.ixvitro.basketball.activity.before;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.ad.GetMiguTiyuDTOResult;
import com.ixvitro.basketball.net.ad.GetMiguTiyuManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import de.greenrobot.event.EventBus;

/**
 * 竞彩：向服务器取页面地址后在WebView中打开；关闭时发出"migu_finish"，让首页恢复原来的标签
 */
public class MiguTiyuActivity extends BaseActivity {
	private TextView title;
	private Button back;
	private WebView webView;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_migu_tiyu);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		webView = (WebView) findViewById(R.id.migu_tiyu_webview);
	}

	@Override
	protected void initData() {
		title.setText("竞彩");
		setBackBtnArea(back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to an external browser.
		webView.setWebViewClient(new WebViewClient());
		EventBus.getDefault().register(this);
		showWaitDialog(true);
		new GetMiguTiyuManager(ZzyUtil.getVersion(context)).sendZzyHttprequest();
	}

	public void onEventMainThread(GetMiguTiyuDTOResult result) {
		hideWaitDialog();
		// The page loads only when the code is 0, data is present and the URL is non-empty.
		// Otherwise the server message is shown and the page closes, so it is never left blank.
		if (result.getCode() == 0 && result.getData() != null && StringUtil.isNotEmpty(result.getData().getGl_url())) {
			webView.loadUrl(result.getData().getGl_url());
		} else {
			ToastUtil.showShortToast(context, result.getMsg());
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through the web history first and closes the page only when there is no
		// history left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Posted on every destroy, whether or not the page ever loaded.
		EventBus.getDefault().post("migu_finish");
		webView.destroy();
	}
}

/*
 * Shows the match statistics web page for DirectBroadcastingRoomActivity.matchId, with JavaScript
 * enabled, as the first page of the entry pager. Back, from either the title-bar button or the
 * key, does not finish this activity. Instead it unlocks swiping, which the host turns off on page
 * 0, and returns the pager to page 1.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.widget.custom.webview.MyWebView;

public class EntryWebviewActivity extends BaseActivity {

	private Button back;
	private MyWebView myWebView;
	private TextView title;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_entry_webview);
	}

	@Override
	protected void initView() {
		myWebView = (MyWebView) findViewById(R.id.entry_webview);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		setBackBtnArea(back);
		WebSettings setting = myWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		// The URL is built once, in initView, so the page shows the match id that was current when
		// this activity started.
		String url = URLSetting.PhpWebUrl + "/event/eventMatch/goMatchScore?matchId=" + DirectBroadcastingRoomActivity.matchId;
		myWebView.loadUrl(url);
		title.setText("数据统计");
		back.setOnClickListener(new MyOnClickListener());
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_titlebar_leftBtn:
				EntryMatchViewPagerManagerActivity.pager.setCanScroll(true);
				EntryMatchViewPagerManagerActivity.pager.setCurrentItem(1);
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void initData() {

	};

	/**
	 * Returns true for the back key, consuming it, and false for every other key, without calling
	 * the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EntryMatchViewPagerManagerActivity.pager.setCanScroll(true);
			EntryMatchViewPagerManagerActivity.pager.setCurrentItem(1);
		} else {
			b = false;
		}
		return b;
	}
}

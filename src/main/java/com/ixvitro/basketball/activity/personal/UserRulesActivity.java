/*
 * Shows the user agreement as a web page loaded from a fixed URL, under a title bar whose back
 * button closes the screen. It reuses the integral specification layout and its WebView.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;

public class UserRulesActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView title;
	private Button back;
	private final String url = "http://www.basketball-app.example/license/user_licene.html";
	private WebView webView;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_integral_get_specification);
	}
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, UserRulesActivity.class);
		// SINGLE_TOP reuses the instance already at the top of the stack instead of opening a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		webView = (WebView) findViewById(R.id.integral_get_web);
	}

	@Override
	protected void initData() {
		// The title is a literal string here, not a string resource, so it does not change with
		// the app language.
		title.setText("用户协议");
		setBackBtnArea(back);
		back.setOnClickListener(this);
		// The page is loaded in initData, after initView has found webView; loading it earlier
		// would hit a null reference.
		webView.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;		
		}
	}

}

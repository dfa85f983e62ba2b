package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.SysNoticeDetailDTOResult;
import com.ixvitro.basketball.net.GetSysNoticeDetailManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class SystomMessageDetailActivity extends BaseActivity {

	private TextView title;
	private TextView contentTitleTV;
	private TextView teamTV;
	private TextView timeTV;
	private Button back;
	private WebView webView;

	private MyOnClickListener myOnClickListener;

	private long id;
	private final String mimeType = "text/html";
	private final String encoding = "utf-8";

	public static void startActivity(Context context, long id) {
		Intent intent = new Intent(context, SystomMessageDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_systom_message_detail);
		id = this.getIntent().getLongExtra("id", 0);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);

		setBackBtnArea(back);

		webView = (WebView) findViewById(R.id.systom_message_detail_webview);

		contentTitleTV = (TextView) findViewById(R.id.systom_message_detail_content_title);
		teamTV = (TextView) findViewById(R.id.systom_message_detail_team);
		timeTV = (TextView) findViewById(R.id.systom_message_detail_time);
	}

	@Override
	protected void initData() {
		myOnClickListener = new MyOnClickListener();

		back.setOnClickListener(myOnClickListener);

		title.setText("详情");

		EventBus.getDefault().register(this);
		getDetail();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.common_titlebar_leftBtn:
					finish();
					break;

				default:
					break;
			}
		}
	}

	private void getDetail() {
		new GetSysNoticeDetailManager(id).sendZzyHttprequest();
	}


	public void onEventMainThread(SysNoticeDetailDTOResult result) {
		if (result != null && result.getCode() == 0) {
			contentTitleTV.setText(result.getData().getTitle());
			teamTV.setText(result.getData().getEditor());
			if (StringUtil.isNotEmpty(result.getData().getCreateTime())) {
				String[] time = result.getData().getCreateTime().split(" ");
				timeTV.setText(time[0]);
			}
			webView.loadDataWithBaseURL("", result.getData().getContent(), mimeType, encoding, "");
		} else {
			ToastUtil.showShortToast_All(context, result.getMsg());
		}
	}
}

/*
 * Shows one help article: the article id and page title come from Intent extras, a network manager
 * is asked for the detail, and the reply arrives through EventBus as a HelpDetailDTOResult. On a
 * zero code the heading, update day, update time and HTML body are filled in; otherwise the server
 * message is shown as a toast. The activity registers with EventBus in initData and unregisters in
 * onDestroy, so replies are received only between those two calls.
 */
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
import com.ixvitro.basketball.data.dto.HelpDetailDTOResult;
import com.ixvitro.basketball.net.GetHelpDetailManager;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 新手帮助界面
 */
public class HelpDetailActivity extends BaseActivity
{
	private Button back;
	private TextView title;
	private TextView biaotiTV;
	private TextView dayTV;
	private TextView timeTV;
	private WebView webView;
	/**
	 * Defaults to 0 when the launching Intent has no "hlepId" extra.
	 */
	private long id;

	private String titleStr;

	private final String mimeType = "text/html";
	private final String encoding = "utf-8";

	/**
	 * The extra keys written here must match those read in doOnCreate; "hlepId" is spelled the
	 * same in both places.
	 */
	public static void startActivity(Context context, long hlepId, String title)
	{
		Intent intent = new Intent(context, HelpDetailActivity.class);
		// SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("hlepId", hlepId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_help_detail);

		id = getIntent().getLongExtra("hlepId", 0l);
		titleStr = getIntent().getStringExtra("title");

	}

	@Override
	protected void initView()
	{
		biaotiTV = (TextView) findViewById(R.id.help_detail_title);
		dayTV = (TextView) findViewById(R.id.help_detail_time_day);
		timeTV = (TextView) findViewById(R.id.help_detail_time_hour);
		webView = (WebView) findViewById(R.id.help_detail_web);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);

		setBackBtnArea(back);
	}

	@Override
	public boolean isChangeTop()
	{
		return true;
	}

	@Override
	protected void initData()
	{
		title.setText(titleStr);
		// This replaces any click handling that setBackBtnArea may have set on the same button.
		back.setOnClickListener(new MyOnClickListener());

		// The guard stops a second registration if initData runs again while already registered.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}

		// Runs after registration so the reply event has a subscriber when it arrives.
		getDetail();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}

	}

	private class MyOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.common_titlebar_leftBtn:
				finish();
				break;

			default:
				break;
			}
		}
	}

	private void getDetail()
	{
		// Returns at once; the result is delivered later to onEventMainThread.
		new GetHelpDetailManager(id).sendZzyHttprequest();
	}

	/**
	 * EventBus matches this method by its name and its parameter type and calls it on the main
	 * thread, which allows the views to be updated directly.
	 */
	public void onEventMainThread(HelpDetailDTOResult result)
	{
		if (result != null && result.getCode() == 0)
		{
			biaotiTV.setText(result.getData().getCatalog());
			// The update time is split on single spaces; only a value with exactly one space fills
			// the day and time labels, and any other shape leaves both labels as they were.
			String[] timeStr = result.getData().getUpdateTime().split(" ");
			if (timeStr.length == 2)
			{
				dayTV.setText(timeStr[0]);
				timeTV.setText(timeStr[1]);
			}
			// The article body is HTML rendered with an empty base URL, so relative links in it
			// have no base to resolve against.
			webView.loadDataWithBaseURL("", result.getData().getContent(), mimeType, encoding, "");
		}
		else
		{
			ToastUtil.showShortToast(context, result.getMsg());
		}
	}

}

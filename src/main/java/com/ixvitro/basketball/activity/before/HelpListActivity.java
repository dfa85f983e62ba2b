/*
 * Shows a paged list of help entries with pull-to-refresh and, while the server reports more
 * pages, load-more. Both gestures set the page fields and call getHelpList; the reply comes back
 * through EventBus as a HelpListDTOListResult, which clears the list after a refresh, appends the
 * new items and turns load-more on or off. A text link under the list tries to open the QQ client
 * to join a group.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.HelpListAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.HelpListDTO;
import com.ixvitro.basketball.data.dto.HelpListDTOListResult;
import com.ixvitro.basketball.net.GetHelpListManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手帮助列表
 */
public class HelpListActivity extends BaseActivity
{
	private Button back;
	private TextView title;
	private SimpleXListView simpleXListView;
	private MyIXListViewListener myIXListViewListener;
	private HelpListAdapter adapter;
	private TextView qqGroupTV;
	private MyOnClickListener myOnClickListener;

	/**
	 * The first page asks for 20 entries and later pages for 10, so pageNumber counts in units of
	 * 10 after the first load.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * Set by onRefresh and cleared when the next reply arrives, so that reply replaces the list
	 * instead of extending it.
	 */
	private boolean isRfresh = false;
	// 数据源
	private List<HelpListDTO> listData = new ArrayList<HelpListDTO>();

	public static void startActivity(Context context)
	{
		Intent intent = new Intent(context, HelpListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_help_list);
	}

	@Override
	protected void initView()
	{
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);

		setBackBtnArea(back);

		simpleXListView = (SimpleXListView) findViewById(R.id.activity_new_help_slv);

		qqGroupTV = (TextView) findViewById(R.id.help_list_qq_group);
		// setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG alone.
		qqGroupTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		qqGroupTV.setText(getString(R.string.my_qq_group));

	}

	@Override
	protected void initData()
	{
		title.setText("新手帮助");
		myOnClickListener = new MyOnClickListener();
		back.setOnClickListener(myOnClickListener);
		qqGroupTV.setOnClickListener(myOnClickListener);
		simpleXListView.setPullRefreshEnable(true);
		// Load-more starts off and is turned on only when a successful reply reports a next page.
		simpleXListView.setPullLoadEnable(false);
		myIXListViewListener = new MyIXListViewListener();
		simpleXListView.setXListViewListener(myIXListViewListener);
		adapter = new HelpListAdapter(context, listData);
		simpleXListView.setAdapter(adapter);

		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}

		// The first load reuses the refresh path, so it clears the list and requests page 1 of
		// size 20.
		myIXListViewListener.onRefresh();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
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
			case R.id.help_list_qq_group:
				joinQQGroup("YOUR_QQ_GROUP_KEY");
				break;
			case R.id.common_titlebar_leftBtn:
				finish();
				break;
			default:
				break;
			}
		}

	}

	private class MyIXListViewListener implements XListView.IXListViewListener
	{
		@Override
		public void onRefresh()
		{
			pageNumber = 1;
			pageSize = 20;
			// The list is not cleared here; it is cleared when the reply arrives, so the old
			// entries stay visible while the request is pending.
			isRfresh = true;

			getHelpList();

		}

		@Override
		public void onLoadMore()
		{
			// The first 20 entries equal pages 1 and 2 of size 10, so the first load-more skips to
			// 3: 1 becomes 2 and then 3, fetching entries 21–30; later calls go 4, 5 and so on.
			if (pageNumber == 1)
			{
				pageNumber = 2;
			}
			pageNumber++;
			pageSize = 10;

			getHelpList();
		}

	}

	/****************************************
	 * 功能描述：发起添加群流程。
	 * 
	 * 调用 joinQQGroup(key) 即可发起手Q客户端申请加群。
	 * 
	 * @param key
	 *            由官网生成的key
	 * @return 返回true表示呼起手Q成功，返回false表示呼起失败
	 ******************************************/
	public boolean joinQQGroup(String key)
	{
		Intent intent = new Intent();
		// The key is appended to the fixed URI without any encoding of its own.
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try
		{
			// Throws when no installed app handles the URI scheme; the catch turns that into a
			// toast and a false result.
			startActivity(intent);
			return true;
		}
		catch (Exception e)
		{
			// 未安装手Q或安装的版本不支持
			ToastUtil.showShortToast_All(context, "未安装手Q或安装的版本不支持");
			return false;
		}
	}

	private void getHelpList()
	{
		// Returns at once; the reply arrives in onEventMainThread.
		new GetHelpListManager(pageNumber, pageSize).sendZzyHttprequest();
	}

	public void onEventMainThread(HelpListDTOListResult result)
	{
		// Both indicators are stopped whatever the outcome, so a failed request does not leave a
		// spinner running.
		simpleXListView.stopRefresh();
		simpleXListView.stopLoadMore();
		// A refresh reply clears the list even when it reports an error, leaving it empty in that
		// case.
		if (isRfresh)
		{
			isRfresh = false;
			listData.clear();
			adapter.notifyDataSetChanged();
		}

		if (result != null && result.getCode() == 0)
		{
			// The server's hasNext flag decides whether another load-more is possible.
			simpleXListView.setPullLoadEnable(result.getData().isHasNext());
			listData.addAll(result.getData().getResults());
			adapter.notifyDataSetChanged();
		}
		else
		{
			if (pageNumber > 1)
			{
				// A failed load-more undoes its page step: a failure on page 3 returns to 1 so the
				// next load-more computes 3 again, and a failure on page 5 returns to 4.
				pageNumber = (pageNumber == 3) ? 1 : pageNumber - 1;
			}
			ToastUtil.showShortToast(context, result.getMsg());
		}
	}

	@Override
	public boolean isChangeTop()
	{
		return true;
	}
}

/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more.
 * ExchangeListModel fetches each page and reports back through notifyOK or notifyFail. The model
 * is registered on EventBus in initData and unregistered in onDestroy. A reload resets paging and
 * raises isRefresh, so the next successful result replaces the list instead of adding to it.
 */
package com.ixvitro.basketball.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.ExchangeListAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.integral.RecordDTO;
import com.ixvitro.basketball.data.dto.integral.RecordDTOList;
import com.ixvitro.basketball.model.ExchangeListModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {

	/**
	 * Set by reLoadData and cleared by the next notifyOK that has data, which clears dataList
	 * before adding the new results.
	 */
	private boolean isRefresh = false;

	/**
	 * The first load asks for page 1 with 20 items; each load-more asks for 10 items.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;

	private ExchangeListAdapter adapter;
	private Button back;

	private TextView title;
	private SimpleXListView listView;
	private List<RecordDTO> dataList = new ArrayList<RecordDTO>();

	private ExchangeListModel model;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ExchangeListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchange_list);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		listView = (SimpleXListView) findViewById(R.id.exchange_goods_list);
	}

	@Override
	protected void initData() {
		setBackBtnArea(back);
		title.setText("兑换记录");
		back.setOnClickListener(this);

		adapter = new ExchangeListAdapter(context);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports another page through getHasNext.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		model = new ExchangeListModel(this);
		EventBus.getDefault().register(model);

		reLoadData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.common_titlebar_leftBtn:
			finish();
			break;

		default:
			break;

		}

	}

	@Override
	public void onRefresh() {
		reLoadData();
	}

	@Override
	public void onLoadMore() {

		// After the first page of 20, pageNumber goes 1 to 2 to 3 with a page size of 10. Page 3
		// of 10-item pages covers items 21 to 30, just past the 20 loaded first.
		if (pageNumber == 1) {
			pageNumber = 2;
		}

		pageNumber++;
		pageSize = 10;
		model.getList(pageNumber, pageSize);

	}

	private void reLoadData() {

		isRefresh = true;
		pageNumber = 1;
		pageSize = 20;
		model.getList(pageNumber, pageSize);

	}

	/**
	 * Both loading indicators stop even when data is null. On null, the list and isRefresh are
	 * left unchanged.
	 */
	public void notifyOK(RecordDTOList data) {

		listView.stopRefresh();
		listView.stopLoadMore();

		if (data != null) {

			if (isRefresh) {
				isRefresh = false;
				dataList.clear();
			}

			listView.setPullLoadEnable(data.getHasNext());
			dataList.addAll(data.getResults());
			adapter.updateListView(dataList);

		}

	}

	/**
	 * Steps the page back so the next load-more asks for the same page again. For example, if page
	 * 3 fails it becomes 2, and the next onLoadMore moves it to 3 again.
	 */
	public void notifyFail(String message) {
		if (pageNumber > 1) {
			pageNumber--;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		ToastUtil.showShortToast(context, message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

}

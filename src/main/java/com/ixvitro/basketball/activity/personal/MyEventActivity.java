/*
 * Lists events in a paged, pull-to-refresh list that can be filtered by time range and by event
 * stage. Each filter choice is written into one shared SeachPramReqDto. Every reload goes through
 * toRefresh, which resets paging and asks MyEventModel for the first page, while onLoadMore asks
 * for later pages with the same dto. notifyOK merges a returned page into showDataList, the list
 * the adapter reads, and notifyFail rolls the page counter back. The model is registered on the
 * default EventBus in initData, before the first request, and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.CreateMatchEventActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.before.MainMatchFragmentAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.data.dto.match.event.SeachPramReqDto;
import com.ixvitro.basketball.model.MyEventModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛会 全部 审核 等待 报名 编排 比赛 结束
 *
 */
public class MyEventActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private  RelativeLayout time_rl;
	private  ImageView match_time_img_iv;
	private  TextView match_time_tv;
	private  View match_topview;
	private  RelativeLayout event_rl;
	private  ImageView event_img_iv;
	private  TextView event_tv;

	private ImageView imgToTop;
	private  SimpleXListView listView;
	private  MainMatchFragmentAdapter adapter;
	private  List<EventSummaryDTO> showDataList;
	private MyEventModel model;

	private MatchStringPickPopWin timePopwin;
	private MatchStringPickPopWin eventPopwin;

	private  Button back,rightBTN;

	private  TextView title;

	private SeachPramReqDto dto;
	private LinearLayout noDataLL;

	/**
	 * Labels for the time picker. The pick listener stores position + 1, so the three labels map
	 * to timeType 1, 2 and 3.
	 */
	private  String[] timeTexts = new String[]{"最近一个月","最近半年","最近一年"};
	/**
	 * Starts at 0, a value no picker row produces, and initData copies it into the dto before the
	 * first request.
	 */
	private int timeType = 0;
	/**
	 * Index-aligned with eventStage: picking row i sends eventStage[i], so both arrays must keep
	 * the same length and order.
	 */
	private String[] eventTexts = new String[]{"所有赛会","审核中","筹备中","报名中","编排中","比赛中","已结束"};
	private String[] eventStage = new String[]{"","NOCHECK","PREPARE","ENTROLL","ARRANGE","MATCHING","OVER"};
	private String stage = "";

	private int orderType = 2;
	/**
	 * The 1-based page last requested. toRefresh resets it, onLoadMore advances it, and notifyFail
	 * steps it back after a failed load-more.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;

	/**
	 * Set by toRefresh and cleared by the next successful response. It tells notifyOK to replace
	 * rows rather than append them, and tells notifyFail not to roll back pageNumber.
	 */
	private boolean isRefresh = false;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_event);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyEventActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);

		time_rl = (RelativeLayout)findViewById(R.id.time_rl);
		match_time_img_iv = (ImageView)findViewById(R.id.match_time_img_iv);
		match_time_tv = (TextView)findViewById(R.id.match_time_tv);
		match_topview = findViewById(R.id.match_topview);
		event_rl = (RelativeLayout)findViewById(R.id.event_rl);
		event_img_iv = (ImageView)findViewById(R.id.event_img_iv);
		event_tv = (TextView)findViewById(R.id.event_tv);
		listView = (SimpleXListView)findViewById(R.id.match_lv);
		noDataLL = (LinearLayout) findViewById(R.id.no_result_layout);
		imgToTop = (ImageView) findViewById(R.id.event_to_top_iv);


		rightBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		rightBTN.setText("创建");
		rightBTN.setVisibility(View.VISIBLE);
	}

	/**
	 * The model is registered on the bus before toRefresh, so it is on the bus when the first
	 * request is made. Load-more stays off until a response reports another page.
	 */
	@Override
	protected void initData() {
		title.setText("我的赛会");
		back.setOnClickListener(this);
		time_rl.setOnClickListener(this);
		event_rl.setOnClickListener(this);
		rightBTN.setOnClickListener(this);

		setBackBtnArea(back);

		dto = new SeachPramReqDto();
		dto.setTimeType(timeType);
		dto.setOrderType(orderType);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		showDataList = new ArrayList<EventSummaryDTO>();
		adapter = new MainMatchFragmentAdapter(this, (ArrayList<EventSummaryDTO>)showDataList);
		model = new MyEventModel(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		ScrollEvent event = new ScrollEvent();
		listView.setOnScrollListener(event);

		imgToTop.setOnClickListener(this);
		imgToTop.setVisibility(View.GONE);
		EventBus.getDefault().register(model);
		toRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.time_rl:
			showTime();
			break;
		case R.id.event_rl:
			showEvent();
			break;
		case R.id.event_to_top_iv:
			StringUtil.printLog("sss", "我的赛会回到顶部");
			listView.setSelection(0);
			imgToTop.setVisibility(View.GONE);
			toRefresh();
			break;
			case R.id.common_titlebar_right_iv_btn:
				Intent intent = new Intent(context,CreateMatchEventActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type", 0);
				intent.putExtra("isEnoughTeam", true);
				startActivity(intent);
				break;
		default:
			break;
		}
	}

	/**
	 * A new picker is built on each tap and always preselects row 0, not the current timeType.
	 */
	private void showTime(){
		int defaulSelectedPos = 0;
		timePopwin = new MatchStringPickPopWin(match_time_tv,timeTexts,this,new MatchStringPickPopWin.HandleClickListener() {
			@Override
			public void onHandleClickListener(int position){
				MyEventActivity.this.timeType = position + 1;
				dto.setTimeType(timeType);
				toRefresh();
			}
		},defaulSelectedPos);
		timePopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void showEvent(){
		int defaulSelectedPos = 0;
		eventPopwin = new MatchStringPickPopWin(event_tv,eventTexts,this,new MatchStringPickPopWin.HandleClickListener() {
			@Override
			public void onHandleClickListener(int position){
				// For example, row 3 sends ENTROLL. Row 0 sends the empty stage.
				MyEventActivity.this.stage = eventStage[position];
				dto.setStage(stage);
				toRefresh();
			}
		},defaulSelectedPos);
		eventPopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * The single reload path for the filters, pull-to-refresh and the to-top button. It requests
	 * page 1 of 20 rows, clears city and province in the dto, marks the request as a refresh and
	 * disables load-more while it runs.
	 */
	private void toRefresh() {
		pageNumber = 1;
		pageSize = 20;
		dto.setCity("");
		dto.setProvince("");
		isRefresh = true;
		listView.setPullLoadEnable(false);
		model.getMatchSearchList(dto, pageNumber, pageSize, true);
	}
	
	@Override
	public void onRefresh() {
		toRefresh();
	}

	/**
	 * The first load-more after a refresh jumps from page 1 to page 3, because notifyOK has
	 * switched pageSize to 10. Pages 1 and 2 of size 10 span the 20 rows of the first request, so
	 * page 3 starts at row 21. Later calls step by one: 3, then 4, and so on.
	 */
	@Override
	public void onLoadMore() {
		if (pageNumber == 1) {
			pageNumber = 2;
		}
		pageNumber ++;
		model.getMatchSearchList(dto, pageNumber, pageSize, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is treated as the list header, so data starts at position 1. Taps outside the data
		// range are ignored.
		int poc = position - 1;
		if (poc >= showDataList.size() || poc < 0) {
			return;
		}
		Intent intent = new Intent(context, EventDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("eventId", showDataList.get(poc).getId());
		intent.putExtra("stateDesc", showDataList.get(poc).getStateDesc());
		intent.putExtra("eventName", showDataList.get(poc).getName());
		startActivity(intent);
	}
	
	/**
	 * Stops both spinners and sets later pages to 10 rows. A refresh replaces the rows and scrolls
	 * to the top; any other response appends. Load-more is enabled only when the response reports
	 * more pages. An empty list swaps in the no-data layout.
	 */
	public void notifyOK(EventSummaryList data) {
		listView.stopRefresh();
		listView.stopLoadMore();
		pageSize = 10;
		if(isRefresh) {
			isRefresh = false;
			showDataList.clear();
			listView.setSelection(0);
		}
		listView.setPullLoadEnable(data.getHasNext());
		showDataList.addAll(data.getResults());
		adapter.notifyDataSetChanged();
		if (showDataList.size() == 0) {
			noDataLL.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			noDataLL.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * After a failed load-more the counter steps back, so the next load-more asks for the same
	 * page again. For example, page 4 fails, the counter returns to 3, and the next call asks for
	 * 4.
	 */
	public void notifyFail(String msg) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (!isRefresh) {
			pageNumber --;
		}
		adapter.notifyDataSetChanged();
		ToastUtil.showShortToast(this, msg);
	}
	
	/**
	 * Shows the to-top button once the first visible row is past position 0 and hides it at the
	 * top. The visibility checks skip redundant calls on each scroll callback.
	 */
	private class ScrollEvent implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (firstVisibleItem > 0) {
				if (imgToTop.getVisibility() == View.GONE) {
					imgToTop.setVisibility(View.VISIBLE);
				}
			} else {
				if (imgToTop.getVisibility() == View.VISIBLE) {
					imgToTop.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}
	
	/**
	 * Undoes the EventBus registration made in initData.
	 */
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

/*
 * Shows a paged list of nearby basketball teams that can be filtered by a team name typed into a
 * search box. initView creates NearbyTeamsModel and registers it on EventBus, and initData then
 * calls onRefresh, which uses that model, so initView must run first. onRefresh and onLoadMore
 * send page requests carrying pageNumber, pageSize and teamName, and the model answers through
 * doGetListSuccess or doGetListFail. The shared flags isRefresh and isSeaching tie each answer to
 * the request that caused it. Tapping a row asks the model for team details, and the answer
 * arrives in GetTeamDetailSuccess or GetTeamDetailFail.
 */
package com.ixvitro.basketball.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.NearbyTeamsAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.NearbyTeamsDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.fragment.before.TeamInfoFragment;
import com.ixvitro.basketball.model.nearby.NearbyTeamsModel;
import com.ixvitro.basketball.result.nearby.NearbyTeamsData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近篮球队
 */
public class NearbyTeamsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	public static String actionName = "com.ixvitro.basketball.activity.NearbyTeamsActivity";

	private TextView titleTv;
	private Button backBtn;
	private Button clearBTN;
	private View emptyView;
	private SimpleXListView NearbyTeamsSv;
	private View noNetView;

	/**
	 * Set by onRefresh and read by doGetListSuccess, which clears listData only when this is true,
	 * so a refresh replaces the list and a load-more appends to it.
	 */
	private boolean isRefresh = false;// true :刷新, false: 加载更多
	private List<NearbyTeamsDTO> listData = new ArrayList<NearbyTeamsDTO>();

	/**
	 * pageNumber and pageSize are rewritten by every refresh and load-more, so their values here
	 * only matter until the first request is sent.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	private NearbyTeamsAdapter adapter;
	private NearbyTeamsModel nearbyTeamsModel;

	private EditText searchText;
	private CustomTextWatcher textWatcher;
	private MyOnEditorActionListener myOnEditorActionListener;
	private TextView noLocationTV;
	/**
	 * Set when a search is submitted and cleared by either list callback, so a second search can't
	 * start while one is pending.
	 */
	private boolean isSeaching = false;
	/**
	 * Sent with every list request, including load-more pages. It is empty at start and after the
	 * clear button, which means no name filter is applied.
	 */
	private String teamName = "";

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nearby_teams);
	}

	public static void startNearbyTeamsActivity(Context context) {
		Intent intent = new Intent(context, NearbyTeamsActivity.class);
		// 如果 Task 中存在 Activity 实例，则在其之上的 Activity 都会结束掉，让这个 Activity 成为栈顶
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		NearbyTeamsSv = (SimpleXListView) findViewById(R.id.activity_nearbyTeams_sl);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		emptyView = findViewById(R.id.emptyView);
		noNetView = findViewById(R.id.noNetView);
		searchText = (EditText) findViewById(R.id.nearby_team_search_ET);
		clearBTN = (Button) findViewById(R.id.nearby_team_clears_btn);

		noLocationTV = (TextView) emptyView.findViewById(R.id.no_result_tv);

		NearbyTeamsSv.setXListViewListener(this);
		NearbyTeamsSv.setPullRefreshEnable(true);
		NearbyTeamsSv.setPullLoadEnable(false);

		backBtn.setOnClickListener(this);
		setBackBtnArea(backBtn);

		NearbyTeamsSv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 位置0是列表头部，跳过
				if (position > 0) {
					// The list has a header at position 0, so position - 1 indexes the adapter.
					// The wait dialog stays up until GetTeamDetailSuccess or GetTeamDetailFail
					// hides it.
					nearbyTeamsModel.getTeamDetail(((NearbyTeamsDTO) adapter.getItem(position - 1)).getId());
					showWaitDialog(true);
				}
			}
		});

		// The model gets this activity so it can call back the public result methods. It is
		// registered on EventBus just below and unregistered in onDestroy.
		nearbyTeamsModel = new NearbyTeamsModel(this);

		// 注册EventBus
		EventBus.getDefault().register(nearbyTeamsModel);

	}

	@Override
	protected void initData() {
		int padding = ZzyUtil.dip2px(context, 15);
		noLocationTV.setPadding(padding, 0, padding, 0);
		titleTv.setText("附近的球队");

		adapter = new NearbyTeamsAdapter(context);
		NearbyTeamsSv.setAdapter(adapter);
		clearBTN.setOnClickListener(this);

		textWatcher = new CustomTextWatcher();
		searchText.addTextChangedListener(textWatcher);
		myOnEditorActionListener = new MyOnEditorActionListener();
		searchText.setOnEditorActionListener(myOnEditorActionListener);
		onRefresh();
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

	/**
	 * type 0 shows the list, 1 shows the empty view and any other value shows the no-network view.
	 * Both pull indicators are stopped first, whatever the type.
	 */
	private void refreshView(int type) {
		NearbyTeamsSv.stopRefresh();
		NearbyTeamsSv.stopLoadMore();
		if (type == 0) {
			NearbyTeamsSv.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.GONE);
		} else if (type == 1) {
			NearbyTeamsSv.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		} else {
			NearbyTeamsSv.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Always restarts at page 1 with 20 rows. If the user is not logged in, no request is
		// made, and the list is emptied and the empty view shown.
		if (GlobalData.checkIsLogin(true)) {// 1.判断是否登陆
			isRefresh = true;
			pageNumber = 1;
			pageSize = 20;
			nearbyTeamsModel.getNearbyTeamsList(pageNumber, pageSize, teamName);
		} else {
			adapter.clearDataList();
			refreshView(1);
		}
	}

	@Override
	public void onLoadMore() {
		if (GlobalData.checkIsLogin(true)) {// 1.判断是否登陆
			// 首页取了20条，相当于每页10条的前两页
			if (pageNumber == 1) {
				pageNumber = 2;
			}
			// For example, after a refresh pageNumber is 1, so it becomes 2 and then 3; with
			// pageSize 10 that asks for rows 21 to 30, just after the 20 already loaded. The next
			// call asks for page 4, rows 31 to 40.
			pageNumber++;

			pageSize = 10;
			nearbyTeamsModel.getNearbyTeamsList(pageNumber, pageSize, teamName);
		} else {
			adapter.clearDataList();
			refreshView(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.nearby_team_clears_btn:
			// This only clears the filter and the box. The list is not reloaded until a search is
			// submitted or the list is pulled to refresh, and afterTextChanged hides this button
			// again.
			teamName = "";
			searchText.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// 取消注册
		EventBus.getDefault().unregister(nearbyTeamsModel);
		super.onDestroy();
	}

	public void doGetListSuccess(NearbyTeamsData result) {
		isSeaching = false;
		if (isRefresh) {// 刷新
			listData.clear();
			isRefresh = false;
		}
		// Load-more is only offered while the server reports another page.
		NearbyTeamsSv.setPullLoadEnable(result.getHasNext());// 是否有下一页

		listData.addAll(result.getResults());// 设置数据

		// The adapter is handed the whole accumulated list, not just the new page.
		adapter.setDataList(listData);

		if (adapter.getCount() == 0) {
			refreshView(1);
		} else {
			refreshView(0);
		}

	}

	public void doGetListFail(String errorMSg) {
		isSeaching = false;
		if (isRefresh) {
			isRefresh = false;
		}
		// The failure is chosen by exact message text: the location message shows the empty view
		// with instructions, and the network-error resource string shows a toast and the
		// no-network view. Any other message shows a toast and keeps the list visible.
		if (errorMSg.equals("请开启定位再试")) {
			noLocationTV.setText("无法获取你的位置信息，请到手机系统的设置中，打开定位服务并允许篮球客使用定位服务。");
			refreshView(1);
		} else if (errorMSg.equals(getResources().getString(R.string.net_connect_error))) {
			ToastUtil.showShortToast(context, errorMSg);
			refreshView(2);
		} else {
			ToastUtil.showShortToast(context, errorMSg);
			refreshView(0);
		}
	}

	private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean res = false;
			// Send, Next, Done and Search actions, or an Enter key event, all submit the search.
			// Returning true consumes the event.
			if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
				res = true;

				searchText.clearFocus();// 取消EditText的焦点
				hideKeyboard();

				// 上一次搜索未结束时不再发起搜索
				if (isSeaching == false) {
					isSeaching = true;
					// The typed text becomes the filter, and onRefresh restarts from page 1 so the
					// old results are replaced.
					teamName = searchText.getText().toString();
					onRefresh();
				}
			}

			return res;
		}
	}

	public void GetTeamDetailSuccess(BBTeamDTO bbTeamDTO) {
		hideWaitDialog();
		// A static flag on TeamInfoFragment is set before the detail screen for this team's id is
		// opened.
		TeamInfoFragment.showmemberRL = true;
		StringUtil.printLog("ccc", "NearbyTeamActivity");
		TeamDetailActivity.startActivity(context, bbTeamDTO.getId());
	}

	public void GetTeamDetailFail(BBTeamDTO bbteamDTO) {
		hideWaitDialog();
		Toast.makeText(context, "未知原因造成的数据为空", Toast.LENGTH_LONG).show();
	}

	private class CustomTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear button appears only while the box holds text.
			if (s == null || s.toString().isEmpty()) {
				clearBTN.setVisibility(View.INVISIBLE);
			} else {
				clearBTN.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Shows a pull-to-refresh list of event summaries filtered by area, time range, stage and sort
 * order, and opens an event's detail screen when a row is tapped. Each picker handler writes its
 * choice into the shared request object dto and calls toRefresh. toRefresh resets paging and, 200
 * ms later, asks MainMatchFragmentModel for the first page, which answers through notifyOK or
 * notifyFail. initData must run after initComponent, because it wires listeners onto the views
 * that initComponent looks up, and onDestroy undoes the EventBus and receiver registrations made
 * in initData. A broadcast with the MatchFragment action clears the area, time and sort choices
 * and reloads.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.before.MainMatchFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.data.dto.match.event.SeachPramReqDto;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.MainMatchFragmentModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainMatchFragment extends GeneralBaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener,
		MyBroadcastReceiver.MyReceiverCallbackListener {

	/**
	 * Single shared instance handed out by getInstance; ActionId only resets the filters while
	 * this is non-null, so after setNull a broadcast is ignored.
	 */
	private static MainMatchFragment fragment;
	private TextView area_tv, match_time_tv, event_tv,
			sort_tv;
	private RelativeLayout time_rl, area_rl, sort_rl, event_rl;
	private ImageView area_img_iv, match_time_img_iv, event_img_iv,
			sort_img_iv;
	private SimpleXListView listView;
	private ProvinceCityPickPopwin2 provincePopwin;
	private MatchStringPickPopWin timePopwin, eventPopwin, sortPopwin;
	private MainMatchFragmentModel model;
	private View match_topview;
	//赛事列表
	private List<EventSummaryDTO> showDataList;
	private MainMatchFragmentAdapter adapter;
	//赛事列表检索传参
	private SeachPramReqDto dto;
	// 表示当前已选择的地区
	private String province = ""; // 当前已选择的地区（省）
	private String city = ""; // 当前已选择的地区（市）
	// 表示当前被选择的时间，0：默认,1：最近一个月,2：最近半年,3：最近一年
	private String[] timeTexts = { "最近一个月", "最近半年", "最近一年" };
	/**
	 * Starts at 0, the default; the time picker only produces 1 to 3, so 0 comes back only through
	 * ActionId.
	 */
	private int timeType = 0;//时间类型
	// 比赛状态
	private String[] eventTexts = { "报名中", "比赛中", "已结束",
			"所有赛会" };
	/**
	 * Parallel to eventTexts: the picker position indexes both arrays, so both must keep the same
	 * length and order, and the last entry sends an empty stage.
	 */
	private String[] eventStage = { "ENTROLL", "MATCHING", "OVER",
			"" };
	private String stage = "";//比赛阶段
	// 排序类型
	private String[] sortTexts = { "按发布时间", "按关注度" };
	/**
	 * The default 2 can't be picked from the sort popup, which only yields 0 or 1 from its two
	 * entries; ActionId restores it.
	 */
	private int orderType = 2;//排序

	private int pageNumber = 1; // 赛事列表分页
	private int pageSize = 20; // 赛事列表分页的每页显示条数
	/**
	 * Set by toRefresh and consumed by the next notifyOK, which then clears the old rows before
	 * adding the new page; notifyFail leaves it set, so the next successful response still
	 * replaces the list.
	 */
	private boolean isRefresh = false; //刷新列表

	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * Creates the instance lazily on first use and returns that same one until setNull clears it.
	 */
	public static MainMatchFragment getInstance() {
		if (fragment == null) {
			fragment = new MainMatchFragment();
		}
		return fragment;
	}

	public static void setNull() {
		if (fragment != null) {
			fragment = null;
		}
	}

	@Override
	protected void initComponent() {
		area_rl = (RelativeLayout) mRoot.findViewById(R.id.area_rl);
		area_img_iv = (ImageView) mRoot.findViewById(R.id.area_img_iv);
		time_rl = (RelativeLayout) mRoot.findViewById(R.id.time_rl);
		match_time_img_iv = (ImageView) mRoot
				.findViewById(R.id.match_time_img_iv);
		event_rl = (RelativeLayout) mRoot.findViewById(R.id.event_rl);
		event_img_iv = (ImageView) mRoot.findViewById(R.id.event_img_iv);
		sort_rl = (RelativeLayout) mRoot.findViewById(R.id.sort_rl);
		sort_img_iv = (ImageView) mRoot.findViewById(R.id.sort_img_iv);
		match_topview = mRoot.findViewById(R.id.match_topview);
		listView = (SimpleXListView) mRoot.findViewById(R.id.match_lv);

		area_tv = (TextView) mRoot.findViewById(R.id.area_tv);
		match_time_tv = (TextView) mRoot.findViewById(R.id.match_time_tv);
		event_tv = (TextView) mRoot.findViewById(R.id.event_tv);
		sort_tv = (TextView) mRoot.findViewById(R.id.sort_tv);
	}

	@Override
	protected void initData() {
		// City data is loaded here so that showArea can later look up province and city ids.
		ProvinceUtil.getInstance().initCityData();
		area_rl.setOnClickListener(this);
		time_rl.setOnClickListener(this);
		event_rl.setOnClickListener(this);
		sort_rl.setOnClickListener(this);

		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports more pages through getHasNext.
		listView.setPullLoadEnable(false);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);

		showDataList = new ArrayList<EventSummaryDTO>();//赛事列表

		// The cast holds because showDataList was just created as an ArrayList; notifyOK edits
		// this list and then calls notifyDataSetChanged.
		adapter = new MainMatchFragmentAdapter(getActivity(),
				(ArrayList<EventSummaryDTO>) showDataList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		model = new MainMatchFragmentModel(this);
		EventBus.getDefault().register(model); 

		// dto is the one request object reused by every fetch, including load-more, so filters
		// chosen in the pickers stay applied across pages.
		dto = new SeachPramReqDto();
		dto.setTimeType(timeType);
		dto.setOrderType(orderType);
		List<String> list = new ArrayList<String>();
		list.add("com.ixvitro.basketball.fragment.main.MatchFragment");

		// Callbacks from this receiver reach ActionId, which acts only on the MatchFragment action
		// added to the list above.
		broadcastReceiver = new MyBroadcastReceiver(getActivity(),list);
		broadcastReceiver
				.setMyReceiverCallbackListener(MainMatchFragment.this);

		// The first load asks for page 1 with 20 rows.
		toRefresh();
	}
	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_main_match;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
		broadcastReceiver.unregister();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// List positions are one ahead of showDataList, so position 0 maps to -1 and is ignored,
		// as is any position past the last row.
		int poc = position - 1;
		if (!(poc < showDataList.size() && poc >= 0))
			return;

		Intent intent = new Intent(getActivity(), EventDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("eventId", showDataList.get(poc).getId());
		intent.putExtra("stateDesc", showDataList.get(poc).getStateDesc());
		intent.putExtra("eventName", showDataList.get(poc).getName());
		
		((MainActivity) getActivity()).startActivity(intent);
	}

	@Override
	public void onRefresh() {
		toRefresh();
	}

	@Override
	public void onLoadMore() {
		// 首次加载20条，之后每页10条，因此从第3页接着取
		if (pageNumber == 1) {
			pageNumber = 2;
		}
		// Worked through: the first call turns 1 into 2 and then 3, and since notifyOK has dropped
		// pageSize to 10, page 3 covers rows 21 to 30, right after the 20 loaded first; later
		// calls ask for 4, 5 and so on.
		pageNumber++;

		// isRefresh is not set here, so notifyOK appends this page to the rows already shown.
		model.getMatchSearchList(dto, pageNumber,
				pageSize, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_rl:
			showArea();
			break;
		case R.id.time_rl:
			showTime();
			break;
		case R.id.event_rl:
			showEvent();
			break;
		case R.id.sort_rl:
			showSort();
			break;
		}
	}

	// 显示区域选择组件
	private void showArea() {
		// 默认所在定位的地理位置
		if ((StringUtil.isEmpty(province) || StringUtil.isEmpty(city))
				&& GlobalData.locationDTO != null) {
			// The located area is used when either name is empty, and it replaces both names, so
			// the lookups never get one chosen name mixed with one located name.
			province = GlobalData.locationDTO.getProvince();
			city = GlobalData.locationDTO.getCity();
		}
		int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(
				province.trim());
		int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,
				city.trim());
		provincePopwin = new ProvinceCityPickPopwin2(area_tv, getActivity(),
				new ProvinceCityPickPopwin2.ProvinceCityListener2() {
					@Override
					public void onProvinceCityChange(int provinceId, int cityId) {
						province = ProvinceUtil.getInstance().getProvinceById(
								provinceId);
						city = ProvinceUtil.getInstance().getCityById(
								provinceId, cityId);
						dto.setProvince(province);
						dto.setCity(city);
						toRefresh();
					}
				}, provinceId, cityId);
		provincePopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 显示时间选择组件
	private void showTime() {
		int defaulSelectedPos = 0;// 默认选择第1项
		timePopwin = new MatchStringPickPopWin(match_time_tv, timeTexts,
				getActivity(), new MatchStringPickPopWin.HandleClickListener() {
					@Override
					public void onHandleClickListener(int position) {
						// Positions 0 to 2 become time types 1 to 3; choosing the second entry,
						// position 1, sends timeType 2.
						timeType = position + 1;
						dto.setTimeType(timeType);
						toRefresh();
					}
				}, defaulSelectedPos);
		timePopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 显示比赛状态组件
	private void showEvent() {
		int defaulSelectedPos = 0;// 默认选择第1项
		eventPopwin = new MatchStringPickPopWin(event_tv, eventTexts,
				getActivity(), new MatchStringPickPopWin.HandleClickListener() {
					@Override
					public void onHandleClickListener(int position) {
						// For example, position 3, the last entry, yields the empty stage.
						stage = eventStage[position];
						dto.setStage(stage);
						toRefresh();
					}
				}, defaulSelectedPos);
		eventPopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 显示排序组件
	private void showSort() {
		int defaulSelectedPos = 0;// 默认选择第1项
		sortPopwin = new MatchStringPickPopWin(sort_tv, sortTexts,
				getActivity(), new MatchStringPickPopWin.HandleClickListener() {
					@Override
					public void onHandleClickListener(int position) {
						orderType = position;
						dto.setOrderType(orderType);
						toRefresh();
					}
				}, defaulSelectedPos);
		sortPopwin.showAtLocation(match_topview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 成功获取数据后更新列表
	public void notifyOK(EventSummaryList data) {
		// Both spinners are stopped because this callback answers either a refresh or a load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
		// After the first 20-row page, every later request uses 10 rows, which is what the page
		// numbering in onLoadMore relies on; toRefresh puts it back to 20.
		pageSize = 10;
		if (isRefresh) {
			isRefresh = false;
			showDataList.clear();
			// A reloaded list starts again from its first row.
			listView.setSelection(0);
		}

		listView.setPullLoadEnable(data.getHasNext());
		showDataList.addAll(data.getResults());
		adapter.notifyDataSetChanged();
	}

	// 获取数据失败后更新列表
	public void notifyFail(String msg) {
		listView.stopRefresh();
		listView.stopLoadMore();
		adapter.notifyDataSetChanged();
		ToastUtil.showShortToast(getActivity(), msg);
	}

	private void toRefresh() {
		// Paging restarts at page 1 with 20 rows, and province and city are copied into dto again
		// because ActionId changes these fields without touching dto.
		pageNumber = 1;
		pageSize = 20;
		dto.setCity(city);
		dto.setProvince(province);

		isRefresh = true;
		// Load-more stays off until notifyOK re-enables it from getHasNext.
		listView.setPullLoadEnable(false);
		// The request goes out 200 ms later through the handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				model.getMatchSearchList(dto, pageNumber,
						pageSize, false);
			}
		}, 200);
	}
	/**
	 * Created along with the fragment and bound to the Looper of the thread that constructs it.
	 */
	private Handler handler = new Handler();

	@Override
	public void ActionId(int pos, Intent intent) {
		if (intent.getAction().equals(
				"com.ixvitro.basketball.fragment.main.MatchFragment")) {
			if (fragment != null) {
				// 表示当前已选择的地区
				province = "";
				city = "";
				// 时间类型恢复默认
				timeType = 0;
				// 排序类型恢复默认
				orderType = 2;
				// Rows are cleared and the list is moved to just below its header before the
				// reload, so old events are not shown while it runs.
				showDataList.clear();
				adapter.notifyDataSetChanged();
				listView.setSelectionAfterHeaderView();
				toRefresh();

			}
		}
	}
}

/*
 * Drives a screen with two lists: events and the match schedule. Each list has a row of filter
 * pickers. A picker writes its choice into that list's request object and calls the list's refresh
 * method, which resets paging and asks the list's model for page one. Results arrive through the
 * public notify methods. They append, prepend or replace rows in the shown list, which the adapter
 * holds. The event list also carries a banner carousel whose ads come back as EventBus events and
 * are rotated by a scheduled executor through the main-thread handler. initComponent must build
 * the views before initData adds the listeners and loads data.
 */
package com.ixvitro.basketball.fragment.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.FilterActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MiguTiyuActivity;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.match.CreateMatchEventActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.match.event.EventSearchActivity;
import com.ixvitro.basketball.adapter.before.EventDetailMatchFragmentAdapter;
import com.ixvitro.basketball.adapter.before.MainMatchFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView.IXListViewListener;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.dto.ad.BannerResult;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.data.dto.match.event.SeachPramMatchReqDto;
import com.ixvitro.basketball.data.dto.match.event.SeachPramReqDto;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyBroadcastReceiver.MyReceiverCallbackListener;
import com.ixvitro.basketball.model.event.MainMatchFragmentModel;
import com.ixvitro.basketball.model.event.MainScheduleFragmentModel;
import com.ixvitro.basketball.net.ad.GetBannerAdManager;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin.HandleClickListener;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin2;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin2.ProvinceCityListener2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MatchFragment extends MainBaseFragment implements OnClickListener, OnCheckedChangeListener, IXListViewListener, MyReceiverCallbackListener {

	/**
	 * Action string that the broadcast receiver listens for. ActionId reloads both lists only when
	 * an intent carries this action.
	 */
	public static final String actionName = "com.ixvitro.basketball.fragment.main.MatchFragment";
	/**
	 * Cached instance handed out by getInstance. It is created on the first call and reused after
	 * that.
	 */
	private static MatchFragment matchFragment;
	/**
	 * Lazily creates the single cached fragment and returns the same object on every later call.
	 */
	public static Fragment getInstance() {
		if (matchFragment == null) {
			matchFragment = new MatchFragment();
		}
		return matchFragment;
	}
	/**
	 * Created in initComponent and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver broadcastReceiver;
	public RadioGroup group;
	private RadioButton rbEvent,rbSchedule;
	private Button create_match_btn;
	public View match_titleLayout;
	/**
	 * Selected tab: 0 is the event list, 1 is the schedule and 2 is the tab that opens
	 * MiguTiyuActivity. onRefresh, onLoadMore and setViewShowHide branch on it.
	 */
	public int tabid = 0;
	//搜索按钮
	private RelativeLayout searchRL;
	//赛程
	private LinearLayout matchViewLL;
	//赛事
	private LinearLayout eventViewLL;

	/** 赛事接口 **/
	private MainMatchFragmentModel modelEvent;
	/**
	 * Rows shown in the event list. The event adapter is built around this list and is refreshed
	 * with it after every change.
	 */
	private ArrayList<EventSummaryDTO> showDataListEvent;
	private SeachPramReqDto  dtoEvent;
	/**
	 * Filter label text size in dip, computed once by getTextSize in setEventView and reused for
	 * the schedule labels.
	 */
	private int size;
	private MainMatchFragmentAdapter adapterEvent;
	/** 选择城市 */
	private ProvinceCityPickPopwin2 provincePopwinEvent;

	/** 选择时间 */
	private MatchStringPickPopWin timePopwinEvent;

	/** 选择赛事类型 */
	private MatchStringPickPopWin eventPopwinEvent;

	/** 选择排序 */
	private MatchStringPickPopWin sortPopwinEvent;

	/** 顶部筛选区域筛选区域 */
	private RelativeLayout area_rlEvent, time_rlEvent, event_rlEvent, sort_rlEvent;

	/** 顶部筛选区域筛选区域箭头 */
	private ImageView area_img_ivEvent, match_time_img_ivEvent, event_img_ivEvent, sort_img_ivEvent;

	/** 顶部筛选区域筛选区域Textview */
	private TextView area_tvEvent, match_time_tvEvent, event_tvEvent, sort_tvEvent;

	/** 顶部筛选容器 **/
	private View match_topviewEvent;
	private SimpleXListView listViewEvent;
	/**
	 * Event area filter. Empty strings mean no area until the area picker fills them, either from
	 * the user's choice or from the saved location.
	 */
	private String province = "", city = "";

	/**
	 * Labels for the event time picker. The chosen index plus one becomes the request's time type,
	 * so 0 stays free for the initial no-choice value.
	 */
	private String[] timeTextsEvent = new String[]{"最近一个月", "最近半年", "最近一年"};

	private int timeTypeEvent =0;

	/**
	 * Labels for the event stage picker, read in parallel with eventStageEvent by index. The last
	 * entry pairs with an empty stage code.
	 */
	private String[] eventTextsEvent = new String[]{"筹备中", "报名中", "编排中", "比赛中", "已结束","所有赛会"};
	/**
	 * Stage codes sent with the event request, index-aligned with eventTextsEvent. Index 5 maps to
	 * "" for all events.
	 */
	private String[] eventStageEvent = new String[]{"PREPARE","ENTROLL","ARRANGE","MATCHING","OVER",""};

	private String stageEvent = "";

	/**
	 * Sort labels. In showSortEvent the first maps to order type 2, the second to 0 and the third
	 * to 1.
	 */
	private String[] sortTextsEvent = new String[]{"按默认方式", "按发布时间", "按关注度"};

	/**
	 * Order type for the event request. Both initData and reset use 2 as the default.
	 */
	private int orderTypeEvent = 2;//默认排序

	/**
	 * Set by toRefreshEvent so that the next successful response clears the old rows before
	 * appending.
	 */
	private boolean isRefreshEvent = false;
	/**
	 * Event page counter. A refresh asks for page 1 with 20 rows. Later pages use size 10, which
	 * is why onLoadMore jumps straight to page 3.
	 */
	private int pageNumberEvent = 1;
	private int pageSizeEvent = 20;



	/** 赛程接口 **/
	private MainScheduleFragmentModel modelMatch;
	/**
	 * Request parameters for the schedule. Area, time type and stage are written here by the
	 * pickers and by reset.
	 */
	private SeachPramMatchReqDto dtoMatch;

	/** 选择城市 */
	private ProvinceCityPickPopwin2 provincePopwinMatch;

	/** 选择时间 */
	private MatchStringPickPopWin timePopwinMatch;

	/** 选择赛事类型 */
	private MatchStringPickPopWin eventPopwinMatch;

	/** 顶部筛选区域筛选区域 */
	private RelativeLayout area_rlMatch, time_rlMatch, event_rlMatch;

	/** 顶部筛选区域筛选区域箭头 */
	private ImageView area_img_ivMatch, match_time_img_ivMatch, event_img_ivMatch;

	/** 顶部筛选区域筛选区域Textview */
	private TextView area_tvMatch, match_time_tvMatch,event_tvMatch;

	/** 顶部筛选容器 **/
	private LinearLayout  match_topviewMatch;

	/**
	 * Layout shown in place of the schedule list when no later or earlier matches are found.
	 */
	private View noDataLLMatch;

	/** 数据适配器 */
	private EventDetailMatchFragmentAdapter adapterMatch;

	/** 顶部筛选结果类型 **/
	private String provinceMatch = "", cityMatch = "";
	/**
	 * Labels for the schedule time picker. As with events, the index plus one is sent as the time
	 * type.
	 */
	private String[] timeTextsMatch = new String[]{"最近7天", "最近15天", "最近30天"};

	private int timeTypeMatch =0;

	/**
	 * Schedule stage picker labels. Index 0 is sent as stage 0, and index 1 ("all matches") is
	 * sent as stage 3.
	 */
	private String[] eventTextsMatch = new String[]{"我关注的", "所有比赛"};
	/**
	 * Current schedule stage. 3 is the default, shown as "所有比赛" by reset.
	 */
	private int stageMatch = 3;

	/** 保存新的数据集 */
	private List<EventMatchDTO> newDataListMatch;
	/** 保存老的数据集 */
	private List<EventMatchDTO> oldDataListMatch = new ArrayList<EventMatchDTO>();

	/**
	 * Rows the schedule adapter shows. Earlier pages are prepended to it and later pages appended.
	 */
	private List<EventMatchDTO> showDataListMatch;
	/**
	 * Two independent schedule page counters. pageNumber1Match pages forward for load-more, and
	 * pageNumber0Match pages backward for pull-to-refresh, starting at 0 so the first backward
	 * request asks for page 1.
	 */
	private int pageNumber1Match = 1,pageNumber0Match = 0;
	/**
	 * Schedule page size. It starts at 20 on refresh and becomes 10 after the first response,
	 * matching the event list.
	 */
	private int pageSizeMatch = 20;
	/**
	 * Paging direction of the pending schedule request. 1 appends later matches and 0 prepends
	 * earlier ones; notifyOKMatch reads it to decide where results go.
	 */
	private int directionMatch = 1;
	/**
	 * When true, the next schedule response first clears the new, old and shown lists.
	 */
	private boolean isRefreshMatch = false;

	private SimpleXListView listViewMatch;

	/**
	 * Schedule jump-to-top button. setViewShowHide hides it while the event tab is shown and
	 * restores its saved visibility on return.
	 */
	private ImageView topImgMatch; //到顶部的按钮
	private TextView tvTip;

	/**
	 * Last real list tab, 0 or 1. It survives a visit to tab 2 so the migu_finish event can
	 * re-check the right radio button, and it tells the filter screen which list it serves.
	 */
	public int lastTabId = 0;

	/**
	 * Builds every view before data loads. The province and city tables are loaded first so the
	 * area pickers can map names to ids. setEventView must run before setMatchView because it
	 * computes the shared text size.
	 */
	@Override
	protected void initComponent() {
		ProvinceUtil.getInstance().initCityData();
		group = (RadioGroup) mRoot.findViewById(R.id.match_radio);
		rbEvent = (RadioButton) mRoot.findViewById(R.id.radio_event);
		rbSchedule = (RadioButton) mRoot.findViewById(R.id.radio_schedule);
		create_match_btn = (Button) mRoot.findViewById(R.id.create_match_btn);
		match_titleLayout = mRoot.findViewById(R.id.match_titleLayout);

		//赛事模块
		eventViewLL = (LinearLayout) mRoot.findViewById(R.id.event_ll);
		matchViewLL = (LinearLayout) mRoot.findViewById(R.id.match_ll);
		searchRL = (RelativeLayout) mRoot.findViewById(R.id.search_rl);

		// Also adds the banner header to the event list and registers the event model with
		// EventBus.
		setEventView();
		setMatchView();
		//置顶的按钮状态设置
		setTopImgViewStates();




		// The receiver listens for two actions. ActionId acts only on actionName, so the second
		// action produces no reload here.
		List<String> list = new ArrayList<String>();
		list.add(actionName);
		list.add("DirectBroadcastingRoomActivity.MatchNotifyUpdate");
		broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
		broadcastReceiver.setMyReceiverCallbackListener(this);


		//搜索按钮
		searchRL.setVisibility(RelativeLayout.VISIBLE);
		searchRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), EventSearchActivity.class);
				// SINGLE_TOP stops a second search screen from stacking if the search one is
				// already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivity(intent);

			}
		});

	}



	//----------------------赛事模块------------------------

	private void setEventView(){

		/** 顶部筛选区域 **/
		area_rlEvent=(RelativeLayout) eventViewLL.findViewById(R.id.area_rl);
		area_img_ivEvent=(ImageView) eventViewLL.findViewById(R.id.area_img_iv);
		time_rlEvent=(RelativeLayout) eventViewLL.findViewById(R.id.time_rl);
		match_time_img_ivEvent=(ImageView) eventViewLL.findViewById(R.id.match_time_img_iv);
		event_rlEvent=(RelativeLayout) eventViewLL.findViewById(R.id.event_rl);
		event_img_ivEvent=(ImageView) eventViewLL.findViewById(R.id.event_img_iv);
		sort_rlEvent=(RelativeLayout) eventViewLL.findViewById(R.id.sort_rl);
		sort_img_ivEvent=(ImageView) eventViewLL.findViewById(R.id.sort_img_iv);

		match_topviewEvent = eventViewLL.findViewById(R.id.match_topview2);

		/** 赛事的listview **/
		listViewEvent = (SimpleXListView) eventViewLL
				.findViewById(R.id.match_lv);

		area_tvEvent = (TextView) eventViewLL.findViewById(R.id.area_tv);
		match_time_tvEvent = (TextView) eventViewLL.findViewById(R.id.match_time_tv);
		event_tvEvent = (TextView) eventViewLL.findViewById(R.id.event_tv);
		sort_tvEvent = (TextView) eventViewLL.findViewById(R.id.sort_tv);
		//初始化筛选点击事件
		eventClick = new EventClick();

		area_rlEvent.setOnClickListener(eventClick);
		time_rlEvent.setOnClickListener(eventClick);
		event_rlEvent.setOnClickListener(eventClick);
		sort_rlEvent.setOnClickListener(eventClick);

		// Load-more stays off until a response reports that another page exists.
		listViewEvent.setPullRefreshEnable(true);
		listViewEvent.setPullLoadEnable(false);
		listViewEvent.setHeaderDividersEnabled(false);
		listViewEvent.setFooterDividersEnabled(false);
		// The adapter keeps a reference to this list, and notifyOKEvent mutates it in place.
		showDataListEvent=new ArrayList<EventSummaryDTO>();
		adapterEvent = new MainMatchFragmentAdapter(getActivity(), showDataListEvent);
		listViewEvent.setAdapter(adapterEvent);
		listViewEvent.setXListViewListener(this);
		listViewEvent.setOnItemClickListener(new OnItemClickEvent());
		modelEvent = new MainMatchFragmentModel(this);
		// Registered here and unregistered in onDestroy, so the two must stay paired.
		EventBus.getDefault().register(modelEvent);
		dtoEvent = new SeachPramReqDto();
		dtoEvent.setTimeType(timeTypeEvent);
		dtoEvent.setOrderType(orderTypeEvent);
		//--------------

		size = getTextSize();
		area_tvEvent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		match_time_tvEvent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		event_tvEvent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		sort_tvEvent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

		//banner
		initBanner();


		// 设置HeadView
		listViewEvent.addHeaderView(headView);

	}

	private View headView;
	private FrameLayout viewpageFL;
	private ViewPager adViewPager;
	private LinearLayout viewpageCirclell;
	/**
	 * Inflates the banner header with no parent and wires its pager. The header is then added to
	 * the event list as a header row, which is why event item positions are offset.
	 */
	private void initBanner(){
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.banner_match, null);

		viewpageFL = (FrameLayout) headView.findViewById(R.id.view_page_fl);
		adViewPager = (ViewPager) headView.findViewById(R.id.vp);
		viewpageCirclell = (LinearLayout) headView.findViewById(R.id.live_fragment_viewpage_circle_ll);

		initViewPage();
	}

	/**
	 * Wires the schedule filter row, the to-top button, the tip text and the list. It sets the
	 * default stage 3 and reuses the text size already computed by setEventView.
	 */
	private void setMatchView(){
		/** 顶部筛选区域 **/
		area_rlMatch=(RelativeLayout) matchViewLL.findViewById(R.id.area_rl);
		area_img_ivMatch=(ImageView) matchViewLL.findViewById(R.id.area_img_iv);
		time_rlMatch=(RelativeLayout) matchViewLL.findViewById(R.id.time_rl);
		match_time_img_ivMatch=(ImageView) matchViewLL.findViewById(R.id.match_time_img_iv);
		event_rlMatch=(RelativeLayout) matchViewLL.findViewById(R.id.event_rl);
		event_img_ivMatch=(ImageView) matchViewLL.findViewById(R.id.event_img_iv);


		/** 赛程的listview **/
		listViewMatch = (SimpleXListView) matchViewLL.findViewById(R.id.schedule_lv);


		area_tvMatch = (TextView) matchViewLL.findViewById(R.id.area_tv);
		match_time_tvMatch = (TextView) matchViewLL.findViewById(R.id.match_time_tv);
		event_tvMatch = (TextView) matchViewLL.findViewById(R.id.event_tv);

		noDataLLMatch = matchViewLL.findViewById(R.id.no_result_layout);


		match_topviewMatch = (LinearLayout) matchViewLL.findViewById(R.id.schedule_topview);
		topImgMatch = (ImageView) matchViewLL.findViewById(R.id.match_schedule_to_top_iv);
		tvTip = (TextView) matchViewLL.findViewById(R.id.tv_tip);


		//初始化筛选点击事件
		matchClick = new MatchClick();

		area_rlMatch.setOnClickListener(matchClick);
		time_rlMatch.setOnClickListener(matchClick);
		event_rlMatch.setOnClickListener(matchClick);
		topImgMatch.setOnClickListener(matchClick);
		tvTip.setOnClickListener(matchClick);

		// Pull-to-refresh on the schedule loads earlier matches rather than reloading, while
		// load-more fetches later ones.
		listViewMatch.setPullRefreshEnable(true);
		listViewMatch.setPullLoadEnable(false);
		listViewMatch.setHeaderDividersEnabled(false);
		listViewMatch.setFooterDividersEnabled(false);
		listViewMatch.setOnItemClickListener(new OnItemClickMatch());
		listViewMatch.setXListViewListener(this);
		// Any scroll gesture hides the tip text.
		ScrollMatch scrollMatch = new ScrollMatch();
		listViewMatch.setOnScrollListener(scrollMatch);

		//赛程请求参数
		dtoMatch = new SeachPramMatchReqDto();
		//适配器展示的集合
		showDataListMatch = new ArrayList<EventMatchDTO>();
		//最新的数据
		newDataListMatch = new ArrayList<EventMatchDTO>();
		// The cast holds because showDataListMatch was just created as an ArrayList. The adapter
		// and the fragment share this list.
		adapterMatch = new EventDetailMatchFragmentAdapter(getActivity(), (ArrayList<EventMatchDTO>) showDataListMatch);
		listViewMatch.setAdapter(adapterMatch);
		modelMatch = new MainScheduleFragmentModel(this);
		// Unregistered in onDestroy together with the event model and this fragment.
		EventBus.getDefault().register(modelMatch);
		dtoMatch.setStage(stageMatch);

		area_tvMatch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		match_time_tvMatch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		event_tvMatch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);


		// Pull header texts announce that pulling down shows past matches, matching what onRefresh
		// does on the schedule tab.
		listViewMatch.setHead(new String[]{"下拉查看往日赛程","松开查看往日赛程"});



	}

	/**
	 * Resets both lists' filters and rows, starts with the event tab visible and fires the first
	 * request for each list. This fragment is registered with EventBus before the schedule request
	 * so that it can receive banner results and the migu_finish string.
	 */
	@Override
	protected void initData() {

		mRoot.findViewById(R.id.img_filter).setOnClickListener(this);
		create_match_btn.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);

		//--------------------赛事模块------------
		eventViewLL.setVisibility(View.VISIBLE);
		// The event list is the initial tab, consistent with tabid and lastTabId starting at 0.
		matchViewLL.setVisibility(View.GONE);
		// 筛选条件
		province = "";
		city = "";
		timeTypeEvent = 0;
		orderTypeEvent = 2;
		// Clears the rows before the refresh so stale items are not shown while the request is
		// pending.
		showDataListEvent.clear();

		adapterEvent.notifyDataSetChanged();
		// Scrolls to the first data row, just below any header.
		listViewEvent.setSelectionAfterHeaderView();
		toRefreshEvent();

		//---------------------赛程模块------------
		provinceMatch = "";
		cityMatch = "";
		timeTypeMatch = 0;
		showDataListMatch.clear();
		adapterMatch.updataAdapterList(showDataListMatch);
		listViewMatch.setSelectionAfterHeaderView();

		// Registration happens only here, so initData must run once per fragment lifetime to pair
		// with the single unregister in onDestroy.
		EventBus.getDefault().register(this);//注册
		toRefreshMatch();


	}



	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_match;
	}


	/**
	 * Saved View visibility constants (VISIBLE or GONE) for the to-top buttons. setViewShowHide
	 * writes and reads isShowMatch.
	 */
	private int isShowEvent,isShowMatch;

	//设置置顶按钮状态
	private void setTopImgViewStates(){
		// Both start hidden, so the first switch to the schedule tab shows no to-top button.
		isShowEvent = View.GONE;
		isShowMatch = View.GONE;

		topImgMatch.setVisibility(View.GONE);
	}

	/**
	 * Handles the filter icon and the create button. Both were registered in initData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.img_filter:

				Intent intent = new Intent(getActivity(), FilterActivity.class);
				// Tells the filter screen which list it is filtering: false for events (lastTabId
				// 0) and true for the schedule.
				if (lastTabId == 0) {
					intent.putExtra("isMatch", false);
				} else {
					intent.putExtra("isMatch", true);
				}
				startActivity(intent);
				break;
			case R.id.create_match_btn:
				Intent intent1 = new Intent(getActivity(), CreateMatchEventActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent1);
				break;
		}
	}

	/**
	 * Records the chosen tab, bolds its label and swaps the visible list. Checking the third tab
	 * opens MiguTiyuActivity unless a migu_finish event has just set isMiguFinish.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radio_event:
				lastTabId = 0;
				tabid = 0;
				rbEvent.setTypeface(Typeface.DEFAULT_BOLD);
				rbSchedule.setTypeface(Typeface.DEFAULT);
				break;
			case R.id.radio_schedule:
				lastTabId = 1;
				tabid = 1;
				rbEvent.setTypeface(Typeface.DEFAULT);
				rbSchedule.setTypeface(Typeface.DEFAULT_BOLD);
				break;
			// The third tab changes tabid only. lastTabId keeps the last list tab so it can be
			// restored later.
			case R.id.radio_ticai:
				tabid = 2;
				break;
		}
		// With tabid 2 neither branch of setViewShowHide runs, so the previously visible list
		// stays on screen.
		setViewShowHide();
		StringUtil.printLog("sss", "此时的tabid=" + tabid);
		StringUtil.printLog("sss", "此时的lastTabId=" + lastTabId);
		StringUtil.printLog("sss", "此时的isMiguFinish=" + isMiguFinish);
		// isMiguFinish, set by onEventMainThread, makes the next check of this tab skip the launch
		// once and clears the flag.
		if (tabid == 2) {
			if (isMiguFinish) {
				isMiguFinish = false;
			} else {
				Intent intent = new Intent(getActivity(), MiguTiyuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((MainActivity) getActivity()).startActivity(intent);
			}
		}
	}


	/**
	 * 赛程改变界面显示问题
	 */
	private void setViewShowHide(){
		// Swaps which list layout is visible. The schedule's to-top button lies inside the
		// schedule view, so its visibility is saved on leaving and restored on return.
		switch(tabid){
			case 0:
				eventViewLL.setVisibility(View.VISIBLE);
				matchViewLL.setVisibility(View.GONE);
				// Saves the button state before hiding it, so returning to the schedule shows it
				// exactly as before.
				isShowMatch = topImgMatch.getVisibility();

				topImgMatch.setVisibility(View.GONE);

				break;
			case 1:
				matchViewLL.setVisibility(View.VISIBLE);
				eventViewLL.setVisibility(View.GONE);

				topImgMatch.setVisibility(isShowMatch);


				break;
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		StringUtil.printLog("qqq", "onStart");
	}

	/**
	 * On each resume it refreshes today's matches in the schedule, re-requests banner ads, and
	 * rebuilds the banner's image views if the pager lost its children while the image views lost
	 * their drawables.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Today's matches are queried only when schedule rows are already loaded.
		if(showDataListMatch!=null && showDataListMatch.size()>0){
			getTodayListInfo();
		}


		// Any exception in the banner recovery is printed and swallowed so that resume always
		// completes.
		try {
			//获得广告数据
			getBannerList();
			//异常情况时 重新添加view
			if(adViewPager != null
					&& adViewPager.getChildCount() == 0
					&& adList != null && adList.size() > 0
					&& imageViews != null && imageViews.size() > 0) {
				// One image view with a null drawable is enough to rebuild all of them. The loop
				// stops at the first one found.
				boolean isRefresh = false;
				for(int i = 0;i<imageViews.size();i++) {
					if(imageViews.get(i).getDrawable() == null) {
						//当前图片已经被销毁掉了 需要重新加载数据
						isRefresh = true;
						break;

					}
				}
				if(isRefresh) {
					addDynamicView();
					myAdapter.notifyDataSetChanged();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}





	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Releases the receiver and the three EventBus subscribers registered in initComponent and
	 * initData.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastReceiver.unregister();
		EventBus.getDefault().unregister(modelEvent);
		EventBus.getDefault().unregister(modelMatch);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接收更新的数据
	 * @param data
	 */
	public void notifyGetInfoListOK(List<EventMatchDTO> data){
		// Replaces each shown match with the fresh copy that has the same id, leaving unmatched
		// rows untouched. For example, if rows have ids 5, 8, 9 and data holds 8, only row 8 is
		// swapped. The inner loop stops at the first id match.
		for(int i=0 ; i<showDataListMatch .size() ; i++){
			for(int j =0; j<data.size() ;j++){
				if(showDataListMatch.get(i).getId() == data.get(j).getId()){
					showDataListMatch.set(i, data.get(j));
					break;
				}
			}

		}
		// The adapter is given the same list again so it redraws the updated rows.
		adapterMatch.updataAdapterList(showDataListMatch);

	}

	/**
	 * Pull-to-refresh handler shared by both lists. On the event tab it reloads from page 1.
	 * Otherwise it fetches the next earlier schedule page and leaves the shown rows in place;
	 * notifyOKMatch later prepends the result.
	 */
	@Override
	public void onRefresh() {
		if(tabid==0){
			toRefreshEvent();
		}else{
			// The backward counter only grows until toRefreshMatch resets it to 0. The first pull
			// asks for page 1 and the next for page 2.
			pageNumber0Match++;
			directionMatch = 0;
			modelMatch.getScheduleList(dtoMatch,pageNumber0Match, pageSizeMatch,directionMatch,0);
		}
	}

	/**
	 * Load-more handler for whichever tab is active. It advances that list's forward page counter
	 * and requests the next page with size 10.
	 */
	@Override
	public void onLoadMore() {
		if(tabid==0){
			// The first request fetched 20 rows, which equals pages 1 and 2 at size 10. So 1 is
			// bumped to 2 and then incremented, and the first load-more asks for page 3 (rows 21
			// to 30).
			if(pageNumberEvent==1) {
				pageNumberEvent= 2;
			}
			pageNumberEvent++;
			modelEvent.getMatchSearchList(dtoEvent,pageNumberEvent, pageSizeEvent,false);
		}else{
			// Same arithmetic for the schedule: after the initial 20 matches, the first load-more
			// requests page 3 of size 10.
			if(pageNumber1Match==1) {
				pageNumber1Match = 2;
			}
			pageNumber1Match++;
			directionMatch = 1;
			modelMatch.getScheduleList(dtoMatch,pageNumber1Match, pageSizeMatch,directionMatch,0);
		}

	}


	/**
	 * 刷新赛事
	 */
	private void toRefreshEvent(){
		// Page size returns to 20 for the first page. notifyOKEvent drops it to 10 for later
		// pages.
		pageNumberEvent = 1;
		pageSizeEvent = 20;
		dtoEvent.setCity(city);
		dtoEvent.setProvince(province);
		// The city code is added only when a location is known. Otherwise the request keeps
		// whatever code it already holds.
		if(GlobalData.locationDTO != null) {
			dtoEvent.setCityCode(GlobalData.locationDTO.getCityCode());
		}

		// Marks the response as a replacement, so notifyOKEvent clears the rows before appending.
		isRefreshEvent =true;
		// Load-more is disabled until the response's hasNext turns it back on.
		listViewEvent.setPullLoadEnable(false);

		modelEvent.getMatchSearchList(dtoEvent,pageNumberEvent, pageSizeEvent,false);

	}

	/**
	 * 刷新赛程
	 */
	private void toRefreshMatch(){
		// Resets both paging directions: forward to page 1 and backward to 0, so the next pull
		// asks for page 1 of earlier matches. The refresh flag makes the response wipe all three
		// schedule lists.
		pageNumber1Match = 1;
		pageNumber0Match = 0;
		pageSizeMatch = 20;
		directionMatch = 1;
		isRefreshMatch = true;

		dtoMatch.setCity(cityMatch);
		dtoMatch.setProvince(provinceMatch);
		listViewMatch.setPullRefreshEnable(true);
		listViewMatch.setPullLoadEnable(false);
		modelMatch.getScheduleList(dtoMatch,pageNumber1Match, pageSizeMatch,directionMatch,0);
	}

	/**
	 * Stops both pull indicators, switches later requests to 10 rows and, on a refresh, clears the
	 * rows first. It then appends the results and enables load-more only if the server reports
	 * another page.
	 */
	public void notifyOKEvent(EventSummaryList data){

		listViewEvent.stopRefresh();
		listViewEvent.stopLoadMore();
		// Later pages use size 10. This is why onLoadMore skips page 2 after the initial 20 rows.
		pageSizeEvent =10;
		if(isRefreshEvent){
			isRefreshEvent = false;
			showDataListEvent.clear();
		}
		listViewEvent.setPullLoadEnable(data.getHasNext());
		showDataListEvent.addAll(data.getResults());
		adapterEvent.updataList(showDataListEvent);


	}
	/**
	 * On failure the indicators stop and the current rows stay, so a failed refresh keeps the old
	 * list on screen.
	 */
	public void notifyFailEvent(String msg){
		listViewEvent.stopRefresh();
		listViewEvent.stopLoadMore();
		adapterEvent.notifyDataSetChanged();

	}

	/**
	 * Merges a schedule response. With direction 0 the results become the new head and the
	 * previous rows (oldDataListMatch) follow. With direction 1 they are appended. If the very
	 * first forward page is empty, it asks once for earlier matches, and the no-result layout
	 * shows only if that also comes back empty.
	 */
	public void notifyOKMatch(EventMatchDTOList data){
		listViewMatch.stopRefresh();
		listViewMatch.stopLoadMore();
		// Page size becomes 10 after the first response, matching the event paging.
		pageSizeMatch =10;
		// The refresh flag is cleared on the first response, so the automatic backward request
		// below adds to the rows instead of wiping them.
		if(isRefreshMatch){
			isRefreshMatch = false;
			newDataListMatch.clear();
			oldDataListMatch.clear();
			showDataListMatch.clear();
		}

		// A null response skips the merge but still reaches the empty-list check below.
		if(data!=null) {
			// For earlier pages hasNext controls pull-to-refresh, because pulling down fetches
			// further back. For example, new [A,B] and old [C,D] give [A,B,C,D].
			if (directionMatch == 0) {
				listViewMatch.setPullRefreshEnable(data.getHasNext());
				newDataListMatch.clear();
				showDataListMatch.clear();
				newDataListMatch.addAll(data.getResults());
				showDataListMatch.addAll(newDataListMatch);
				showDataListMatch.addAll(oldDataListMatch);
			} else {
				// For later pages hasNext controls load-more instead.
				listViewMatch.setPullLoadEnable(data.getHasNext());
				showDataListMatch.addAll(data.getResults());
			}
			// Snapshots the merged rows so the next backward page can be placed in front of them.
			oldDataListMatch.clear();
			oldDataListMatch.addAll(showDataListMatch);
		}
		adapterMatch.updataAdapterList(showDataListMatch);
		// Only while no forward load-more has happened. pageNumber1Match == 1 means this was the
		// first forward page.
		if(showDataListMatch.size() == 0 && pageNumber1Match == 1){
			// First empty result: it switches to backward paging and requests page 1 of earlier
			// matches. A second empty result, with pageNumber0Match already 1, shows the no-result
			// layout.
			if(pageNumber0Match == 0){
				pageNumber0Match++;
				directionMatch = 0;
				modelMatch.getScheduleList(dtoMatch,pageNumber0Match, pageSizeMatch,directionMatch,0);
			}else {
				noDataLLMatch.setVisibility(View.VISIBLE);
				listViewMatch.setVisibility(View.GONE);
			}
		}else if(showDataListMatch.size() > 0){
			listViewMatch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 得到 今天列表的id
	 */
	private void getTodayListInfo(){
		// Collects ids of shown matches whose date label from the adapter reads "今天" (today).
		// These are the only rows refreshed on resume.
		List<Long> ids = new ArrayList<>();
		for(EventMatchDTO dto : showDataListMatch){
			// The match time is formatted by DateUtil and then labelled by the adapter's getDate,
			// so the label is the one the rows display.
			String pTime = DateUtil.getLongTime3(dto.getMatchTime());
			String day = adapterMatch.getDate(pTime);
			if(day.equals("今天")){//今天的
				ids.add(dto.getId());
			}
		}
		// No request is sent when none of the shown matches are today.
		if(ids.size()>0){//查询今天的比赛
			modelMatch.getMatchIds(ids);
		}
	}


	/**
	 * Keeps the current schedule rows and only stops the pull indicators.
	 */
	public void notifyFailMatch(String msg){
		listViewMatch.stopRefresh();
		listViewMatch.stopLoadMore();

	}


	/**
	 * 轮播切换到当前的索引
	 */
	private Handler handler = new Handler() {
		// Runs on the thread that created the fragment and moves the pager to currentItem, which
		// ScrollTask updates from the executor thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			adViewPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * Reload triggered by the broadcast. It resets the event filters and refreshes that list at
	 * once, then resets and refreshes the schedule 200 ms later through the handler.
	 */
	private void gotoGetData() {

		// 筛选条件
		province = "";
		city = "";
		timeTypeEvent = 0;
		orderTypeEvent = 2;
		showDataListEvent.clear();

		adapterEvent.notifyDataSetChanged();
		listViewEvent.setSelectionAfterHeaderView();
		toRefreshEvent();


		// 筛选条件
		handler.postDelayed(new Runnable() {

			// A posted Runnable runs through its own run method, not handleMessage, so this
			// delayed reset does not move the banner pager.
			@Override
			public void run() {
				//---------------------赛程模块------------
				provinceMatch = "";
				cityMatch = "";
				timeTypeMatch = 0;
				showDataListMatch.clear();
				adapterMatch.updataAdapterList(showDataListMatch);
				listViewMatch.setSelectionAfterHeaderView();

				toRefreshMatch();
			}
		}, 200);

	}


	/**
	 * Broadcast callback. Of the two registered actions, only actionName reloads both lists.
	 */
	@Override
	public void ActionId(final int pos, Intent intent) {// 广播的回调

		if (intent.getAction().equals(actionName)) {
			StringUtil.printLog("qqq", "ActionId");
			gotoGetData();
		}

	}


	/**
	 * Derives the filter label size from the screen width: convert to dip, take a quarter per
	 * filter column, subtract 17 and divide by 6.
	 */
	private int getTextSize() {
		int width = GlobalData.getScreenWidth(false);
		// Example: a 360 dip wide screen gives 360/4 = 90, then 90 - 17 = 73, and 73/6 = 12 by
		// integer division.
		return (ZzyUtil.px2dip(mActivity, width) / 4 - 17) / 6;
	}
	/**
	 * Each time the fragment is shown or hidden, the filter values and labels go back to their
	 * defaults.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		reset();
	}
	/**
	 * Restores default time, order and stage in both requests and resets the filter labels. Area
	 * filters and the loaded rows are left as they are, and the new values take effect on the next
	 * refresh.
	 */
	public void reset() {
		//------------------赛事模块---------------
		dtoEvent.setTimeType(0);
		dtoEvent.setOrderType(2);
		dtoEvent.setStage("");
		//------------------赛程模块---------------
		dtoMatch.setTimeType(0);
		dtoMatch.setStage(3);
		//参数初始化
		area_tvEvent.setText("区域");
		match_time_tvEvent.setText("时间");
		event_tvEvent.setText("所有赛会");
		sort_tvEvent.setText("排序");

		area_tvMatch.setText("区域");
		match_time_tvMatch.setText("时间");
		event_tvMatch.setText("所有比赛");
	}

	/**
	 * Banner rotation executor. startAd creates a new one each time, and addDynamicView shuts down
	 * the previous one.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Index of the banner page shown. It is written by ScrollTask and by page selection, and read
	 * by the handler.
	 */
	private int currentItem = 0; // 设置当前的索引值
	/**
	 * EventBus string event. On migu_finish it returns to the last list tab and sets isMiguFinish,
	 * which the next check of the third tab consumes instead of launching MiguTiyuActivity.
	 */
	public void onEventMainThread(String result) {
		if (result.equals("migu_finish")) {
			StringUtil.printLog("sss", "接收到了");
			// Checking the radio button below fires onCheckedChanged, which sets tabid and
			// lastTabId again for that tab.
			tabid = 0;
			isMiguFinish = true;
			if (lastTabId == 0) {
				group.check(R.id.radio_event);
			} else if (lastTabId == 1) {
				group.check(R.id.radio_schedule);
			}
		}
	}

	/**
	 * Ads kept after filtering. Both the pager adapter count and the dot count follow this list.
	 */
	private ArrayList<AdDTO> adList = new ArrayList<AdDTO>();




	/**
	 * Sends the banner request. Its result arrives as a BannerResult on onEventMainThread.
	 */
	private void getBannerList() {
		//获得广告数据
		new GetBannerAdManager("4").sendZzyHttprequest();
	}

	/**
	 * Keeps only ads whose media type is below 3. It then shows the header and rebuilds the
	 * carousel, or hides the header when nothing is left.
	 */
	public void onEventMainThread(BannerResult result) {

		try {

			// Only a result code of 0 changes the ads. Other codes leave the current carousel as
			// it is.
			if(result != null && result.getCode() == 0) {

				adList.clear();
				for(int i = 0;i<result.getData().size() ;i++) {
					if(result.getData().get(i).getMediaType() < 3) {
						adList.add(result.getData().get(i));
					}
				}
				// setBannerList reads dots.get(0), so it must only run with at least one ad, which
				// this check ensures.
				if(adList.size() > 0) {
					headView.setVisibility(View.VISIBLE);
					//设置广告list
					setBannerList();
					startAd();
				}else {
					headView.setVisibility(View.GONE);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Recreated by each initViewPage call, including every setBannerList.
	 */
	private MyAdapter myAdapter;


	/**广告框架**/
	private void initViewPage(){
		// A fresh adapter is set so the pager drops pages built from a previous ad list.
		myAdapter = new MyAdapter();
		adViewPager.setAdapter(myAdapter);
		adViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/** 开始轮播 */
	private void startAd(){
		// addDynamicView, reached through setBannerList just before this, shuts down the previous
		// executor, so only the newest one keeps rotating.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First advance after 5 seconds, then every 5 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),5,5, TimeUnit.SECONDS);
	}

	// 定义适配器
	private class MyAdapter extends PagerAdapter {


		// 获取当前窗体界面数
		@Override
		public int getCount() {
			// Page count follows adList. instantiateItem indexes imageViews with the same
			// position, so both lists must have equal length, as addDynamicView ensures.
			return adList.size();
		}

		// 断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the image views themselves, so a view matches its key only by identity.
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		// 是从ViewGroup中移出当前View
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		// 返回一个对象，事实上这里使用了对象返回
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the image view prebuilt for this position and loads the ad picture into it
			// each time the page is created.
			ImageView iv = imageViews.get(position);
			GlideUtils.loadImageNoCenter(getActivity(), adList.get(position).getPicUrl(),iv);
			container.addView(iv);

			//图片点击
			final AdDTO adDomain = adList.get(position);
			// Tapping opens the ad link in the in-app web view. Ads with an empty link do nothing.
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if(StringUtil.isNotEmpty(adDomain.getLinkUrl())) {
							MyWebviewActivity.startActivity(getActivity(),adDomain.getLinkUrl(),"新闻");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			return iv;

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}

	/**
	 * Executor task that picks the next banner index and hands the actual page change to the
	 * handler, because the pager must be changed on its own thread.
	 */
	private class ScrollTask implements Runnable{

		@Override
		public void run() {
			// Wraps around. With 3 images, index 2 becomes (2+1)%3 = 0.
			currentItem = (currentItem+1)%imageViews.size();
			handler.obtainMessage().sendToTarget();

		}

	}


	/**
	 * Page whose dot is currently highlighted. onPageSelected resets that dot before highlighting
	 * the new one.
	 */
	private int oldPosition = 0;
	private List<ImageView> dots = new ArrayList<ImageView>();
	/**
	 * Rebuilds one indicator dot per ad, rebuilds the image views and pager adapter, and selects
	 * the first page with its dot highlighted.
	 */
	private void setBannerList(){
		//将点点加入到ViewGroup中
		viewpageCirclell.removeAllViews();
		// Clearing here keeps dots aligned with adList indices. Otherwise dots from an older ad
		// list would remain at the front.
		dots.clear();
		for (int i = 0; i < adList.size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_fragment_viewpage_line,null);
			ImageView imageView = (ImageView) view.findViewById(R.id.v_dot0);

			dots.add(imageView);
			viewpageCirclell.addView(view);
		}
		// Image views must exist before the new adapter is set, since instantiateItem reads them
		// by position.
		addDynamicView();
		initViewPage();

		// Restarting at 0 keeps ScrollTask's modulo within the new image count.
		currentItem = 0;
		adViewPager.setCurrentItem(currentItem);

		dots.get(currentItem).setBackgroundResource(R.drawable.lunboqiehuan2);
		oldPosition = currentItem;
	}

	/**
	 * Set by the migu_finish event and cleared by the next check of the third tab.
	 */
	boolean isMiguFinish = false;

	/**
	 * Keeps the dot indicators in step with the visible banner page.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {

		}

		/**
		 * Moves the highlight from the previous dot to the selected one. Exceptions from
		 * out-of-range indices are printed and ignored.
		 */
		@Override
		public void onPageSelected(int pos) {
			try {
				currentItem = pos;
				// Clamps a stale index after the ad list shrinks. For example, oldPosition 3 with
				// 2 dots becomes 1.
				if(oldPosition >= dots.size()) {
					oldPosition = dots.size()-1;
				}
				//更改圆点背景
				dots.get(oldPosition)
						.setBackgroundResource(
								R.drawable.lunboqiehuan1);
				dots.get(pos).setBackgroundResource(R.drawable.lunboqiehuan2);


				oldPosition = pos;
			}catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Prebuilt banner image views, one per ad, index-aligned with adList.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/** 动态添加View */

	private void addDynamicView(){
		// Stops the current rotation before the image views are replaced, so ScrollTask does not
		// run against a list being rebuilt.
		if(scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}

		//加载所有图片
		imageViews.clear();
		// Builds one full-size, stretched image view per ad. Pictures are loaded later, in
		// instantiateItem.
		for (int i = 0; i < adList.size(); i++) {
			ImageView imageView = new ImageView(getActivity());


			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			StringUtil.printLog("ttt", "加载的图片地址="+adList.get(i).getPicUrl());
			// The picture URL is stored as the view's tag.
			imageView.setTag(adList.get(i).getPicUrl());

			imageViews.add(imageView);
		}
	}


	/**
	 * 设置广告的高度 (1080:450)
	 */
	private void setBannerHeight(){
		// Sizes the pager and its frame to the screen width at a 1080:450 ratio.
		double wScale =1080;
		double hScale = 450;
		// 1080 / 450 = 2.4. A 1080 px wide screen gets a 450 px banner, and a 720 px screen gets
		// 300 px.
		double scale = wScale/hScale;

		int widthtt = GlobalData.getScreenWidth(false);
		double height = widthtt/scale;

		ViewGroup.LayoutParams paramsIV = adViewPager.getLayoutParams();
		paramsIV.width = widthtt;
		paramsIV.height = (int) height;
		adViewPager.setLayoutParams(paramsIV);



		ViewGroup.LayoutParams params = viewpageFL.getLayoutParams();
		params.width = widthtt;
		params.height = (int) height;
		viewpageFL.setLayoutParams(params);
	}

	//----------------赛事模块结束-------------------



	//-------------------赛事内部类------------------------

	private class ScrollEvent implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	}


	/**
	 * Opens the detail screen for the tapped event, passing its id, state text, name and logo URL.
	 */
	private class OnItemClickEvent implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Event list positions run two rows ahead of the data, so position 2 maps to index 0.
			// Taps that map outside the list are ignored.
			int poc = position -2;
			try {

				if (poc < showDataListEvent.size() && poc>=0) {
					Intent intent = new Intent(getActivity(), EventDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("eventId", showDataListEvent.get(poc).getId());
					intent.putExtra("stateDesc", showDataListEvent.get(poc).getStateDesc());
					intent.putExtra("eventName", showDataListEvent.get(poc).getName());
					intent.putExtra("eventLogoUrl", showDataListEvent.get(poc).getLogoUrl());
					((MainActivity) getActivity()).startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared click handler for every clickable view in the schedule filter row, plus the to-top
	 * button and the tip.
	 */
	private MatchClick matchClick;
	private class MatchClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.area_rl:// 区域
					showAreaMatch();
					break;
				case R.id.time_rl:// 选择时间
					showTimeMatch();
					break;
				case R.id.event_rl:// 赛事类型
					showEventMatch();
					break;
				// Jump to top hides the button, scrolls to the first row and fully reloads,
				// resetting both paging directions.
				case R.id.match_schedule_to_top_iv://到顶部
					topImgMatch.setVisibility(View.GONE);
					listViewMatch.setSelectionAfterHeaderView();
					toRefreshMatch();
					break;
				// Tapping the tip hides it and runs onRefresh, which on the schedule tab loads
				// earlier matches.
				case R.id.tv_tip:

					tvTip.setVisibility(View.GONE);
					onRefresh();

					break;
				default:
					break;
			}

		}

		/**
		 * 赛程选择时间
		 */
		private void showTimeMatch() {
			// The picker always opens on its first entry, whatever was chosen before.
			int defaulSelectedPos = 0;
			timePopwinMatch = new MatchStringPickPopWin(match_time_tvMatch, timeTextsMatch, getActivity(), new MatchStringPickPopWin.HandleClickListener() {

				@Override
				public void onHandleClickListener(int position) {
					match_time_tvMatch.setText(timeTextsMatch[position]);
					match_time_tvMatch.setSingleLine(true);
					match_time_tvMatch.setEllipsize(TextUtils.TruncateAt.END);
					// Index plus one. For example, "最近15天" at index 1 is sent as time type 2.
					timeTypeMatch = position+1;
					dtoMatch.setTimeType(timeTypeMatch);
					toRefreshMatch();

				}
			}, defaulSelectedPos);
			timePopwinMatch.showAtLocation(match_topviewMatch, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		/**
		 * 选择赛事
		 */
		private void showEventMatch() {
			int defaulSelectedPos = 0;
			eventPopwinMatch = new MatchStringPickPopWin(event_tvMatch, eventTextsMatch, getActivity(), new HandleClickListener() {

				@Override
				public void onHandleClickListener(int position) {
					// Maps "all matches" (index 1) to stage 3 and "followed" (index 0) to stage 0.
					if(position==1){
						stageMatch = 3;
					}else{
						stageMatch = position;
					}
					event_tvMatch.setText(eventTextsMatch[position]);
					event_tvMatch.setSingleLine(true);
					event_tvMatch.setEllipsize(TextUtils.TruncateAt.END);
					// The stage is written before the refresh so the reloaded first page uses it.
					dtoMatch.setStage(stageMatch);
					toRefreshMatch();
				}
			}, defaulSelectedPos);
			eventPopwinMatch.showAtLocation(match_topviewMatch, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}



		/**
		 * 区域选择
		 */
		private void showAreaMatch() {
			try {
				// Falls back to the saved location when either part of the area is empty. If no
				// location is known, the empty values are kept.
				if(StringUtil.isEmpty(provinceMatch) || StringUtil.isEmpty(cityMatch)){
					if(GlobalData.locationDTO != null) {
						provinceMatch = GlobalData.locationDTO.getProvince();
						cityMatch = GlobalData.locationDTO.getCity();
					}
				}

				// Strips the province and city suffixes before the lookup, so "广东省" and "广州市" are
				// looked up as "广东" and "广州". Any exception from a failed lookup is swallowed and
				// no picker appears.
				provinceMatch = provinceMatch.replace("省", "");
				cityMatch = cityMatch.replace("市", "");

				// Name-to-id lookups give the picker its initial selection.
				int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(provinceMatch.trim());
				int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,cityMatch.trim());

				provincePopwinMatch = new ProvinceCityPickPopwin2(area_tvMatch, getActivity(), new ProvinceCityListener2() {

					@Override
					public void onProvinceCityChange(int provinceId,int cityId) {

						// The province name is taken from the picker's id.
						provinceMatch = ProvinceUtil.getInstance().getProvinceById(provinceId);

						// City id 0 means the whole province. Other ids are one-based, so 3 reads
						// the city at index 2.
						if(cityId == 0){
							cityMatch = "";
						}else {
							cityMatch = ProvinceUtil.getInstance().getCityById(provinceId, cityId-1);
						}

						area_tvMatch.setText(provinceMatch+cityMatch);
						area_tvMatch.setSingleLine(true);
						area_tvMatch.setEllipsize(TextUtils.TruncateAt.END);
						dtoMatch.setProvince(provinceMatch);
						dtoMatch.setCity(cityMatch);


						// The new area is already in dtoMatch, but toRefreshMatch also copies
						// provinceMatch and cityMatch into it.
						toRefreshMatch();
					}

				},  provinceId, cityId);
				// The area picker drops down from the filter row, while the time and stage pickers
				// open at the bottom of the screen.
				provincePopwinMatch.showAsDropDown(match_topviewMatch);
			} catch (Exception e) {
			}
		}


	}

	//----------------滚动事件---------------
	private class ScrollMatch implements AbsListView.OnScrollListener{

		/**
		 * Any scroll state change hides the tip text.
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			tvTip.setVisibility(View.GONE);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
		}
	}


	//跳转页面
	private class OnItemClickMatch implements  OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// The schedule list has one row ahead of the data, so position 1 maps to index 0.
			// Out-of-range positions are ignored.
			int poc = position -1;
			try{

				if(poc < showDataListMatch.size() && poc >=0){//过滤掉list前后不显示的item时 产生的bug
					// Matches flagged by getIsNullTeam open nothing. The others open the live room
					// with their id, court name and time.
					if(!showDataListMatch.get(poc).getIsNullTeam()){
						Intent intent = new Intent(getActivity(), DirectBroadcastingRoomActivity.class);
						intent.putExtra("matchId",showDataListMatch.get(poc).getId());
						intent.putExtra("courtName",showDataListMatch.get(poc).getCourtName());
						intent.putExtra("time", showDataListMatch.get(poc).getMatchTime());


						// CLEAR_TOP removes activities above an existing live room instead of
						// stacking a new copy.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						((MainActivity) getActivity()).startActivity(intent);
					}

				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}



	private EventClick eventClick;

	/**
	 * 赛事点击事件
	 *
	 *
	 */
	private class EventClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Routes each event filter row to its picker.
			switch (v.getId()) {
				case R.id.area_rl:// 区域
					showAreaEvent();
					break;
				case R.id.time_rl:// 选择时间
					showTimeEvent();
					break;
				case R.id.event_rl:// 赛事类型
					showEvent();
					break;
				case R.id.sort_rl:// 排序
					showSortEvent();
					break;

				default:
					break;
			}
		}

		/**
		 * 区域选择
		 */
		private void showAreaEvent() {

			try {
				// Uses the saved location when either part is empty. Unlike the schedule picker,
				// the names are passed to the lookup unchanged.
				if(StringUtil.isEmpty(province) || StringUtil.isEmpty(city)){
					if(GlobalData.locationDTO != null) {
						province = GlobalData.locationDTO.getProvince();
						city = GlobalData.locationDTO.getCity();
					}
				}

				// Gives the picker its initial selection. A lookup failure throws into the catch
				// below, where it is printed.
				int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province);
				int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,city);

				provincePopwinEvent = new ProvinceCityPickPopwin2(area_tvEvent, getActivity(), new ProvinceCityListener2() {

					@Override
					public void onProvinceCityChange(int provinceId,int cityId) {
						province = ProvinceUtil.getInstance().getProvinceById(provinceId);
						// City id 0 selects the whole province. Otherwise it is one-based, so the
						// city is read at index cityId-1.
						if(cityId == 0){
							city = "";
						}else {
							city = ProvinceUtil.getInstance().getCityById(provinceId, cityId-1);
						}
						area_tvEvent.setText(province+city);
						area_tvEvent.setSingleLine(true);
						area_tvEvent.setMaxEms(5);
						area_tvEvent.setEllipsize(TextUtils.TruncateAt.END);
						// Uses the default text size unit, unlike the dip sizes set in
						// setEventView.
						area_tvEvent.setTextSize(size);
						dtoEvent.setProvince(province);
						dtoEvent.setCity(city);
						toRefreshEvent();
					}

				},  provinceId, cityId);
				provincePopwinEvent.showAsDropDown(match_topviewEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 选择时间
		 */
		private void showTimeEvent() {
			int defaulSelectedPos = 0;
			timePopwinEvent = new MatchStringPickPopWin(match_time_tvEvent, timeTextsEvent, getActivity(), new MatchStringPickPopWin.HandleClickListener() {

				@Override
				public void onHandleClickListener(int position) {
					match_time_tvEvent.setText(timeTextsEvent[position]);
					// Index plus one. "最近一个月" at index 0 is sent as 1, leaving 0 as the unchosen
					// default.
					timeTypeEvent = position+1;
					dtoEvent.setTimeType(timeTypeEvent);
					toRefreshEvent();
				}
			}, defaulSelectedPos);
			timePopwinEvent.showAtLocation(match_topviewEvent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		/**
		 * 选择赛事类型
		 */
		private void showEvent() {
			int defaulSelectedPos = 0;
			eventPopwinEvent = new MatchStringPickPopWin(event_tvEvent, eventTextsEvent, getActivity(), new HandleClickListener() {

				@Override
				public void onHandleClickListener(int position) {
					event_tvEvent.setText(eventTextsEvent[position]);
					// The parallel code array turns the label into the request's stage code, and
					// "所有赛会" gives "".
					stageEvent = eventStageEvent[position];
					dtoEvent.setStage(stageEvent);
					toRefreshEvent();
				}
			}, defaulSelectedPos);
			eventPopwinEvent.showAtLocation(match_topviewEvent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		/**
		 * 选择排序
		 */
		private void showSortEvent() {
			int defaulSelectedPos = 0;
			sortPopwinEvent = new MatchStringPickPopWin(sort_tvEvent, sortTextsEvent, getActivity(), new MatchStringPickPopWin.HandleClickListener() {

				@Override
				public void onHandleClickListener(int position) {
					sort_tvEvent.setText(sortTextsEvent[position]);
					// Index minus one: position 1 gives 0 and position 2 gives 1. Position 0 gives
					// -1 here, but the branch below sends 2 instead.
					orderTypeEvent = position -1;
					// The default sort is sent as order type 2, the same value initData and reset
					// use.
					if(position == 0){
						dtoEvent.setOrderType(2);
					}else {
						dtoEvent.setOrderType(orderTypeEvent);
					}
					toRefreshEvent();

				}
			}, defaulSelectedPos);
			sortPopwinEvent.showAtLocation(match_topviewEvent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}


}

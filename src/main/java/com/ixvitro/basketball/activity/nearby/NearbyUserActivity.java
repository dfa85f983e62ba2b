/*
 * Shows a paged list of nearby users that can be narrowed to fans, players, coaches or referees
 * from a popup opened by the right title button. initView creates NearbyUserModel and registers it
 * on EventBus. initData builds the popup, attaches the adapter, starts the first load 150 ms later
 * and registers a broadcast receiver for actionName. The model answers through
 * doOnRefreshListSuccess/Fail and doOnLoadMoreListSuccess/Fail, and each acts only while the
 * matching isRefresh or isLoading flag is set. The broadcast's hasNext extra decides, in ActionId,
 * whether load-more is offered. The field type holds the current filter and is sent with each
 * request.
 */
package com.ixvitro.basketball.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.adapter.before.NearbyUserAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.custom.newBottompopwin.BottomPopwindow;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.NearbyUserDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.nearby.NearbyUserModel;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近用户，包括附近的球迷、附近的球员、附近的教练、附近的裁判
 * 
 */
public class NearbyUserActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, MyBroadcastReceiver.MyReceiverCallbackListener {

	/**
	 * The broadcast action the receiver listens for. ActionId reads its "hasNext" extra.
	 */
	public static String actionName = "com.ixvitro.basketball.activity.NearbyUserActivity";

	private TextView titleTv;
	private Button backBtn;
	private Button siftingBtn;
	private RelativeLayout titleLayout;

	private View emptyView;
	private SimpleXListView NearbyUserSv;
	private TextView noLocationTV;
	private View noNetView;

	private boolean isRefresh = false;// true :刷新, false: 加载更多
	/**
	 * Set by onLoadMore. Load-more callbacks are ignored unless it is true, and they clear it.
	 */
	private boolean isLoading = false;

	private NearbyUserAdapter adapter;
	private NearbyUserModel nearbyUserModel;
	private BottomPopwindow bottomPopwindow;
	private MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * The current filter code. onClick maps fan to 4, player to 1, coach to 2, referee to 3 and
	 * all to 0, and initData starts at 0.
	 */
	private int type;

	/**
	 * These three arrays are parallel by index. cViewAddToPop loops over childrenId.length and
	 * reads the other two at the same index, so all three must keep the same length and order.
	 */
	int[] childrenId = new int[] { R.id.fan, R.id.player, R.id.coach, R.id.referee, R.id.all };// 弹出popupwindow的子控件ID
	int[] childrenIv = new int[] { R.drawable.icon_screen_fan, R.drawable.icon_screen_player, R.drawable.icon_screen_coach, R.drawable.icon_screen_referee, R.drawable.icon_screen_all };
	String[] childrenTv = new String[] { "只看球迷", "只看球员", "只看教练", "只看裁判", "查看所有" };

	/**
	 * Starts at 0. onWindowFocusChanged sets the filter button image on the first focus change
	 * only, then increments this so it is not set again.
	 */
	private int activityfocus;// 当此值为0时，则，给顶部按钮设置背景
	

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nearby_user);
	}

	public static void startNearbyPeopleActivity(Context context) {
		Intent intent = new Intent(context, NearbyUserActivity.class);
		// 如果 Task 中存在 Activity 实例，则在其之上的 Activity 都会结束掉，让这个 Activity 成为栈顶
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		NearbyUserSv = (SimpleXListView) findViewById(R.id.activity_nearbyUser_sl);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		siftingBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
		titleLayout = (RelativeLayout) findViewById(R.id.home_title);
		emptyView = findViewById(R.id.emptyView);
		noNetView = findViewById(R.id.noNetView);
		noLocationTV = (TextView) emptyView.findViewById(R.id.no_result_tv);

		siftingBtn.setVisibility(View.VISIBLE);

		NearbyUserSv.setXListViewListener(this);
		NearbyUserSv.setPullRefreshEnable(true);
		NearbyUserSv.setPullLoadEnable(false);

		backBtn.setOnClickListener(this);
		siftingBtn.setOnClickListener(this);
		
		// The right title button is sized to a 22 dp square before its touch area is set.
		int width = ZzyUtil.dip2px(context, 22);
		android.view.ViewGroup.LayoutParams para= siftingBtn.getLayoutParams();
		para.width = width;
		para.height = width;
		siftingBtn.setLayoutParams(para);

		setBackBtnArea(siftingBtn);
		setBackBtnArea(backBtn);

		NearbyUserSv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 位置0是列表头部，跳过
				if (position > 0) {
					// The list has a header at position 0, so position - 1 indexes the adapter.
					ContactDetailInfoActivity.startActivity(context, ((NearbyUserDTO) adapter.getItem(position - 1)).getId(), 0);
				}
			}
		});

		// 注册EventBus
		nearbyUserModel = new NearbyUserModel(this);
		EventBus.getDefault().register(nearbyUserModel);

	}

	@Override
	protected void initData() {
		int padding = ZzyUtil.dip2px(context, 15);
		noLocationTV.setPadding(padding, 0, padding, 0);
		type = 0;
		titleTv.setText("附近的人");

		cViewAddToPop(childrenId, childrenIv, childrenTv);

		adapter = new NearbyUserAdapter(context);
		NearbyUserSv.setAdapter(adapter);
		// The first load is delayed by 150 ms and uses the initial filter 0.
		NearbyUserSv.postDelayed(new Runnable() {
			@Override
			public void run() {
				siftingRefresh(type);
			}
		}, 150);

		List<String> actionNames = new ArrayList<String>();
		actionNames.add(actionName);
		myBroadcastReceiver = new MyBroadcastReceiver(context, actionNames);
		myBroadcastReceiver.setMyReceiverCallbackListener(this);
	}

	/**
	 * For type 0, only the indicator that matches isRefresh is stopped; types 1 and 2 stop both.
	 * Visibility follows the same codes: 0 shows the list, 1 the empty view and anything else the
	 * no-network view.
	 */
	private void refreshView(int type, boolean isRefresh) {
		if (type == 0) {
			NearbyUserSv.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.GONE);
			if (isRefresh) {
				NearbyUserSv.stopRefresh();
			} else {
				NearbyUserSv.stopLoadMore();
			}
		} else if (type == 1) {
			NearbyUserSv.stopRefresh();
			NearbyUserSv.stopLoadMore();
			NearbyUserSv.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		} else {
			NearbyUserSv.stopRefresh();
			NearbyUserSv.stopLoadMore();
			NearbyUserSv.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		if (GlobalData.checkIsLogin(true)) {// 1.判断是否登陆
			isRefresh = true;
			// A pull refresh always asks for page 1 with 20 rows under the current filter.
			nearbyUserModel.refreshNearbyUserList(1, 20, type);
		} else {
			adapter.clearDataList();
			refreshView(1, true);
		}
	}

	@Override
	public void onLoadMore() {
		if (GlobalData.checkIsLogin(true)) {// 1.判断是否登陆
			isLoading = true;
			// The page is derived from rows already shown, with pages of 10. For example, 20 rows
			// gives 20 / 10 + 1 = page 3, and 30 rows gives page 4.
			nearbyUserModel.loadMoreNearbyUserlList((adapter.getCount() / 10) + 1, 10, type);
		} else {
			adapter.clearDataList();
			refreshView(1, true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_rightBtn:
			// The popup built in cViewAddToPop opens below the title bar.
			bottomPopwindow.showAsDropDown(titleLayout);
			break;
		case R.id.fan:
			bottomPopwindow.dismiss();
			// siftingRefresh uses its own argument, so the request already carries the new code.
			// Storing it in type afterwards makes later pull refreshes and load-mores use it too.
			siftingRefresh(4);
			type = 4;
			break;
		case R.id.player:
			bottomPopwindow.dismiss();
			siftingRefresh(1);
			type = 1;
			break;
		case R.id.coach:
			bottomPopwindow.dismiss();
			siftingRefresh(2);
			type = 2;
			break;
		case R.id.referee:
			bottomPopwindow.dismiss();
			siftingRefresh(3);
			type = 3;
			break;
		case R.id.all:
			bottomPopwindow.dismiss();
			siftingRefresh(0);
			type = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * The whole list is replaced only if a refresh is still pending; otherwise the result is
	 * dropped.
	 */
	public void doOnRefreshListSuccess(List<NearbyUserDTO> dtos) {
		if (isRefresh) {// 刷新
			isRefresh = false;
			adapter.setDataList(dtos);

			NearbyUserSv.stopRefresh();
			adapter.notifyDataSetChanged();
			if (adapter.getCount() == 0) {
				refreshView(1, true);
			} else {
				refreshView(0, true);
			}
		}
	}

	public void doOnLoadMoreListSuccess(List<NearbyUserDTO> dtos) {
		if (isLoading) {// 加载更多
			isLoading = false;
			// Rows are appended to the existing adapter data.
			adapter.addItems(dtos);

			adapter.notifyDataSetChanged();
			if (adapter.getCount() == 0) {
				refreshView(1, false);
			} else {
				refreshView(0, false);
			}
		}
	}

	public void doOnRefreshListFail(String errorMsg, int errorType) {
		// errorType 1 is treated as a network failure: a toast and the no-network view, shown only
		// if a refresh was pending.
		if (errorType == 1) {
			if (isRefresh) {
				isRefresh = false;
				Toast.makeText(context, "网络无法连接", Toast.LENGTH_LONG).show();
				refreshView(2, true);
			}
		} else {
			if (isRefresh) {
				isRefresh = false;
				// Any other errorType is handled as a missing location. This call stops the
				// refresh indicator, and the lines below then replace its visibility: the empty
				// view shows the location text and the filter button is hidden, even with no
				// refresh pending.
				refreshView(0, true);
			}
			noLocationTV.setText("无法获取你的位置信息，请到手机系统的设置中，打开定位服务并允许篮球客使用定位服务。");
			NearbyUserSv.setVisibility(View.GONE);
			siftingBtn.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		}
	}

	public void doOnLoadMoreListFail(String errorMsg) {
		if (isLoading) {
			isLoading = false;
			// A failed load-more shows the given message and switches to the no-network view.
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
			refreshView(2, false);
		}
	}

	@Override
	public void ActionId(int actionId, Intent intent) {
		// If the extra is missing, this defaults to false and turns load-more off.
		NearbyUserSv.setPullLoadEnable(intent.getBooleanExtra("hasNext", false));//设置上拉，是否显示自动加载更多
	}

	/**
	 * @param childrenId
	 *            添加到Pop中的子控件ID
	 * @param childrenIv
	 *            添加到Pop中的子控件IV
	 * @param childrenTv
	 *            添加到Pop中的子控件Tv
	 */
	private void cViewAddToPop(int[] childrenId, int[] childrenIv, String[] childrenTv) {

		// Each popup row is inflated and given its entry from childrenId as its view id, so
		// onClick's switch can tell the filters apart. The finished BottomPopwindow is what the
		// right title button shows, so this must run before that button is tapped.
		LayoutInflater inflater = LayoutInflater.from(this);
		View[] viewGroup = new View[childrenId.length];
		for (int i = 0; i < childrenId.length; i++) {
			View view = inflater.inflate(R.layout.commom_bottompop_item, null);
			// 初始化View
			ImageView iv = (ImageView) view.findViewById(R.id.imageview);
			TextView tv = (TextView) view.findViewById(R.id.textview);
			// 设置ID用于点击事件
			view.setId(childrenId[i]);
			// 设置内容显示
			iv.setBackgroundResource(childrenIv[i]);
			tv.setText(childrenTv[i]);
			view.setOnClickListener(this);
			viewGroup[i] = view;
		}
		bottomPopwindow = new BottomPopwindow(context);
		bottomPopwindow.addViewtoBottomPop(viewGroup);
	}

	/**
	 * 筛选刷新方法
	 * 
	 * @param type
	 */
	private void siftingRefresh(int type) {
		// Scrolls back to the top and reloads page 1 of 20 for the given filter. If the user is
		// not logged in, only the empty view is shown.
		if (GlobalData.checkIsLogin(true)) {
			isRefresh = true;
			NearbyUserSv.setSelection(0);
			nearbyUserModel.refreshNearbyUserList(1, 20, type);
		} else {
			refreshView(1, true);
		}
	}

	@Override
	protected void onDestroy() {

		// 取消注册
		EventBus.getDefault().unregister(nearbyUserModel);
		// Both the model's EventBus registration and the broadcast receiver are released here.
		myBroadcastReceiver.unregister();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (activityfocus == 0) {
			siftingBtn.setBackgroundResource(R.drawable.icon_top_screen_black);
			activityfocus++;
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean isChangeTop() {
		return true;
	}

}

/*
 * Shows the paged list of alliances the user created. The refresh listener sets pageNumber,
 * pageSize and isRefresh and sends a request, and onEventMainThread(EventAllianceownlistResult)
 * replaces or appends rows, sets load-more from hasNext and shows or hides a no-data header. When
 * the list is empty, that header carries a button whose caption depends on the user. Missing user
 * info or no player profile gives the apply-as-player prompt, while a player triggers a one-row
 * team query whose reply, handled by onEventMainThread(BBTeamDTOResult), picks between the
 * create-alliance and create-team prompts. The button's click handler then routes by the caption
 * it shows.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.adapter.before.MyAllianceAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceownlistResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.alliance.GetAllianceownlistManager;
import com.ixvitro.basketball.net.team.GetMyTeamsListManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的联盟 - 我是管理。 （我的所创建的）
 */
public class MyAllianceMyManagerFragment extends GeneralBaseFragment {
	private List<AllianceDTO> dataList = new ArrayList<AllianceDTO>();
	private MyAllianceAdapter adapter;
	private SimpleXListView simpleXListView;
	private int pageNumber = 1;
	private int pageSize = 20;
	private boolean isRefresh = false;// 上拉还是下拉刷新的标志 true为下拉刷新；false为上啦刷新
	private LinearLayout noDataLL;
	private TextView no_alliance_tv;
	private Button create_alliance_btn;// 无结果的跳转按钮，根据当前的管理员或者当前选择的球队，显示为“创建联盟”或者“创建球队”或者“申请成为球员”

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_my_alliance_data;
	}

	@Override
	protected void initComponent() {
		simpleXListView = (SimpleXListView) mRoot.findViewById(R.id.my_alliance_slv);
		simpleXListView.setPullRefreshEnable(true);
		simpleXListView.setPullLoadEnable(false);
		simpleXListView.setXListViewListener(ixListViewListener);
		// The cast holds because dataList is created as an ArrayList and never reassigned.
		adapter = new MyAllianceAdapter(getActivity(), (ArrayList<AllianceDTO>) dataList);
		adapter.setTabid(0);

		simpleXListView.setAdapter(adapter);
		simpleXListView.setOnItemClickListener(onItemClickListener);

		// 设置无数据布局
		noDataLL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.no_result_layout, null);
		no_alliance_tv = (TextView) noDataLL.findViewById(R.id.no_result_tv);
		create_alliance_btn = (Button) noDataLL.findViewById(R.id.no_result_btn);
		create_alliance_btn.setVisibility(View.VISIBLE);
		create_alliance_btn.setOnClickListener(onClickListener);

		// EventBus rejects a second registration of the same subscriber, so registration is
		// guarded here and undone in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page one, which also re-evaluates the no-data prompt when the
		// list is still empty.
		ixListViewListener.onRefresh();
	}

	@Override
	protected void initData() {
	}

	/**
	 * 设置刷新监听
	 */
	private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			pageNumber = 1;
			pageSize = 20;
			isRefresh = true;
			getCreateList();
		}

		@Override
		public void onLoadMore() {
			// Page 1 of size 20 covers the same rows as pages 1 and 2 of size 10, so the first
			// load-more asks for page 3 of size 10, starting at row 21.
			if (pageNumber == 1) {
				pageNumber = 2;
			}
			pageNumber++;
			pageSize = 10;
			isRefresh = false;
			getCreateList();
		}
	};

	/**
	 * 无数据布局的按钮点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.no_result_btn:
				// The action is chosen by the caption set in the no-data handlers, so these
				// strings must match those texts exactly; any other caption does nothing.
				String text = create_alliance_btn.getText().toString();
				if (text.equals("创建联盟")) {
					// Unlike the row click, no alliance is passed here.
					CreateAllianceActivity.startActivity(getActivity(), 0, null);// flag为0代表从
																					// 联盟界面跳转到
																					// 创建联盟界面

				} else if (text.equals("创建球队")) {
					CreateTeamActivity.startActivity(getActivity());

				} else if (text.equals("申请成为球员")) {
					Intent intent = new Intent(getActivity(), ApplyBasketballerActivity.class);
					// With this flag, the apply screen is not launched again if it is already on
					// top. The next line requires the host to be MyAllianceActivity, or the cast
					// fails.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					((MyAllianceActivity) getActivity()).startActivity(intent);
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * 列表的点击监听
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			try {
				// One header sits ahead of the rows, so position i maps to dataList index i - 1;
				// tapping that header gives -1, and the exception, like one from a null review
				// state, is caught below.
				if (dataList.get(i - 1).getExamineState().equals("CHECKED") || dataList.get(i - 1).getExamineState().equals("NOCHECK")) {// 正在审核的联盟，跳转到联盟详情
					AllianceDetailActivity.startActivity(getActivity(), dataList.get(i - 1).getId());

				} else {// 审核失败的联盟，允许跳转到创建联盟的界面，重新创建
					CreateAllianceActivity.startActivity(getActivity(), 1, dataList.get(i - 1));// flag为1代表从
																								// 我的联盟界面跳转到
																								// 创建联盟界面
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 获取我的联盟- 我创建的
	 */
	public void getCreateList() {
		new GetAllianceownlistManager(0L, pageNumber, pageSize).sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceownlistResult data) {
		// 对加载数据进行显示
		if (isRefresh) {
			simpleXListView.stopRefresh();
			// A refresh empties the list before the reply is checked, so a failed refresh leaves
			// it empty and brings up the no-data header.
			dataList.clear();
		} else {
			simpleXListView.stopLoadMore();
		}

		if (data.isSuccess()) {
			dataList.addAll(data.getData().getResults());
			simpleXListView.setPullLoadEnable(data.getData().getHasNext());
		} else {
			ToastUtil.showShortToast(getActivity(), data.getMsg());
		}

		// 处理无数据显示布局
		if (dataList.size() == 0) {// 假如没数据
			// For a player, the prompt text is set later, when the team list reply arrives. A
			// non-player or missing user info sets the apply-as-player prompt here.
			if (GlobalData.myUserInfoDTO != null) {
				if (GlobalData.myUserInfoDTO.getPlayer() != null) {// 假如你是球员
					// Asks for one row of the user's teams; only whether any team comes back
					// matters to the prompt chosen.
					getManagerTeamList(1, 1);
				} else {
					no_alliance_tv.setText("只有球员才能创建联盟喔，赶快申请成为球员吧！");
					create_alliance_btn.setText("申请成为球员");
				}

			} else {
				no_alliance_tv.setText("只有球员才能创建联盟喔，赶快申请成为球员吧！");
				create_alliance_btn.setText("申请成为球员");
			}

			// One header means the no-data view is absent and two means it is present, so these
			// checks keep it from being added or removed twice.
			if (simpleXListView.getHeaderViewsCount() == 1) {
				simpleXListView.addHeaderView(noDataLL);
			}

		} else {
			if (simpleXListView.getHeaderViewsCount() == 2) {
				simpleXListView.removeHeaderView(noDataLL);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取自己当前角色是管理的球队
	 */
	public void getManagerTeamList(int pageNumber, int pageSize) {
		// The trailing 4 is the value matched by the flag check in
		// onEventMainThread(BBTeamDTOResult), so replies carrying other flags are ignored there.
		new GetMyTeamsListManager(pageNumber, pageSize, 1, 4).sendZzyHttprequest();
	}

	public void onEventMainThread(BBTeamDTOResult data) {
		if (data.getFlag() == 4) {
			if (data.getCode() == 0) {
				// Code 0 with at least one team gives the create-alliance prompt. Code 0 with a
				// null or empty list, or any other code, gives the create-team prompt.
				if (data.getData().getResults() != null && data.getData().getResults().size() > 0) {
					no_alliance_tv.setText("还没有创建联盟，赶快创建一个吧！");
					create_alliance_btn.setText("创建联盟");

				} else {
					no_alliance_tv.setText("只有球队队长才能创建联盟喔，赶快创建球队吧！");
					create_alliance_btn.setText("创建球队");
				}
			} else {
				no_alliance_tv.setText("只有球队队长才能创建联盟喔，赶快创建球队吧！");
				create_alliance_btn.setText("创建球队");
			}
		}
	}

	public List<AllianceDTO> getDataList() {
		// Returns the field itself, so a caller sees later refreshes, and any change it makes
		// alters the list this fragment holds.
		return dataList;
	}

	/**
	 * 设置无数据布局
	 */
	private void setNoDataLayout() {
		if (GlobalData.myUserInfoDTO != null) {
			if (GlobalData.myUserInfoDTO.getPlayer() == null) {// 假如不是球员
				no_alliance_tv.setText("只有球员才能创建联盟喔，赶快申请成为球员吧！");
				create_alliance_btn.setText("申请成为球员");

			} else {
				// 本地数据检验，查询当前登录账号是什么角色
				if (TeamDao.getIntance().getCaptainList(GlobalData.curAccount.getId()).size() > 0) {// 是队长
					no_alliance_tv.setText("还没有创建联盟，赶快创建一个吧！");
					create_alliance_btn.setText("创建联盟");

				} else {
					no_alliance_tv.setText("只有球队队长才能创建联盟喔，赶快创建球队吧！");
					create_alliance_btn.setText("创建球队");
				}
			}
		}

	}
}

/*
 * Shows the paged list of alliances the user follows, reloading page one on every resume and
 * appending further pages on pull-up. The refresh listener sets the shared fields pageNumber,
 * pageSize and isRefresh, then sends a request that returns nothing directly. The list changes
 * only when an EventAllianceFavoritesListResult reaches onEventMainThread, which reads isRefresh
 * to replace or append rows, sets load-more from the reply's hasNext and adds or removes a no-data
 * header. Tapping a row opens the alliance detail or, for other review states, the create-alliance
 * screen with that alliance.
 */
package com.ixvitro.basketball.activity.alliance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyAllianceAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.data.event.alliance.EventAllianceFavoritesListResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.alliance.GetAllicanceFavoritesListManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的联盟 - 我的关注
 */
public class MyAllianceMyFavoriteFragment extends GeneralBaseFragment {
	private List<AllianceDTO> dataList = new ArrayList<AllianceDTO>();
	private MyAllianceAdapter adapter;
	private SimpleXListView simpleXListView;
	/**
	 * Page 1 is requested with 20 rows and later pages with 10, as set in the refresh listener.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	private boolean isRefresh = false;// 上拉还是下拉刷新的标志 true为下拉刷新；false为上啦刷新
	private LinearLayout noDataLL;
	private TextView no_alliance_tv;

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
		adapter.setTabid(2);

		simpleXListView.setAdapter(adapter);
		simpleXListView.setOnItemClickListener(onItemClickListener);

		// 设置无数据布局
		noDataLL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.no_result_layout, null);
		no_alliance_tv = (TextView) noDataLL.findViewById(R.id.no_result_tv);
		no_alliance_tv.setText("您还没有关注任何联盟喔。");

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
		// Each resume reloads from page one, so the list is refetched whenever the fragment comes
		// back to the front.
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
			getFavoriteList();
		}

		@Override
		public void onLoadMore() {
			// Page 1 of size 20 covers the same rows as pages 1 and 2 of size 10, so the first
			// load-more asks for page 3 of size 10, which starts at row 21.
			if (pageNumber == 1) {
				pageNumber = 2;
			}
			pageNumber++;
			pageSize = 10;
			isRefresh = false;
			getFavoriteList();
		}
	};

	/**
	 * 列表的点击监听
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			try {
				// The list keeps one header ahead of the rows, as the header-count checks below
				// assume, so position i maps to dataList index i - 1; a tap on that header gives
				// index -1, and that exception, like one from a null review state, is caught
				// below.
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
	 * 获取我的联盟 - 关注的联盟列表
	 */
	public void getFavoriteList() {
		new GetAllicanceFavoritesListManager(0L, pageNumber, pageSize).sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceFavoritesListResult data) {
		// 对加载数据进行显示
		if (isRefresh) {
			simpleXListView.stopRefresh();
			// The list is cleared only once the refresh succeeds, so a failed refresh keeps the
			// rows already shown.
		} else {
			simpleXListView.stopLoadMore();
		}

		if (data.isSuccess()) {
			if (isRefresh) {
				dataList.clear();
			}
			for (int i = 0; i < data.getData().getResults().size(); i++) {
				dataList.add(data.getData().getResults().get(i).getAlliance());
			}
			// Load-more stays available only while the reply reports further pages.
			simpleXListView.setPullLoadEnable(data.getData().getHasNext());
		} else {
			if (!isRefresh) {
				// A failed load-more steps the page back so the next pull retries it: page 3
				// fails, pageNumber returns to 2, and the next onLoadMore asks for 3 again.
				pageNumber--;
			}
			ToastUtil.showShortToast(getActivity(), data.getMsg());
		}

		// 处理无数据显示布局
		if (dataList.size() == 0) {// 假如没数据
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
}

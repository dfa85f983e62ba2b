/*
 * Shows the reward contribution ranking of a live room, with a fixed header and a no-data view
 * that is swapped in while the ranking is empty. getContributionList runs only from onRefresh and
 * sends a GetRewardContributionListManager request for page 1 at 10 rows. The fragment takes
 * RewardRankDTOListResult events from the EventBus in onEventMainThread. It subscribes itself
 * through the fragment field in initData, and setNull or onDestroy unsubscribes it.
 */
package com.ixvitro.basketball.fragment.before;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.LiveRoomContributionListAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.RewardRankDTO;
import com.ixvitro.basketball.data.dto.RewardRankDTOListResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.GetRewardContributionListManager;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomContributionListFragment extends GeneralBaseFragment implements XListView.IXListViewListener {

	private SimpleXListView listView;
	private LiveRoomContributionListAdapter adapter;
	/**
	 * Set to this in initComponent and used as the EventBus subscriber; setNull clears it.
	 */
	private LiveRoomContributionListFragment fragment;

	private View headView;// 列表头部内容
	RelativeLayout headRL2;

	private int pageNumber = 1;
	private int pageSize = 10;

	private long eventId;
	private long roomId;

	private List<RewardRankDTO> dataList = new ArrayList<RewardRankDTO>();
	private View noDataView;// 没有排行时显示的布局

	/**
	 * The framework makes the fragment anew with this constructor (after a rotation or process
	 * death) and hands back the arguments, which carry eventId and roomId.
	 */
	public LiveRoomContributionListFragment() {
	}

	/**
	 * eventId and roomId are kept in the arguments, and initData reads them back.
	 */
	public LiveRoomContributionListFragment(long eventId, long roomId) {
		super();
		Bundle args = new Bundle();
		args.putLong("eventId", eventId);
		args.putLong("roomId", roomId);
		setArguments(args);
	}

	/**
	 * 查找排行推荐列表
	 */
	private void getContributionList() {

		new GetRewardContributionListManager(eventId, roomId, pageNumber, pageSize).sendZzyHttprequest();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_live_room_contribution_list;
	}

	@Override
	protected void initComponent() {
		 fragment = this;
		listView = (SimpleXListView) mRoot.findViewById(R.id.live_room_contribution_list);

	}

	@Override
	protected void initData() {
		eventId = getArguments().getLong("eventId");
		roomId = getArguments().getLong("roomId");
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.live_room_contribution_list_head, null);
		headRL2 = (RelativeLayout) headView.findViewById(R.id.contribution_list_head_rl2);
		noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.dashang_no_data, null);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.addHeaderView(headView);
		adapter = new LiveRoomContributionListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		// EventBus throws when an already registered subscriber is registered again, hence the
		// check.
		if (!EventBus.getDefault().isRegistered(fragment)) {
			EventBus.getDefault().register(fragment);
		}
	}

	@Override
	public void onRefresh() {
		getContributionList();
	}

	@Override
	public void onLoadMore() {

	}

	public void onEventMainThread(RewardRankDTOListResult result) {
		try {
			listView.stopRefresh();
			if (result != null && result.getCode() == 0) {
				// Each good result replaces the list: the separate result object goes first when
				// present, then the ranked results.
				dataList.clear();
				if (result.getData().getResulObject() != null) {
					dataList.add(result.getData().getResulObject());
				}

				dataList.addAll(result.getData().getResults());

				adapter.notifyDataSetChanged();
			}
			// Two headers is the count before noDataView is added, and three means it is attached.
			// Example: an empty result with two headers adds noDataView and hides headRL2, and a
			// later non-empty result with three headers removes it again.
			if (dataList.size() == 0 && listView.getHeaderViewsCount() == 2) {
				listView.addHeaderView(noDataView);
				headRL2.setVisibility(View.GONE);
			}
			if (dataList.size() > 0 && listView.getHeaderViewsCount() == 3) {
				listView.removeHeaderView(noDataView);
				headRL2.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// Any failure while applying a result is only printed, and nothing is shown to the
			// user.
			e.printStackTrace();
		}
	}

	public void setNull() {
		try {
			if (fragment != null) {
				if (EventBus.getDefault().isRegistered(fragment)) {
					EventBus.getDefault().unregister(fragment);
				}
				fragment = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Wrapped so that unregistering a subscriber already unregistered or cleared by
			// setNull only prints a stack trace.
			EventBus.getDefault().unregister(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

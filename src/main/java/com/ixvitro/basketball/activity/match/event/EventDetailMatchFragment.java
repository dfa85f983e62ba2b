/*
 * Shows an event's matches as a list that grows at both ends. Load-more appends forward pages
 * counted by pageNumber1. Pull-to-refresh fetches backward pages counted by pageNumber0 and puts
 * them in front of what is already shown. notifyOK merges each response, dropping duplicate ids,
 * and copies the shown list into oldDataList for the next merge, while notifyFail rolls the page
 * counter back. Once any response or failure has arrived, each later resume sends every shown
 * match id to the model, and notifyGetInfoListOK swaps in the returned rows.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvitro.basketball.adapter.before.EventDetailMatchFragmentAdapter;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.event.EventDetailMatchFragmentModel;
import com.ixvitro.basketball.util.SizeUtils;
import com.ixvitro.basketball.widget.before.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventDetailMatchFragment extends GeneralBaseFragment implements AdapterView.OnItemClickListener{
	private MyListView listView;
	private EventDetailMatchFragmentAdapter adapter;
	private List<EventMatchDTO> showDataList;
	private List<EventMatchDTO> newDataList,oldDataList;
	private EventDetailMatchFragmentModel model;
	/**
	 * Set to true by the first notifyOK or notifyFail. From then on, onResume refreshes the
	 * scores.
	 */
	private boolean isNeedRefreshScore;
	private View noDataLL;
	private SmartRefreshLayout srl;

	private long updateTime = 0;
	/**
	 * direction is set just before each request, and notifyOK and notifyFail read it to know which
	 * branch answered. pageNumber0 is raised before every backward request, so the first one asks
	 * for page 1.
	 */
	private int pageNumber1 =1, pageNumber0=0, pageSize = 20,direction = 1;

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_event_detail_match;
	}

	@Override
	protected void initComponent() {
        listView = (MyListView) findViewById(R.id.event_detail_match_lv);
        noDataLL = mRoot.findViewById(R.id.no_result_layout);
		srl = (SmartRefreshLayout) mRoot.findViewById(R.id.srl);
	}

	@Override
	protected void initData() {
		showDataList = new ArrayList<>();
		newDataList = new ArrayList<>();
		oldDataList = new ArrayList<>();
		Set<Long> ids = new HashSet<>();

		adapter = new EventDetailMatchFragmentAdapter(getActivity(), (ArrayList) showDataList,"赛会详情");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		listView.setNestedScrollingEnabled(false);

		model = new EventDetailMatchFragmentModel(this);
		EventBus.getDefault().register(model);


		// The first forward request asks for page 1 with 20 items. Every later request uses 10,
		// because notifyOK lowers pageSize.
		model.getMatchList(EventDetailActivity.eventId, updateTime, pageNumber1, pageSize, direction,1);

		srl.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				pageNumber0++;
				direction = 0;
				model.getMatchList(EventDetailActivity.eventId, updateTime, pageNumber0, pageSize, direction,1);
			}
		}).setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// The first page held 20 items, which are the first two pages of 10, so the
				// counter jumps from 1 to 3. Counting pages from 1, the next request for page 3 of
				// 10 starts at item 21.
				if (pageNumber1 == 1) {
					pageNumber1 = 2;
				}
				pageNumber1++;
				direction = 1;
				model.getMatchList(EventDetailActivity.eventId, updateTime, pageNumber1, pageSize, direction,1);
			}
		});

		//设置高度
		ViewGroup.LayoutParams layoutParams = srl.getLayoutParams();
		int height = SizeUtils.dp2px(getContext(),SizeUtils.getScreenHight(getContext())-100);
		layoutParams.height = height;
		srl.setLayoutParams(layoutParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isNeedRefreshScore) {
			List<Long> ids = new ArrayList<>();
			for (EventMatchDTO dto : showDataList) {
				ids.add(dto.getId());
			}
			if (ids.size() > 0) {
				model.getMatchIds(ids);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	public void notifyOK(EventMatchDTOList data) {
		srl.finishRefresh();
		srl.finishLoadMore();
		if (!isNeedRefreshScore) {
			isNeedRefreshScore = true;
		}

		pageSize = 10;
		if (data != null) {
			// Backward branch: new results go first, followed by the earlier list minus any id the
			// new page repeats. For example, old [A,B,C] and new [X,B] show [X,B,A,C].
			if (direction == 0) {
				srl.setEnableRefresh(data.getHasNext());
				newDataList.clear();
				showDataList.clear();
				newDataList.addAll(data.getResults());
				showDataList.addAll(newDataList);
				remove();
				showDataList.addAll(oldDataList);
			} else if (direction == 1) {
				srl.setEnableLoadMore(data.getHasNext());

				// Forward branch: removes from newDataList any match this page returns again, then
				// appends the whole page to the shown list.
				for (int i = 0; i < newDataList.size(); i++) {
					for (EventMatchDTO dto : data.getResults()) {
						if (newDataList.get(i).getId() == dto.getId()) {
							newDataList.remove(i);
							i--;
							break;
						}
					}
				}
				showDataList.addAll(data.getResults());
			}

			// Snapshot used by the next backward merge.
			oldDataList.clear();
			oldDataList.addAll(showDataList);
		}

		adapter.updataAdapterList(showDataList);

		// If the first forward page comes back empty, one backward page is tried (pageNumber0 goes
		// from 0 to 1). Only if the list is still empty after that does the no-data view replace
		// the list.
		if (showDataList.size() == 0 && pageNumber1 == 1) {
			if (pageNumber0 == 0) {
				pageNumber0++;
				direction = 0;
				model.getMatchList(EventDetailActivity.eventId, updateTime, pageNumber0, pageSize, direction,1);
			} else {
				listView.setVisibility(View.GONE);
				noDataLL.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Removes from oldDataList every match whose id appears in newDataList. The i-- keeps the
	 * index on the element that shifted into the removed slot.
	 */
	private void remove() {
		for (int i = 0; i < oldDataList.size(); i++) {
			for (int j = 0; j < newDataList.size(); j++) {
				if (oldDataList.get(i).getId() == newDataList.get(j).getId()) {
					oldDataList.remove(i);
					i--;
					break;
				}
			}
		}
	}

	public void notifyFail(String msg) {
		srl.finishRefresh();
		srl.finishLoadMore();
		// Undoes the counter raised for the failed request, never taking pageNumber1 below 1.
		// After the first load-more jump to 3, a failure leaves it at 2.
		if (direction == 0) {
			pageNumber0--;
		} else if (pageNumber1 > 1) {
			pageNumber1--;
		}
		if(!isNeedRefreshScore)
			isNeedRefreshScore = true;
		adapter.updataAdapterList(showDataList);
	}



	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position < showDataList.size() && position >= 0){
			// Rows whose getIsNullTeam is true do not open the live room.
			if(!showDataList.get(position).getIsNullTeam()) {
				Intent intent = new Intent(getActivity(), DirectBroadcastingRoomActivity.class);
				intent.putExtra("matchId", showDataList.get(position).getId());
				intent.putExtra("courtName", showDataList.get(position).getCourtName());
				intent.putExtra("time", showDataList.get(position).getMatchTime());
				intent.putExtra("isEventTeam", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
			}
		}
	}

	/**
	 * Replaces each shown match with the returned one that has the same id, keeping the row's
	 * position. Rows missing from data stay as they are.
	 */
	public void notifyGetInfoListOK(List<EventMatchDTO> data) {
		for(int i = 0; i < showDataList.size(); i ++){
			for(int j = 0; j < data.size(); j ++){
				if(showDataList.get(i).getId() == data.get(j).getId()){
					showDataList.set(i, data.get(j));
					break;
				}
			}
		}
		adapter.updataAdapterList(showDataList);
	}
}

/*
 * Shows a pull-to-refresh, paged list of matches for stage 1, fetched through MyMatchModel, which
 * reports results back to the public notify methods. toRefresh resets paging, empties the list and
 * requests page 1. onLoadMore requests the following page, and notifyOK stops both indicators and
 * merges in the results. Tapping a row opens its broadcast room using the match id.
 */
package com.ixvitro.basketball.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.MyMatchAdapter1;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyMatchModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyMatchParticipantFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private MyMatchModel model;
	private MyMatchAdapter1 adapter;
	private SimpleXListView MyMatchSv;
	private int timeType=0;
	private final int stage = 1;//1是我参与的
	private List<EventMatchDTO> showList;
	private int pageNumber = 1;
	private int pageSize = 20;
	private int direction = 1;
	private boolean isRefresh=false;
	
	private static MyMatchParticipantFragment fragment;

	/**
	 * Keeps one instance in a static field, so every caller shares the same list and paging state.
	 */
	public static MyMatchParticipantFragment getInstance() {
		if(fragment == null) {
			fragment = new MyMatchParticipantFragment();
		}
		return fragment;
		
	}
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_my_match;
	}

	@Override
	protected void initComponent() {
		MyMatchSv = (SimpleXListView) mRoot.findViewById(R.id.activity_my_match_sl);		
	}

	@Override
	protected void initData() {
		model = new MyMatchModel(getActivity(), this);
		// This registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(model);
		adapter = new MyMatchAdapter1(getActivity(),model);
		MyMatchSv.setAdapter(adapter);
		showList = new ArrayList<EventMatchDTO>();
		MyMatchSv.setXListViewListener(this);
		MyMatchSv.setPullRefreshEnable(true);
		MyMatchSv.setPullLoadEnable(false);
		MyMatchSv.setOnItemClickListener(this);
		toRefresh(timeType);
	}

	@Override
	public void onRefresh() {
		toRefresh(timeType);
	}

	@Override
	public void onLoadMore() {
		// The first response switches pageSize from 20 to 10, so 20 rows already fill pages 1 and
		// 2. Page 1 therefore jumps to 2, and the increment requests page 3.
		if (pageNumber == 1) {
			pageNumber = 2;
		}
		pageNumber++;
		direction = 1;
		model.getMatchList(timeType, stage, pageNumber, pageSize, direction);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one from showList, so position 1 maps to index 0. Rows outside
		// the list and null-team rows do not open anything.
		int poc = position - 1;
		if (poc < showList.size() && poc>=0 && !showList.get(poc).getIsNullTeam()) {
			DirectBroadcastingRoomActivity.startActivity(getActivity(), showList.get(poc).getId());
		}
	}
	public void notifyOK(EventMatchDTOList data){
		MyMatchSv.stopRefresh();
		MyMatchSv.stopLoadMore();
		// Every request after the first uses 10 rows per page, which the page arithmetic in
		// onLoadMore relies on.
		pageSize = 10;
		// Rows are cleared only on the first response after toRefresh. A null response changes
		// neither the rows nor the load-more state.
		if (isRefresh) {
			showList.clear();
			isRefresh = false;
		}
		if (data !=null) {
			MyMatchSv.setPullLoadEnable(data.getHasNext());
			showList.addAll(data.getResults());
		}
		adapter.setDataList(showList, stage);
	}
	/**
	 * Flips the favorite flag on the row at this showList index, then drops that row from the
	 * list.
	 */
	public void notifyFavoriteOK(int position){
		showList.get(position).setIsFavorites(!showList.get(position).getIsFavorites());

		showList.remove(position);
		adapter.setDataList(showList, stage);
	}
	public void notifyFail(String msg){
		MyMatchSv.stopRefresh();
		MyMatchSv.stopLoadMore();
		ToastUtil.showShortToast(getActivity(), msg);
	}
	
	/**
	 * Resets paging to page 1 with 20 rows and blanks the list at once, so the list stays empty
	 * until the response arrives.
	 */
	public void toRefresh(int timetype) {
		timeType = timetype;
		pageNumber = 1;
		pageSize = 20;
		direction = 1;
		isRefresh = true;
		MyMatchSv.setPullRefreshEnable(true);
		MyMatchSv.setPullLoadEnable(false);
		showList.clear();
		adapter.setDataList(showList, stage);
		model.getMatchList(timetype, stage, pageNumber, pageSize, direction);
	}

	public void notifyFavoriteFail(String msg) {
		ToastUtil.showShortToast(getActivity(), msg);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}
}

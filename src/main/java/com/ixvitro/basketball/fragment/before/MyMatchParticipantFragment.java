/*
 * Shows a paged, pull-to-refresh list of matches requested through MyMatchModel with the stage
 * fixed at 1, and keeps the listed matches in step with match-update broadcasts. initData wires
 * the list, registers the model on EventBus, sets up a receiver for the update action and starts
 * the first load through toRefresh. The public notify methods take results or errors and edit
 * showList, the one backing list, before handing it to the adapter. onDestroy undoes the EventBus
 * and receiver registrations made in initData.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.MyMatchAdapter1;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyMatchModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyMatchParticipantFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener,android.view.View.OnClickListener, AbsListView.OnScrollListener, MyBroadcastReceiver.MyReceiverCallbackListener {

	private SimpleXListView MyMatchSv;
	private MyMatchAdapter1 adapter;
	private MyMatchModel model;

	/**
	 * Paging state sent with each getMatchList call. toRefresh resets it to page 1, size 20,
	 * direction 1, and notifyOK lowers pageSize to 10 for later pages.
	 */
	private int timeType = 0;
	private final int stage = 1;
	private int pageNumber = 1;
	private int pageSize = 20;
	private int direction = 1;

	/**
	 * Set by toRefresh so the next notifyOK clears showList before appending. Load-more replies
	 * find it false and append.
	 */
	private boolean isRefresh = false;

	private List<EventMatchDTO> showList;
	private ImageView topImgIV;

	private MyBroadcastReceiver broadcastReceiver;

	/**
	 * One shared instance, created on the first getInstance call and returned on every later call.
	 */
	private static MyMatchParticipantFragment fragment;

	public static MyMatchParticipantFragment getInstance() {
		if (fragment == null) {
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
		topImgIV = (ImageView) mRoot.findViewById(R.id.my_match_to_top_iv);
	}

	@Override
	protected void initData() {
		model = new MyMatchModel(getActivity(), this);
		EventBus.getDefault().register(model);
		adapter = new MyMatchAdapter1(getActivity(), model);
		MyMatchSv.setAdapter(adapter);
		showList = new ArrayList<EventMatchDTO>();

		MyMatchSv.setXListViewListener(this);
		MyMatchSv.setPullRefreshEnable(true);
		MyMatchSv.setPullLoadEnable(false);
		MyMatchSv.setOnItemClickListener(this);
		MyMatchSv.setOnScrollListener(this);

		topImgIV.setOnClickListener(this);

		// 注册更新广播数据
		List<String> list = new ArrayList<String>();
		list.add("DirectBroadcastingRoomActivity.MatchNotifyUpdate");
		broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
		broadcastReceiver.setMyReceiverCallbackListener(this);

		// First load as soon as the list and receiver are ready, using timeType 0.
		toRefresh(timeType);

	}

	@Override
	public void onRefresh() {
		toRefresh(timeType);
	}

	@Override
	public void onLoadMore() {
		// The first page holds 20 rows, which equals pages 1 and 2 at size 10. So after a refresh,
		// pageNumber goes from 1 to 2 and then to 3, and the request asks for page 3 of size 10,
		// rows 21 to 30. Later calls go to 4, 5 and so on.
		if (pageNumber == 1) {
			pageNumber = 2;
		}
		pageNumber++;
		direction = 1;
		model.getMatchList(timeType, stage, pageNumber, pageSize, direction);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of showList indexes, so position 1 maps to index 0.
		// Out-of-range positions and entries flagged as a null team open nothing.
		int poc = position - 1;
		if (poc < showList.size() && poc >= 0 && !showList.get(poc).getIsNullTeam()) {
			Intent intent = new Intent(getActivity(), DirectBroadcastingRoomActivity.class);
			intent.putExtra("matchId", showList.get(poc).getId());
			intent.putExtra("courtName", showList.get(poc).getCourtName());
			intent.putExtra("time", showList.get(poc).getMatchTime());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			((MyMatchActivity) getActivity()).startActivity(intent);
		}
	}

	public void notifyOK(EventMatchDTOList data) {
		MyMatchSv.stopRefresh();
		MyMatchSv.stopLoadMore();

		// Any reply after the first page uses the smaller page size that onLoadMore's numbering
		// assumes.
		pageSize = 10;
		if (isRefresh) {
			showList.clear();
			isRefresh = false;
		}
		if (data != null) {
			// Load-more stays enabled only while the server reports further pages. A null reply
			// just ends the spinners and redraws the current list.
			MyMatchSv.setPullLoadEnable(data.getHasNext());
			showList.addAll(data.getResults());
		}
		adapter.setDataList(showList, 1);
	}

	public void notifyFavoriteOK(int position) {
		// The favorite flag is flipped on the entry and then the entry is removed. position must
		// be a valid showList index.
		showList.get(position).setIsFavorites(!showList.get(position).getIsFavorites());
		showList.remove(position);
		adapter.setDataList(showList, 1);
	}

	public void notifyFail(String msg) {
		MyMatchSv.stopRefresh();
		MyMatchSv.stopLoadMore();
		ToastUtil.showShortToast(getActivity(), msg);
	}

	public void toRefresh(int timetype) {
		timeType = timetype;
		// Any new time filter restarts paging from the first page.
		pageNumber = 1;
		pageSize = 20;
		direction = 1;

		isRefresh = true;
		MyMatchSv.setPullRefreshEnable(true);
		MyMatchSv.setPullLoadEnable(false);

		// Old rows are cleared at once, so they are not shown while the new request is pending.
		showList.clear();
		adapter.setDataList(showList, 1);
		model.getMatchList(timeType, stage, pageNumber, pageSize, direction);
	}

	public void notifyFavoriteFail(String msg) {
		ToastUtil.showShortToast(getActivity(), msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastReceiver.unregister();
		EventBus.getDefault().unregister(model);
	}

	@Override
	public void onClick(View v) {
		toRefresh(timeType);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The scroll-to-top image shows once the first row has scrolled off. Tapping it goes
		// through onClick, which reloads from page 1.
		if (firstVisibleItem > 0) {
			if (topImgIV.getVisibility() == View.GONE) {
				topImgIV.setVisibility(View.VISIBLE);
			}
		} else {
			if (topImgIV.getVisibility() == View.VISIBLE) {
				topImgIV.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void ActionId(int pos, Intent intent) {
		// Copies the broadcast match's scores, avatars, names and section onto the listed entry
		// with the same id. The break stops at the first match. If no id matches, nothing changes
		// except the redraw.
		if (intent.getAction().equals("DirectBroadcastingRoomActivity.MatchNotifyUpdate")) {// 比赛信息更新，同步到列表
			EventMatchInfoDTO dto = JsonMapper.nonEmptyMapper().fromJson(intent.getStringExtra("data"),
					EventMatchInfoDTO.class);
			for (int i = 0; i < showList.size(); i++) {
				if (dto.getMatchId() == showList.get(i).getId()) {
					showList.get(i).setHostScore(dto.getHostScore());
					showList.get(i).setGuestScore(dto.getGuestScore());

					showList.get(i).setHostAvatarUrl(dto.getHostAvatarUrl());
					showList.get(i).setGuestAvatarUrl(dto.getGuestAvatarUrl());
					showList.get(i).setHostName(dto.getHostName());
					showList.get(i).setGuestName(dto.getGuestName());

					showList.get(i).setSection(dto.getSection());
					break;
				}
			}
			adapter.setDataList(showList, 1);
		}
	}
}

/*
 * Shows a pull-to-refresh, paged list of matches for stage 2, which can be opened or deleted.
 * MyMatchModel fetches each page and this fragment handles the outcome in the public notify
 * methods. toRefresh resets paging, empties the list and requests page 1. onLoadMore requests the
 * following page, and notifyOK appends results, emptying the list first when a refresh is pending.
 * A long press saves the row index in the position field. The confirmation dialog then asks the
 * model to delete that match, and notifyDelOK removes that row.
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
import com.ixvitro.basketball.widget.CustomDialog;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyMatchOrganizationalFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener {

	private MyMatchModel model;
	private MyMatchAdapter1 adapter;
	private SimpleXListView MyMatchSv;
	private int timeType=0;
	private final int stage = 2;//2是我组织的
	private List<EventMatchDTO> showList;
	private int pageNumber = 0;
	private int pageSize = 20;
	private int direction = 1;
	private boolean isRefresh=false;
	
	private static MyMatchOrganizationalFragment fragment;

	/**
	 * Lazily creates a single instance held in a static field; every later call returns that same
	 * fragment, together with its list and paging state.
	 */
	public static MyMatchOrganizationalFragment getInstance() {
		if(fragment == null) {
			fragment = new MyMatchOrganizationalFragment();
		}
		return fragment;
	}
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_my_match_organizational;
	}

	@Override
	protected void initComponent() {
		MyMatchSv = (SimpleXListView) mRoot.findViewById(R.id.organizational_lv);		
	}

	@Override
	protected void initData() {
		// The model is built with this fragment and registered on EventBus here; the unregister in
		// onDestroy must stay paired with this call.
		model = new MyMatchModel(getActivity(), this);
		EventBus.getDefault().register(model);
		adapter = new MyMatchAdapter1(getActivity(),model);
		MyMatchSv.setAdapter(adapter);
		showList = new ArrayList<EventMatchDTO>();
		MyMatchSv.setXListViewListener(this);
		MyMatchSv.setPullRefreshEnable(true);
		// Load-more stays off until a response reports getHasNext() as true.
		MyMatchSv.setPullLoadEnable(false);
		MyMatchSv.setOnItemClickListener(this);
		MyMatchSv.setOnItemLongClickListener(this);
		toRefresh(timeType);
	}

	@Override
	public void onRefresh() {
		toRefresh(timeType);
	}

	@Override
	public void onLoadMore() {
		// The first request asks for 20 rows, and later requests ask for 10, because notifyOK sets
		// pageSize to 10. Those first 20 rows are pages 1 and 2 at size 10, so page 1 jumps to 2
		// and the increment then requests page 3. After that, 3 becomes 4, and so on.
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
		// List positions run one ahead of showList indices, so position 1 is index 0. Taps outside
		// the data rows are ignored, and so are rows whose getIsNullTeam() is true.
		int poc = position - 1;
		if (poc < showList.size() && poc>=0 && !showList.get(poc).getIsNullTeam()) {
			DirectBroadcastingRoomActivity.startActivity(getActivity(), showList.get(poc).getId());
		}
	}
	public void notifyOK(EventMatchDTOList data){
		// Both indicators are stopped because this callback serves both refresh and load-more.
		MyMatchSv.stopRefresh();
		MyMatchSv.stopLoadMore();
		pageSize = 10;
		// The list is emptied only once per refresh, so later load-more results are appended. A
		// null response leaves the rows and the load-more setting unchanged.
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
	 * position is a showList index. The favorite flag is flipped and then the row is removed from
	 * the list.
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
	 * The list is emptied and shown empty before the request is sent, and isRefresh makes the
	 * response replace the rows instead of adding to them.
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
	
	/**
	 * Holds the showList index of the last long-pressed row. The dialog callback and notifyDelOK
	 * both read it, and a second long press overwrites it.
	 */
	private int position;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		int poc = position-1;
		if(poc<showList.size() && poc>=0){
			// 记住要删除的比赛位置
			this.position = poc;
			showDialog();
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
	private CustomDialog dialog;
	
	private void showDialog(){
		String msg="删除后，将无法恢复该场比赛的数据。确定要删除吗？";
		dialog=new CustomDialog(getActivity(), R.style.mystyle,R.layout.customdialog_groupchat_sure_delete, msg, new CustomDialog.onCustomDialogLister() {
			
			@Override
			public void CustomDialogSeletor(boolean status, String content) {
				// Only a confirmed dialog deletes anything. The row stays in the list until
				// notifyDelOK reports success.
				if(status){
					model.deleteMatch(showList.get(position).getId());

				}
			}
		});
		dialog.show();
	}
	public void notifyDelOK() {
		showList.remove(position);
		adapter.setDataList(showList, stage);
	}

	public void notifyDelFail(String msg) {
		ToastUtil.showShortToast(getActivity(), msg);
	}

}

/*
 * Lists the per-user guess rule entries for the current match page by page, with pull-to-refresh
 * and load-more. Both gestures go through ixListViewListener, which sets pageNumber and calls
 * getpersonList. The reply comes back on the EventBus in onEventMainThread, which uses isRefresh
 * to decide whether to replace or append. After a refresh, the first bet option of the first entry
 * is selected and its rate is sent to the hosting GuessingMatchActivity.
 */
package com.ixvitro.basketball.fragment.guessmatch;

import android.view.LayoutInflater;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.guessmatch.GuessingMatchActivity;
import com.ixvitro.basketball.adapter.before.GuessingMatchPersonalAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessPersonListResult;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessRuleDetailDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.live.guessmatch.GetGuessRulePersonListMamager;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜比赛个人竞猜界面
 */
public class GuessingMatchPersonal extends GeneralBaseFragment {
	private SimpleXListView simpleXListView;

	/**
	 * A 1-based page index: refresh resets it to 1, load-more increments it, and it is sent along
	 * with pageSize.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Set by onRefresh and consumed by the next reply, which is matched to its request only
	 * through this flag.
	 */
	public boolean isRefresh = false;
	private View noDataView;

	private List<GuessRuleDetailDTO> dataList=new ArrayList<GuessRuleDetailDTO>();

	// 适配器相关
	private GuessingMatchPersonalAdapter adapter;

	private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			pageNumber = 1;
			isRefresh = true;
			getpersonList();
		}

		@Override
		public void onLoadMore() {
			// The page is advanced before the request, so the request asks for the next page.
			pageNumber++;
			getpersonList();
		}
	};

	/*主视图的资源id*/
	protected int getMainContentViewId() {
		return R.layout.fragment_guessing_match_personal;
	}

	/* 初始化视图组件 */
	protected void initComponent() {
		simpleXListView = (SimpleXListView) mRoot.findViewById(R.id.guessing_match_personal_slv);
		noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.guess_match_no_data_ll, null);
	}

	@Override
	protected void initData() {
		simpleXListView.setPullRefreshEnable(true);
		// Load-more stays off until a reply reports more pages.
		simpleXListView.setPullLoadEnable(false);
		adapter = new GuessingMatchPersonalAdapter(getActivity(),dataList);
		simpleXListView.setAdapter(adapter);
		simpleXListView.setPullRefreshEnable(true);
		simpleXListView.setPullLoadEnable(false);
		simpleXListView.setXListViewListener(ixListViewListener);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// The first load runs as a refresh, so its reply clears the list and picks a default
		// option.
		ixListViewListener.onRefresh();
	}

	public void getpersonList() {
		GetGuessRulePersonListMamager getGuessCotanrinfoManager=new
				GetGuessRulePersonListMamager(GuessingMatchActivity.matchId,pageNumber,pageSize);
		getGuessCotanrinfoManager.sendZzyHttprequest();
	}


	public void onEventMainThread(GuessPersonListResult result) {
		// Only a refresh reply picks a default selection, and load-more replies leave the current
		// selection alone.
		boolean isNeedAddSelect=false;
		if (isRefresh) {
			isNeedAddSelect=true;
			dataList.clear();
			isRefresh = false;
			simpleXListView.stopRefresh();
		}  else {
			simpleXListView.stopLoadMore();
		}
		if (result.getCode() == 0) {
			// For example, a first page of 10 entries with hasNext true turns on the load-more
			// footer, and a last page turns it off.
			simpleXListView.setPullLoadEnable(result.getData().isHasNext());
			if(result.getData()!=null&&result.getData().getResults()!=null &&result.getData().getResults().size()>0){
				dataList.addAll(result.getData().getResults());
			}
			// The default option is taken only from entries whose bet list is not empty.
			if(isNeedAddSelect&&dataList.size()>0&&dataList.get(0).getGuessDetailBetList().size()>0){
				dataList.get(0).getGuessDetailBetList().get(0).setSelect(true);
				((GuessingMatchActivity)getActivity()).setGuessRate(dataList.get(0).getGuessDetailBetList().get(0)
						.getGuessRate(),dataList.get(0).getGuessDetailBetList().get(0).getGuessRuleDetailId());
			}
		}
		adapter.notifyDataSetChanged();
		// The header count works as in the spread screen: 1 is only the refresh header, and 2
		// means the no-data view is shown.
		if(dataList.size()==0&&simpleXListView.getHeaderViewsCount()==1){
			simpleXListView.addHeaderView(noDataView);
		}
		if(dataList.size()>0&&simpleXListView.getHeaderViewsCount()==2){
			simpleXListView.removeHeaderView(noDataView);
		}
	}

	/**
	 * 获取赔率
	 * */
	public double getGuessRate(){
		double guessRate=0;
		for(int i=0;i<dataList.size();i++){
			// 只检查每项的第一个投注选项
			if(dataList.get(i).getGuessDetailBetList().size()>0&&dataList.get(i).getGuessDetailBetList().get(0).isSelect()){
				guessRate=dataList.get(i).getGuessDetailBetList().get(0).getGuessRate();
			}
		}
		return guessRate;
	}
}

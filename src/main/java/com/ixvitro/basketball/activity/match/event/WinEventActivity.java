/*
 * Shows a pull-to-refresh list of team score records for the year, event and team ids passed in
 * the intent. The first refresh starts shortly after setup and later ones come from
 * pull-to-refresh, both through TeamScoreModel.getTeamScore. The model is registered on EventBus
 * from initView until onDestroy and answers through doOnSuccess or doOnFail. refreshView switches
 * between the list, an empty view and a no-network view. Loading more pages is disabled.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.WinEventAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.WinEventDTO;
import com.ixvitro.basketball.data.dto.WinMatchDTO;
import com.ixvitro.basketball.model.team.TeamScoreModel;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WinEventActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	
	// 数据与适配器
	private TeamScoreModel model;
	private WinEventAdapter adapter;
	
	// 是否正在刷新
	private boolean isRefresh = false;
	/**
	 * isRefresh marks an outstanding refresh request; the result callbacks act only while it is
	 * true and then reset it.
	 */
	private boolean isLoading = false;
	
	// UI
	private SimpleXListView WinEventSv;
	private TextView titleTv;
	private Button backBtn;
	private View emptyView;
	private View noNetView;
	
	private long Year,EventId,TeamId;
	
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_winevent);
	}

	/**
	 * The extra keys must match the ones initData reads. FLAG_ACTIVITY_CLEAR_TOP reuses an
	 * existing instance of this screen in the task.
	 */
	public static void startWinEventActivity(Context context,long Year,long EventId,long TeamId) {
		Intent intent = new Intent(context, WinEventActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Year", Year);
		intent.putExtra("EventId", EventId);
		intent.putExtra("TeamId", TeamId);
		
		context.startActivity(intent);
	}
	

	@Override
	protected void initView() {
		
		WinEventSv = (SimpleXListView) findViewById(R.id.activity_winevent_sl);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		emptyView = findViewById(R.id.emptyView);
		noNetView = findViewById(R.id.noNetView);
		
		WinEventSv.setXListViewListener(this);
		WinEventSv.setPullRefreshEnable(true);
		WinEventSv.setPullLoadEnable(false);
		
		backBtn.setOnClickListener(this);
		
		setBackBtnArea(backBtn);
		
		model = new TeamScoreModel(this,"WinEventActivity");
		EventBus.getDefault().register(model);
		
		
		// Position 0 is the list's header, so the adapter item is at position-1. It is treated as
		// a WinMatchDTO whose id and create time open the live match room.
		WinEventSv.setOnItemClickListener(new AdapterView.OnItemClickListener() {				
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				
				if(position>0){
					WinMatchDTO dto = (WinMatchDTO) adapter.getItem(position-1);
					Intent intent = new Intent(context, DirectBroadcastingRoomActivity.class);
					intent.putExtra("matchId",dto.getId());
					intent.putExtra("courtName","");
					intent.putExtra("time",dto.getCreateTime());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					

				}
			}
		});
		
		
	}

	/**
	 * Ids default to 0 when missing. The first load is delayed 150 ms, and it scrolls to the top
	 * and shows the refresh spinner before requesting; users who are not logged in get the empty
	 * view instead.
	 */
	@Override
	protected void initData() {
		
		titleTv.setText("参加比赛（所有）");
		
		Year = getIntent().getLongExtra("Year", 0);
		EventId = getIntent().getLongExtra("EventId", 0);
		TeamId = getIntent().getLongExtra("TeamId", 0);
		
		
		adapter = new WinEventAdapter(context);
		WinEventSv.setAdapter(adapter);
		
		
		WinEventSv.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(GlobalData.checkIsLogin(true)){
					WinEventSv.setSelection(0);
					WinEventSv.startRefresh();
					isRefresh = true;
					model.getTeamScore(Year,EventId,TeamId,true);
				}else{
					refreshView(1,true);
				}
			}
		}, 150L);
	}
	
	/**
	 * type 0 shows the list and stops the refresh or load-more spinner chosen by isRefresh. Type 1
	 * shows the empty view, and any other value shows the no-network view; both stop both
	 * spinners.
	 */
	private void refreshView(int type,boolean isRefresh){
		if(type==0){
			WinEventSv.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.GONE);
			if (isRefresh) {
				WinEventSv.stopRefresh();
			} else {
				WinEventSv.stopLoadMore();
			}
		}else if(type==1){
			WinEventSv.stopRefresh();
			WinEventSv.stopLoadMore();
			WinEventSv.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		}else{
			WinEventSv.stopRefresh();
			WinEventSv.stopLoadMore();
			WinEventSv.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A pull-to-refresh request needs a logged-in user; otherwise it clears the adapter and shows
	 * the empty view.
	 */
	@Override
	public void onRefresh() {
	
		if(GlobalData.checkIsLogin(true)){
			isRefresh = true;
			model.getTeamScore(Year,EventId,TeamId,true);
		}else{
			adapter.clearDataList();
			refreshView(1,true);
		}
		
	}
	
	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(model);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		}
		
	}

	// 返回数据并执行相关操作
	
	public void doOnSuccess(List<WinEventDTO> WinEventDTO) {
		// Adds the results, then picks the view from the adapter's total count: 0 gives the empty
		// view, anything else shows the list.
		if (isRefresh) {
			isRefresh = false;
			adapter.addItems(WinEventDTO);
			WinEventSv.stopRefresh();
			adapter.notifyDataSetChanged();
			if(adapter.getCount()==0){
				refreshView(1,true);
			}else{
				refreshView(0,true);
			}
			
		}
		
    }
	
	/**
	 * The fixed message compared here counts as "no data" and shows the empty view; any other
	 * failure shows the no-network view.
	 */
	public void doOnFail(String msg) {
		if(msg.equals("暂无胜场数据")){
			if (isRefresh) {
				isRefresh = false;
				refreshView(1,true);
			}
		}else{
			if (isRefresh) {
				isRefresh = false;
				refreshView(2,true);
			}
		}
		
	}
	

	@Override
	public boolean isChangeTop() {
		return true;
	}
	

		
	
}

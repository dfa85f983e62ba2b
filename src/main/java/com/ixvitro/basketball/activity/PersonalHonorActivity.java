/*
 * Shows a paged list of a person's honors. doOnCreate builds the request URL from the "personId"
 * extra, and initData sets up the list, registers the model on EventBus and starts the first load.
 * onRefresh and onLoadMore ask the model for pages, and notifyGetOK or notifyGetFail receive the
 * result and stop the list indicators. The model is unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.PersonalHonorAdpater;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.TeamUserHonorDTO;
import com.ixvitro.basketball.data.dto.TeamUserHonorDTOList;
import com.ixvitro.basketball.model.PersonalHonorModel;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalHonorActivity extends BaseActivity implements View.OnClickListener ,
XListView.IXListViewListener{

	//UI
	private Button back;
	private TextView title;
	private SimpleXListView listView;
	private PersonalHonorAdpater adpater;
	//model
	private PersonalHonorModel model;
	

	private int pageNumber = 1;
	private int pageSize = 20;
	private String url = "";
	/**
	 * Tells notifyGetOK to clear the old items before appending, so a refresh replaces the list
	 * while a load-more extends it.
	 */
	private boolean isRefresh = false;
	private long personId;
	
	private List<TeamUserHonorDTO> dataList = new ArrayList<TeamUserHonorDTO>();
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nearby_user);
		// If the extra is missing, personId is 0 and the URL is built with 0.
		personId = getIntent().getLongExtra("personId", 0);
		url = "http://203.0.113.10/api/user/"+personId+"/honor";

	}

	public static void startActivity(Context cont,long personId){
		Intent intent = new Intent(cont, PersonalHonorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("personId", personId);
		cont.startActivity(intent);
	}
	
	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		listView = (SimpleXListView) findViewById(R.id.activity_nearbyUser_sl);
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setBackBtnArea(back);
		title.setText("个人荣誉榜");
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		adpater =new PersonalHonorAdpater(this);
		listView.setAdapter(adpater);
		

		model = new PersonalHonorModel(this);
		EventBus.getDefault().register(model);
		
		// The first load goes through onRefresh, so the first page is fetched with the same page
		// 1, size 20 request as a pull-to-refresh.
		onRefresh();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		default:
			break;
		}	
		
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		pageSize = 20;
		
		isRefresh = true;
		model.getList(url, pageNumber, pageSize);
	}

	@Override
	public void onLoadMore() {
		// 首页按20条加载，相当于10条一页的前两页
		if (pageNumber==1) {
			// Example: after a refresh, page 1 with 20 items covers items 1 to 20; the first
			// load-more jumps to page 3 with size 10 (items 21 to 30), and the next one asks for
			// page 4 (items 31 to 40).
			pageNumber = 2;
		}
		pageNumber++;
		pageSize = 10;
		model.getList(url, pageNumber, pageSize);
	}

	public void notifyGetOK(TeamUserHonorDTOList data) {
		stop();
		if (isRefresh) {
			dataList.clear();
			isRefresh = false;
		}
		dataList.addAll(data.getResults());
		// Load-more stays possible only while the server reports another page.
		listView.setPullLoadEnable(data.getHasNext());
		adpater.updataList(dataList);
	}
	
	/**
	 * Both indicators are stopped because a result can come from either a refresh or a load-more.
	 */
	private void stop(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void notifyGetFail() {
		stop();
		
	}

	@Override
	protected void onDestroy() {
		// model is created only in initData, so it may still be null if the activity is destroyed
		// before then.
		if (model != null) {
			EventBus.getDefault().unregister(model);
		}
		super.onDestroy();
	}

}

/*
 * Shows a paged honor list for either a user or a team, chosen by the isPersonal extra. doOnCreate
 * builds the request URL once from the extras, and loads go through PersonalHonorModel.getList.
 * Results come back through the public notifyGetOK and notifyGetFail methods. The model, not the
 * activity, is registered with EventBus, from initData until onDestroy.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.PersonalHonorAdpater;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.TeamUserHonorDTO;
import com.ixvitro.basketball.data.dto.TeamUserHonorDTOList;
import com.ixvitro.basketball.model.PersonalHonorModel;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalHonorActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	
	private Button back;
	private TextView title;
	private SimpleXListView listView;
	
	private PersonalHonorAdpater adpater;
	private PersonalHonorModel model;
	private boolean isPersonal;
	private int pageNumber=1;
	private int pageSize=20;
	private String url="";
	private long id;
	private boolean isRefresh=false;
	private List<TeamUserHonorDTO> dataList=new ArrayList<TeamUserHonorDTO>();

	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nearby_user);
		// Missing extras default to personal and id 0, giving BaseUrl + "/user/0/honor"; a team
		// with id 42 gives BaseUrl + "/bbteams/42/honor".
		isPersonal=getIntent().getBooleanExtra("isPersonal", true);
		id=getIntent().getLongExtra("personId", 0);
		if (isPersonal) {
			url=URLSetting.BaseUrl+"/user/"+id+"/honor";
		} else {
			url=URLSetting.BaseUrl+"/bbteams/"+id+"/honor";
		}
	}
	
    public static void startActivity(Context context,long id,boolean isPersonal) {
        Intent intent = new Intent(context, PersonalHonorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("personId", id);
        intent.putExtra("isPersonal", isPersonal);
        context.startActivity(intent);
    }

	@Override
	protected void initView() {
		back=(Button) findViewById(R.id.common_titlebar_leftBtn);
		title=(TextView) findViewById(R.id.common_titlebar_titleName);
		listView=(SimpleXListView) findViewById(R.id.activity_nearbyUser_sl);
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		setBackBtnArea(back);
		if (isPersonal) {
			title.setText("个人荣誉榜");
		} else {
			title.setText("球队荣誉榜");
		}
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adpater=new PersonalHonorAdpater(this);
		listView.setAdapter(adpater);
		
		model=new PersonalHonorModel(this);
		EventBus.getDefault().register(model);
		// Performs the first load; it must come after model is assigned because onRefresh calls
		// it.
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
		pageNumber=1;
		pageSize=20;
		isRefresh=true;
		model.getList(url, pageNumber, pageSize);
	}

	@Override
	public void onLoadMore() {
		// Paging matches a refresh of 20 rows followed by pages of 10: the first call asks for
		// page 3 (rows 21 to 30 when the server skips (pageNumber-1)*pageSize rows), then pages 4,
		// 5 and so on.
		if (pageNumber==1) {
			pageNumber=2;
		}
		pageNumber++;
		pageSize=10;
		model.getList(url, pageNumber, pageSize);
	}
	
	/**
	 * data must be non-null. A refresh answer replaces the rows and a load-more answer appends
	 * them, and hasNext decides whether load more stays enabled.
	 */
	public void notifyGetOK(TeamUserHonorDTOList data){
		stop();
		if (isRefresh) {
			dataList.clear();
			isRefresh=false;
		}
		dataList.addAll(data.getResults());
		listView.setPullLoadEnable(data.getHasNext());
		adpater.updataList(dataList);
	}
	
	/**
	 * Only stops the spinners; isRefresh stays set, so the next successful answer still replaces
	 * the list.
	 */
	public void notifyGetFail(){
		stop();
	}

	@Override
	protected void onDestroy() {
		// model is null only if initData never ran, since it is assigned nowhere else.
		if (model != null) {
			EventBus.getDefault().unregister(model);
		}
		super.onDestroy();
	}
	
	private void stop(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}

}

/*
 * Searches teams by name and city position with a GET to the search path, building the query in
 * action from the values stored by the constructor. The parsed reply is posted as
 * EventBBTeamSearchResult, marked successful only for code 0 and carrying no data when the body
 * does not parse. A transport failure posts an EventAllianceSearchListResult that carries the
 * reason.
 */
package com.ixvitro.basketball.net.team;

import android.util.Log;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceSearchListResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Description 搜索球队，根据球队名字和城市的位置进行搜索
 */
public class GetSearchTeamManager2 extends AbsManager{

	private int pageNumber;
	private int pageSize;
	private String teamName;
	private String cityCode;
	private double longitude;
	private double latitude;

	public GetSearchTeamManager2(String teamName,String cityCode,double longitude,double latitude,
			int pageNumber, int pageSize) {
		super(URLSetting.TeamsUrl+"search");
		this.teamName = teamName;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.cityCode = cityCode;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	
	
	@Override
	protected void action() {
		HashMap<String, String> para = new HashMap<String, String>();
		// An empty or null name is left out, so a search by city alone sends no teamName field.
		if(StringUtil.isNotEmpty(teamName)){
			para.put("teamName", teamName);
		}
		// The coordinates depend on the city code: without a city code they are dropped, and with
		// one they are always sent, even when they are 0.0.
		if(StringUtil.isNotEmpty(cityCode)){
			para.put("cityCode", cityCode);
			para.put("longitude",""+longitude);
			para.put("latitude",""+latitude);
		}
		para.put("pageNumber", pageNumber + "");
		para.put("pageSize", pageSize + "");
		Log.i("aaa", "搜索的参数："+para.toString());
		OkHttpUtil.getInstance().get(url,para, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		Gson gson = new Gson();
		BBTeamSearchResult result = gson.fromJson(ack,
				BBTeamSearchResult.class) ;
		if (result == null) {
			// Null here means the body gave no object, for example an empty string.
			EventBus.getDefault().post(new EventBBTeamSearchResult(false, null)) ;
			return;
		}
		if(result.getCode() ==0 ){
			EventBus.getDefault().post(new EventBBTeamSearchResult(true, result.getData())) ;
		}else {
			EventBus.getDefault().post(new EventBBTeamSearchResult(false, result.getData())) ;
		}
	}
	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(
				new EventAllianceSearchListResult(false, null, reason));
	}

}

/*
 * Searches teams page by page with a GET to the search path, building the query from a
 * SearchParameter when action runs rather than in the constructor. The parsed reply is posted as
 * EventBBTeamSearchResult, marked successful only for code 0; when the reply does not parse, a
 * failure with no data is posted. A transport failure posts an EventAllianceSearchListResult that
 * carries the reason.
 */
package com.ixvitro.basketball.net.team;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchResult;
import com.ixvitro.basketball.data.dto.team.SearchParameter;
import com.ixvitro.basketball.data.event.alliance.EventAllianceSearchListResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetSearchTeamManager extends AbsManager {
	private int pageNumber;
	private int pageSize;
	private long updateTime;
	/**
	 * Kept by reference and read only in action, so changes made to this object after construction
	 * still reach the request.
	 */
	private SearchParameter searchParamete;

	/**
	 * @param pageNumber
	 *            当前页码
	 * @param pageSize
	 *            页面大小
	 */
	public GetSearchTeamManager(SearchParameter searchParamete,
			long updateTime, int pageNumber, int pageSize) {
		super(URLSetting.TeamsUrl + "search");
		this.searchParamete = searchParamete;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.updateTime = updateTime;
	}

	@Override
	protected void action() {
		HashMap<String, String> para = new HashMap<String, String>();
		// 没有省信息时按城市和经纬度搜索，否则按省、市、区、县搜索
		if(StringUtil.isEmpty(searchParamete.getProvince())){
			if (StringUtil.isNotEmpty(searchParamete.getCityCode())) {
				para.put("cityCode", searchParamete.getCityCode());
			}
			// Both -1 and 0 count as unset here, so a longitude of exactly 0.0 is left out of the
			// query just like -1.
			if (searchParamete.getLongitude()!=-1 && searchParamete.getLongitude()!=0) {
				para.put("longitude",""+searchParamete.getLongitude());
			}
			if (searchParamete.getLatitude()!=-1 && searchParamete.getLatitude()!=0) {
				para.put("latitude",""+searchParamete.getLatitude());
			}
		}else{
			// With a province given, all four region fields are put as they are, without the
			// emptiness checks used in the other branch.
			para.put("province", searchParamete.getProvince());
			para.put("cityCode", searchParamete.getCityCode());
			para.put("adCode", searchParamete.getAdCode());
			para.put("township", searchParamete.getTownship());
		}
		// Zero means no bound. For example, min 5 with max 0 sends only minMemberNum=5, and both
		// at zero send neither field.
		if (searchParamete.getMaxMemberNum()!=0 || searchParamete.getMinMemberNum()!=0) {
			if (searchParamete.getMinMemberNum()!=0) {
				para.put("minMemberNum", searchParamete.getMinMemberNum() + "");
			}
			if (searchParamete.getMaxMemberNum()!=0) {
				para.put("maxMemberNum", searchParamete.getMaxMemberNum() + "");
			}
		}
		if (StringUtil.isNotEmpty(searchParamete.getTeamName())) {
			para.put("teamName", searchParamete.getTeamName());
		}
		para.put("pageNumber", pageNumber + "");
		para.put("pageSize", pageSize + "");
		OkHttpUtil.getInstance().get(url, para, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		// Gson returns null for an empty body, which the first branch below handles by posting a
		// failure with no data.
		Gson gson = new Gson();
		BBTeamSearchResult result = gson.fromJson(ack,
				BBTeamSearchResult.class) ;
		if (result == null) {
			EventBus.getDefault().post(new EventBBTeamSearchResult(false, null)) ;
			return;
		}
		if(result.getCode() ==0 ){
			EventBus.getDefault().post(new EventBBTeamSearchResult(true, result.getData())) ;
		}else {
			// A non-zero code still passes on whatever data the reply held, marked as a failure.
			EventBus.getDefault().post(new EventBBTeamSearchResult(false, result.getData())) ;
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(
				new EventAllianceSearchListResult(false, null, reason));
	}
}

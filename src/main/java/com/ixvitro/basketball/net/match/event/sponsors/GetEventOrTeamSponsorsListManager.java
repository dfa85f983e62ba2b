/*
 * Fetches one page of sponsor data with a GET to whatever URL the caller supplies, sending the
 * page number and size as query values. The outcome is posted on the default EventBus as an
 * EventBBTeamSponsorsDTOListResult.
 */
package com.ixvitro.basketball.net.match.event.sponsors;

import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventBBTeamSponsorsDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**比赛或篮球队详情获取赞助数据
 * 
 *
 */
public class GetEventOrTeamSponsorsListManager extends AbsManager {
	private HashMap<String, String> params = new HashMap<>();
	public GetEventOrTeamSponsorsListManager(String url,int pageNumber,int pageSize) {
		super(url);
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "" + pageSize);
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, params, this);
	}
	
	@Override
	protected void onSendSuccess(String ack) {
		BBTeamSponsorsDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,BBTeamSponsorsDTOListResult.class);
		// On a nonzero code the data from the reply is still passed along, but flagged as a
		// failure.
		if(result.getCode() == 0) {
			EventBus.getDefault().post(new EventBBTeamSponsorsDTOListResult(true, result.getData()));
		} else {
			EventBus.getDefault().post(new EventBBTeamSponsorsDTOListResult(false, result.getData()));
		}
	}


	@Override
	protected void onSendFailure(String reason) {
		// Network failure posts null data and no message, so listeners see only the failed flag.
		EventBus.getDefault().post(new EventBBTeamSponsorsDTOListResult(false, null));
	}
	
	
}

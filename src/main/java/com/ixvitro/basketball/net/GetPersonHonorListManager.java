/*
 * Requests one page of honours from a URL chosen by the caller and posts an
 * EventTeamUserHonorDTOListResult on the default EventBus. The flag is true only when the parsed
 * code is 0. On a non-zero code the server's data is still passed along, while a failed call posts
 * false with null data.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.dto.TeamUserHonorDTOListResult;
import com.ixvitro.basketball.data.event.EventTeamUserHonorDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetPersonHonorListManager extends AbsManager {
	
	private HashMap<String,String> params =  new HashMap<String,String>();
	
	/**
	 * The caller supplies the full address, and only pageNumber and pageSize are added to it as
	 * parameters.
	 */
	public GetPersonHonorListManager(String url, int pageNumber, int pageSize) {
		super(url);
		params.put("pageNumber",pageNumber+"");
		params.put("pageSize",pageSize+"");
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url,params,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		TeamUserHonorDTOListResult honorResult = JsonMapper.nonDefaultMapper().fromJson(ack, TeamUserHonorDTOListResult.class);
		if(honorResult.getCode() == 0){
			EventBus.getDefault().post(new EventTeamUserHonorDTOListResult(true,honorResult.getData()));
		}else{
			EventBus.getDefault().post(new EventTeamUserHonorDTOListResult(false,honorResult.getData()));
		}
	}

	@Override
	protected void onSendFailure(String m) {
		EventBus.getDefault().post(new EventTeamUserHonorDTOListResult(false,null));
	}
	
	

}

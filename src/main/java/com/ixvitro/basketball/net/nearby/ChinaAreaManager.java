/*
 * Loads area data from a caller-supplied URL with a plain GET and posts the parsed
 * CommonChinaResult itself on the default EventBus, stamped with the request's type.
 */
package com.ixvitro.basketball.net.nearby;

import com.ixvitro.basketball.data.dto.CommonChinaResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**获取中国省市区县
 * 
 *
 */
public class ChinaAreaManager extends AbsManager {
	/**
	 * Stays 0 when the one-argument constructor is used.
	 */
	private int type;
	
	public ChinaAreaManager(String url) {
		super(url);
	}
	
	public ChinaAreaManager(String url,int type) {
		super(url);
		this.type = type;
	}

	@Override
	protected void action() {
		OkHttpUtil.getInstance().get(url, this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		CommonChinaResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonChinaResult.class);
		if(result != null) {
			result.type = type;
			EventBus.getDefault().post(result);
		} else {
			onSendFailure("");
		}
		
	}

	@Override
	protected void onSendFailure(String reason) {
		// Failure builds a result with code -1 and the shared network-error message, so listeners
		// handle one event type for both outcomes.
		CommonChinaResult result = new CommonChinaResult();
		result.setCode(-1);
		result.type = type;
		result.setMsg(getNetErrorMsg());
		EventBus.getDefault().post(result);
	}

}

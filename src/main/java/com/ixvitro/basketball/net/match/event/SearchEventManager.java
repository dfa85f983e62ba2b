/*
 * Builds a paged event-search GET query from a filter DTO plus paging settings, sends it through
 * the shared OkHttp helper, and turns the reply into an EventEventSummaryListResult posted on the
 * default EventBus. The constructor only stores values and action() reads the DTO when it runs, so
 * changes made to the DTO before sending are included. A success, a server error and a network
 * failure all post this same event type, each tagged with isMy and type.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryListResult;
import com.ixvitro.basketball.data.dto.match.event.SeachPramReqDto;
import com.ixvitro.basketball.data.event.match.event.EventEventSummaryListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SearchEventManager extends AbsManager {
	private int pageNumber;
	private int pageSize;
	private boolean isMy;
	private int type;
	private SeachPramReqDto dto;
	public SearchEventManager(SeachPramReqDto dto,int pageNumber,int pageSize,boolean isMy,int type) {
		super(URLSetting.eventUrl);
		this.dto = dto;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		this.isMy = isMy;
		this.type = type;
	}

	@Override
	protected void action() {
		HashMap<String, String> params = new HashMap<>();
		params.put("pageNumber", "" + pageNumber);
		params.put("pageSize", "" + pageSize);
		params.put("isMy", "" + isMy);
		// The query's type is fixed at 1, and the type field is only carried into the posted
		// results.
		params.put("type", "1");
		if(StringUtil.isNotEmpty(dto.getProvince())) {
			// Every 省 is stripped, so 广东省 is sent as 广东; the city below loses 市 the same way.
			String province = dto.getProvince().replace("省", "");
			params.put("province", province);
		}
		if(StringUtil.isNotEmpty(dto.getCity())) {
			String city = dto.getCity().replace("市", "");
			params.put("city", city);
		}
		// A timeType of 0 and an orderType of 2 are left out of the query.
		if(dto.getTimeType() != 0) {
			params.put("timeType", ""+dto.getTimeType());
		}
		if(StringUtil.isNotEmpty(dto.getStage())) {
			params.put("stage", dto.getStage());
		}
		if(dto.getOrderType() != 2) {
			params.put("orderType", ""+dto.getOrderType());
		}
		// cityCode is sent only when no city name is set, so a named city takes precedence.
		if(StringUtil.isNotEmpty(dto.getCityCode()) && StringUtil.isEmpty(dto.getCity())) {
			params.put("cityCode", ""+dto.getCityCode());
		}
		if(StringUtil.isNotEmpty(dto.getSearchText())) {
			params.put("searchText", dto.getSearchText());
		}
		
		OkHttpUtil.getInstance().get(url, params, this);
	}

	
	@Override
	protected void onSendSuccess(String ack) {
		try {
			EventSummaryListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,EventSummaryListResult.class);
			if (result != null) {
				if(result.getCode() == 0) {
					EventBus.getDefault().post(new EventEventSummaryListResult(true,result.getData(),result.getMsg(),isMy,type));
				} else {
					EventBus.getDefault().post(new EventEventSummaryListResult(false,result.getData(),result.getMsg(),isMy,type));
				}
			}else {
				// A null parse result is reported the same way as a network failure.
				onSendFailure("");
			}

		} catch (Exception e) {
			// A parse exception is only printed, and no event is posted for it.
			e.printStackTrace();
		}
	}

	@Override
	protected void onSendFailure(String reason) {
		EventBus.getDefault().post(new EventEventSummaryListResult(false,null,getNetErrorMsg(),isMy,type));
	}
}

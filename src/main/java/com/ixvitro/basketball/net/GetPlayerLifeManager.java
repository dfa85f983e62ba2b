/*
 * Posts year, event and user ids to lifeURL and, depending on techtype, reports the reply as an
 * EventPlayerLifeDTOResult or as an EventSingleScoreSortDTOResult tagged 1. Parameters are built
 * in action from fields set by the constructor. Success and failure choose the event type with the
 * same techtype test, so a subscriber sees one type per request.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.PlayerLifeDTOResult;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTOResult;
import com.ixvitro.basketball.data.event.EventPlayerLifeDTOResult;
import com.ixvitro.basketball.data.event.EventSingleScoreSortDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetPlayerLifeManager extends AbsManager {

	/**
	 * Filled only when action runs; calling it again on the same instance rewrites the same keys
	 * with the same values.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	private int year;
	private long eventId;
	private long userId;
	private String techtype;

	public GetPlayerLifeManager(int year, long eventId, long userId,
			String techtype) {
		super(URLSetting.lifeURL);
		this.year = year;
		this.eventId = eventId;
		this.userId = userId;
		this.techtype = techtype;
	}

	@Override
	protected void action() {
		params.put("year", year + "");
		params.put("eventId", eventId + "");
		params.put("userId", userId + "");
		// techtype is optional; leaving it empty drops the parameter and makes the reply be read
		// as player life data.
		if (StringUtil.isNotEmpty(techtype)) {
			params.put("techtype", techtype);
		}
		OkHttpUtil.getInstance().post(url,params,this);
	}

	@Override
	protected void onSendSuccess(String ack) {
		if (StringUtil.isEmpty(techtype)) {
			PlayerLifeDTOResult result = JsonMapper.nonDefaultMapper()
					.fromJson(ack, PlayerLifeDTOResult.class);
			// A null parse and any code other than 0 are both reported as a failure with no data.
			if (result != null&&result.getCode()==0) {
				EventBus.getDefault().post(
						new EventPlayerLifeDTOResult(true, result.getData()));
			}else{
				EventBus.getDefault().post(
						new EventPlayerLifeDTOResult(false, null));
			}

		}else{
			SingleScoreSortDTOResult result = JsonMapper.nonDefaultMapper()
					.fromJson(ack, SingleScoreSortDTOResult.class);
			if (result != null&&result.getCode()==0) {
				// The 1 marks this manager as the source; GetMaxLifeManager posts the same event
				// type with 2.
				EventBus.getDefault().post(
						new EventSingleScoreSortDTOResult(true, result
								.getData(), 1));
			}else{
				EventBus.getDefault().post(
						new EventSingleScoreSortDTOResult(false, null, 1));
			}
		}
	}

	@Override
	protected void onSendFailure(String m) {
		if (StringUtil.isEmpty(techtype)) {
			EventBus.getDefault().post(
					new EventPlayerLifeDTOResult(false, null));
		} else {
			EventBus.getDefault().post(
					new EventSingleScoreSortDTOResult(false, null, 1));
		}
	}

}

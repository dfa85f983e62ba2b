/*
 * Sends match operation requests for EntryPauseActivity and routes their results back:
 * AddMatchRecord posts an operation log, getMatchInfo reads operation info for a log id, and
 * setMatchNeedComfirm sets the confirmation flag. Results are filtered three ways: record results
 * by the flag string given at construction, info results by the isCurrent flag, and common entry
 * results by type 1.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.entry.EntryPauseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.event.EventMatchOperInfoResult;
import com.ixvitro.basketball.data.event.match.entry.EventCommonEntryDataResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.entry.MatchEventManager;
import com.ixvitro.basketball.net.match.entry.MatchNeedComfirmManager;
import com.ixvitro.basketball.util.StringUtil;

public class EntryPauseModel extends BaseModel {


	/**
	 * Tag passed to every MatchEventManager this model creates and compared against each record
	 * result's flag.
	 */
	private String Modelflage = "";


	public EntryPauseModel(Activity activity, String modelflage) {
		super(activity);
		Modelflage = modelflage;
	}

	public void AddMatchRecord(long matchId, EventMatchOperLogReqDTO eventMatchOperLogReqDTO) {
		isCurrent = true;
		// The URL embeds the match id, e.g. matchId 7 gives BaseUrl + "/eventmatch/7/operlog".
		MatchEventManager matchEventManager = new MatchEventManager(activity, URLSetting.BaseUrl + "/eventmatch/" + matchId + "/operlog", eventMatchOperLogReqDTO, Modelflage);
		matchEventManager.sendZzyHttprequest();
	}


	public void onEventMainThread(MatchEventManager.RecordEventBaseResult result) {
		// only handle results tagged with this model's flag
		if (!StringUtil.isNotEmpty(result.getModelflage()) || !result.getModelflage().equals(Modelflage)) {
			// Results with no flag, or a different flag, stop here before any cast to the
			// activity.
			return;
		}

		if (result.isSuccess()) {
			((EntryPauseActivity) activity).notifyStartOK(result.getMsg());

		} else {
			((EntryPauseActivity) activity).notifyFail(result.getMsg());
		}
	}

	public void getMatchInfo(long matchId, int logId) {

		isCurrent = true;
		MatchEventManager matchEventManager = new MatchEventManager(activity, URLSetting.BaseUrl + "/eventmatch/" + matchId + "/operinfo", logId, Modelflage);
		matchEventManager.sendZzyHttprequest();

	}


	public void onEventMainThread(EventMatchOperInfoResult result) {
		// getMatchInfo sets isCurrent, so only the first info result after a request is passed to
		// the activity.
		if (isCurrent) {
			isCurrent = false;
			if (result.isSuccess()) {
				((EntryPauseActivity) activity).getMatchInfoSuccess(result.getMatchOperInfo());
			} else {
				((EntryPauseActivity) activity).notifyFail(result.getMsg());
			}
		}
	}

	public void setMatchNeedComfirm(long matchId, int needComfirm) {
		MatchNeedComfirmManager matchNeedComfirmManager = new MatchNeedComfirmManager(matchId, needComfirm);
		matchNeedComfirmManager.sendZzyHttprequest();
	}


	public void onEventMainThread(EventCommonEntryDataResult result) {
		// Results of other types are ignored; setMatchNeedComfirm does not set isCurrent, so this
		// handler filters on type alone.
		if (result.getType() == 1) {
			if (result.isSuccess()) {
				((EntryPauseActivity) activity).notifyMatchNeedComfirmOK();
			} else {
				((EntryPauseActivity) activity).notifyMatchNeedComfirmFail();
			}
		}
	}


}

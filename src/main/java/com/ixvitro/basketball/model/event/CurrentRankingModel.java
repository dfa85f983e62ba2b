/*
 * Loads data for CurrentRankingActivtity in two independent requests: the group details for an
 * entry and a page of rank items for a given id and phase. Each result type has its own
 * onEventMainThread overload, and both report failures through the same notifyFail with the server
 * message.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.match.event.CurrentRankingActivtity;
import com.ixvitro.basketball.data.dto.match.event.EventEventGroupDetailDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventItemRankDTOListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.event.GetEventmatchRankManager;
import com.ixvitro.basketball.net.match.event.GetGroupitemsManager;

public class CurrentRankingModel extends BaseModel {

	public CurrentRankingModel(Activity activity) {
		super(activity);
	}

	public void getGroupitems(long entryId) {
		new GetGroupitemsManager(entryId).sendZzyHttprequest();
	}

	public void onEventMainThread(EventEventGroupDetailDTOResult result) {

		if (result.isSuccess()) {
			((CurrentRankingActivtity) activity).notifyGroup(result.getData());
		} else {
			((CurrentRankingActivtity) activity).notifyFail(result.getMsg());
		}
	}

	public void getRankIteams(long id, int phase, int pageNumber, int pageSize) {
		// Unlike the group request, this one is paged by the caller; the handler forwards just the
		// data, with no isCurrent filtering.
		new GetEventmatchRankManager(id, phase, pageNumber, pageSize).sendZzyHttprequest();
	}

	public void onEventMainThread(EventEventItemRankDTOListResult result) {

		if (result.isSuccess()) {
			((CurrentRankingActivtity) activity).notifyRank(result.getData());
		} else {
			((CurrentRankingActivtity) activity).notifyFail(result.getMsg());
		}
	}
}

/*
 * Loads the user's match lists, toggles a match's favorite state and deletes matches, routing each
 * reply to a fragment. The proceeState of a list request is kept in stage, and it picks which
 * fragment class receives the reply. The row of a favorite toggle is kept in position in the same
 * way. Favorite replies are gated by the inherited isCurrent flag. Delete replies reach only a
 * fragment registered through setMatchOrganizationalFragment.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.match.event.EventDeleteMatchRusult;
import com.ixvitro.basketball.data.event.match.event.EventEventMatchDTOListResult;
import com.ixvitro.basketball.fragment.before.MyMatchFavoriteFragment;
import com.ixvitro.basketball.fragment.before.MyMatchOrganizationalFragment;
import com.ixvitro.basketball.fragment.before.MyMatchParticipantFragment;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.match.event.DeleteMatchManager;
import com.ixvitro.basketball.net.match.event.GetMyMatchListManager;
import com.ixvitro.basketball.net.match.event.IsFavoriteMatchManager;

/**
 * 我的比赛model
 * 
 * 
 */
public class MyMatchModel extends BaseModel {

	/**
	 * stage holds the proceeState of the last list request and position the row of the last
	 * favorite toggle. Both are read back when the matching reply arrives, so a second request
	 * sent before the first reply overwrites them.
	 */
	private int stage, position;
	private GeneralBaseFragment fragment;
	private MyMatchOrganizationalFragment matchOrganizationalFragment;

	public MyMatchModel(Activity activity, GeneralBaseFragment fragment) {
		super(activity);
		this.fragment = fragment;
	}

	public void getMatchList(int timeType, int proceeState, int status,
			int currentPage, int offset) {
		this.isCurrent = true;
		this.stage = proceeState;
		// The trailing 2 tags the request, and the list-result handler acts only on results of
		// type 2.
		new GetMyMatchListManager(timeType, proceeState, status, currentPage,
				offset, 2).sendZzyHttprequest();
	}

	public void onEventMainThread(EventEventMatchDTOListResult result) {
		if (result.getType() == 2) {
			if (result.isSuccess()) {
				notifyOK(stage, result.getData());
			} else {
				notifyFail(stage, result.getMsg());
			}
		}
	}

	public void isFavorire(int position, long id, boolean favorite) {
		this.position = position;
		this.isCurrent = true;
		new IsFavoriteMatchManager(id, favorite).sendZzyHttprequest();
	}

	public void onEventMainThread(EventCommonDataResult result) {
		// Clearing the flag before dispatch means one common result is taken per request. Later
		// EventCommonDataResult objects are passed over until isFavorire or getMatchList sets the
		// flag again.
		if (isCurrent) {
			isCurrent = false;
			if (result.isSuccess()) {
				((MyMatchFavoriteFragment) fragment).notifyFavoriteOK(position);
			} else {
				((MyMatchFavoriteFragment) fragment).notifyFavoriteFail(result
						.getMsg());
			}
		}
	}

	private void notifyOK(int index, EventMatchDTOList name) {
		// Example: a list requested with proceeState 0 goes to MyMatchFavoriteFragment and 1 goes
		// to MyMatchParticipantFragment. Any other value, such as 2, goes to
		// MyMatchOrganizationalFragment. The constructor's fragment must be of that class or the
		// cast throws ClassCastException.
		if (index == 0) {
			((MyMatchFavoriteFragment) fragment).notifyOK(name);
		} else if (index == 1) {
			((MyMatchParticipantFragment) fragment).notifyOK(name);
		} else {
			((MyMatchOrganizationalFragment) fragment).notifyOK(name);
		}
	}

	private void notifyFail(int index, String msg) {
		if (index == 0) {
			((MyMatchFavoriteFragment) fragment).notifyFail(msg);
		} else if (index == 1) {
			((MyMatchParticipantFragment) fragment).notifyFail(msg);
		} else {
			((MyMatchOrganizationalFragment) fragment).notifyFail(msg);
		}
	}

	public void deleteMatch(long id) {
		// For id 42 the URL is URLSetting.BaseUrl followed by /eventmatch/42.
		String url = URLSetting.BaseUrl + "/eventmatch/" + id;
		new DeleteMatchManager(url).sendZzyHttprequest();
	}

	public void onEventMainThread(EventDeleteMatchRusult result) {
		// If no fragment is registered, the delete result is dropped without notice.
		if (matchOrganizationalFragment != null) {
			if (result.isSuccess()) {
				matchOrganizationalFragment.notifyDelOK();
			} else {
				matchOrganizationalFragment.notifyDelFail(result.getMsg());
			}
		}
	}

	public MyMatchOrganizationalFragment getMatchOrganizationalFragment() {
		return matchOrganizationalFragment;
	}

	public void setMatchOrganizationalFragment(
			MyMatchOrganizationalFragment matchOrganizationalFragment) {
		this.matchOrganizationalFragment = matchOrganizationalFragment;
	}

}

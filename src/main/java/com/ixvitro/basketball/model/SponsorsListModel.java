/*
 * Fetches one page of sponsors from a caller-supplied URL and hands the result to
 * SponsorsListActivity, calling notifyListOK with the data on success and notifyListFail
 * otherwise, so the constructor's activity must be that class.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.SponsorsListActivity;
import com.ixvitro.basketball.data.event.match.event.EventBBTeamSponsorsDTOListResult;
import com.ixvitro.basketball.net.sponsors.GetEventOrTeamSponsorsListManager;

public class SponsorsListModel extends BaseModel {

    public SponsorsListModel(Activity activity) {
        super(activity);
    }

    public void getList(String url, int pageNumber, int pageSize) {
        new GetEventOrTeamSponsorsListManager(url, pageNumber, pageSize)
                .sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamSponsorsDTOListResult result) {
        if (result.isSuccess()) {
            ((SponsorsListActivity) activity).notifyListOK(result.getData());
        } else {
            ((SponsorsListActivity) activity).notifyListFail();
        }
    }
}

/*
 * Loads nearby courts page by page for NearbyCourtFragment. getNearbyCourtList sends the request,
 * and the EventGetNearbyCourtsListResult handler passes success data to notifyOK or the server
 * message to notifyFail.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.activity.match.event.NearbyCourtFragment;
import com.ixvitro.basketball.data.event.EventGetNearbyCourtsListResult;
import com.ixvitro.basketball.net.nearby.GetNearbyCourtManager;

public class NearbyCourtFragmentModel {
    private NearbyCourtFragment fragment;
    private boolean isCourrent = false;

    public NearbyCourtFragmentModel(NearbyCourtFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取附近球场列表
     */
    public void getNearbyCourtList(int pageNumber, int pageSize) {
        // Only the paging values are passed from this model; no location or filter is given here.
        GetNearbyCourtManager manager = new GetNearbyCourtManager(pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventGetNearbyCourtsListResult result) {
        if (result.isSuccess()) {
            fragment.notifyOK(result.getData());
        } else {
            fragment.notifyFail(result.getMsg());
        }
    }
}

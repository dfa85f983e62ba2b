/*
 * Loads the user's followed courts page by page for FavoriteCourtFragment. The isCourrent flag is
 * set when this model sends a request and cleared after one result is handled. As a result, any
 * EventCourtFavoriteDTOResult that arrives while no request from this model is pending is ignored.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.activity.match.event.FavoriteCourtFragment;
import com.ixvitro.basketball.data.event.court.EventCourtFavoriteDTOResult;
import com.ixvitro.basketball.net.court.GetCourtFavoritesListManager;

public class FavoriteCourtFragmentModel {
    private FavoriteCourtFragment fragment;
    private boolean isCourrent = false;

    public FavoriteCourtFragmentModel(FavoriteCourtFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取关注球场列表
     */
    public void getFavoriteCourtList(long time, int pageNumber, int pageSize) {
        isCourrent = true;
        GetCourtFavoritesListManager manager = new GetCourtFavoritesListManager(time, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventCourtFavoriteDTOResult result) {
        if (isCourrent) {
            if (result.isSuccess()) {
                fragment.notifyOK(result.getData());
            } else {
                fragment.notifyFail(result.getMsg());
            }
            // The flag is cleared on both success and failure, so only the first result after a
            // request is consumed and any later one is dropped.
            isCourrent = false;
        }
    }
}

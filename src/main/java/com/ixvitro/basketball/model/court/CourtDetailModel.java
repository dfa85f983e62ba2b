/*
 * Sends a court favorite change for the detail screen and reports the outcome to
 * CourtDetailActivity. A SubmitCourtDTOResult with code 0 finishes that activity.
 */
package com.ixvitro.basketball.model.court;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.court.CourtDetailActivity;
import com.ixvitro.basketball.data.dto.SubmitCourtDTOResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.court.ModifyFavoriteManager;

public class CourtDetailModel extends BaseModel {
    private long courtId;
    private int favorite;

    public CourtDetailModel(Activity activity) {
        super(activity);
    }

    /**
     * Stores the favorite value in its field before sending the change for the given court.
     */
    public void modifyFavorite(long courtId, int favorite) {
        this.favorite = favorite;
        new ModifyFavoriteManager(courtId, favorite).sendZzyHttprequest();
    }

    public void onEventMainThread(EventCommonDataResult result) {
        // Every EventCommonDataResult this model receives is forwarded: success calls notifyOK
        // with no payload, and failure passes the message.
        if (result.isSuccess()) {
            ((CourtDetailActivity) activity).notifyOK();
        } else {
            ((CourtDetailActivity) activity).notifyFail(result.getMsg());
        }
    }

    public void onEventMainThread(SubmitCourtDTOResult result) {
        if (result != null && result.getCode() == 0) {
            if (activity instanceof CourtDetailActivity) {
                activity.finish();
            }
        }
    }

}

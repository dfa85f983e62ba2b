/*
 * Submits a player application with height and weight, then refreshes the user's own info before
 * telling ApplyBasketballerActivity it succeeded. Success is reported only after the second
 * request, the user info fetch, succeeds.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.data.event.user.EventMyUserInfoDTOResult;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.role.UpdatePlayerManager;

/**
 * <p>Description: 申请球员</p>
 */
public class ApplyBasketballerModel extends BaseModel {


    public ApplyBasketballerModel(Activity activity) {
        super(activity);
    }

    public void applyOrUpdate(String highth, String weight) {
        UpdatePlayerManager updatePlayerManager = new UpdatePlayerManager(highth, weight);
        updatePlayerManager.sendZzyHttprequest();
    }

    /**
     * On success the update is not reported yet; a user info fetch is started, and its result
     * handler below notifies the activity.
     */
    public void onEventMainThread(EventModifyResult event) {
        if (event.isSuccess()) {
            GetUserInfoManager getUserInfoManager = new GetUserInfoManager(0);
            getUserInfoManager.sendZzyHttprequest();
        } else {
            ((ApplyBasketballerActivity) activity).notifyFail(event.getMsg());
        }
    }

    /**
     * No flag guards this handler, so any user info result delivered to this model triggers
     * notifyOK or notifyFail.
     */
    public void onEventMainThread(EventMyUserInfoDTOResult event) {
        if (event.isSuccess()) {
            ((ApplyBasketballerActivity) activity).notifyOK();
        } else {
            ((ApplyBasketballerActivity) activity).notifyFail(event.getMsg());
        }
    }
}

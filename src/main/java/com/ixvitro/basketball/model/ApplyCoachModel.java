/*
 * Submits a coach application with years of teaching and a description, and reports the outcome to
 * ApplyCoachActivity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.ApplyCoachActivity;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.role.UpdateCoachManager;

/**
 * <p>Description: 教练申请</p>
 */
public class ApplyCoachModel extends BaseModel {

    public ApplyCoachModel(Activity activity) {
        super(activity);
    }

    public void applyOrUpdate(int teachyear, String featuredCoach) {
        UpdateCoachManager updateCoachManger = new UpdateCoachManager(teachyear, featuredCoach);
        updateCoachManger.sendZzyHttprequest();
    }

    public void onEventMainThread(EventModifyResult event) {
        if (event.isSuccess()) {
            // The user info refresh is started but not awaited; notifyOK is called right after it
            // is sent, whatever its result.
            GetUserInfoManager getUserInfoManager = new GetUserInfoManager(0);
            getUserInfoManager.sendZzyHttprequest();
            ((ApplyCoachActivity) activity).notifyOK();
        } else {
            ((ApplyCoachActivity) activity).notifyFail(event.getMsg());
        }
    }
}

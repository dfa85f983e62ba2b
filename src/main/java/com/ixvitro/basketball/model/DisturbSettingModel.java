/*
 * Sends a change to the user's settings and, once the server accepts it, fetches the settings
 * again. DisturbSettingActivity hears of success only after that fetch succeeds, and hears of
 * failure only when the change itself fails.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.DisturbSettingActivity;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.user.EventUserSettingDTOResult;
import com.ixvitro.basketball.net.GetSettingManager;
import com.ixvitro.basketball.net.ModifySettingManager;

public class DisturbSettingModel extends BaseModel {

    public DisturbSettingModel(Activity activity) {
        super(activity);
    }

    /**
     * 改变用户设置
     */
    public void modifySetting(UserSettingDTO userSettingDTO) {
        new ModifySettingManager(userSettingDTO).sendZzyHttprequest();
    }

    /**
     * A successful change starts the settings fetch, whose result reaches the handler below. A
     * failed change passes the server message to the activity.
     */
    public void onEventMainThread(EventCommonDataResult eResult) {
        if (eResult.isSuccess()) {
            new GetSettingManager().sendZzyHttprequest();
        } else {
            ((DisturbSettingActivity) activity).notifyFail(eResult.getMsg());
        }
    }

    /**
     * A failed fetch is ignored, so the activity is not told in that case.
     */
    public void onEventMainThread(EventUserSettingDTOResult eResult) {
        if (eResult.isSuccess()){
            ((DisturbSettingActivity) activity).notifyOK();
        }
    }
}

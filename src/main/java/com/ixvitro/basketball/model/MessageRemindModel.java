/*
 * Saves the user's notification settings and, when the save succeeds, fetches the settings again.
 * MessageRemindActivity is told OK only once that fetch succeeds, and is told of failure only when
 * the save fails.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.MessageRemindActivity;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.user.EventUserSettingDTOResult;
import com.ixvitro.basketball.net.GetSettingManager;
import com.ixvitro.basketball.net.ModifySettingManager;

public class MessageRemindModel extends BaseModel {

    public MessageRemindModel(Activity activity) {
        super(activity);
    }

    public void modifySetting(UserSettingDTO dto) {
        ModifySettingManager manager = new ModifySettingManager(dto);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventCommonDataResult result) {
        if (result.isSuccess()) {
            // A successful save triggers a fresh settings fetch rather than reporting OK directly,
            // so confirmation waits for EventUserSettingDTOResult.
            new GetSettingManager().sendZzyHttprequest();
        } else {
            ((MessageRemindActivity) activity).notifyFail(result.getMsg());
        }
    }

    public void onEventMainThread(EventUserSettingDTOResult result) {
        if (result.isSuccess()) {
            ((MessageRemindActivity) activity).notifyOK();
        }
    }
}

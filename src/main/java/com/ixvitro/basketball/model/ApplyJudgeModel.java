/*
 * Handles two independent requests for ApplyJudgeActivity: submitting a referee application,
 * reported via notifyOK, and fetching the user's own info, reported via notifyOK1. Neither handler
 * checks which request is in flight; each reacts to its own event type.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.ApplyJudgeActivity;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.data.event.user.EventMyUserInfoDTOResult;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.role.UpdateRefereeManager;

/**
 * <p>Description: 裁判申请</p>
 */
public class ApplyJudgeModel extends BaseModel {


    public ApplyJudgeModel(Activity activity) {
        super(activity);
    }

    /**
     * All six values are passed straight to UpdateRefereeManager unchecked.
     */
    public void apply(long id, long id2, int workyear, String about, String picId1, String picId2) {
        UpdateRefereeManager updateRefereeManager = new UpdateRefereeManager(id, id2, workyear, about, picId1, picId2);
        updateRefereeManager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventModifyResult event) {
        if (event.isSuccess()) {
            ((ApplyJudgeActivity) activity).notifyOK();
        } else {
            ((ApplyJudgeActivity) activity).notifyFail(event.getMsg());
        }
    }

    public void getUserinfo() {
        GetUserInfoManager getUserInfoManager = new GetUserInfoManager(0);
        getUserInfoManager.sendZzyHttprequest();
    }

    /**
     * On failure a fixed message is shown rather than the event's own message.
     */
    public void onEventMainThread(EventMyUserInfoDTOResult event) {
        if (event.isSuccess()) {
            ((ApplyJudgeActivity) activity).notifyOK1();
        } else {
            ((ApplyJudgeActivity) activity).notifyFail("获取个人信息失败");
        }
    }
}

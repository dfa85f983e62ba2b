/*
 * Fetches a team's details by id for CaptureActivity and passes them on through notifySucForTeam0.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.CaptureActivity;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

/**
 * <p>Description: 扫码</p>
 */
public class CaptureModel extends BaseModel {


    public CaptureModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取球队信息
     *
     * @param id 球队id
     */
    public void getTeamDetaInfo00(long id) {
        isCurrent = true;
        GetTeamDetailManager getTeamDetailManager = new GetTeamDetailManager(id, 0);
        getTeamDetailManager.sendZzyHttprequest();
    }

    /**
     * Only a successful result that arrives while isCurrent is set is forwarded; the flag is
     * cleared on every result, so a failure is dropped silently.
     */
    public void onEventMainThread(EventBBTeamDTODetailResult event) {
        if (isCurrent && event.isSuccess()) {
            ((CaptureActivity) activity).notifySucForTeam0(event.getData());
        }
        isCurrent = false;
    }
}

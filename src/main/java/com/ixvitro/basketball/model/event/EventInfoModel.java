/*
 * Fetches the events a user or team has joined and reports them to TeamDetailActivity, and closes
 * that activity on a successful FinishChatResult. Each instance holds a Modelflage string that is
 * passed to the manager and compared with the flag on each result. This lets instances with
 * different flags share one result type while each reacts only to its own reply.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.FinishChatResult;
import com.ixvitro.basketball.data.event.match.event.EventEventInfoDTOResult;
import com.ixvitro.basketball.fragment.before.TeamStandingsFragment;
import com.ixvitro.basketball.net.match.event.EventInfoManager;

public class EventInfoModel {
    private Activity activity;
    private String Modelflage = "";

    public EventInfoModel(Activity activity,String Modelflage) {
        this.activity = activity;
        this.Modelflage = Modelflage;
    }

    public EventInfoModel(TeamStandingsFragment fragment, String Modelflage) {
        // Only the host activity is kept, not the fragment, so results are routed by the
        // activity's type.
        this.activity = fragment.getActivity();
        this.Modelflage = Modelflage;
    }

    /**
     * 获取联赛信息
     */
    public void getEventInfo(long userOrTeamId, Boolean isTeam) {
        // The URL is the event base URL with "joined/" appended, and the flag is sent with the
        // request.
        EventInfoManager manager = new EventInfoManager(URLSetting.eventUrl+"joined/", userOrTeamId, isTeam,Modelflage);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventInfoDTOResult result) {
        // Results carrying a different flag are ignored. Matching results are also dropped when
        // the host is not a TeamDetailActivity.
        if (result.getModelflage().equals(Modelflage)){
            if(result.isSuccess()) {
                if (activity instanceof TeamDetailActivity) {
                    ((TeamDetailActivity) activity).doOnSuccess(result.getEventInfoDto());
                }
            }else {
                if (activity instanceof TeamDetailActivity) {
                    ((TeamDetailActivity) activity).doOnFail(result.getMsg());
                }
            }
        }

    }


    public void onEventMainThread(FinishChatResult result) {
        // Null results and non-zero codes are ignored, and only a TeamDetailActivity host is
        // finished.
        if (result != null && result.getCode() == 0) {
            if (activity instanceof TeamDetailActivity) {
                activity.finish();
            }
        }
    }
}

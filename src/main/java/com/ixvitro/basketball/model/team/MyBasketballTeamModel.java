/*
 * Loads a person's team summaries and single team details for MyBasketballTeamActivity. Both
 * successes go to notifyOK overloads, chosen by the type of data passed. Neither handler checks
 * isCurrent.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.player.MyBasketballTeamActivity;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.user.EventSummaryInfoDTOResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;
import com.ixvitro.basketball.net.team.GetTeamSummaryManager;

public class MyBasketballTeamModel extends BaseModel{

    public MyBasketballTeamModel(Activity activity) {
        super(activity);
    }

    public void getTeamList(long personId,long updateTime,int pageNumber,int pageSize){
        new GetTeamSummaryManager(personId, updateTime, pageNumber,pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventSummaryInfoDTOResult result) {
        if(result.isSuccess()){
            ((MyBasketballTeamActivity)this.activity).notifyOK(result.getData());
        } else {
            ((MyBasketballTeamActivity)this.activity).notifyFail();
        }
    }


    public void getTeamDetail(long teamId){
        // Passes 0 as the second argument, as AddTeamModel does. MyTeamDataModel passes 1.
        new GetTeamDetailManager(teamId, 0).sendZzyHttprequest();

    }

    public void onEventMainThread(EventBBTeamDTODetailResult result) {
        // A failed detail lookup calls nothing on the activity.
        if(result.isSuccess()){
            ((MyBasketballTeamActivity) activity).notifyOK(result.getData());
        }
    }
}

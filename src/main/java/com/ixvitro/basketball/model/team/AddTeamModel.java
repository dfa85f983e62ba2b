/*
 * Backs the add-team screen by sending team search, join-application and team-detail requests, and
 * routing each result back to AddTeamActivity. Requests are fire-and-forget; answers come back
 * through onEventMainThread handlers, one per result type, which cast the inherited activity to
 * AddTeamActivity. applyTeam and getTeamDetail set the inherited isCurrent flag, so their handlers
 * act on one result and then ignore further results until the next request. The search handler has
 * no such gate.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.myteam.AddTeamActivity;
import com.ixvitro.basketball.data.dto.team.ApplyTeamResult;
import com.ixvitro.basketball.data.dto.team.SearchParameter;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.team.ApplyTeamManager;
import com.ixvitro.basketball.net.team.GetSearchTeamManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;

public class AddTeamModel extends BaseModel{

    public AddTeamModel(Activity activity) {
        super(activity);
    }

    /**
     * 搜索数据
     * @param parameter
     * @param updateTime
     * @param pageNumber
     * @param pageSize
     */
    public void dosearch(SearchParameter parameter, long updateTime, int pageNumber, int pageSize) {
        // No isCurrent flag is set here, so the search handler below reports every
        // EventBBTeamSearchResult it receives.
        new GetSearchTeamManager(parameter,updateTime,pageNumber,pageSize).sendZzyHttprequest();
    }
    public void onEventMainThread(EventBBTeamSearchResult result) {
        if(result.isSuccess()){
            ((AddTeamActivity)this.activity).notifyOK(result.getData());
        } else {
            ((AddTeamActivity)this.activity).notifyFail();
        }
    }
    /**
     * Holds the list row for the application in flight so that the success callback can name it.
     * It has one slot, so a second applyTeam before the first answer replaces it.
     */
    private int position;

    public void applyTeam(long id,int position) {
        this.isCurrent=true;
        this.position=position;
        new ApplyTeamManager(id).sendZzyHttprequest();
    }
    /**
     * An application can be answered by this handler, which treats code 0 as success, or by the
     * EventCommonDataResult handler below. The first one to arrive while isCurrent is set clears
     * it, and the other is then ignored.
     */
    public void onEventMainThread(ApplyTeamResult result) {
        if(this.isCurrent) {
            this.isCurrent=false;
            if(result.getCode()==0){
                ((AddTeamActivity)this.activity).notifyOKApply(this.position);
            } else {
                ((AddTeamActivity)this.activity).notifyFail();
            }
        }
    }

    public void onEventMainThread(EventCommonDataResult result) {
        if(this.isCurrent) {
            this.isCurrent=false;
            if(result.isSuccess()){
                ((AddTeamActivity)this.activity).notifyOKApply(this.position);
            } else {
                ((AddTeamActivity)this.activity).notifyFail();
            }
        }
    }

    public void getTeamDetail(long teamId) {
        this.isCurrent=true;
        new GetTeamDetailManager(teamId, 0).sendZzyHttprequest();
    }

    /**
     * isCurrent is cleared even on failure, and failure calls nothing on the activity.
     * getTeamDetail and applyTeam share this one flag.
     */
    public void onEventMainThread(EventBBTeamDTODetailResult result) {
        if(this.isCurrent) {
            this.isCurrent=false;
            if(result.isSuccess()){
                ((AddTeamActivity)this.activity).notifyGetTeamOK(result.getData());
            }
        }
    }


}

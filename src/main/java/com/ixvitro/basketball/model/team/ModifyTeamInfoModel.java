/*
 * Edits or deletes a team for ModifyTeamInfoActivity. Edits go through the same
 * AddOrModifyTeamManager that creation uses, and deletes are sent by id. Each result type has its
 * own handler that calls notifyOK or notifyFail, and neither handler checks isCurrent.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.myteam.ModifyTeamInfoActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.data.dto.team.DeleteTeamResult;
import com.ixvitro.basketball.data.event.team.EventAddBBTeamDTOResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.team.AddOrModifyTeamManager;
import com.ixvitro.basketball.net.team.DeleteTeamManager;

public class ModifyTeamInfoModel extends BaseModel{

    public ModifyTeamInfoModel(Activity activity) {
        super(activity);
    }

    public void modifyInfo(BBTeamReqDTO bbTeamDTO) {
        new AddOrModifyTeamManager(bbTeamDTO).sendZzyHttprequest();

    }
    public void onEventMainThread(EventAddBBTeamDTOResult result) {
        if (result.isSuccess()) {
            ((ModifyTeamInfoActivity) activity).notifyOK(result.getData());
        } else {
            ((ModifyTeamInfoActivity) activity).notifyFail(result.getMsg());
        }

    }

    public void delete(long id){
        new DeleteTeamManager(id).sendZzyHttprequest();

    }
    public void onEventMainThread(DeleteTeamResult result) {
        // Success here is code 0. It calls notifyOK with no argument, which the activity can tell
        // apart from the edit's notifyOK(data).
        if(result.getCode()==0){
            ((ModifyTeamInfoActivity) activity).notifyOK();
        } else {
            ((ModifyTeamInfoActivity) activity).notifyFail(result.getMsg());
        }

    }
}

/*
 * Sends member edit and member removal requests for ModifyMemberInfoActivity. Both end in the one
 * EventCommonDataResult handler, so the caller's flag, stored when the request is sent, is what
 * tells the activity which operation finished. No isCurrent gate is used.
 */
package com.ixvitro.basketball.model.team;

import android.app.Activity;

import com.ixvitro.basketball.activity.myteam.ModifyMemberInfoActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.team.DeleteMemberManager;
import com.ixvitro.basketball.net.team.ModifyMemberManager;

import java.util.List;

/**
 * Description： 修改对象的model
 */
public class ModifyMemberInfoModel extends BaseModel{


    private List<BBTeamMemberDTO> memberDTOs ;
    private List<BBTeamDTO> bbTeamDTOs ;
    private long updateTime = 0l;
    private long updateTimeTeamMember = 0l;
    private int pageNumber = 1;
    private int pageSize = 20;
    private int flag;

    public ModifyMemberInfoModel(Activity activity) {
        super(activity);
    }

    public void modifyInfo(long id,BBTeamMemberDTO dto,int flag) {
        // Stored before sending and handed back through notifyOK. A second call before the first
        // answer overwrites it.
        this.flag=flag;
        new ModifyMemberManager(id,dto).sendZzyHttprequest();
    }

    public void deleteMember(long id,int flag){
        this.flag=flag;
        new DeleteMemberManager(id).sendZzyHttprequest();
    }


    /**
     * Failure passes the server message to the activity. Success passes only the stored flag.
     */
    public void onEventMainThread(EventCommonDataResult result) {
        if (result.isSuccess()) {
            ((ModifyMemberInfoActivity) activity).notifyOK(flag);

        }else {
            ((ModifyMemberInfoActivity)this.activity).notifyFail(result.getMsg());
        }

    }


}

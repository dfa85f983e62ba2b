/*
 * Presenter for adding several members at once, each call taking a team id and a list of
 * TeamMemberDTO; the view adds nothing to IBaseView.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;

import java.util.List;

/**
 *  批量添加
 */

public interface BatchAddPlayerConstract {
    interface View extends IBaseView{

    }
    interface Presenter{
        void batchAddTeamMember(String teamId,List<TeamMemberDTO> memberList);
        void addNewMembers(String teamId,List<TeamMemberDTO> memberList);
    }

}

/*
 * Player management for an event team, with every request keyed by the event team id. Submission
 * sends an okhttp RequestBody rather than a DTO. The view gets the member list, a flag for whether
 * joining is allowed, and a plain refresh after members change.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.MyTeammberBean;

import java.util.List;

import okhttp3.RequestBody;

/**
 *  球员管理
 */

public interface TeamMemberConstract {

    interface View extends IBaseView{
        void updateMemberInfo(List<MyTeammberBean> eventMemberDTOs);

        void changeJoinMember(boolean canJoin);

        void updateChangeMember();
    }

    interface Presenter{
        void getTeamMember(String eTeamId);
        void getEnterTeamMember(String eTeamId);
        void getTeamMemberSummary(String eTeamId);
        void submitTeamMember(String eTeamId, RequestBody description);
        void showAddMemberDialog(String myPlayerId, String eTeamId,int type);
    }
}

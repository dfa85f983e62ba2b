/*
 * Join-detail contract: the presenter loads an EnrollTeamBean by team id for the view, cancels an
 * application by apply id, and exits or deletes a membership by member id.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.EnrollTeamBean;

/**
 *  加入详情
 */

public interface JoinDetailCostract {

    interface View extends IBaseView{
        void updateTeamInfo(EnrollTeamBean teamBeans);
    }

    interface Presenter{
        void getTeamInfo(String teamId);
        void cancleTeamMemberApply(String applyId);
        void exitTeamMember(String memberId);
        void delTeamMember(String memberId);
    }
}

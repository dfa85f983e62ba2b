/*
 * Join-progress contract: the presenter loads an EnrollProgressBean for a team id and has the same
 * cancel, exit and delete calls as JoinDetailCostract, keyed by apply id or member id.
 */
package com.ixvitro.basketball.contract.team;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.team.EnrollProgressBean;

/**
 *  加入进度
 */

public interface ProgressStateConstract {

    interface View extends IBaseView{
        void updateInfo(EnrollProgressBean progress);

    }

    interface Presenter{

        void getEnrollProgress(String teamId);
        void cancleTeamMemberApply(String applyId);
        void exitTeamMember(String memberId);
        void delTeamMember(String memberId);

    }
}

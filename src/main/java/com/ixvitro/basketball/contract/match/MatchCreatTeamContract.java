/*
 * Declares an empty View and an empty Presenter, so implementers get only what IBaseView declares.
 */
package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

/**
 * Description:比赛创建页发起球队添加的contract
 **/


public interface MatchCreatTeamContract {
    interface View extends IBaseView {
    }

    interface Presenter {
    }
}

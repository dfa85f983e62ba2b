/*
 * Declares an empty View and an empty Presenter, so implementers get only what IBaseView declares.
 */
package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

/**
 * Description: 比赛logo页面的contract
 **/


public interface MatchLogoContract {
    interface View extends IBaseView {
    }

    interface Presenter {
    }
}

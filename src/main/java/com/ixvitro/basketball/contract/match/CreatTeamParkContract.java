/*
 * Declares an empty View and an empty Presenter, so implementers get only what IBaseView declares.
 */
package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

/**
 * Description: 球队或球场添加的contract
 **/


public interface CreatTeamParkContract {
    interface View extends IBaseView {
    }

    interface Presenter {

    }
}

/*
 * Declares an empty View and an empty Presenter, so implementers get only what IBaseView declares.
 */
package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

/**
 * Description: 比赛简易版类别的contract
 **/

public interface MatchEasyContract {
    interface View extends IBaseView {
    }

    interface Presenter {
    }
}

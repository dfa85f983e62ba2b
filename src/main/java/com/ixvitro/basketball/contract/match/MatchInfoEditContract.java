/*
 * Declares an empty View and an empty Presenter, so implementers get only what IBaseView declares.
 */
package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

/**
 * Description: 信息拉取规则的contract
 **/


public interface MatchInfoEditContract {
    interface View extends IBaseView {
    }

    interface Presenter {
    }
}

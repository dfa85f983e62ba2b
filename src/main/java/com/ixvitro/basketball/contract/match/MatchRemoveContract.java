/*
 * Declares an empty View and an empty Presenter, so implementers get only what IBaseView declares.
 */
package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

/**
 * Description:比赛创建自己页面编辑模式球星的排除contract
 **/


public interface MatchRemoveContract {
    interface View extends IBaseView {
    }

    interface Presenter {
    }
}

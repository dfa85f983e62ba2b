/*
 * Declares an empty View, carrying only what IBaseView brings, and an empty Presenter.
 */
package com.ixvitro.basketball.contract.ad;

import com.ixvitro.basketball.base.mvp.IBaseView;

public interface SelfAddContract {
    interface View extends IBaseView {
    }

    interface Presenter {


    }
}

/*
 * Declares an empty View and an empty Presenter built on IBaseView.
 */
package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

public interface MatchStyleChooseContract {
    interface View extends IBaseView {
    }

    interface Presenter {
    }
}

package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

public interface MatchSearchAddContract {
    interface View extends IBaseView {
    }

    interface Presenter {
    }

    interface ToDo {
        void search();
        void finish();
    }
}

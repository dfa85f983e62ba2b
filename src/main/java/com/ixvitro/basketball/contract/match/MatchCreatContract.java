package com.ixvitro.basketball.contract.match;

import com.ixvitro.basketball.base.mvp.IBaseView;

public interface MatchCreatContract {
    interface View extends IBaseView {
    }

    interface ToDo {
        void clear();
    }

    interface Presenter {
    }

}

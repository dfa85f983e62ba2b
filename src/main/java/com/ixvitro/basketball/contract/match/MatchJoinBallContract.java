package com.ixvitro.basketball.contract.match;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvitro.basketball.base.mvp.IBaseView;

public interface MatchJoinBallContract {
    interface View extends IBaseView {

    }

    interface ToDo {
        void next(Context context);

        void creatAdd(Context context);

        void searchAdd(Context context);

        void remove(Context context);

        /**
         * The fully qualified android.view.View is needed because the nested View interface
         * shadows that name inside this contract.
         */
        android.view.View getEmptyView(Context context, ViewGroup parent);
    }

    interface Presenter {

    }
}

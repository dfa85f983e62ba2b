/*
 * Pairs a sign-in action and a request for sign-in records with a view that redraws from one
 * SignInUIBean.
 */
package com.ixvitro.basketball.contract.sign;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.signin.SignInUIBean;

/**
 *  签到记录
 */

public interface SignInConstract {
    interface View extends IBaseView{
        void updataUI(SignInUIBean uiBean);
    }

    interface Presenter{
        void toSignIn();
        void getSignInUI();
    }
}

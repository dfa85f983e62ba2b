/*
 * Declares the view and presenter interfaces for requesting a verification code during password
 * recovery. The view learns whether the code request succeeded or failed.
 */
package com.ixvitro.basketball.module.login;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;

public class ForgetPwdContract {

    public interface View extends BaseView<ForgetPwdContract.presenter> {
        void dogetCodeFail();
        void doGetCodeOK();

    }

    public interface presenter extends BasePresenter {
        void getForgetCode(String mobilePrefix,String mobile,String type);

    }


}

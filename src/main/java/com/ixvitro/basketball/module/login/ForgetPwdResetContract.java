/*
 * Declares the view and presenter interfaces for resetting a password with a phone prefix, number,
 * new password and SMS code. The view is notified only on success.
 */
package com.ixvitro.basketball.module.login;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;

public class ForgetPwdResetContract {
    public interface View extends BaseView<ForgetPwdResetContract.presenter> {
        void reSetPasswordOK();
    }

    public interface presenter extends BasePresenter {
        void  reSetPassword(String prefix,String mobilePhoneNo, String pwd, String smscode);
    }

}

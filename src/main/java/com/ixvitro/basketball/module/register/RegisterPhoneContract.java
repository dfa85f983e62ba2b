/*
 * Declares the view and presenter interfaces for the phone step of registration. The presenter
 * requests a code and then checks the code the user entered, and the view gets success or failure
 * for each.
 */
package com.ixvitro.basketball.module.register;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;

public class RegisterPhoneContract {


    public interface View extends BaseView<RegisterPhoneContract.presenter> {
        void dogetCodeFail();
        void  doGetCodeOK();
        void  doCheckCodeOk();
        void  doCheckCodeFail();
    }

    public interface presenter extends BasePresenter {
        void getBindCode(String mobilePrefix,String mobile,String type);
        void checkAuthCode(String prefix,String mobilePhoneNo,String smscode);
    }


}

/*
 * Declares the view and presenter interfaces for the registration step that submits the
 * registration data. The presenter can then log in and load settings and user info, and the view
 * is notified of registration, login and user-info results.
 */
package com.ixvitro.basketball.module.register;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.RegisterUserDTO;

public class RegisterAliasPwdContract {


    public interface View extends BaseView<RegisterAliasPwdContract.presenter> {

        void  doRegisterOK();
        void doGetUserInfo(MyUserInfoDTO myUserInfoDTO);
        void dogetUserinfoFail();
        void doLoginSuccess();
    }

    public interface presenter extends BasePresenter {
        void register(RegisterUserDTO inputDTO);
        void getUserInfo();
        void userLogin(String loginName, String password,
                       String platform, String imei);
        void getSettingInfo();
    }


}

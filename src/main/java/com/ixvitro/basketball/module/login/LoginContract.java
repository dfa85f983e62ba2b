/*
 * Declares the view and presenter interfaces for login. It covers password login, quick login by
 * SMS code, third-party login, fetching a bind code, settings and user info.
 */
package com.ixvitro.basketball.module.login;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;

public class LoginContract {


    public interface View extends BaseView<LoginContract.presenter> {
        /**
         * Called when a third-party login needs a phone number bound before it can go on.
         */
        void dologinThirdFailBindPhone();
        void dogetUserinfoFail();
        void doLoginSuccess();
        void doGetUserInfo(MyUserInfoDTO myUserInfoDTO);
        void dologinThirdSuccess(UserDTO userDTO);
        void doGetSettingSuccess(UserSettingDTO userSettingDTO);
    }

    public interface presenter extends BasePresenter {
        void userLogin(String loginName, String password,
                       String platform, String imei);
        void getSettingInfo();
        /**
         * Quick login takes a phone prefix, number and SMS code in place of a password.
         */
        void quckLogin( String mobilePrefix,String mobilePhoneNo,
                        String smscode,String  imei);
        void userLoginThird(String platForm, String openUid, String nickName);
        void getUserInfo();
        void getBindCode(String mobilePrefix,String mobile,String type);
    }

}

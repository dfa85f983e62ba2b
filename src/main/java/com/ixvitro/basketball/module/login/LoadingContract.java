/*
 * Declares the view and presenter interfaces for the loading step. The presenter handles password
 * and third-party login, user info, settings, the screen ad and its count. The view receives the
 * outcome of each.
 */
package com.ixvitro.basketball.module.login;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;

public class LoadingContract {


    public interface View extends BaseView<LoadingContract.presenter> {
        void doLoginOK();

        void doGetUserInfo(MyUserInfoDTO myUserInfoDTO);

        void doGetUserInfoFail();


        /**
         * This method is separate from doGetUserInfoFail above, so an implementing view must
         * provide both.
         */
        void dogetUserinfoFail();

        void doGetUserInfoOK();

        void doGetScreenAd(AdDTO adDTO);


        void dologinThirdFailBindPhone();

        void dologinThirdSuccess(UserDTO userDTO);

        void doGetScreenAdFail();
    }

    public interface presenter extends BasePresenter {
        void userLogin(String loginName, String password,
                       String platform, String imei, boolean fromstart);

        void userLoginThird(String platForm, String openUid, String nickName);

        void getUserInfo() ;

        void getSettingInfo() ;


        void getScreenAd();

        void postAddScreenAdNum(long id);

    }


}

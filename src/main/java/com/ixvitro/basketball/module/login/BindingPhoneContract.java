/*
 * Declares the view and presenter interfaces for changing or binding a phone number. The presenter
 * requests verification codes, validates or binds the phone, and loads settings and user info. It
 * reports back through the view's code, password, user-info and login callbacks.
 */
package com.ixvitro.basketball.module.login;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;

/**
 *     修改手机号码是校验验证码  发送验证码   以及设置单独设置手机的验证
 */
public class BindingPhoneContract {


    public interface View extends BaseView<BindingPhoneContract.presenter> {
        void dogetCodeFail();
        void doGetCodeOK();
        void doSetPassword();
        void doGetUserInfo(MyUserInfoDTO myUserInfoDTO);
        void dogetUserinfoFail();
        void doLoginOK();
    }

    public interface presenter extends BasePresenter {
        void getBindCode(String mobilePrefix,String mobile,String type);
        void validOrBindPhone(BindPhoneInfoDTO key);
        void getSettingInfo() ;
        void getUserInfo();
    }


}

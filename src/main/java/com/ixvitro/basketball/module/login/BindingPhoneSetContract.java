/*
 * Declares the view and presenter interfaces for binding a phone the first time. The presenter
 * posts the binding and loads settings and user info, and the view is told when user info or login
 * succeeds.
 */
package com.ixvitro.basketball.module.login;

import com.ixvitro.basketball.base.BasePresenter;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;

public class BindingPhoneSetContract {



    public interface View extends BaseView<BindingPhoneSetContract.presenter> {
        void doGetUserInfoOK();
        void doLoginOK();
    }

    public interface presenter extends BasePresenter {
        void getSettingInfo();
        void postFirstPhoneBind(BindPhoneInfoDTO bindPhoneInfoDTO);
        void getUserInfo();
    }
}

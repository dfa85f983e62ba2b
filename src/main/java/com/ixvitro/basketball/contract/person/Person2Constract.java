/*
 * Declares the personal-center view and presenter pair: the presenter loads user info, opens
 * pickers and binds or unbinds third-party accounts, and the view redraws from a MyUserInfoDTO.
 */
package com.ixvitro.basketball.contract.person;

import com.ixvitro.basketball.base.mvp.IBaseView;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;

/**
 * 个人中心
 */

public interface Person2Constract {

    interface View extends IBaseView {
        void updateInfo(MyUserInfoDTO dto);

        /**
         * Reports a bind change as an int type plus an id; this contract defines no meaning for
         * the type values.
         */
        void updateBind(int type, String thirdPartyId);
    }

    interface Persenter {
        void getPersonInfo();

        void showHeadDialog();

        void showSexDialog();

        void showBirthDay(int years, int month);

        void showArea();

        //绑定/解绑 第三方
        void bindOrUnbindQq(String token);

        void bindOrUnbindWechat(String authCode);

        void bindOrUnbindWeibo(String id);

        void showBallYearDialog();
    }
}

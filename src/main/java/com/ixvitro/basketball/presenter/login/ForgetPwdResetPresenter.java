/*
 * Sends a password reset with the phone number, SMS code, MD5 digest of the new password and phone
 * prefix, running the request on an IO thread and handling its result on the Android main thread.
 * Code 0 shows a success message and tells the view the reset is done; any other code shows the
 * server's message, and a failed call shows the exception's message.
 */
package com.ixvitro.basketball.presenter.login;

import android.content.Context;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.base.CommonPresenter;
import com.ixvitro.basketball.module.login.ForgetPwdResetContract;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdResetPresenter extends CommonPresenter implements ForgetPwdResetContract.presenter {

    public ForgetPwdResetPresenter(Context context, BaseView view) {
        super(context, view);
    }

    /**
     * 重置密码
     */
    @Override
    public void reSetPassword(String mobilePhone, String smsCode, String pwd, String mobilePrefix) {
        // Only the MD5 digest of pwd goes into the request, not pwd itself.
        RetrofitUtil.getInstance().initRetrofit().reSetPassword(StringUtil.getAuthorizationOpen("open/user/resetPassword"), mobilePhone, smsCode, MD5Util.getMD5String(pwd), mobilePrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // The view is cast to ForgetPwdResetContract.View only on this branch, so
                        // the view given to the constructor must implement it or a successful
                        // reset throws ClassCastException.
                        if (t.getCode() == 0) {
                            view.setMessage("修改成功");
                            ((ForgetPwdResetContract.View) view).reSetPasswordOK();
                        } else {
                            view.setMessage(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.setMessage(e.getMessage());
                    }
                });
    }


}

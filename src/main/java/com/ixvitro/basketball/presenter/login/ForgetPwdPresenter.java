/*
 * Requests the SMS verification code for the forgotten-password flow. The call is signed with
 * getAuthorizationOpen for the open/sms/sendsms path and sent with the phone number, type and
 * prefix but no token. It subscribes on io and reports back on the main thread.
 */
package com.ixvitro.basketball.presenter.login;

import android.content.Context;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.base.CommonPresenter;
import com.ixvitro.basketball.module.login.ForgetPwdContract;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdPresenter extends CommonPresenter implements ForgetPwdContract.presenter{

    public ForgetPwdPresenter(Context context, BaseView view) {
        super(context, view);
    }


    @Override
    public void getForgetCode(String mobilePhone, String type, String mobilePrefix) {
        RetrofitUtil.getInstance().initRetrofit().getForgetPwdCode(StringUtil.getAuthorizationOpen("open/sms/sendsms"),mobilePhone,type,mobilePrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> response) throws Exception {
                        // Code 0 shows a confirmation and calls doGetCodeOK, and any other code
                        // shows the server message and calls dogetCodeFail.
                        if(response.getCode()==0){
                            view.setMessage("发送成功");
                            ((ForgetPwdContract.View)view).doGetCodeOK();
                        } else {
                            view.setMessage(response.getMsg());
                            ((ForgetPwdContract.View)view).dogetCodeFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed request only shows the exception message; dogetCodeFail is not
                        // called, unlike with a non-zero code.
                        view.setMessage(e.getMessage());
                    }
                });
    }
}

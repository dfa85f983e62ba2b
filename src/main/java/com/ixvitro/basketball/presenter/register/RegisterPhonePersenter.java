/*
 * Drives phone-number verification during registration: first requesting an SMS code, then
 * checking the code the user enters. Both calls go through Retrofit with RxJava, run the request
 * on the IO scheduler and report to the contract view on the Android main thread. Each call uses
 * an authorization derived from its open endpoint path, and no session token is passed.
 */
package com.ixvitro.basketball.presenter.register;

import android.content.Context;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.base.CommonPresenter;
import com.ixvitro.basketball.module.login.BindingPhoneContract;
import com.ixvitro.basketball.module.register.RegisterPhoneContract;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPhonePersenter extends CommonPresenter<RegisterPhoneContract.View> implements RegisterPhoneContract.presenter{

    public RegisterPhonePersenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void getBindCode(String telephone, String type, String areaCode) {
        // telephone, type and areaCode are passed through unchanged to the same service method
        // named for third-party login phone codes, signed for the SMS sending path.
        RetrofitUtil.getInstance()
                .initRetrofit()
                .getThirdLoginPhoneCode(StringUtil.getAuthorizationOpen("open/sms/sendsms"),telephone,type,areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // Success is judged by isSuccess here but by code 0 in checkAuthCode. On
                        // failure the failure callback runs before the message is set.
                        if (t.isSuccess())
                        {
                            view.setMessage("获取成功");
                            view.doGetCodeOK();
                        }else
                        {
                            view.dogetCodeFail();
                            view.setMessage(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.setMessage(e.getMessage());
                        view.dogetCodeFail();
                    }
                });
    }

    @Override
    public void checkAuthCode(String telephone, String smsauthcode,String type) {
        RetrofitUtil.getInstance()
                .initRetrofit()
                .checkAuthCode(StringUtil.getAuthorizationOpen("open/user/checkauthcode"),telephone,smsauthcode,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // A nonzero code shows the server message and then calls doCheckCodeFail.
                        // Success calls doCheckCodeOk without setting any message.
                        if (t.getCode()==0)
                        {
                            view.doCheckCodeOk();
                        }else
                        {
                            view.setMessage(t.getMsg());
                            view.doCheckCodeFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A transport failure only shows the exception message. doCheckCodeFail is
                        // not called on this path.
                        view.setMessage(e.getMessage());
                    }
                });
    }
}

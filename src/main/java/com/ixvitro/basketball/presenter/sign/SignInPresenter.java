/*
 * Loads the daily sign-in summary and performs a sign-in through the Retrofit service, sending
 * GlobalData.token with an authorization value computed from each endpoint path. Both requests run
 * on the IO scheduler and deliver on the Android main thread, so the view is touched from the UI
 * thread. A successful sign-in does not update the view itself; it calls getSignInUI so the screen
 * shows the refreshed summary.
 */
package com.ixvitro.basketball.presenter.sign;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.sign.SignInConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.signin.SignInUIBean;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignInPresenter extends BasePresenter<SignInConstract.View> implements SignInConstract.Presenter {

    @Override
    public void getSignInUI() {
        RetrofitUtil.init()
                .signInUI(GlobalData.token, StringUtil.getAuthorization("sign/summary"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SignInUIBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<SignInUIBean> t) throws Exception {
                        // Only code 0 reaches the view. Any other code, and any failure reaching
                        // the empty onFailure, leaves the current UI as it was.
                        if (t.getCode() == 0) {
                            getView().updataUI(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void toSignIn() {
        RetrofitUtil.init()
                .toSignIn(GlobalData.token, StringUtil.getAuthorization("sign/getSign"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // The sign-in response body is not read. The summary is requested again,
                        // so the displayed state comes from the summary endpoint.
                        if (t.getCode() == 0) {
                            getSignInUI();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}

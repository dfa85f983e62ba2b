/*
 * Base RxJava observer for requests whose responses arrive wrapped in BaseEntry. It checks the
 * response code before handing data to subclasses: some codes become LogoutDTOResult events on the
 * default EventBus instead of reaching onSuccees. Errors are split into network and other failures
 * for onFailure. onRequestStart runs on subscription, and onRequestEnd runs on either completion
 * or error.
 */
package com.ixvitro.basketball.base;

import android.accounts.NetworkErrorException;

import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseEntry<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseEntry<T> tBaseEntity) {
        BaseEntry<T> myTBaseEntity = tBaseEntity;
        try {
            // Codes 1105 and 1102 each post a logout result with code 0, the first with a fixed
            // message and the second with the server's message. onSuccees is not called for
            // either.
            if (myTBaseEntity.getCode() == 1105) {
                LogoutDTOResult result = new LogoutDTOResult();
                result.setCode(0);
                result.setMsg("您的账号在其他端登录，请重新登录");
                EventBus.getDefault().post(result);
            } else if (myTBaseEntity.getCode() == 1102) {
                LogoutDTOResult result = new LogoutDTOResult();
                result.setCode(0);
                result.setMsg(myTBaseEntity.getMsg());
                EventBus.getDefault().post(result);
            } else if (myTBaseEntity.getCode() == 2002) {
                // For 2002 only this exact message is handled. While LoginActivity.isExist is true
                // the entry goes to onSuccees; otherwise a logout event is posted. A 2002 with any
                // other message reaches neither path.
                if (myTBaseEntity.getMsg().equals("认证失败，密码错误")) {
                    if (LoginActivity.isExist) {
                        onSuccees(tBaseEntity);
                    } else {
                        LogoutDTOResult result = new LogoutDTOResult();
                        result.setCode(0);
                        result.setMsg("密码错误，请重新登录");
                        EventBus.getDefault().post(result);
                    }
                }
            } else {
                onSuccees(tBaseEntity);
            }
        } catch (Exception e) {
            // Exceptions thrown by onSuccees are caught and printed here, so they never reach
            // onError.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();
        try {
            // These four exception types count as network errors. A TimeoutException, for example,
            // gives onFailure(e, true), and any other Throwable passes false.
            if ((e instanceof ConnectException) || (e instanceof TimeoutException)
                    || (e instanceof NetworkErrorException) || (e instanceof UnknownHostException)) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    protected void onRequestStart() {

    }

    protected void onRequestEnd() {

    }

    protected abstract void onSuccees(BaseEntry<T> tBaseEntity) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}

/*
 * Handles the account steps after a user enters an alias and password: registering, logging in,
 * and then loading the user's settings and profile. Each method sends one Retrofit request through
 * RxJava, runs it on the IO scheduler and delivers the result on the Android main thread, where it
 * reports to the contract view. userLogin writes the session into the static fields of GlobalData
 * and into SharedPreferences. getSettingInfo and getUserInfo send whatever token GlobalData.token
 * holds, and userLogin is the method here that sets it.
 */
package com.ixvitro.basketball.presenter.register;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.BaseView;
import com.ixvitro.basketball.base.CommonPresenter;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.RegisterUserDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.module.register.RegisterAliasPwdContract;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The context and view are handed to CommonPresenter, and the callbacks below use its inherited
 * view and context fields to report results and open preferences.
 */
public class RegisterAliasPwdPresenter extends CommonPresenter<RegisterAliasPwdContract.View> implements RegisterAliasPwdContract.presenter {

    public RegisterAliasPwdPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void register(RegisterUserDTO registerUserDTO) {
        // The DTO is turned into JSON with the non-default mapper and sent as the request body.
        // The authorization is derived from the open endpoint path, and no GlobalData.token is
        // passed.
        RetrofitUtil.getInstance()
                .initRetrofit()
                .register(StringUtil.getAuthorizationOpen("open/user/register"), StringUtil.getRequestBody(JsonMapper.nonDefaultMapper().toJson(registerUserDTO)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // Only code 0 counts as success. Any other code shows the server's message
                        // and uses the same failure callback that getUserInfo uses.
                        if (t.getCode() == 0) {
                            view.setMessage("注册成功");
                            view.doRegisterOK();

                        } else {
                            view.setMessage(t.getMsg());
                            view.dogetUserinfoFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A transport or parsing error shows the exception message and tells the
                        // view of failure the same way as a rejected code.
                        view.setMessage(e.getMessage());

                        view.dogetUserinfoFail();
                    }
                });
    }

    @Override
    public void userLogin(final String account, final String password, String cid, String mobilePrefix) {
        // The password is hashed with MD5 before sending, so the request carries the digest rather
        // than the typed text.
        RetrofitUtil.getInstance()
                .initRetrofit()
                .userLogin(StringUtil.getAuthorizationOpen("common/user/login"), account, MD5Util.getMD5String(password), cid, mobilePrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserDTO>() {

                    @Override
                    protected void onSuccees(final BaseEntry<UserDTO> t) throws Exception {


                        if (t.getCode() == 0) {
                            view.setMessage("登录成功");
                            // On code 0 the global session is filled in: the user id and token
                            // come from the returned UserDTO, and the MD5 of the password is
                            // stored in several GlobalData fields.
                            GlobalData.userId = t.getData().getId();
                            GlobalData.token = t.getData().getToken();
                            GlobalData.password = MD5Util.getMD5String(password);
                            Account curAccount = new Account(t.getData());
                            // The account is tagged with system type 1 before it becomes current,
                            // and curAccount and currentAccount end up referring to the same
                            // object.
                            curAccount.setmSystemType((short) 1);
                            GlobalData.curAccount = curAccount;
                            GlobalData.curAccount.setPassword(MD5Util.getMD5String(password));
                            GlobalData.isAccountLogin = true;
                            GlobalData.currentAccount = GlobalData.curAccount;
                            GlobalData.PassWord = MD5Util.getMD5String(password);
                            GlobalData.AppToken = curAccount.getToken();
                            // The token is also copied into SystemSetting, alongside
                            // GlobalData.AppToken and GlobalData.token.
                            SystemSetting.getInstance().setToken(curAccount.getToken());
                            //记录上次登录的用户名或手机号
                            SharedPreferences spf = context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = spf.edit();
                            // Stores the login name, the entered password and the mobile prefix.
                            // It also blanks the platform name and open id and sets the
                            // third-party flag to false, marking this as a plain account login.
                            // commit writes synchronously before push is turned on and the view is
                            // told.
                            editor.putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, curAccount.getLoginName())
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, password)
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, mobilePrefix)
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, "")
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, "")
                                    .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD, false)
                                    .commit();
                            // 再打开推送
                            PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                            // The view is notified last, after the globals, the preferences and
                            // the push state are all updated.
                            view.doLoginSuccess();
                        } else {
                            // A nonzero code only shows the message. No failure callback runs
                            // here, unlike register, and transport errors likewise only set the
                            // message.
                            view.setMessage(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.setMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void getSettingInfo() {
        // Fetches the user's settings with the global token and hands them to SysSettingDao when
        // isSuccess reports true. Unsuccessful responses and failures are ignored, and the view is
        // never notified either way.
        RetrofitUtil.getInstance()
                .initRetrofit()
                .getSettingInfo(GlobalData.token,StringUtil.getAuthorization("user/userSetting"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserSettingDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserSettingDTO> t) throws Exception {
                        if (t.isSuccess())
                        {
                            SysSettingDao.getIntance().addFromBean(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getUserInfo() {
        // Fetches the logged-in user's profile with the global token. On success it caches the
        // result in GlobalData.myUserInfoDTO before calling doGetUserInfo, so the global copy is
        // already set when the view runs.
        RetrofitUtil.getInstance()
                .initRetrofit()
                .getMyUserInfo(GlobalData.token, StringUtil.getAuthorization("user/userSetting"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyUserInfoDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<MyUserInfoDTO> t) throws Exception {
                        if (t.isSuccess()) {
                            GlobalData.myUserInfoDTO = t.getData();
                            view.doGetUserInfo(t.getData());
                        } else {
                            view.setMessage(t.getMsg());
                            view.dogetUserinfoFail();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.setMessage(e.getMessage());
                        view.dogetUserinfoFail();
                    }
                });
    }
}

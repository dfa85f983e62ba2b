/*
 * Handles the loading screen's server calls: fetching the screen ad, logging in by password or
 * code, third-party login, loading settings and the user's profile, and counting an ad click. Each
 * call is built through RetrofitUtil, subscribed on an IO thread and observed on the Android main
 * thread, and results reach the screen by casting the inherited view to contract View interfaces.
 * On success, both login handlers fill static GlobalData fields and the SystemSetting token, save
 * credentials to SharedPreferences for automatic login, and turn on push. getSettingInfo,
 * getUserInfo and postAddScreenAdNum send whatever GlobalData.token holds, which these login
 * handlers set.
 */
package com.ixvitro.basketball.presenter.login;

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
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.module.login.LoadingContract;
import com.ixvitro.basketball.module.login.LoginContract;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoadingPresenter extends CommonPresenter implements LoadingContract.presenter {

    public LoadingPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void getScreenAd() {
        // On code 0 the AdDTO goes to doGetScreenAd; any other code calls doGetScreenAdFail
        // without showing a message.
        RetrofitUtil.init().getScreenAd(StringUtil.getAuthorization("open/ad/screenAd"))
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new BaseObserver<AdDTO>() {

                       @Override
                       protected void onSuccees(BaseEntry<AdDTO> t) throws Exception {
                           if (t.getCode() == 0) {
                               ((LoadingContract.View) view).doGetScreenAd(t.getData());
                           } else {
                               ((LoadingContract.View) view).doGetScreenAdFail();
                           }
                       }

                       @Override
                       protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                           ((LoadingContract.View) view).doGetUserInfoFail();
                       }
                   });
    }


    /**
     * 登录
     *
     * @param userName
     * @param pwd
     */
    @Override
    public void userLogin(String userName, String pwd, String cid, String mobilePrefix, boolean isNormal) {
        // With isNormal true, pwd is hashed with MD5 before sending; with false it is sent
        // unchanged. For example, "abc" with isNormal true sends MD5Util.getMD5String("abc"),
        // while "123456" with isNormal false sends "123456".
        RetrofitUtil.getInstance().initRetrofit().userLogin(StringUtil.getAuthorizationOpen("common/user/login"), userName, (isNormal ? MD5Util.getMD5String(pwd) : pwd), cid, mobilePrefix)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserDTO>() {

                        @Override
                        protected void onSuccees(BaseEntry<UserDTO> t) throws Exception {
                            if (t.getCode() == 0) {
                                // The id and token are published in static GlobalData fields,
                                // which later calls such as getSettingInfo and getUserInfo read
                                // for their token argument.
                                GlobalData.userId = t.getData().getId();
                                GlobalData.token = t.getData().getToken();
                                // The same isNormal choice is repeated for password, the account's
                                // password and PassWord, so all three hold exactly the value that
                                // was sent to the server.
                                GlobalData.password = isNormal ? MD5Util.getMD5String(pwd) : pwd;

                                Account curAccount = new Account(t.getData());
                                // Accounts from both login paths are marked with system type 1
                                // before being shared.
                                curAccount.setmSystemType((short) 1);

                                GlobalData.curAccount = curAccount;
                                GlobalData.curAccount.setPassword(isNormal ? MD5Util.getMD5String(pwd) : pwd);

                                // isAccountLogin is true after this login and false after a
                                // third-party login.
                                GlobalData.isAccountLogin = true;
                                // currentAccount and curAccount now reference the same Account
                                // object, so changes made through one are seen through the other.
                                GlobalData.currentAccount = GlobalData.curAccount;
                                GlobalData.PassWord = isNormal ? MD5Util.getMD5String(pwd) : pwd;

                                GlobalData.AppToken = curAccount.getToken();
                                // The token is kept both in GlobalData.AppToken and in
                                // SystemSetting. The preferences written next store the login
                                // name, mobile prefix and isNormal; a normal login keeps pwd under
                                // the password key and empties the verification-code key, the
                                // other mode does the reverse, and the third-party keys are
                                // cleared with the third-party flag false. commit() writes
                                // synchronously, before push is turned on and doLoginOK is called.
                                SystemSetting.getInstance().setToken(curAccount.getToken());

                                //自动登录
                                context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, context.MODE_PRIVATE)
                                       .edit()
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, curAccount.getLoginName())
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, isNormal ? pwd : "")
                                       .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_NORMAL, isNormal)
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD_VERI_CODE, isNormal ? "" : pwd)
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, mobilePrefix)
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, "")
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, "")
                                       .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD, false)
                                       .commit();

                                // 开启推送服务
                                PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                                ((LoadingContract.View) view).doLoginOK();
                            } else {
                                // A nonzero code shows the server's message and reports failure
                                // through dogetUserinfoFail, the same callback used for transport
                                // errors below.
                                view.setMessage(t.getMsg());
                                ((LoadingContract.View) view).dogetUserinfoFail();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            view.setMessage(e.getMessage());
                            ((LoadingContract.View) view).dogetUserinfoFail();
                        }
                    });
    }


    @Override
    public void getSettingInfo() {
        // Sends whatever GlobalData.token holds at call time.
        RetrofitUtil.getInstance().initRetrofit().getSettingInfo(GlobalData.token, StringUtil.getAuthorization("user/userSetting"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserSettingDTO>() {

                        @Override
                        protected void onSuccees(BaseEntry<UserSettingDTO> t) throws Exception {
                            // Only a successful response is stored, through SysSettingDao;
                            // failures are not reported to the view.
                            if (t.isSuccess()) {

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
        RetrofitUtil.getInstance().initRetrofit().getMyUserInfo(GlobalData.token, StringUtil.getAuthorization("user/userSetting"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<MyUserInfoDTO>() {

                        @Override
                        protected void onSuccees(BaseEntry<MyUserInfoDTO> t) throws Exception {
                            if (t.isSuccess()) {
                                // The profile is kept in GlobalData.myUserInfoDTO before the view
                                // is told, so doGetUserInfoOK can read it from there.
                                GlobalData.myUserInfoDTO = t.getData();
                                ((LoadingContract.View) view).doGetUserInfoOK();
                            } else {
                                ((LoginContract.View) view).dogetUserinfoFail();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            ((LoginContract.View) view).dogetUserinfoFail();
                        }
                    });
    }

    /**
     * 点击后台设置的内容数量加1
     *
     * @param adId
     */
    @Override
    public void postAddScreenAdNum(long adId) {
        // The ad id is sent as an argument and also appended to the authorization path; for
        // example, id 42 gives "ad/clickAd/id/42".
        RetrofitUtil.init().postAddScreenAdNum(adId, GlobalData.token, StringUtil.getAuthorization("ad/clickAd/id/" + adId))
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new BaseObserver<String>() {

                       @Override
                       protected void onSuccees(BaseEntry<String> t) throws Exception {
                           if (t.getCode() == 0) {

                           }
                       }

                       @Override
                       protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                       }
                   });
    }

    /**
     * 三方登录
     *
     * @param openid
     */
    @Override
    public void userLoginThird(String platfromName, String openid, String imei) {
        // The request carries the platform name, openid and imei; no password is involved.
        RetrofitUtil.getInstance().initRetrofit().loginThird(StringUtil.getAuthorizationOpen("open/user/checklogin"), platfromName, openid, imei)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserDTO>() {

                        @Override
                        protected void onSuccees(BaseEntry<UserDTO> t) throws Exception {
                            // Code 0 logs in, code 1202 goes to dologinThirdFailBindPhone without
                            // a message, and any other code shows the server's message and calls
                            // dogetUserinfoFail.
                            if (t.getCode() == 0) {
                                GlobalData.userId = t.getData().getId();
                                GlobalData.token = t.getData().getToken();

                                Account curAccount = new Account(t.getData());
                                curAccount.setmSystemType((short) 1);

                                GlobalData.curAccount = curAccount;
                                GlobalData.currentAccount = curAccount;
                                // Unlike the password login, GlobalData.password and PassWord are
                                // left unchanged here.
                                GlobalData.isAccountLogin = false;

                                GlobalData.AppToken = curAccount.getToken();
                                // The saved preferences empty the password and mobile prefix, set
                                // the third-party flag true, and take the platform name and openid
                                // from GlobalData.platformName and GlobalData.openID.
                                SystemSetting.getInstance().setToken(curAccount.getToken());

                                //自动登录
                                context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, context.MODE_PRIVATE)
                                       .edit()
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, curAccount.getLoginName())
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, "")
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, "")
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName)
                                       .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, GlobalData.openID)
                                       .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD, true)
                                       .commit();

                                // 开启推送服务
                                PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                                ((LoadingContract.View) view).dologinThirdSuccess(t.getData());
                            } else if (t.getCode() == 1202) {
                                ((LoadingContract.View) view).dologinThirdFailBindPhone();
                            } else {
                                view.setMessage(t.getMsg());
                                ((LoadingContract.View) view).dogetUserinfoFail();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            view.setMessage(e.getMessage());
                            ((LoadingContract.View) view).dogetUserinfoFail();
                        }
                    });
    }

}

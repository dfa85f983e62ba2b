/*
 * Drives the login screen's network calls: three login routes (password, verification code,
 * third-party platform), follow-up fetches of settings and user profile, and an SMS code request.
 * Each call builds a request through RetrofitUtil, runs it on the RxJava io scheduler and delivers
 * the BaseObserver callbacks on the Android main thread. A successful login fills the same
 * GlobalData session statics, stores the token in SystemSetting, and saves login details in the
 * SharedPreferences file named by SP_ACCOUNT_LOGIN_NAME. It then chains getSettingInfo and
 * getUserInfo, which both send GlobalData.token and so depend on it being set first.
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
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.module.login.LoginContract;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no fields of its own; every callback uses the context and view kept by CommonPresenter.
 */
public class LoginPresenter extends CommonPresenter implements LoginContract.presenter{
    /**
     * The view passed here must implement LoginContract.View, because every callback below casts
     * it to that type.
     */
    public LoginPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }

    @Override
    public void userLogin(final String username, String password, String pushClientId, final String mobilePrefix) {
        RetrofitUtil.getInstance()
                .initRetrofit()
                .userLogin(StringUtil.getAuthorizationOpen("common/user/login"),username, MD5Util.getMD5String(password),pushClientId,mobilePrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserDTO> t) throws Exception {
                        // Only code 0 counts as success; any other code shows the server message
                        // and calls dogetUserinfoFail.
                        if(t.getCode() == 0){
                            view.setMessage("登录成功");
                            // These globals must be set before getSettingInfo and getUserInfo run
                            // below, since both read GlobalData.token.
                            GlobalData.userId = t.getData().getId();
                            GlobalData.token = t.getData().getToken();
                            // The MD5 hash is recomputed from the same input for
                            // GlobalData.password, the account and PassWord, so all three hold the
                            // same hashed value.
                            GlobalData.password = MD5Util.getMD5String(password);

                            Account curAccoutn = new Account(t.getData());
                            curAccoutn.setmSystemType((short)1);//系统类型
                            GlobalData.curAccount = curAccoutn;
                            GlobalData.curAccount.setPassword(MD5Util.getMD5String(password));
                            // True marks a phone and password session; the third-party route sets
                            // it false.
                            GlobalData.isAccountLogin = true;
                            GlobalData.currentAccount = GlobalData.curAccount;
                            GlobalData.PassWord = MD5Util.getMD5String(password);
                            GlobalData.AppToken = curAccoutn.getToken();

                            // The token is also copied into the SystemSetting singleton.
                            SystemSetting.getInstance().setToken(curAccoutn.getToken());

                            // The preferences file and the login-name key share one constant. The
                            // password is saved as typed, not hashed, with IS_NORMAL true and
                            // blank third-party fields with IS_THIRD false, so a later read sees a
                            // normal password login; commit writes synchronously before the next
                            // step.
                            context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME , context.MODE_PRIVATE)
                                    .edit()
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME , curAccoutn.getLoginName())
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD , password)
                                    .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_NORMAL , true)
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX , mobilePrefix)
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME , "")
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID , "")
                                    .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD , false)
                                    .commit();

                            // Settings fetch and push start first, the view is told of success,
                            // then the profile is fetched; the two fetches run independently and
                            // their replies may arrive in either order.
                            getSettingInfo();
                            // Push is switched on with the application context held in GlobalData,
                            // not the presenter's context.
                            PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                            ((LoginContract.View)(view)).doLoginSuccess();
                            getUserInfo();
                        }else{
                            // A non-zero code leaves every global and preference untouched.
                            view.setMessage(t.getMsg());
                            ((LoginContract.View)(view)).dogetUserinfoFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Transport or parsing failures only show the exception message; unlike
                        // userLoginThird, no fail callback reaches the view.
                        view.setMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void quckLogin(String userName, String code, String pushClientId,final String mobilePrefix) {
        RetrofitUtil.getInstance()
                .initRetrofit().quckLogin(StringUtil.getAuthorizationOpen("open/verifyLogin"), userName,code,pushClientId,mobilePrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserDTO> t) throws Exception {
                        if(t.getCode() == 0){
                            view.setMessage("登录成功");
                            GlobalData.userId = t.getData().getId();
                            GlobalData.token = t.getData().getToken();
                            // The user typed only a code, so the password stored in globals and on
                            // the account comes from the server response.
                            GlobalData.password = t.getData().getPassword();

                            Account curAccoutn = new Account(t.getData());
                            curAccoutn.setmSystemType((short)1);//系统类型
                            GlobalData.curAccount = curAccoutn;
                            GlobalData.curAccount.setPassword(t.getData().getPassword());
                            GlobalData.isAccountLogin = true;
                            GlobalData.currentAccount = GlobalData.curAccount;
                            GlobalData.PassWord = t.getData().getPassword();
                            GlobalData.AppToken = curAccoutn.getToken();

                            SystemSetting.getInstance().setToken(curAccoutn.getToken());
                            // Saves a blank PWD, IS_NORMAL false and the response password under
                            // PWD_VERI_CODE, which is what tells this route apart from the
                            // password route on a later read.
                            context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME , context.MODE_PRIVATE)
                                    .edit()
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME , curAccoutn.getLoginName())
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD , "")
                                    .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_NORMAL , false)
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD_VERI_CODE , t.getData().getPassword())
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX , mobilePrefix)
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME , "")
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID , "")
                                    .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD , false)
                                    .commit();

                            // Same follow-up order as the password route.
                            getSettingInfo();
                            PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                            ((LoginContract.View)(view)).doLoginSuccess();
                            getUserInfo();
                        }else{
                            view.setMessage(t.getMsg());
                            ((LoginContract.View)(view)).dogetUserinfoFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // As in userLogin, a failure only shows the exception message.
                        view.setMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void userLoginThird(String platform, String openId, String imei) {
        RetrofitUtil.getInstance()
                .initRetrofit()
                .loginThird(StringUtil.getAuthorizationOpen("open/user/checklogin"),platform, openId,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserDTO> t) throws Exception {
                        if(t.getCode() == 0){
                            view.setMessage("登录成功");
                            GlobalData.userId = t.getData().getId();
                            GlobalData.token = t.getData().getToken();

                            Account curAccoutn = new Account(t.getData());
                            curAccoutn.setmSystemType((short)1);//系统类型
                            GlobalData.curAccount = curAccoutn;
                            GlobalData.currentAccount = GlobalData.curAccount;
                            // False marks a third-party session; the password globals are not
                            // written here, so they keep whatever an earlier login in the same
                            // process set.
                            GlobalData.isAccountLogin = false;
                            GlobalData.AppToken = curAccoutn.getToken();

                            SystemSetting.getInstance().setToken(curAccoutn.getToken());
                            // The platform name and open id saved here are read from
                            // GlobalData.platformName and GlobalData.openID, not from the platform
                            // and openId arguments, so those globals should already hold matching
                            // values before this call; the mobile prefix is cleared and IS_THIRD
                            // set true.
                            context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME , context.MODE_PRIVATE)
                                    .edit()
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME , curAccoutn.getLoginName())
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD , "")
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX , "")
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME , GlobalData.platformName)
                                    .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID , GlobalData.openID)
                                    .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD , true)
                                    .commit();

                            getSettingInfo();
                            PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                            ((LoginContract.View)view).dologinThirdSuccess(t.getData());
                            getUserInfo();
                        }else if(t.getCode() == 1202){
                            // third-party account not yet bound to a phone number
                            ((LoginContract.View)view).dologinThirdFailBindPhone();
                        }else{
                            view.setMessage(t.getMsg());
                            ((LoginContract.View)(view)).dogetUserinfoFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Unlike the other two login routes, a failure here also calls
                        // dogetUserinfoFail.
                        view.setMessage(e.getMessage());
                        ((LoginContract.View)(view)).dogetUserinfoFail();
                    }
                });
    }

    @Override
    public void getSettingInfo() {
        RetrofitUtil.getInstance()
                .initRetrofit()
                .getSettingInfo(GlobalData.token,StringUtil.getAuthorization("user/userSetting"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserSettingDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserSettingDTO> t) throws Exception {
                        // Uses isSuccess() rather than the code 0 test of the login routes; a
                        // non-success reply is dropped silently.
                        if(t.isSuccess()){
                            SysSettingDao.getIntance().addFromBean(t.getData());
                        }
                    }

                    // Errors are swallowed here, so a failed settings fetch leaves earlier stored
                    // settings in place.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getUserInfo() {
        RetrofitUtil.getInstance()
                .initRetrofit()
                .getMyUserInfo(GlobalData.token,StringUtil.getAuthorization("user/userSetting"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyUserInfoDTO>() {

                    @Override
                    protected void onSuccees(BaseEntry<MyUserInfoDTO> t) throws Exception {
                        if(t.isSuccess()){
                            // The profile is cached globally before the view is notified, so view
                            // code can read GlobalData.myUserInfoDTO inside doGetUserInfo.
                            GlobalData.myUserInfoDTO = t.getData();
                            ((LoginContract.View)(view)).doGetUserInfo(t.getData());
                        }else{
                            view.setMessage(t.getMsg());
                            ((LoginContract.View)(view)).dogetUserinfoFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Both a non-success reply and a transport failure end in
                        // dogetUserinfoFail.
                        view.setMessage(e.getMessage());
                        ((LoginContract.View)(view)).dogetUserinfoFail();
                    }
                });
    }

    @Override
    public void getBindCode(String telephone, String type, String areaCode) {
        RetrofitUtil.getInstance()
                .initRetrofit()
                .getThirdLoginPhoneCode(StringUtil.getAuthorizationOpen("open/sms/sendsms"),telephone, type,areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        if(t.isSuccess()){
                            // The String body of the reply is never read; success shows only a
                            // fixed message.
                            view.setMessage("获取成功");
                        }else{
                            view.setMessage(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // No fail callback here, so the view learns of the failure only through
                        // the message.
                        view.setMessage(e.getMessage());
                    }
                });
    }

}

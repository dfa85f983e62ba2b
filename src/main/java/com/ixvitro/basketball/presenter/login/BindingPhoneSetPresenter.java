/*
 * Completes a first-time phone bind and turns the result into a logged-in session. The submitted
 * BindPhoneInfoDTO, which carries a password, is posted as JSON. On code 0 the password and
 * returned token are written into GlobalData, an Account is built, login details are saved to
 * shared preferences, push is turned on, and the view is told. getSettingInfo and getUserInfo read
 * GlobalData.token and so depend on that session. Failures and non-zero codes only show a message.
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
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.module.login.BindingPhoneSetContract;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindingPhoneSetPresenter extends CommonPresenter implements BindingPhoneSetContract.presenter{

    public BindingPhoneSetPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void postFirstPhoneBind(final BindPhoneInfoDTO dto) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(dto));
        RetrofitUtil.getInstance().initRetrofit().postFirstPhoneBind(StringUtil.getAuthorizationOpen("open/user/bindPhone"),requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserDTO> response) throws Exception {
                        if(response.getCode()==0){
                            view.setMessage("登录成功");
                            // isAccountLogin is set false and the password from the submitted dto
                            // is kept in GlobalData.password; BindingPhonePresenter sets neither.
                            GlobalData.isAccountLogin=false;
                            GlobalData.password=dto.getPassword();
                            // The same token fills GlobalData.token, AppToken, the Account and
                            // SystemSetting.
                            GlobalData.token= response.getData().getToken();
                            GlobalData.userId= response.getData().getId();
                            Account account =new Account(response.getData());
                            account.setToken(response.getData().getToken());
                            GlobalData.curAccount= account;
                            GlobalData.currentAccount= account;
                            GlobalData.AppToken= response.getData().getToken();
                            SystemSetting.getInstance().setToken(response.getData().getToken());
                            String _loginname = context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, context.MODE_PRIVATE).getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, null);
                            SharedPreferences.Editor _edit =context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,context.MODE_PRIVATE).edit();
                            // Saved preferences are rewritten whenever the saved login name differs
                            // from the returned one, so a first login with no saved name writes
                            // them too.
                            if(StringUtil.isEmpty(_loginname) || !_loginname.equals(response.getData().getLoginName())){
                                // The saved password is written as an empty string and the
                                // third-party flag is set, and commit() writes synchronously on
                                // the main thread.
                                _edit.putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,response.getData().getLoginName()).putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD,"")
                                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX,dto.getMobilePrefix())
                                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName)
                                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, GlobalData.openID)
                                        .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD ,true).commit();

                            }
                            // Push is turned on with the application-wide context after the
                            // session is stored and before the view is told of the login.
                            PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                            ((BindingPhoneSetContract.View)view).doLoginOK();

                        } else {
                            // Non-zero codes show the server message and run no view callback;
                            // this method has no 1001 branch.
                            view.setMessage(response.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Errors only show the exception message.
                        view.setMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void getSettingInfo() {
        RetrofitUtil.getInstance().initRetrofit().getSettingInfo(GlobalData.token, StringUtil.getAuthorization("user/userSetting"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserSettingDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserSettingDTO> response) throws Exception {
                        if(response.isSuccess()){
                            // Settings are persisted through SysSettingDao, and the view gets no
                            // callback.
                            SysSettingDao.getIntance().addFromBean(response.getData());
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
                    protected void onSuccees(BaseEntry<MyUserInfoDTO> response) throws Exception {
                        if(response.isSuccess()){
                            // doGetUserInfoOK receives no data, so the info is available only
                            // through GlobalData.myUserInfoDTO.
                            GlobalData.myUserInfoDTO=response.getData();
                            ((BindingPhoneSetContract.View)(view)).doGetUserInfoOK();
                        } else {
                            view.setMessage(response.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.setMessage(e.getMessage());
                    }
                });
    }
}

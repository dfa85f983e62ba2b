/*
 * Drives the phone-binding step of a third-party login: it requests an SMS code, then submits the
 * phone and code to validate or bind. A successful bind stores the returned token, user id and
 * Account in GlobalData and SystemSetting, saves login details to shared preferences, and then
 * tells the view. Code 1001 sends the view to set a password instead. The settings and user-info
 * requests read the token stored by that step. Results reach the view held by CommonPresenter,
 * cast to BindingPhoneContract.View, on the main thread.
 */
package com.ixvitro.basketball.presenter.login;

import android.content.Context;
import android.content.SharedPreferences;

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
import com.ixvitro.basketball.module.login.BindingPhoneContract;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindingPhonePresenter extends CommonPresenter implements BindingPhoneContract.presenter{
    public BindingPhonePresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void getBindCode(String mobilePhone, String type, String mobilePrefix) {
        // Signed with getAuthorizationOpen and sent without a token, unlike the later requests
        // that read GlobalData.token.
        RetrofitUtil.getInstance().initRetrofit().getThirdLoginPhoneCode(StringUtil.getAuthorizationOpen("open/sms/sendsms"),mobilePhone,type,mobilePrefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> response) throws Exception {
                        // isSuccess decides the outcome here, while validOrBindPhone tests
                        // getCode()==0.
                        if(response.isSuccess()){
                            view.setMessage("获取成功");
                            ((BindingPhoneContract.View)view).doGetCodeOK();
                        } else {
                            ((BindingPhoneContract.View)view).dogetCodeFail();
                            view.setMessage(response.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed request shows the exception message and is reported to the view
                        // as a failed code request, the same as a rejected one.
                        view.setMessage(e.getMessage());
                        ((BindingPhoneContract.View)view).dogetCodeFail();
                    }
                });
    }

    @Override
    public void validOrBindPhone(final BindPhoneInfoDTO dto) {
        // The whole DTO is serialized to JSON as the body; dto is final because the success
        // callback reads its mobile prefix.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(dto));
        RetrofitUtil.getInstance().initRetrofit().postValidOrBindphone(StringUtil.getAuthorizationOpen("open/user/validOrBindphone"),requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<UserDTO> response) throws Exception {
                        if(response.getCode()==0){
                            view.setMessage("登录成功");
                            UserDTO userDto=response.getData();

                            // Token, user id and both account fields are set before doLoginOK
                            // runs, so code run from it sees the new session. The same token goes
                            // to GlobalData.token, AppToken, the Account and SystemSetting.
                            GlobalData.token= response.getData().getToken();
                            GlobalData.userId= response.getData().getId();
                            Account account=new Account(userDto);
                            account.setToken(response.getData().getToken());
                            GlobalData.curAccount=account;
                            GlobalData.currentAccount= account;
                            GlobalData.AppToken= response.getData().getToken();
                            SystemSetting.getInstance().setToken(response.getData().getToken());
                            // The preferences file and the key inside it share the name
                            // SP_ACCOUNT_LOGIN_NAME.
                            String _loginname = context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, context.MODE_PRIVATE).getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, null);
                            SharedPreferences.Editor _edit =context.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,context.MODE_PRIVATE).edit();
                            // The saved login name is replaced whenever it differs from the
                            // returned one, none saved included. When it is replaced, the saved
                            // password is blanked, the third-party flag is set, and commit()
                            // writes synchronously on the main thread.
                            if(StringUtil.isEmpty(_loginname) || !_loginname.equals(userDto.getLoginName())){
                                // Platform name and open id come from GlobalData, and the mobile
                                // prefix comes from the submitted dto.
                                _edit.putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,userDto.getLoginName()).putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD,"")
                                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, dto.getMobilePrefix())
                                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName)
                                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, GlobalData.openID)
                                        .putBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD ,true).commit();

                            }
                            ((BindingPhoneContract.View)view).doLoginOK();

                        } else if(response.getCode() == 1001) {
                            //1001 新用户 ，需要设置密码
                            ((BindingPhoneContract.View)view).doSetPassword();
                        } else {
                            // Any other code only shows the server message, and the view gets no
                            // failure callback.
                            view.setMessage(response.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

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
                            // Successful settings are handed to SysSettingDao, and nothing reaches
                            // the view.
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
                            // The info is cached in GlobalData before the view receives it.
                            GlobalData.myUserInfoDTO=response.getData();
                            ((BindingPhoneContract.View)(view)).doGetUserInfo(response.getData());
                        } else {
                            view.setMessage(response.getMsg());
                            ((BindingPhoneContract.View)(view)).dogetUserinfoFail();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The error path mirrors a non-success response: the message is shown,
                        // then dogetUserinfoFail is called.
                        view.setMessage(e.getMessage());
                        ((BindingPhoneContract.View)view).dogetUserinfoFail();
                    }
                });
    }
}

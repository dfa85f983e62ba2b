/*
 * Handles account login, both phone-and-password and third-party platform login, and stores the
 * resulting session. login hashes the password with MD5, turns on push, and sends the request with
 * a client id: the argument, else the push SDK's id, else the device IMEI. checkLogin2 uses the
 * same fallback for a platform login with GlobalData.openID. On success the handlers build an
 * Account, publish it and its token to GlobalData and SystemSetting, request user info and
 * settings, and save credentials to SharedPreferences and LoginUserDao. The handlers read back the
 * fields that login sets, so login must come before its result.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.activity.before.BindingPhoneActivity;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.data.event.EventCheckLoginResult;
import com.ixvitro.basketball.data.event.EventLoginResult;
import com.ixvitro.basketball.datebase.LoginUserDao;
import com.ixvitro.basketball.net.CheckLoginManager;
import com.ixvitro.basketball.net.GetSettingManager;
import com.ixvitro.basketball.net.GetUserInfoManager;
import com.ixvitro.basketball.net.LoginManager;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginModel extends BaseModel {

    private List<Account> accounts = new ArrayList<Account>();
    private Account currentAccount;
    private String password = "";
    private String mobilePrefix;
    private String md5Pwd;
    private Account loginAccount;
    /**
     * Login mode saved by login(): 0 for automatic login and 1 for manual number-and-password
     * entry, as the login Javadoc states.
     */
    private int type;
    private SharedPreferences preferences;

    public LoginModel(Activity activity) {
        super(activity);
        // One constant names both the preferences file and the login-name key stored inside it.
        preferences = activity.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登陆
     *
     * @param loginName     登陆名
     * @param loginPwd      密码
     * @param loginUserType 0:前台自动登陆;1:前台输入号码、密码登陆
     */
    public void login(String loginName, String loginPwd, int loginUserType, String clientId, String mobilePrefix) {
        this.type = loginUserType;
        this.password = loginPwd;
        this.mobilePrefix = mobilePrefix;

        String $client = clientId;
        this.md5Pwd = MD5Util.md5(loginPwd);
        // 第三方推送初始化
        PushManager.getInstance().turnOnPush(GlobalData.globalContext);
        // The client id falls through in this order: the given value, the push SDK's id, then the
        // IMEI. StringUtil.isEmpty decides each fall-through.
        if (StringUtil.isEmpty($client)) {
            $client = PushManager.getInstance().getClientid(GlobalData.globalContext);
        }

        if (StringUtil.isEmpty($client)) {
            $client = GlobalData.getCurrentIMEI();
        }

        // Only the MD5 hash goes into the request, while the plain password stays in this.password
        // for local storage.
        LoginManager loginManager = new LoginManager(loginName, md5Pwd, $client, mobilePrefix);
        loginManager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventLoginResult eventLoginResult) {
        StringUtil.printLog("tbc", "eventLoginResult回调一次");
        if (eventLoginResult.isSuccess()) {
            //登陆成功后
            UserDTO dto = eventLoginResult.getLoginAndAuthDTO();
            try {
                //设置信息到各个地方
                Account account = new Account(dto);
                // System type 0 marks a password login. The platform handler uses 1 and sets
                // isAccountLogin to false.
                account.setmSystemType((short) 0);
                GlobalData.curAccount = account;
                GlobalData.isAccountLogin = true;
                GlobalData.curAccount.setPassword(md5Pwd);
                GlobalData.currentAccount = GlobalData.curAccount;
                GlobalData.AppToken = account.getToken();
                GlobalData.PassWord = md5Pwd;
                SystemSetting.getInstance().setToken(account.getToken());
                new GetUserInfoManager(0).sendZzyHttprequest();
                new GetSettingManager().sendZzyHttprequest();

                LoginUserDao dao = LoginUserDao.getInstance();
                //配置文件直接存储
                preferences.edit()
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, account.getLoginName())//用户名
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, password)
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, mobilePrefix)
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, "APLOGIN")
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, "").commit();
                // Both the preferences (plain password, prefix, platform APLOGIN, empty openid)
                // and LoginUserDao receive the new account.
                dao.insertNewAccount(account, password, mobilePrefix);

                // 第三方推送初始化
                PushManager.getInstance().turnOnPush(GlobalData.globalContext);

                if (this.type == 1) {//手机号码密码登陆
                } else {
                    if (LoginActivity.instance != null) {
                    }
                }
            } catch (Exception e) {
                // An exception while storing the session is logged and swallowed, so any
                // GlobalData fields assigned before it stay set.
                StringUtil.printLog("ccc", "异常" + e);
                e.printStackTrace();
                if (this.type != 1 && LoginActivity.instance != null) {//自动登陆
                }

            }
        } else if (this.type == 1) {//手机号码密码登陆
        }
    }

    public void onEventMainThread(LogoutDTOResult eventResult) {
        if (eventResult.getCode() == 0 && type == 1) {
        }
    }


    /**
     * 第三方登陆
     *
     * @param platformName 平台名
     */
    public void checkLogin2(String platformName) {
        // Any exception while building or sending the platform request is swallowed without
        // notice.
        try {

            String $client = null;
            $client = PushManager.getInstance().getClientid(GlobalData.globalContext);
            if (StringUtil.isEmpty($client)) {
                $client = GlobalData.getCurrentIMEI();
            }

            CheckLoginManager checkLoginManager = new CheckLoginManager(platformName, GlobalData.openID, $client);
            checkLoginManager.sendZzyHttprequest();

        } catch (Exception e) {
        }
    }


    public void onEventMainThread(EventCheckLoginResult eventCheckLoginResult) {
        if (eventCheckLoginResult.isSuccess()) {


            UserDTO dto = eventCheckLoginResult.getUserDTO();
            // gpwd is lower-cased before the Account is built from the DTO.
            dto.setGpwd(dto.getGpwd().toLowerCase());
            try {
                Account account = new Account(dto);
                account.setmSystemType((short) 1);
                GlobalData.curAccount = account;
                GlobalData.currentAccount = GlobalData.curAccount;
                GlobalData.isAccountLogin = false;
                GlobalData.AppToken = account.getToken();
                SystemSetting.getInstance().setToken(account.getToken());
                // A platform login stores an empty password and prefix and records platformName
                // and openID instead.
                preferences.edit()
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, account.getLoginName())
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, "")
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, "")
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName)
                        .putString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, GlobalData.openID).commit();

                new GetUserInfoManager(0).sendZzyHttprequest();
                new GetSettingManager().sendZzyHttprequest();

                // 第三方推送初始化
                PushManager.getInstance().turnOnPush(GlobalData.globalContext);
                //插入数据库
                LoginUserDao dao = LoginUserDao.getInstance();
                // password and mobilePrefix here are whatever the last login() call set, or "" and
                // null if login was never called on this model.
                dao.insertNewAccount(account, password, mobilePrefix);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            if (eventCheckLoginResult.getCode() == 1202 && activity instanceof LoginActivity) {//手机号没绑定
                Intent intent = new Intent(activity, BindingPhoneActivity.class);
                // SINGLE_TOP reuses the binding screen when it is already on top instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((LoginActivity) activity).startActivity(intent);
            }
        }
    }

    public void setCurrentAccount(Account account) {
        currentAccount = account;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}

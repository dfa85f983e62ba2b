/*
 * Changes the account password for ChangePasswordActivity and, once the server accepts it, updates
 * three local copies: the MD5 in GlobalData, the stored account in LoginUserDao, and the
 * auto-login entry in shared preferences.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvitro.basketball.activity.chat.util.MD5;
import com.ixvitro.basketball.activity.personal.ChangePasswordActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.datebase.LoginUserDao;
import com.ixvitro.basketball.net.person.ModifyPasswordManager;

public class ChangePasswordModel extends BaseModel{
	private String password;
	private String phoneCode;//电话号码区号

	public ChangePasswordModel(Activity activity) {
		super(activity);
	}
	public void changePassword(String password,String confirmPassword) {
		// Keeps the confirmation value; this is what the success handler writes to the local
		// stores.
		this.password=confirmPassword;
		new ModifyPasswordManager(password,confirmPassword).sendZzyHttprequest();
	}
	public void onEventMainThread(EventModifyResult result) {
		if (result.isSuccess()) {
			//修改GlobalData里的密码
			GlobalData.PassWord = MD5.md5(password);
			//修改本地数据库账号密码
			LoginUserDao dao = LoginUserDao.getInstance();
			dao.updateAccount(GlobalData.curAccount, password, null);
			//修改自动登录保存的密码（验证码登录时保存的是密码的 MD5）
			SharedPreferences sp = activity.getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, Context.MODE_PRIVATE);
			// The SP_ACCOUNT_LOGIN_IS_NORMAL flag, which defaults to true when absent, picks the
			// key: normal login keeps the plain password under SP_ACCOUNT_LOGIN_PWD, otherwise the
			// MD5 goes under SP_ACCOUNT_LOGIN_PWD_VERI_CODE. commit writes before the activity is
			// notified.
			boolean normal = sp.getBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_NORMAL, true);
			sp.edit().putString(normal ? GlobalConstant.SP_ACCOUNT_LOGIN_PWD : GlobalConstant.SP_ACCOUNT_LOGIN_PWD_VERI_CODE,
					normal ? password : GlobalData.PassWord).commit();
			((ChangePasswordActivity)activity).notifyOK();
		}else{
			((ChangePasswordActivity)activity).notifyFail(result.getMsg());
		}
	}
}

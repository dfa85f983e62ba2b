package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.chat.util.MD5;
import com.ixvitro.basketball.activity.personal.ChangePasswordActivity;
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
		// The confirm value is what gets stored locally after success; the request carries both
		// values.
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
			((ChangePasswordActivity)activity).notifyOK();
		}else{
			((ChangePasswordActivity)activity).notifyFail(result.getMsg());
		}
	}
}

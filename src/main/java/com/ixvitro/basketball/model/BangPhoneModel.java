/*
 * Drives the phone-binding screen: getSMScode asks the server for a verification code, modifyPhone
 * submits the new login name with that code, and the modify result comes back through
 * onEventMainThread, which reports to the activity.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.personal.BangPhoneActivity;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.net.SendSmsManager;
import com.ixvitro.basketball.net.person.ModifyLoginNamerManager;
import com.ixvitro.basketball.widget.before.CountDownButton;

public class BangPhoneModel extends BaseModel {

	public BangPhoneModel(Activity activity) {
		super(activity);
	}

	public void getSMScode(String telephone, String type, CountDownButton authcode_bt) {
		SendSmsManager getsm = new SendSmsManager(activity, telephone, type, authcode_bt);
		getsm.sendZzyHttprequest();
	}

	public void modifyPhone(String loginName, String smsauthcode) {
		ModifyLoginNamerManager modifyLoginNamerManager = new ModifyLoginNamerManager(loginName, smsauthcode);
		modifyLoginNamerManager.sendZzyHttprequest();
	}


	/**
	 * The activity given at construction must be a BangPhoneActivity or the cast throws; on
	 * failure the server's message is passed on for display.
	 */
	public void onEventMainThread(EventModifyResult result) {

		if (result.isSuccess()) {
			((BangPhoneActivity) activity).notifyOK();
		} else {
			((BangPhoneActivity) activity).notifyFail(result.getMsg());
		}
	}
}

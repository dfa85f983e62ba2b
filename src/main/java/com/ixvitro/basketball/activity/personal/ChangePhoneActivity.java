/*
 * Lets a signed-in user move their account to a new phone number. The user enters their login
 * password and a new number, requests an SMS or voice code through ChangePhoneModel, then submits
 * the code, area code and hashed password to the login-name endpoint. Input checks run locally
 * before any request, and the code button is enabled only once the new number reaches six
 * characters. The model is registered on the default EventBus while the activity lives, and
 * notifySMSOK, notifyOK and notifyFail are the public hooks that update the screen with results. A
 * successful change rewrites the login name in the global account objects and then sends a logout
 * request.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.ChooseAreaActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.model.ChangePhoneModel;
import com.ixvitro.basketball.net.LogoutManager;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CountDownButton;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

public class ChangePhoneActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Purpose tag sent with both the SMS and the voice code requests.
	 */
	private final String CHANGE_PHONE = "CHANGE_PHONE";
	private ChangePhoneModel model;
	private TextView oldPhone;
	private EditText oldPwd;
	private EditText newPhone;
	private EditText codeET;
	private CountDownButton downButton;
	private Button back;
	private TextView title;
	private Button submitBT;
	private RelativeLayout areaRL;
	private TextView areaTV;
	private String areaName;
	private final String URL = URLSetting.BaseUrl + "/user/loginName";
	/**
	 * Country calling code; it stays 86 until a choice comes back from the area picker.
	 */
	private String phoneCode = "86";
	private RelativeLayout codeVoiceRL;
	private TextView codeVoiceTV;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_phone);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ChangePhoneActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		oldPhone = (TextView) findViewById(R.id.change_phone_old_et);
		oldPwd = (EditText) findViewById(R.id.change_phone_pwd_et);
		newPhone = (EditText) findViewById(R.id.change_phone_new_et);
		codeET = (EditText) findViewById(R.id.change_phone_code_et);
		downButton = (CountDownButton) findViewById(R.id.change_phone_code_btn);
		submitBT = (Button) findViewById(R.id.change_phone_sumbmit);
		areaRL = (RelativeLayout) findViewById(R.id.change_phone_area_rl);
		areaTV = (TextView) findViewById(R.id.change_phone_new_area_tv);
		codeVoiceTV = (TextView) findViewById(R.id.send_voice_auth_code);
		codeVoiceRL = (RelativeLayout) findViewById(R.id.send_voice_auth_code_rl);
		// The voice-code row stays hidden until the countdown button calls onshow through
		// onshowvioceListener.
		codeVoiceRL.setVisibility(View.GONE);
		downButton.setOnshowvioceListener(onshowvioceListener);
		back.setOnClickListener(this);
		submitBT.setOnClickListener(this);
		downButton.setOnClickListener(this);
		areaTV.setOnClickListener(this);
		codeVoiceTV.setOnClickListener(this);
		newPhone.addTextChangedListener(new TextChange());
	}

	@Override
	protected void initData() {
		title.setText("更换手机号码");
		setBackBtnArea(back);
		// Removes the code button's click listener and greys it out, so it stays inactive until
		// TextChange enables it.
		setCodeNotClick();
		model = new ChangePhoneModel(this);
		if (GlobalData.curAccount != null) {
			oldPhone.setText(GlobalData.curAccount.getLoginName());
		}
		// The isRegistered guard prevents the same model from being registered twice.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		String phoneStr = newPhone.getText().toString();
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			this.finish();
			break;
		case R.id.change_phone_new_area_tv:
			Intent intent = new Intent(context, ChooseAreaActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 4 must match the check in onActivityResult.
			startActivityForResult(intent, 4);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.change_phone_code_btn:
			// checkNewPhone checks the password first, so no code is requested for a wrong
			// password. The 60 is the countdown length handed to the button.
			if (checkNewPhone(phoneStr)) {
				model.getSMScode(phoneStr, CHANGE_PHONE, phoneCode);
				downButton.startCountDown(context.getResources().getString(
						R.string.get_auth_code), 60);
			}
			break;
		case R.id.send_voice_auth_code:
			showVoiceDialog();
			break;
		case R.id.change_phone_sumbmit:
			if (checkNewPhone(phoneStr)) {
				if (StringUtil.isEmpty(codeET.getText().toString())) {
					ToastUtil.showShortToast(context,
							getString(R.string.code_error_msg_null));
					break;
				}
				showWaitDialog(false);
				// The password is sent as its MD5 hash, the same form checkOldPwd compares against
				// the stored account password.
				model.change(URL, phoneStr, codeET.getText().toString(),
						MD5Util.md5(oldPwd.getText().toString()), phoneCode);
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 11 from the area picker reads the code and name extras. Any other
		// result leaves the previous code in place.
		if (requestCode == 4 && resultCode == 11) {
			phoneCode = data.getStringExtra("code");
			areaName = data.getStringExtra("name");
			areaTV.setText(areaName + "(+" + phoneCode + ")");
		}
	}

	/**
	 * Rejects three cases, each with its own toast: an empty password, one shorter than 6
	 * characters (for example "abc12", which has length 5), or one whose MD5 differs from the
	 * current account's stored password.
	 */
	private boolean checkOldPwd(String pwd) {
		if (StringUtil.isEmpty(pwd)) {
			ToastUtil.showShortToast(context, "密码不能为空");
			return false;
		} else if (pwd.length() < 6) {
			ToastUtil.showShortToast(context,
					"请输入6-25位的数字、英文密码");
			return false;
		}
		if (!MD5Util.md5(pwd).equals(
				GlobalData.curAccount.getPassword())) {
			ToastUtil.showShortToast(context, "登录密码错误");
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when the password check passes and the new number is non-empty with at
	 * least 8 characters, so "1380013" (7 characters) is refused.
	 */
	private boolean checkNewPhone(String phoneStr) {
		if (checkOldPwd(oldPwd.getText().toString())) {
			if (StringUtil.isEmpty(phoneStr)) {
				ToastUtil.showShortToast(context, "新手机号码不能为空");
				return false;
			} else if (phoneStr.length() < 8) {
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_wrong_length));
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	private void setCodeNotClick() {
		downButton.setClickable(false);//不让外面再点击
		downButton.setOnClickListener(null);
		downButton.setBackgroundResource(R.drawable.login_btn_hover_shape);
	}

	/**
	 * Pairs with setCodeNotClick. The clickable flag, the listener and the background are switched
	 * together, so the button never looks active while ignoring taps.
	 */
	private void setCodeCanClick() {
		downButton.setClickable(true);//可以外面再点击
		downButton.setOnClickListener(this);
		downButton.setBackgroundResource(R.drawable.send_code_shape);
	}

	public void notifySMSOK() {
		ToastUtil.showShortToast_All(context, "短信发送成功");
	}

	public void notifyOK() {
		hideWaitDialog();
		String phone = newPhone.getText().toString();
		// The new number is written into all three global account copies, so other screens read
		// the updated login name.
		GlobalData.curAccount.setLoginName(phone);
		GlobalData.currentAccount.setLoginName(phone);
		GlobalData.myUserInfoDTO.setLoginName(phone);
		ToastUtil.showShortToast(context, "修改成功");
		// The logout request is posted 500 ms later on a Handler for the current thread, after the
		// success toast has been shown.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
	    		new LogoutManager().sendZzyHttprequest();
			}
		}, 500);
	}

	public void notifyFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast_All(context, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().unregister(model);
		}
	}

	CountDownButton.OnshowvioceListener onshowvioceListener = new CountDownButton.OnshowvioceListener() {
		@Override
		public void onshow() {
			codeVoiceRL.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * The dialog is built once and reused. A voice code is requested only when the user confirms,
	 * and it uses whatever the new-number field holds at that moment, without running
	 * checkNewPhone.
	 */
	private void showVoiceDialog() {
		if (dialog == null) {
			String msg = "您将会收到含有语音验证码的电话，请注意接听";
			dialog = new CustomDialog(context, R.style.mystyle,
					R.layout.customdialog_groupchat_sure_delete_left, "提示",
					msg, new CustomDialog.onCustomDialogLister() {

						@Override
						public void CustomDialogSeletor(boolean status,
								String content) {
							if (status) {
								model.getVoiceSMS(newPhone.getText()
										.toString(), CHANGE_PHONE, phoneCode);
							}
						}
					});
			dialog.setCancelable(false);
		}
		dialog.show();
	}

	CustomDialog dialog;

	class TextChange implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// Example: "12345" keeps the code button disabled. Typing a sixth digit enables it,
			// and deleting back below six disables it again.
			String phone = newPhone.getText().toString();
			if (phone.length() >= 6 && StringUtil.isNotEmpty(phone)) {
				setCodeCanClick();
			} else {
				setCodeNotClick();
			}
		}
	}
}

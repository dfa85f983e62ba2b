/*
 * Resets a forgotten password from a phone number, an SMS code and a new password. A TextWatcher
 * on the phone field enables the get-code button only while the text is 11 characters long and
 * passes ZzyUtil.isMobileNO, switching its clickability, listener and background together. Tapping
 * it repeats those checks and starts a RESET_PASSWORD SMS request through GetSmsManager;
 * submitting validates phone, code and password, then sends a ResetPasswordManager request.
 * initView binds the views and the back and submit listeners, and initData sets the title and
 * starts with the code button disabled.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.net.GetSmsManager;
import com.ixvitro.basketball.net.ResetPasswordManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CountDownButton;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView title;
	private Button back, registerBTN;
	private CountDownButton getcodeBTN;
	private EditText phoneET,codeET,pwdET;
	private String type;//验证码类型
	/**
	 * Replaced with a new manager on every code request.
	 */
	GetSmsManager getSmsManager;
	
	public static void startForgetPwdActivity(Context context) {
		Intent intent = new Intent(context, ForgetPwdActivity.class);
		// SINGLE_TOP reuses an instance already at the top of the stack instead of opening a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		// The watcher already gates this button, but the same three checks run again before any
		// request. Example: "1380013800" has 10 characters and stops at the length toast.
		case R.id.forget_code_btn:
			String phoneStr=phoneET.getText().toString();
			if(phoneStr==null||phoneStr.equals("")){
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_null_phone));
				return;
			}
			if (phoneStr.length() != 11) {
				ToastUtil.showShortToast(context, getString(R.string.login_error_msg_wrong_length));
				return;
			}
			if (!ZzyUtil.isMobileNO(phoneStr)) {
				ToastUtil.showShortToast(context,getString(R.string.login_error_msg_wrong_format));
				return;
			}
			// A new manager is made per tap, given the phone, the request type RESET_PASSWORD and
			// the button itself.
			getSmsManager=new GetSmsManager(this,phoneStr,"RESET_PASSWORD",getcodeBTN);
			getSmsManager.sendZzyHttprequest();
			break;
		// Checks phone, then code, then password, stopping at the first failure; only a minimum
		// password length of 6 is enforced. Nothing is trimmed here, so spaces count toward the
		// length.
		case R.id.forget_sumbmit://提交
			String phoneStrs=phoneET.getText().toString();
			if(phoneStrs==null||phoneStrs.equals("")){
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_null_phone));
				return;
			}
			if (phoneStrs.length() != 11) {
				ToastUtil.showShortToast(context, getString(R.string.login_error_msg_wrong_length));
				return;
			}
			if (!ZzyUtil.isMobileNO(phoneStrs)) {
				ToastUtil.showShortToast(context,getString(R.string.login_error_msg_wrong_format));
				return;
			}
			String codeStr=codeET.getText().toString();
			if(codeStr==null||codeStr.equals("")){
				ToastUtil.showShortToast(context,
						getString(R.string.code_error_msg_null));
				return;
			}
			String pwdStr=pwdET.getText().toString();
			if(pwdStr==null||pwdStr.equals("")){
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_null_pwd));
				return;
			}
			if (pwdStr.length() < 6) {
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_wrong_pwd_length));
				return;
			}
			// The password is passed as entered, with no hashing in this class.
			new ResetPasswordManager(this,phoneStrs, codeET.getText().toString(), pwdStr).sendZzyHttprequest();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		registerBTN=(Button) findViewById(R.id.forget_sumbmit);
		getcodeBTN=(CountDownButton) findViewById(R.id.forget_code_btn);
		phoneET=(EditText) findViewById(R.id.forget_phone_et);
		codeET=(EditText) findViewById(R.id.forget_code_et);
		pwdET=(EditText) findViewById(R.id.forget_pwd_et);
		back.setOnClickListener(this);
		registerBTN.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		title.setText(R.string.forget_title);
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		phoneET.addTextChangedListener(new TextChange());
		setCodeNotClick();
	
	}
	
	/**
	 * 验证码不能点击
	 */
	private void setCodeNotClick() {
		// Clearing the listener as well as clickability keeps taps from reaching onClick while the
		// phone is invalid.
		getcodeBTN.setClickable(false);
		getcodeBTN.setOnClickListener(null);
		getcodeBTN.setBackgroundResource(R.drawable.login_btn_hover_shape);
		
	}
	/**
	 * 验证码可以点击
	 */
	private void setCodeCanClick(){
		getcodeBTN.setClickable(true);
		// Restores this activity as listener so a tap reaches the forget_code_btn case in onClick.
		getcodeBTN.setOnClickListener(this);
		getcodeBTN.setBackgroundResource(R.drawable.send_code_shape);
	}
	
	/**
	 * 手机号监听
	 */
	class TextChange implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// Reads the field rather than the callback arguments and runs on every edit, so the
			// button tracks the current text: typing the eleventh valid digit enables it, deleting
			// one disables it.
			String phone = phoneET.getText().toString();
			if (phone.length() == 11  &&StringUtil.isNotEmpty(phone)&&ZzyUtil.isMobileNO(phone)) {
				setCodeCanClick();
			} else {
				setCodeNotClick();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	}
}

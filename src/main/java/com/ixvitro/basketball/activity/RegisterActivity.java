/*
 * Registration screen: collects a phone number, SMS code, password and nickname, checks them
 * locally, and passes requests to RegisterModel. The model is registered on the default EventBus
 * in initData and unregistered in onDestroy. The code button starts disabled, and a TextWatcher on
 * the phone field enables it only while the text is an 11-digit mobile number. When the model
 * reports success, notifyRegisterOk logs in with the entered phone and password after half a
 * second, using the LoginModel taken from LoginActivity's static field.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.model.LoginModel;
import com.ixvitro.basketball.model.RegisterModel;
import com.ixvitro.basketball.util.CheckInputStr;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CountDownButton;

import de.greenrobot.event.EventBus;

/**
 * 注册页面 
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button back;
	private Button registerBTN;
	private EditText phoneET;
	private EditText codeET;
	private EditText pwdET;
	private EditText alaisET;
	private CountDownButton getcodeBTN;
	private TextView title;

	private RegisterModel registerModel;
	/**
	 * Borrowed from LoginActivity rather than created here, so it must still be set when
	 * registration succeeds.
	 */
	private LoginModel loginModel;
	
	/**
	 * Created when the activity is built, so its posts run on that thread's looper, the UI thread.
	 */
	private Handler handler = new Handler();

	/** 
	 * 启动本界面
	 * @param context
	 */
	public static void startRegisterActivity(Context context) {

		Intent intent = new Intent(context, RegisterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);

	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initView() {

		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);

		registerBTN = (Button) findViewById(R.id.register_sumbmit);
		getcodeBTN = (CountDownButton) findViewById(R.id.register_code_btn);
		phoneET = (EditText) findViewById(R.id.register_phone_et);
		codeET = (EditText) findViewById(R.id.register_code_et);
		pwdET = (EditText) findViewById(R.id.register_pwd_et);
		alaisET = (EditText) findViewById(R.id.register_alais_et);

		back.setOnClickListener(this);
		registerBTN.setOnClickListener(this);
		// Immediately undone by setCodeNotClick below; the phone TextWatcher turns the listener
		// back on.
		getcodeBTN.setOnClickListener(this);

		setCodeNotClick();
	}

	@Override
	protected void initData() {

		title.setText(R.string.register_title);
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);

		phoneET.addTextChangedListener(new TextChange());

		registerModel = new RegisterModel(this);
		// Must happen before any request so the model receives the network events it subscribes
		// to; it is paired with the unregister in onDestroy.
		EventBus.getDefault().register(registerModel);

		loginModel = LoginActivity.loginModel;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(registerModel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.common_titlebar_leftBtn: {
			finish();

		}
			break;
		// Checks in order for an empty number, a length other than 11, then mobile format, and
		// shows the first failure. Only a number that passes all three is sent to the model with
		// purpose "USER_REGISTER" and the button itself.
		case R.id.register_code_btn: {
			String phoneStr = phoneET.getText().toString();
			if (phoneStr == null || phoneStr.equals("")) {
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_null_phone));
			} else {
				if (phoneStr.length() != 11) {
					ToastUtil
							.showShortToast(context,
									getString(R.string.login_error_msg_wrong_length));
				} else if (!ZzyUtil.isMobileNO(phoneStr)) {
					ToastUtil
							.showShortToast(context,
									getString(R.string.login_error_msg_wrong_format));
				} else {
					registerModel.getSMScode(phoneStr, "USER_REGISTER", getcodeBTN);
				}
			}

		}
			break;

		// Validates the fields in screen order: phone the same way as the code button, then code
		// non-empty, then password of at least 6 characters, then nickname. The first failure
		// shows a toast and stops.
		case R.id.register_sumbmit:
			String phoneStrs = phoneET.getText().toString();
			if (StringUtil.isEmpty(phoneStrs)) {
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_null_phone));

			} else if (phoneStrs.length() != 11) {
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_wrong_length));

			} else if (!ZzyUtil.isMobileNO(phoneStrs)) {
				ToastUtil.showShortToast(context,
						getString(R.string.login_error_msg_wrong_format));

			} else {

				String codeStr = codeET.getText().toString();
				if (StringUtil.isEmpty(codeStr)) {
					ToastUtil.showShortToast(context,
							getString(R.string.code_error_msg_null));

				} else {
					String pwdStr = pwdET.getText().toString();
					if (StringUtil.isEmpty(pwdStr)) {
						ToastUtil.showShortToast(context,
								getString(R.string.login_error_msg_null_pwd));

					} else if (pwdStr.length() < 6) {
						ToastUtil
								.showShortToast(context,
										getString(R.string.login_error_msg_wrong_pwd_length));
					} else {
						String alais = alaisET.getText().toString();
						// Rejects the nickname if it is empty, if CheckInputStr.checkStr returns
						// true, or if its length is outside 2 to 16. For example, "A" fails and a
						// 16-character name passes.
						if(StringUtil.isEmpty(alais) || CheckInputStr.checkStr(alais) || alais.length()<2 || alais.length()>16){
							ToastUtil
							.showShortToast(context,
									R.string.error_user_name);
						}else{
							registerModel.register(phoneStrs, pwdStr, codeStr, alais);
						}
					}
				}
			}

			break;
		default:
			break;

		}
	}

	/**
	 * 注册成功
	 */
	public void notifyRegisterOk() {
		
		// Waits 500 ms, then reads the fields again and trims them, although registration was sent
		// the untrimmed text. Edits made during the delay are what gets sent to login.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				String account = phoneET.getText().toString().trim();
				String password = pwdET.getText().toString().trim();
				loginModel.login(account, password, 2);
				
			}
		}, 500);
	}
	/**
	 * 注册失败
	 */
	public void notifyRegisterFail(String msg) {
		
		// Only dismisses the wait dialog; no message is shown here.
		hideWaitDialog();
	}
	
	/**
	 * Changes clickability, listener and background together so the button looks disabled as well
	 * as behaving that way; setCodeCanClick restores all three.
	 */
	private void setCodeNotClick(){
		getcodeBTN.setClickable(false);
		getcodeBTN.setOnClickListener(null);
		getcodeBTN.setBackgroundResource(R.drawable.login_btn_hover_shape);
	}
	
	private void setCodeCanClick(){
		getcodeBTN.setClickable(true);
		getcodeBTN.setOnClickListener(this);
		getcodeBTN.setBackgroundResource(R.drawable.send_code_shape);
	}

	/**
	 * Only onTextChanged acts: it rechecks the whole phone field on every keystroke and switches
	 * the code button on or off.
	 */
	class TextChange implements TextWatcher {


		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String phone = phoneET.getText().toString();
			if (phone.length() == 11
					&& StringUtil.isNotEmpty(phone)
					&& ZzyUtil.isMobileNO(phone)) {
				setCodeCanClick();
			} else {
				setCodeNotClick();

			}
		}

	}

}

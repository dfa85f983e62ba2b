/*
 * Handles the first step of a password reset: it requests a RESET_PASSWORD verification code for
 * the entered phone number, then forwards number, code and dialing prefix to
 * ForgetPwdResetActivity. Views are bound in doOnCreate, and initData registers with EventBus and
 * creates the presenter that performs the request. A CountryDTO event replaces the dialing prefix,
 * and a MessageDTO reporting reset success closes the screen. After the presenter reports success
 * through doGetCodeOK, a runnable posted on tvGetcode counts down once per second. isCanGetCode
 * blocks further requests until that countdown ends.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.CountryDTO;
import com.ixvitro.basketball.data.dto.MessageDTO;
import com.ixvitro.basketball.module.login.ForgetPwdContract;
import com.ixvitro.basketball.presenter.login.ForgetPwdPresenter;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.View {

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_back) ImageView ivBack;
	@BindView(R.id.rl_title_layout) RelativeLayout rlTitleLayout;
	@BindView(R.id.iv_forget_password_head) ImageView ivForgetPasswordHead;
	@BindView(R.id.et_phone) EditText etPhone;
	@BindView(R.id.tv_phone_area) TextView tvPhoneArea;
	@BindView(R.id.ll_phone_ll) LinearLayout llPhoneLl;
	@BindView(R.id.rl_phone_area) RelativeLayout rlPhoneArea;
	@BindView(R.id.et_code) EditText etCode;
	@BindView(R.id.tv_getcode) TextView tvGetcode;
	@BindView(R.id.rl_password_area) RelativeLayout rlPasswordArea;
	@BindView(R.id.iv_sure) ImageView ivSure;
	private ForgetPwdPresenter pwdPresenter;
	/**
	 * Sent with every code request and forwarded to the reset screen; the "+" is added only when
	 * it is displayed.
	 */
	private String mobilePrefix = "86";
	private boolean isLogin = false;
	/**
	 * Seconds left on the countdown label; the runnable decrements it and puts it back to 60 when
	 * it reaches zero.
	 */
	private int lastTime = 60; //现在是60 秒
	/**
	 * Cleared before a request is sent and set again only when the countdown finishes, so repeated
	 * taps do not send duplicate requests.
	 */
	private boolean isCanGetCode = true;
	
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_pwd);
		ButterKnife.bind(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		tvTitle.setText("忘记密码");
		// Registering the same subscriber twice makes EventBus throw, so registration only happens
		// if it has not happened yet.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
        }
		pwdPresenter = new ForgetPwdPresenter(context , this);
	}

	@OnClick(R.id.iv_back)
	void OnClickBack() {
		finish();
	}
	
	/**
	 * 选择手机区域
	 */
	@OnClick(R.id.ll_phone_ll)
	void OnClickChoosePhoneArea() {
		Intent intent = new Intent(context, ChooseAreaActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	@OnClick(R.id.tv_getcode)
	void OnClickGetCode() {
		hideKeyboard();
		// Only emptiness is checked; the number's format is left to the server.
		if (StringUtil.isEmpty(etPhone.getText().toString())) {
			ToastUtil.showShortToast_All(context, "请输入手机号");
			return ;
		}
		// The flag is dropped before the presenter call, so a second tap during the request does
		// nothing.
		if (isCanGetCode) {
			isCanGetCode = false;
			pwdPresenter.getForgetCode(etPhone.getText().toString(), "RESET_PASSWORD", mobilePrefix);
		}
		
	}
	
	@OnClick(R.id.iv_sure)
	void OnClickSure() {
		String phone = etPhone.getText().toString();
		String code = etCode.getText().toString();
		if (StringUtil.isEmpty(phone)) {
			ToastUtil.showShortToast_All(context, "请输入手机号码");
			return;
		}
		// The code is not verified here; it is passed on as entered for the next screen to use.
		if (StringUtil.isEmpty(code)) {
			ToastUtil.showShortToast_All(context, "请输入验证码");
			return;
		}
		Intent intent = new Intent(context, ForgetPwdResetActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("phoneNumber", etPhone.getText().toString());
		intent.putExtra("phoneCode", etCode.getText().toString());
		intent.putExtra("mobilePrefix", mobilePrefix);
		startActivity(intent);
	}

	/**
	 * Both text watchers apply one rule: the confirm image shows login_queren2 only when phone and
	 * code are both non-empty. Each watcher receives its own field's new text and reads the other
	 * field directly. For example, with phone "138" and an empty code the image is login_queren1;
	 * typing "1" into the code switches it to login_queren2.
	 */
	@OnTextChanged(R.id.et_code)
	void onTextChangedPassword(CharSequence sequence) {
		if (StringUtil.isNotEmpty(etPhone.getText().toString()) && StringUtil.isNotEmpty(sequence.toString())) {
			ivSure.setImageResource(R.drawable.login_queren2);
			isLogin = true;
		} else {
			ivSure.setImageResource(R.drawable.login_queren1);
			isLogin = false;
		}
	}
	@OnTextChanged(R.id.et_phone)
	void onTextChangedPhone(CharSequence sequence) {
		if (StringUtil.isNotEmpty(etCode.getText().toString()) && StringUtil.isNotEmpty(sequence.toString())) {
			ivSure.setImageResource(R.drawable.login_queren2);
			isLogin = true;
		} else {
			ivSure.setImageResource(R.drawable.login_queren1);
			isLogin = false;
		}
	}
	
	/**
	 * EventBus delivers onEventMainThread on the UI thread, so the label can be updated here; a
	 * prefix of "852" shows as "+852".
	 */
	public void onEventMainThread(CountryDTO countryDTO) {
		mobilePrefix = countryDTO.getMobilePrefix();
		tvPhoneArea.setText("+" + mobilePrefix);
	}

	public void onEventMainThread(MessageDTO message) {
		if (message.isResetSuccess()) {
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		// Paired with the registration in initData so the finished activity stops receiving
		// events.
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
        }
	}

	@Override
	public void setMessage(String message) {
		ToastUtil.showShortToast(context, message);
		
	}


	@Override
	public void doGetCodeOK() {
		isCanGetCode = false;
		// The first tick runs one second after the presenter reports success.
		tvGetcode.postDelayed(runnable, 1000);
		
	}

	@Override
	public void dogetCodeFail() {
		
	}
	
	private Runnable runnable = new Runnable() {
		public void run() {
			// Starting from 60, the ticks show "60s" through "1s" one second apart. The next tick
			// finds 0, resets the counter, re-enables requests and overwrites "0s" with the button
			// text at once.
			tvGetcode.setText(lastTime + "s");
			if (lastTime == 0) {
				// Nothing is reposted in this branch, so the loop stops here; removeCallbacks also
				// drops any stray pending post.
				tvGetcode.removeCallbacks(runnable);
				lastTime = 60;
				isCanGetCode = true;
				tvGetcode.setText("获取验证码");
			} else {
				lastTime--;
				isCanGetCode = false;
				tvGetcode.postDelayed(runnable, 1000);
			}
		}
	};
}

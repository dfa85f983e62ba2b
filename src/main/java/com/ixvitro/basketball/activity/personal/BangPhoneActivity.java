/*
 * Binds a phone number to the account in two steps: the code button checks the typed number and
 * asks BangPhoneModel for an SMS code, and the title-bar right button sends the number and code to
 * model.modifyPhone. The model is created and registered in initData and unregistered in
 * onDestroy, so initData must run before any click reaches onClick. notifyOK and notifyFail are
 * public callbacks for the outcome: the first closes the screen, the second shows the given
 * message as a toast.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.model.BangPhoneModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CountDownButton;

/**
 * Screen for binding a phone number. The code button validates the number and asks for an SMS
 * code; the bind button in the title bar sends the number with that code.
 */
public class BangPhoneActivity extends BaseActivity implements View.OnClickListener {

	private Button back;
	private TextView title;
	private Button right;
	private EditText phoneET;
	private EditText codeET;
	private CountDownButton codeBTN;
	private BangPhoneModel model;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bang_phone);
	}
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, BangPhoneActivity.class);
		// With CLEAR_TOP, if this screen is already in the task, the activities above it are
		// removed and that instance is brought forward instead of being stacked again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		phoneET = (EditText) findViewById(R.id.bang_phone_et);
		codeET = (EditText) findViewById(R.id.bang_code_et);
		codeBTN = (CountDownButton) findViewById(R.id.bangphome_code_btn);
		
	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		right.setText(R.string.bind);
		right.setVisibility(View.VISIBLE);
		// TextView.setTextSize(float) takes scaled pixels (sp), so this follows the user's font
		// size setting.
		right.setTextSize(18);
		right.setOnClickListener(this);
		title.setText(R.string.bangphone_title);
		back.setOnClickListener(this);
		codeBTN.setOnClickListener(this);
		model = new BangPhoneModel(this);
		// The model hears the bind result (EventModifyResult) until the screen is destroyed.
		model.register();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_right_iv_btn:
			// Binds the entered phone with the SMS code sent to it; the server checks both.
			model.modifyPhone(phoneET.getText().toString(), codeET.getText().toString());
			break;
		case R.id.bangphome_code_btn:
			String phoneStr = phoneET.getText().toString();
			// Checks run in a fixed order (empty, then length, then isMobileNO), and only the
			// first failing check is shown; the code is requested only when all three pass.
			if(phoneStr == null || phoneStr.equals("")) {
				ToastUtil.showShortToast(context, getString(R.string.login_error_msg_null_phone));
			} else {
				if(phoneStr.length() != 11) {
					ToastUtil.showShortToast(context, getString(R.string.login_error_msg_wrong_length));
				} else {
					if(!ZzyUtil.isMobileNO(phoneStr)) {
						ToastUtil.showShortToast(context, getString(R.string.login_error_msg_wrong_format));
					} else {
						// The countdown button goes to the model along with the number, and the
						// request purpose is always "CHANGE_PHONE".
						model.getSMScode(phoneStr, "CHANGE_PHONE", codeBTN);
					}
				}
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the model from delivering results to a screen
		// that is going away.
		model.unRegister();
		super.onDestroy();
	}

	public void notifyOK() {
		finish();
	}
	
	public void notifyFail(String msg) {
		ToastUtil.showShortToast(context, msg);
	}

}

/*
 * Takes a new phone number and an SMS code and submits them to ValidOrBindphoneModel, together
 * with the push client id and the stored open id, platform name and nick name. The get-code button
 * is usable only while the entered text is 11 characters and passes the mobile-number check.
 * Pressing it sends an SMS request of type USER_REGISTER through SendSmsManager, which is given
 * the countdown button. onAttach stores the host as BindingPhoneActivity before onCreateView
 * builds the model with it. The model is registered on EventBus when the view is created and
 * unregistered in onDestroy.
 */
package com.ixvitro.basketball.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.BindingPhoneActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.fragment.before.BaseFragment;
import com.ixvitro.basketball.model.ValidOrBindphoneModel;
import com.ixvitro.basketball.net.SendSmsManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CountDownButton;

import de.greenrobot.event.EventBus;

/**
 * 绑定新的手机号fragment
 */
public class NewPhoneFragment extends BaseFragment{

	private EditText phoneET ;
	private EditText authCodeET ;
	private CountDownButton getAuthCodeBTN;
	private Button ensureBTN;//确定
	
	private BindingPhoneActivity bindingPhoneActivity;
	private ValidOrBindphoneModel validOrBindphoneModel;
	
	private final int LOCAL_TIMOUT_COUNT = 60;
	/**
	 * One listener serves both buttons. setCodeCanClick reattaches it to the get-code button after
	 * setCodeNotClick has removed it.
	 */
	private BTNOnClickListener listener;
	
	public final int GET_TEL_CODE_COUNT = 101;
	public final int GET_TEL_CODE_OVER  = 102;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_binding_phone_new, container,false);
		phoneET = (EditText) view.findViewById(R.id.phone_et);
		authCodeET = (EditText) view.findViewById(R.id.auth_code_et);
		getAuthCodeBTN = (CountDownButton) view.findViewById(R.id.get_auth_code_btn);
		ensureBTN = (Button) view.findViewById(R.id.ensure_btn);

		phoneET.addTextChangedListener(new TextChange());
		phoneET.setOnFocusChangeListener(new PhoneETOnFoucsChangeListner());

		listener = new BTNOnClickListener();
		getAuthCodeBTN.setOnClickListener(listener);
		ensureBTN.setOnClickListener(listener);
		
		// bindingPhoneActivity has already been set here, because onAttach runs before
		// onCreateView.
		validOrBindphoneModel = new ValidOrBindphoneModel(bindingPhoneActivity);
		EventBus.getDefault().register(validOrBindphoneModel);
		
		// This call removes the listener set just above, so the get-code button starts disabled
		// until a valid number is typed. The ensure button keeps its listener.
		setCodeNotClick();
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BindingPhoneActivity; any other activity makes this cast throw
		// ClassCastException.
		bindingPhoneActivity = (BindingPhoneActivity) activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(validOrBindphoneModel);
	}
	/**
	 * 文本改变监听后，手机号为非法号码，验证码设置为不可用（颜色，是否能监听点击）
	 */
	private void setCodeNotClick(){
		// Clearing the listener as well as the clickable flag means taps do nothing, and the
		// background marks the button as disabled.
		getAuthCodeBTN.setClickable(false);
		getAuthCodeBTN.setOnClickListener(null);
		getAuthCodeBTN.setBackgroundResource(R.drawable.login_btn_hover_shape);
	}

	/**
	 * 文本改变监听后，手机号为合法号码，验证码设置为可用（颜色，是否能监听点击）
	 */
	private void setCodeCanClick(){
		getAuthCodeBTN.setClickable(true);
		getAuthCodeBTN.setOnClickListener(listener);
		getAuthCodeBTN.setBackgroundResource(R.drawable.send_code_shape);
	}

	
	class TextChange implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) { }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) { }

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Re-checks the whole field after every edit. A 10-character entry, or an 11-character
			// one that fails isMobileNO, keeps the button disabled.
			String phone = phoneET.getText().toString();
			if(phone.length() == 11 && StringUtil.isNotEmpty(phone) && ZzyUtil.isMobileNO(phone)){
				setCodeCanClick();
			}else{
				setCodeNotClick();
			}
		}
	}
	
	private class PhoneETOnFoucsChangeListner implements View.OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	}
	
	private class BTNOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.get_auth_code_btn:
				// 点击了获取短信验证
				// 检查手机号是否填写
				String telphone = phoneET.getText().toString().trim();
				// The checks run in order (empty, then length, then format), and only the first
				// failure is shown as a toast.
				if ("".equals(telphone) || telphone == null) {
					ToastUtil.showShortToast(GlobalData.globalContext,"请输入手机号码");
				} else if (telphone.length() != 11) {
					ToastUtil.showShortToast(GlobalData.globalContext,"请输正确的11位手机号码");
				} else if (!ZzyUtil.isMobileNO(telphone)) {
					ToastUtil.showShortToast(GlobalData.globalContext,"手机号码格式有误");
				} else {
					// The countdown button goes to SendSmsManager along with the number and the
					// USER_REGISTER type.
					SendSmsManager sendSmsManager = new SendSmsManager(
							GlobalData.globalContext, telphone,"USER_REGISTER",getAuthCodeBTN);
					sendSmsManager.sendZzyHttprequest();
				}
				break;
			case R.id.ensure_btn:
				// 判断手机号码，和验证码是否填写
				String authCode = authCodeET.getText().toString().trim();
				// Unlike the get-code path, there is no separate length check here; the number
				// must only pass isMobileNO, and the code must not be empty.
				if (StringUtil.isEmpty(phoneET.getText().toString().trim())) {
					ToastUtil.showShortToast(GlobalData.globalContext,"请输入手机号码");
				} else if (!ZzyUtil.isMobileNO(phoneET.getText().toString().trim())) {
					ToastUtil.showShortToast(GlobalData.globalContext,"手机号码格式有误");
				} else if (StringUtil.isEmpty(authCode)) {
					ToastUtil.showShortToast(GlobalData.globalContext,"请输入短信验证码");
				} else {
					// The push SDK client id is sent with the bind request, together with the open
					// id, platform name and nick name from GlobalData.
					String cid = PushManager.getInstance().getClientid(GlobalData.globalContext);
					StringUtil.printLog("aaa", "个推的CID=" + cid);
					validOrBindphoneModel.validOrBindPhone(
							phoneET.getText().toString().trim(), "", authCode, cid,GlobalData.openID,GlobalData.platformName,GlobalData.nickName, null);
				}
				break;
			default:
				break;
			}
		}
	}
}

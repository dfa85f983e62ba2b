/*
 * Drives the phone login screen, which offers two modes: phone number with an SMS verification
 * code, or phone number with a password. It also offers third-party sign-in through QQ, WeChat or
 * Weibo via the UMeng SDK. Text-change handlers keep isLogin and the login button image in step
 * with whichever fields the current mode needs. Clicks then hand the input to LoginPresenter,
 * which reports back through the LoginContract.View callbacks. EventBus carries the chosen country
 * prefix in and broadcasts login success out, and shared preferences prefill the last saved
 * account.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.CountryDTO;
import com.ixvitro.basketball.data.dto.MessageDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.module.login.LoginContract;
import com.ixvitro.basketball.presenter.login.LoginPresenter;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class LoginPhoneActivity extends BaseActivity implements LoginContract.View{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.iv_lqk_logo)
    ImageView ivLqkLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verificationCode)
    EditText etVerificationCode;
    @BindView(R.id.tv_getVerificationCode)
    TextView tvGetVerificationCode;
    @BindView(R.id.rl_phone_area)
    RelativeLayout rlPhoneArea;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_password_area)
    RelativeLayout rlPasswordArea;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.ibtn_login)
    ImageView ibtnLogin;
    @BindView(R.id.ll_phone_ll)
    LinearLayout llPhoneLl;
    @BindView(R.id.tv_accountLogin)
    TextView tvAccountLogin;
    @BindView(R.id.tv_phone_area)
    TextView tvPhoneArea;
    @BindView(R.id.rl_quckLogin)
    RelativeLayout rlQuckLogin;
    @BindView(R.id.iv_winxin)
    ImageView ivWinxin;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Preferences file opened with SP_ACCOUNT_LOGIN_NAME as its name; it holds the saved login
     * name, password, mobile prefix and third-party platform name.
     */
    private SharedPreferences preferences;
    private LoginPresenter loginPresenter;
    /**
     * True only when both fields required by the current mode are non-empty; OnClickLogin does
     * nothing while it is false.
     */
    private boolean isLogin = false;
    /**
     * Dialling prefix sent with every login and code request. It starts as 86 and is replaced by a
     * saved prefix in initData or by a CountryDTO event.
     */
    private String mobilePrefix="86";
    /**
     * Starts false, but initData calls OnClickChooseLogin, which flips it, so the screen opens in
     * verification-code mode.
     */
    private boolean isQuckLogin;
    private MyUMAuthListener umAuthListener;
    private UMShareAPI mShareAPI;
    /**
     * Set while a UMeng authorization is in flight so the three platform buttons cannot start a
     * second one; every listener outcome clears it.
     */
    private boolean isAuthorling=false;

    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000){

        // With a 60000 ms span and 1000 ms ticks, the label counts down as whole seconds, for
        // example 59000 ms left shows 59.
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s后重试");
        }

        // Restoring the exact get-code label matters because OnClickGetVerificationCode compares
        // against that text to decide whether a new request is allowed.
        @Override
        public void onFinish() {

            tvGetVerificationCode.setTextColor(context.getResources().getColor(R.color.color_3));
            tvGetVerificationCode.setText("获取验证码");
        }
    };

    /**
     * Sets the layout, binds the views and prepares the UMeng API, its listener and the
     * preferences that initData reads.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(context);
        umAuthListener=new MyUMAuthListener();
        preferences=getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,0);
    }

    @Override
    protected void initView() {

    }

    /**
     * Needs preferences from doOnCreate; the presenter must be created here before any click
     * handler can use it.
     */
    @Override
    protected void initData() {
        loginPresenter=new LoginPresenter(context,this);
        String loginname=preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,null);
        String pwd=preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD,null);
        String phoneCode=preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX,null);
        // Prefill happens only when a login name was saved; the stored prefix is applied only if
        // present, otherwise the field default stays.
        if(StringUtil.isNotEmpty(loginname)){
            if(StringUtil.isNotEmpty(phoneCode)){
                mobilePrefix=phoneCode;
            }
            tvPhoneArea.setText("+"+mobilePrefix);
            etPhone.setText(loginname);
            etPassword.setText(pwd);
            // Moves the cursor to the end of each prefilled field so typing continues after the
            // restored text.
            Editable etext = etPhone.getText();
            if (etext instanceof Spannable) {
                Spannable spanText = etext;
                Selection.setSelection(spanText, etext.length());
            }
            Editable etextPS = etPassword.getText();
            if (etextPS instanceof Spannable) {
                Spannable spanText = etextPS;
                Selection.setSelection(spanText, etextPS.length());
            }
        }
        // The isRegistered guard keeps a repeated initData call from registering twice, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Called once to leave the default account mode and enter code mode, which also sets the
        // title, the toggle text and the initial button state.
        OnClickChooseLogin();
    }

    /**
     * Checks phone and password whatever the mode is, while the phone handler below picks the
     * field pair by mode.
     */
    @OnTextChanged(R.id.et_password)
    void onTextChangedPassword(CharSequence text){
        if(StringUtil.isNotEmpty(etPhone.getText().toString())&&StringUtil.isNotEmpty(etPassword.getText().toString())){
            ibtnLogin.setImageResource(R.drawable.login_tianhaohou);
            isLogin=true;
        }else{
            ibtnLogin.setImageResource(R.drawable.login_moren);
            isLogin=false;
        }
    }
    /**
     * Phone is shared by both modes, so the second required field is the verification code in code
     * mode and the password otherwise.
     */
    @OnTextChanged(R.id.et_phone)
    void onTextChangedPhone(CharSequence text){
        if(isQuckLogin){
            if(StringUtil.isNotEmpty(etPhone.getText().toString())&&StringUtil.isNotEmpty(etVerificationCode.getText().toString())){
                ibtnLogin.setImageResource(R.drawable.login_tianhaohou);
                isLogin=true;
            }else{
                ibtnLogin.setImageResource(R.drawable.login_moren);
                isLogin=false;
            }
        }else{
            if(StringUtil.isNotEmpty(etPhone.getText().toString())&&StringUtil.isNotEmpty(etPassword.getText().toString())){
                ibtnLogin.setImageResource(R.drawable.login_tianhaohou);
                isLogin=true;
            }else{
                ibtnLogin.setImageResource(R.drawable.login_moren);
                isLogin=false;
            }
        }
    }
    /**
     * Runs only when isLogin is true. The empty checks repeat the field rules before the wait
     * dialog opens and the presenter request is sent.
     */
    @OnClick(R.id.ibtn_login)
    void OnClickLogin(){
        if(isLogin){
            if(isQuckLogin){
                hideKeyboard();
                String phoneNumber = etPhone.getText().toString();
                String code = etVerificationCode.getText().toString();
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil.showShortToast_All(context, R.string.login_error_msg_null_phone);
                } else if (StringUtil.isEmpty(code)) {
                    Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    showWaitDialog(true);
                    // StringUtil.getCid() supplies the device identifier sent with the request;
                    // the result returns through doGetUserInfo or the fail callbacks.
                    loginPresenter.quckLogin(phoneNumber,code,StringUtil.getCid(),mobilePrefix);
                }
            }else{
                hideKeyboard();
                String phoneNumber = etPhone.getText().toString();
                String password = etPassword.getText().toString();
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil.showShortToast_All(context, R.string.login_error_msg_null_phone);
                }else if (StringUtil.isEmpty(password)) {
                    ToastUtil.showShortToast_All(context, R.string.login_error_msg_wrong_pwd_length);
                } else if (password.length() < 6) {
                    ToastUtil.showShortToast_All(context, R.string.login_error_msg_wrong_pwd_length);
                }else{
                    showWaitDialog(true);
                    loginPresenter.userLogin(etPhone.getText().toString(),etPassword.getText().toString(),StringUtil.getCid(),mobilePrefix);
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    void OnClickBack(){
        finish();
    }
    @OnClick(R.id.tv_phone_area)
    void OnClickPhoneCode(){
        Intent intent=new Intent(context, ChooseAreaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    @OnClick(R.id.tv_forget_password)
    void onClickForgetPwd(){
        Intent intent=new Intent(context,ForgetPwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    /**
     * Toggles between the two modes and recomputes isLogin from the fields of the newly chosen
     * mode, since the old value described the other pair.
     */
    @OnClick(R.id.tv_accountLogin)
    void OnClickChooseLogin(){
        isQuckLogin=!isQuckLogin;
        if(isQuckLogin){
            tvTitle.setText("手机快捷登录");
            tvAccountLogin.setText("账号登录");
            rlQuckLogin.setVisibility(View.VISIBLE);
            if(StringUtil.isNotEmpty(etPhone.getText().toString())&&StringUtil.isNotEmpty(etVerificationCode.getText().toString())){
                ibtnLogin.setImageResource(R.drawable.login_tianhaohou);
                isLogin=true;
            }else {
                ibtnLogin.setImageResource(R.drawable.login_moren);
                isLogin=false;
            }
        }else{
            tvTitle.setText("账号登录");
            tvAccountLogin.setText("手机快捷登录");
            // GONE removes the quick-login block from the layout in account mode.
            rlQuckLogin.setVisibility(View.GONE);
            if(StringUtil.isNotEmpty(etPhone.getText().toString())&&StringUtil.isNotEmpty(etPassword.getText().toString())){
                ibtnLogin.setImageResource(R.drawable.login_tianhaohou);
                isLogin=true;
            }else{
                ibtnLogin.setImageResource(R.drawable.login_moren);
                isLogin=false;
            }
        }
    }
    /**
     * A new code is requested only when the phone is filled and the label shows the idle get-code
     * text, so taps during the 60 s countdown are ignored.
     */
    @OnClick(R.id.tv_getVerificationCode)
    void OnClickGetVerificationCode(){
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            show("手机号码不能为空");
        }else if(tvGetVerificationCode.getText().equals("获取验证码")){
            // The timer starts before the request is sent, so the button is locked even if the
            // request fails.
            countDownTimer.start();
            tvGetVerificationCode.setTextColor(context.getResources().getColor(R.color.AA));
            // The purpose string VERIFY_LOGIN and the current prefix are passed along to the
            // presenter.
            loginPresenter.getBindCode(etPhone.getText().toString(),"VERIFY_LOGIN",mobilePrefix);
        }
    }
    @OnTextChanged(R.id.et_verificationCode)
    void OnTextChangedVerification(CharSequence text){
        if(StringUtil.isNotEmpty(etPhone.getText().toString())&&StringUtil.isNotEmpty(etVerificationCode.getText().toString())){
            ibtnLogin.setImageResource(R.drawable.login_tianhaohou);
            isLogin=true;
        }else{
            ibtnLogin.setImageResource(R.drawable.login_moren);
            isLogin=false;
        }
    }

    /**
     * All three platform buttons share one listener; getPlatformInfo performs the authorization
     * and returns the user's profile map.
     */
    @OnClick(R.id.iv_qq)
    void onClickThirdQQ(){
        if(!isAuthorling)
            mShareAPI.getPlatformInfo(LoginPhoneActivity.this, SHARE_MEDIA.QQ, umAuthListener);
    }
    @OnClick(R.id.iv_winxin)
    void onClickThirdwexin(){
        if(!isAuthorling)
            mShareAPI.getPlatformInfo(LoginPhoneActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }
    @OnClick(R.id.iv_weibo)
    void onClickThirdweibo(){
        if(!isAuthorling)
            mShareAPI.getPlatformInfo(LoginPhoneActivity.this, SHARE_MEDIA.SINA, umAuthListener);
    }
    @Override
    public void setMessage(String content) {
        ToastUtil.showShortToast(context,content);
    }

    @Override
    public void doLoginSuccess() {

    }

    @Override
    public void dologinThirdSuccess(UserDTO dto) {

    }

    /**
     * The platform account has no phone bound, so the user is sent to the binding screen.
     */
    @Override
    public void dologinThirdFailBindPhone() {
        hideWaitDialog();
        Intent intent=new Intent(context,BindingPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void doGetSettingSuccess(UserSettingDTO dto) {

    }

    /**
     * The last step of a successful login. Posting a MessageDTO lets other registered screens
     * react, then MainActivity opens with CLEAR_TOP and mHomeMenuId 2.
     */
    @Override
    public void doGetUserInfo(MyUserInfoDTO dto) {
        hideWaitDialog();
        MessageDTO messageDTO=new MessageDTO();
        messageDTO.setLoginSuceess(true);
        EventBus.getDefault().post(messageDTO);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mHomeMenuId",2);
        startActivity(intent);
        finish();
    }

    @Override
    public void dogetUserinfoFail() {
        hideWaitDialog();
    }
    /**
     * EventBus 2 calls methods named onEventMainThread on the UI thread. A country picked in
     * ChooseAreaActivity updates the prefix and its label here.
     */
    public void onEventMainThread(CountryDTO countryDTO){
        mobilePrefix=countryDTO.getMobilePrefix();
        tvPhoneArea.setText("+"+mobilePrefix);
    }
    /**
     * Closes this screen whenever any login success is broadcast, including the one this activity
     * posts itself.
     */
    public void onEventMainThread(MessageDTO messageDTO){
        if(messageDTO.isLoginSuceess()){
            finish();
        }
    }
    /**
     * Unregistering stops events reaching a dead activity. Cancelling the timer stops onTick from
     * writing to views after destroy, and the null check guards against a second call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The UMeng SDK needs the activity result forwarded to deliver the authorization outcome to
     * umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each outcome clears isAuthorling. Only onComplete goes on to the backend third-party login.
     */
    private class MyUMAuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            isAuthorling=true;
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int code, Map<String, String> map) {
            isAuthorling=false;
            // new Handler() binds to the calling thread's looper, so the profile handling is
            // queued on that thread rather than run inline in the SDK callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "授权成功");
                    //授权返回的数据
                    if (map != null) {
                        // Weibo returns its identifier under id and its avatar under avatar_hd. QQ
                        // and WeChat use openid and profile_image_url, and the branch then tells
                        // them apart by platform name.
                        if (share_media.name().equals(SHARE_MEDIA.SINA.name())) {
                            GlobalData.openID = map.get("id");
                            GlobalData.thridFirstLoginImage = map.get("avatar_hd");
                            GlobalData.platformName = "WEIBO";
                        } else {
                            GlobalData.openID = map.get("openid");
                            GlobalData.thridFirstLoginImage = map.get("profile_image_url");
                            if (share_media.name().equals(SHARE_MEDIA.WEIXIN.name())) {
                                GlobalData.platformName = "WECHAT";
                            } else {
                                GlobalData.platformName = "QQ";
                            }
                        }
                        GlobalData.nickName = map.get("screen_name");

                        // The platform name is saved to preferences before the request is sent.
                        // The backend reply then arrives at doGetUserInfo or at
                        // dologinThirdFailBindPhone.
                        if (GlobalData.platformName != null) {
                            preferences.edit().putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME,GlobalData.platformName).commit();
                            showWaitDialog(true);
                            loginPresenter.userLoginThird(GlobalData.platformName, GlobalData.openID,StringUtil.getCid());
                        }
                    }
                }
            });
        }

        /**
         * Errors are only logged; no message is shown to the user.
         */
        @Override
        public void onError(SHARE_MEDIA share_media, int code, Throwable throwable) {
            isAuthorling=false;
            StringUtil.printLog("fff","分享回调的数据："+throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int code) {
            isAuthorling=false;
            ToastUtil.showShortToast(context, "取消授权");
        }
    }
}

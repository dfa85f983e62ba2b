/*
 * Runs the first step of binding a phone number to the third-party account held in GlobalData: the
 * user enters a number and an SMS code, then confirms. Two text watchers keep isLogin and the
 * confirm image in step with whether both fields hold text. The get-code tap asks the presenter
 * for a code, and a self-reposting runnable drives a 60-second resend countdown on the button.
 * Confirming sends a BindPhoneInfoDTO to the presenter; doSetPassword then opens the password
 * screen, while doLoginOK leads through doGetUserInfo to MainActivity. EventBus delivers the
 * chosen country prefix and login-success events, registered in initData and unregistered in
 * onDestroy.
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
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.CountryDTO;
import com.ixvitro.basketball.data.dto.MessageDTO;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.module.login.BindingPhoneContract;
import com.ixvitro.basketball.presenter.login.BindingPhonePresenter;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class BindingPhoneActivity extends BaseActivity implements BindingPhoneContract.View {

    @BindView(R.id.tv_title_b)
    TextView tvTitleB;
    @BindView(R.id.iv_back_b)
    ImageView ivBackB;
    @BindView(R.id.rl_title_layout_b)
    RelativeLayout rlTitleLayoutB;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.i_bind_phone_head)
    ImageView iBindPhoneHead;
    @BindView(R.id.tv_phone_area)
    TextView tvPhoneArea;
    @BindView(R.id.ll_phone_ll)
    LinearLayout llPhoneLl;
    @BindView(R.id.rl_phone_area)
    RelativeLayout rlPhoneArea;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.rl_password_area)
    RelativeLayout rlPasswordArea;
    @BindView(R.id.iv_sure)
    ImageView ivSure;
    private BindingPhonePresenter bindingPhonePresenter;
    /**
     * True only while both the phone and code fields hold text; OnClickSure submits only when it
     * is true.
     */
    private boolean isLogin = false;
    /**
     * Seconds left in the resend countdown; the runnable shows it, then decrements it, and resets
     * it to 60 when it reaches 0.
     */
    private int lastTime = 60;
    /**
     * Blocks duplicate code requests; cleared before the request and set again by dogetCodeFail or
     * when the countdown ends.
     */
    private boolean isCanGetCode = true;
    /**
     * Mobile prefix without the "+", 86 until a CountryDTO event replaces it; sent with both
     * requests and forwarded to the password screen.
     */
    private String phoneCode = "86";

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_binding_phone);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        bindingPhonePresenter = new BindingPhonePresenter(context, this);
        // Registers only once; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.iv_back_b)
    void OnClickBack() {
        finish();
    }

    @OnClick(R.id.ll_phone_ll)
    void OnClickChoosePhoneArea() {
        Intent intent = new Intent(context, ChooseAreaActivity.class);
        // The chosen country comes back as a CountryDTO event handled by onEventMainThread, not as
        // an activity result.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.tv_getcode)
    void OnClickGetCode() {
        hideKeyboard();
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            ToastUtil.showShortToast_All(context, "请输入手机号");
        } else {
            // The flag is cleared before the request, so further taps while the request is pending
            // send nothing.
            if (isCanGetCode) {
                isCanGetCode = false;
                bindingPhonePresenter.getBindCode(etPhone.getText().toString(), "BIND_PHONE", phoneCode);
            }
        }
    }

    @OnClick(R.id.iv_sure)
    void OnClickSure() {
        String phoneStr = etPhone.getText().toString();
        String codeStr = etCode.getText().toString();
        if (StringUtil.isEmpty(phoneStr)) {
            ToastUtil.showShortToast_All(context, "请输入手机号码");
        } else if (StringUtil.isEmpty(codeStr)) {
            ToastUtil.showShortToast_All(context, "请输入验证码");
        } else {
            // isLogin is already true whenever both fields are non-empty, so this mainly guards
            // against stale watcher state.
            if (isLogin) {
                showWaitDialog(true);
                BindInfoDTO bindInfoDTO = new BindInfoDTO();
                bindInfoDTO.setOpenId(GlobalData.openID);
                bindInfoDTO.setPlatformType(GlobalData.platformName);
                bindInfoDTO.setName(GlobalData.nickName);

                BindPhoneInfoDTO bindPhoneInfoDTO = new BindPhoneInfoDTO();
                bindPhoneInfoDTO.setBindInfoDTO(bindInfoDTO);
                bindPhoneInfoDTO.setPhoneNum(phoneStr);
                // No password exists yet at this step; BindingPhoneSetPassActivity sets it if the
                // account needs one.
                bindPhoneInfoDTO.setPassword("");
                bindPhoneInfoDTO.setSmsauthcode(codeStr);
                bindPhoneInfoDTO.setImei(StringUtil.getCid());
                bindPhoneInfoDTO.setMobilePrefix(phoneCode);

                bindingPhonePresenter.validOrBindPhone(bindPhoneInfoDTO);
            }
        }
    }

    @Override
    public void setMessage(String content) {
        hideWaitDialog();
        ToastUtil.showShortToast_All(context, content);
    }

    @Override
    public void doGetCodeOK() {
        isCanGetCode = false;
        // The first tick runs after one second and shows "60s". Tick k shows (61−k)s, so ticks 1
        // to 60 count down from 60s to 1s, and tick 61 shows "0s" and at once restores the label.
        tvGetcode.postDelayed(runnable, 1000);
    }

    @Override
    public void dogetCodeFail() {
        isCanGetCode = true;
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            tvGetcode.setText(lastTime + "s");
            if (lastTime == 0) {
                // Drops any other pending post of the same runnable before the countdown resets.
                tvGetcode.removeCallbacks(runnable);
                lastTime = 60;
                isCanGetCode = true;
                tvGetcode.setText("获取验证码");
            } else {
                lastTime--;
                isCanGetCode = false;
                tvGetcode.postDelayed(runnable, 1000);//每隔1s执行
            }
        }
    };

    @Override
    public void doLoginOK() {
        // Each of these requests is followed by a view callback; doGetUserInfo or
        // dogetUserinfoFail hides the wait dialog shown in OnClickSure.
        bindingPhonePresenter.getSettingInfo();
        bindingPhonePresenter.getUserInfo();
    }

    @Override
    public void doSetPassword() {
        hideWaitDialog();
        Intent intent = new Intent(context, BindingPhoneSetPassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("phoneNumber", etPhone.getText().toString());
        // Despite the extra's name, this is the SMS code from etCode; the password screen sends it
        // as smsauthcode.
        intent.putExtra("phoneCode", etCode.getText().toString());
        intent.putExtra("mobilePrefix", phoneCode);
        startActivity(intent);
    }

    @OnTextChanged(R.id.et_code)
    void onTextChangedPassword(CharSequence text) {
        // Both watchers apply the same rule from opposite sides, because each fires only for its
        // own field.
        if (StringUtil.isNotEmpty(etPhone.getText().toString()) && StringUtil.isNotEmpty(text.toString())) {
            ivSure.setImageResource(R.drawable.login_queren2);
            isLogin = true;
        } else {
            ivSure.setImageResource(R.drawable.login_queren1);
            isLogin = false;
        }
    }

    @OnTextChanged(R.id.et_phone)
    void onTextChangedPhone(CharSequence text) {
        if (StringUtil.isNotEmpty(etCode.getText().toString()) && StringUtil.isNotEmpty(text.toString())) {
            ivSure.setImageResource(R.drawable.login_queren2);
            isLogin = true;
        } else {
            ivSure.setImageResource(R.drawable.login_queren1);
            isLogin = false;
        }
    }


    /**
     * EventBus calls this on the main thread, for example turning prefix 44 into the label "+44".
     */
    public void onEventMainThread(CountryDTO countryDTO) {
        phoneCode = countryDTO.getMobilePrefix();
        tvPhoneArea.setText("+" + phoneCode);
    }

    @Override
    public void doGetUserInfo(MyUserInfoDTO dto) {
        hideWaitDialog();
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setLoginSuceess(true);
        // This activity receives the event it posts here, and so do any other registered screens.
        EventBus.getDefault().post(messageDTO);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP removes activities above an existing MainActivity; the extra selects home menu
        // 2.
        intent.putExtra("mHomeMenuId", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public void dogetUserinfoFail() {
        hideWaitDialog();
    }

    /**
     * Closes this screen when any login success is posted, such as the one posted by
     * BindingPhoneSetPassActivity after its binding completes.
     */
    public void onEventMainThread(MessageDTO messageDTO) {
        if (messageDTO.isLoginSuceess()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

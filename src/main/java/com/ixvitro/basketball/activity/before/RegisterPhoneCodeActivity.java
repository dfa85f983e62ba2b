/*
 * Drives the SMS-code step of phone registration. On start it reads the country code, area name
 * and phone number from the launching intent, asks the presenter to send a code, and then shows
 * typed characters across six single-character boxes. The presenter reports back through the
 * contract callbacks: a sent code starts a one-second countdown that locks the resend link, and a
 * verified code opens RegisterAliasPwdActivity with the phone data and the typed code. The
 * activity stays registered on the default EventBus while alive and closes itself when a
 * login-success message arrives.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.MessageDTO;
import com.ixvitro.basketball.module.register.RegisterPhoneContract;
import com.ixvitro.basketball.network.ApiAddress;
import com.ixvitro.basketball.presenter.register.RegisterPhonePersenter;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册-验证码界面
 *
 */
public class RegisterPhoneCodeActivity extends BaseActivity implements RegisterPhoneContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_lqk_logo)
    ImageView ivLqkLogo;
    @BindView(R.id.tv_register_hit)
    TextView tvRegisterHit;
    @BindView(R.id.tv_send_code_hit)
    TextView tvSendCodeHit;
    @BindView(R.id.tv_show1)
    TextView tvShow1;
    @BindView(R.id.tv_show2)
    TextView tvShow2;
    @BindView(R.id.tv_show3)
    TextView tvShow3;
    @BindView(R.id.tv_show4)
    TextView tvShow4;
    @BindView(R.id.tv_show5)
    TextView tvShow5;
    @BindView(R.id.tv_show6)
    TextView tvShow6;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.iv_xieyi_btn)
    ImageView ivXieyiBtn;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    /**
     * One entry per display box; OnTextChanged rewrites all six on every change, so no stale
     * character remains.
     */
    private String[] numberStr = {"", "", "", "", "", ""};
    private String phoneCode;
    private String areaName;
    private String phoneNumber;
    private List<TextView> textViewList;
    /**
     * Seconds left in the resend countdown; the runnable decrements it and restores it to 60 when
     * it reaches zero.
     */
    private int lastTime = 60;
    /**
     * Flipped by each tap on the agreement icon, which swaps the icon image to match.
     */
    private boolean isChoosed = false;        //判断是否选择协议

    private RegisterPhonePersenter registerPhonePersenter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_phone_code);
        ButterKnife.bind(this);

        // These extras are reused unchanged in the hint text, in every presenter request and in
        // the intent for the next screen.
        phoneCode = getIntent().getStringExtra("phoneCode");
        areaName = getIntent().getStringExtra("areaName");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        tvTitle.setText("注册");

        tvRegisterHit.setText(" 验证短信已发送至 +" + phoneCode + " " + phoneNumber);

        // Order matters: index i of this list shows character i of the input, so tvShow1 holds the
        // first character.
        textViewList = new ArrayList<>();
        textViewList.add(tvShow1);
        textViewList.add(tvShow2);
        textViewList.add(tvShow3);
        textViewList.add(tvShow4);
        textViewList.add(tvShow5);
        textViewList.add(tvShow6);

        registerPhonePersenter = new RegisterPhonePersenter(context, this);

        tvXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvXieyi.getPaint().setAntiAlias(true);

        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The first code is requested as soon as the screen opens; doGetCodeOK or dogetCodeFail
        // reports the outcome.
        registerPhonePersenter.getBindCode(phoneNumber, "USER_REGISTER", phoneCode);
    }

    @OnClick(R.id.iv_back)
    void OnClickBack() {
        finish();
    }

    @OnClick(R.id.tv_send_code_hit)
    void onClickSendCode() {

        // Only reachable while tvSendCodeHit is clickable, which doGetCodeOK turns off until the
        // countdown finishes.
        registerPhonePersenter.getBindCode(phoneNumber, "USER_REGISTER", phoneCode);

    }

    @OnClick(R.id.tv_xieyi)
    void OnClickXieyi() {

        MyWebviewActivity.startActivity(context, ApiAddress.userAgreement, "用户协议");
    }

    @OnClick(R.id.iv_xieyi_btn)
    void OnClickXieyiClose() {

        isChoosed = !isChoosed;
        if(isChoosed){
            ivXieyiBtn.setImageResource(R.drawable.register_weigouxuan);
        }else{
            ivXieyiBtn.setImageResource(R.drawable.register_gouxuan);
        }
    }

    @OnClick(R.id.iv_next)
    void OnClickNext() {

        hideKeyboard();

        // Only an empty code is rejected here; any non-empty text goes to checkAuthCode, and the
        // wait dialog is closed by doCheckCodeOk or doCheckCodeFail.
        if(StringUtil.isEmpty(etInputCode.getText().toString())){
            ToastUtil.showShortToast(context, "请输入验证码");
        }else{
            showWaitDialog(true);
            registerPhonePersenter.checkAuthCode(phoneNumber, etInputCode.getText().toString(), "USER_REGISTER");
        }
    }

    @OnTextChanged(R.id.et_input_code)
    void OnTextChanged(CharSequence s) {

        String inputStr = s.toString();

        // Empty input clears all six boxes and switches the next button back to its first image.
        if (StringUtil.isEmpty(inputStr)) {
            for (int i = 0; i < 6; i++) {
                numberStr[i] = "";
                textViewList.get(i).setText("");
            }
            ivNext.setImageResource(R.drawable.register_xiayibu1);
        } else {
            ivNext.setImageResource(R.drawable.register_xiayibu2);
            // Example: input "123" gives numberStr ["1","2","3","","",""]. Characters past the
            // sixth are ignored because the loop stops at index 5.
            for (int i = 0; i < 6; i++) {
                if (i <= inputStr.length() - 1) {
                    numberStr[i] = inputStr.substring(i, i + 1);
                } else {
                    numberStr[i] = "";
                }
            }
            for (int i = 0; i < 6; i++) {
                textViewList.get(i).setText(numberStr[i]);
            }
        }
    }


    @Override
    public void setMessage(String message) {

        ToastUtil.showShortToast_All(context, message);
    }

    @Override
    public void doGetCodeOK() {
        // The link is greyed out, and the first countdown tick is scheduled one second later.
        tvSendCodeHit.setClickable(false);
        tvSendCodeHit.setTextColor(Color.parseColor("#aaaaaa"));
        tvSendCodeHit.postDelayed(runnable, 1000);
    }

    @Override
    public void dogetCodeFail() {
        tvSendCodeHit.setClickable(true);
    }

    @Override
    public void doCheckCodeOk() {

        hideWaitDialog();

        Intent intent = new Intent(context, RegisterAliasPwdActivity.class);
        // SINGLE_TOP reuses a RegisterAliasPwdActivity already at the top of the task instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("phoneCode", phoneCode);
        intent.putExtra("phoneNumber", phoneNumber);
        // The verified code is handed on together with the phone data for the next step.
        intent.putExtra("smsauthcode", etInputCode.getText().toString());
        startActivity(intent);

    }

    @Override
    public void doCheckCodeFail() {
        hideWaitDialog();
    }

    /**
     * Each tick shows the current count, then either reposts itself one second later or, at zero,
     * resets to 60 and re-enables the link. Starting from 60, the texts run from "60s" down to
     * "0s", so about 61 seconds pass before "获取验证码" returns.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvSendCodeHit.setText(lastTime + "s后重试");
            if (lastTime == 0) {
                // Clears any pending tick, so nothing stays queued after the reset.
                tvSendCodeHit.removeCallbacks(runnable); // 恢复可以重试
                lastTime = 60;
                tvSendCodeHit.setText("获取验证码");
                tvSendCodeHit.setTextColor(Color.parseColor("#f93e19"));
                tvSendCodeHit.setClickable(true);
            } else {
                --lastTime;
                tvSendCodeHit.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted MessageDTO; only a login-success
     * message closes this screen.
     */
    public void onEventMainThread(MessageDTO messageDTO) {
        if (messageDTO.isLoginSuceess()) {
            finish();
        }
    }
}

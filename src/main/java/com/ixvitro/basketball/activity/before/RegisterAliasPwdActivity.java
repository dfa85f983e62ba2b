/*
 * Final registration step: reads the prefix, number and SMS code passed in the starting Intent,
 * waits until both alias and password are filled, then submits a RegisterUserDTO through
 * RegisterAliasPwdPresenter. The presenter callbacks chain the rest. doRegisterOK starts a login,
 * doLoginSuccess requests settings and user info, and doGetUserInfo posts a login MessageDTO and
 * opens MainActivity.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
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
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.RegisterUserDTO;
import com.ixvitro.basketball.module.register.RegisterAliasPwdContract;
import com.ixvitro.basketball.presenter.register.RegisterAliasPwdPresenter;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class RegisterAliasPwdActivity extends BaseActivity implements RegisterAliasPwdContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.iv_lqk_logo)
    ImageView ivLqkLogo;
    @BindView(R.id.et_alias)
    EditText etAlias;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.iv_complete_register)
    ImageView ivCompleteRegister;

    /**
     * Filled from the Intent extras phoneCode, phoneNumber and smsauthcode in doOnCreate; each is
     * null if the previous screen did not supply it.
     */
    private String mobilePrefix;
    private String phoneNumber;
    private String smsauthcode;
    private RegisterAliasPwdPresenter presenter;//注册接口


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_alias_pwd);
        ButterKnife.bind(this);
        mobilePrefix = getIntent().getStringExtra("phoneCode");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        smsauthcode = getIntent().getStringExtra("smsauthcode");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("注册");
        presenter = new RegisterAliasPwdPresenter(context, this);
    }

    @OnClick(R.id.iv_back)
    void onCLickFinish() {
        finish();
    }

    @OnClick(R.id.iv_complete_register)
    void onClickRegister() {
        // isCanRegister is true only while both fields are non-empty, so taps do nothing until
        // alias and password are filled.
        if (isCanRegister) {
            String passwrod = etPassword.getText().toString();
            // Only the lower bound is checked. "12345" shows the 6-25 hint, while "123456" or a
            // 30-character password is sent.
            if (StringUtil.isNotEmpty(passwrod) && passwrod.length() < 6) {
                ToastUtil.showShortToast(context, "请输入6-25位密码");
            } else {
                showWaitDialog(true);
                // The password goes out as its MD5 string along with number, SMS code, alias and
                // prefix. The wait dialog opened above is hidden in doGetUserInfo or
                // dogetUserinfoFail.
                RegisterUserDTO dto = new RegisterUserDTO(phoneNumber, MD5Util.getMD5String(etPassword.getText().toString()),
                        smsauthcode, etAlias.getText().toString(), mobilePrefix);
                presenter.register(dto);
            }
        }
    }

    private boolean isCanRegister = false;

    @OnTextChanged(R.id.et_alias)
    void OnTextChangedAlias(CharSequence charSequence) {
        // Both watchers apply the same rule: each checks its own new text and reads the other
        // field directly, so the button state stays correct whichever field changes last.
        if (StringUtil.isNotEmpty(charSequence.toString()) && StringUtil.isNotEmpty(etPassword.getText().toString())) {
            isCanRegister = true;
            ivCompleteRegister.setImageResource(R.drawable.register_wanchengzhuce);
        } else {
            isCanRegister = false;
            ivCompleteRegister.setImageResource(R.drawable.register_wanchengzhuce_moren);
        }
    }

    @OnTextChanged(R.id.et_password)
    void OnTextChangedPwd(CharSequence charSequence) {
        if (StringUtil.isNotEmpty(charSequence.toString()) && StringUtil.isNotEmpty(etAlias.getText().toString())) {
            isCanRegister = true;
            ivCompleteRegister.setImageResource(R.drawable.register_wanchengzhuce);
        } else {
            isCanRegister = false;
            ivCompleteRegister.setImageResource(R.drawable.register_wanchengzhuce_moren);
        }
    }

    @Override
    public void setMessage(String content) {
        ToastUtil.showShortToast(context, content);
    }

    @Override
    public void doRegisterOK() {
        //注册ok   然后就开始登陆 调用登陆契约
        presenter.userLogin(phoneNumber, etPassword.getText().toString(), StringUtil.getCid(), mobilePrefix);
    }

    @Override
    public void doLoginSuccess() {
        //登陆成功
        presenter.getSettingInfo();
        presenter.getUserInfo();
    }

    @Override
    public void doGetUserInfo(MyUserInfoDTO myUserInfoDTO) {
        // Posting the MessageDTO lets screens listening for login notices, such as
        // RegisterActivity, close themselves. CLEAR_TOP and mHomeMenuId 2 open MainActivity the
        // same way the third-party path does.
        hideWaitDialog();
        //登陆成功发消息
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setLoginSuceess(true);
        EventBus.getDefault().post(messageDTO);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mHomeMenuId", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public void dogetUserinfoFail() {
        hideWaitDialog();
    }
}

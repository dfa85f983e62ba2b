/*
 * Collects and checks a new password for the forgotten-password flow, then hands it to
 * ForgetPwdResetPresenter together with the phone number, verification code and prefix that
 * arrived in the launching Intent. The presenter answers through the contract's View methods:
 * setMessage for an error text, reSetPasswordOK for success. On success an EventBus MessageDTO
 * flagged as a reset success is posted before the screen closes, so other subscribed screens learn
 * of it.
 */
package com.ixvitro.basketball.activity.before;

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
import com.ixvitro.basketball.module.login.ForgetPwdResetContract;
import com.ixvitro.basketball.presenter.login.ForgetPwdResetPresenter;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ForgetPwdResetActivity extends BaseActivity implements ForgetPwdResetContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.tv_head_hit_text)
    TextView tvHeadHitText;
    @BindView(R.id.et_password_sure)
    EditText etPasswordSure;
    @BindView(R.id.rl_password_sure)
    RelativeLayout rlPasswordSure;
    @BindView(R.id.et_password_sure2)
    EditText etPasswordSure2;
    @BindView(R.id.rl_password_sure2)
    RelativeLayout rlPasswordSure2;
    @BindView(R.id.iv_complete)
    ImageView ivComplete;
    private boolean isLogin;

    private ForgetPwdResetPresenter presenter;
    /**
     * Filled once from the Intent extras in doOnCreate and passed unchanged to the presenter; a
     * missing extra stays null.
     */
    private String phoneNumber, phoneCode, mobilePrefix;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd_reset);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        phoneCode = getIntent().getStringExtra("phoneCode");
        mobilePrefix = getIntent().getStringExtra("mobilePrefix");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("设置密码");
        // The presenter is only created here, so initData must run before the complete button can
        // be pressed.
        presenter = new ForgetPwdResetPresenter(context, this);
    }


    /**
     * 返回按钮
     */
    @OnClick(R.id.iv_back)
    void OnClickBack() {
        finish();
    }

    /**
     * 完成点击
     */
    @OnClick(R.id.iv_complete)
    void OnClickComplete() {
        // Each check below returns after its toast, so only the first failing rule is reported.
        hideKeyboard();
        // Trimming means a field holding only spaces counts as empty.
        String setPassStr = etPasswordSure.getText().toString().trim();
        if ("".equals(setPassStr)) {
            ToastUtil.showShortToast(this, "请输入6-25位的数字、英文密码");
            return;
        }
        String setPassConfirmStr = etPasswordSure2.getText().toString().trim();
        if ("".equals(setPassConfirmStr)) {
            ToastUtil.showShortToast(this, "请输入6-25位的数字、英文密码");
            return;
        }
        // The match check runs before the length check, so "abc" against "abcd" reports a mismatch
        // rather than a short password.
        if (!setPassStr.equals(setPassConfirmStr)) {
            ToastUtil.showShortToast(this, "新密码和确认密码不一致，请重新输入");
            return;
        }
        // Both strings are equal by now, so the two length tests agree; "abc12" (5 characters) is
        // rejected and "abc123" (6) goes on to the request.
        if (setPassStr.length() < 6 || setPassConfirmStr.length() < 6) {
            ToastUtil.showShortToast(this, "请输入6-25位的数字、英文密码");
        } else {
            // The wait dialog is closed by setMessage; on success the activity finishes instead.
            showWaitDialog(true);
            presenter.reSetPassword(phoneNumber, phoneCode, setPassStr, mobilePrefix);
        }
    }

    @OnTextChanged(R.id.et_password_sure)
    void onTextChangedPassword(CharSequence text) {
        // The complete icon switches to its second drawable only while both fields are non-empty;
        // this watcher reads the other field directly and takes its own new text from the
        // callback.
        if (StringUtil.isNotEmpty(etPasswordSure2.getText().toString()) && StringUtil.isNotEmpty(text.toString())) {
            ivComplete.setImageResource(R.drawable.login_wancheng2);
            isLogin = true;
        } else {
            ivComplete.setImageResource(R.drawable.login_wancheng1);
            isLogin = false;
        }
    }

    @OnTextChanged(R.id.et_password_sure2)
    void onTextChangedPhone(CharSequence text) {
        // Mirror of the first watcher for the confirm field, so the icon follows whichever field
        // was edited last.
        if (StringUtil.isNotEmpty(etPasswordSure.getText().toString()) && StringUtil.isNotEmpty(text.toString())) {
            ivComplete.setImageResource(R.drawable.login_wancheng2);
            isLogin = true;
        } else {
            ivComplete.setImageResource(R.drawable.login_wancheng1);
            isLogin = false;
        }
    }

    @Override
    public void setMessage(String content) {
        hideWaitDialog();
        ToastUtil.showShortToast(context, content);
    }

    @Override
    public void reSetPasswordOK() {
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setResetSuccess(true);
        // Subscribers see setResetSuccess(true) before this screen finishes.
        EventBus.getDefault().post(messageDTO);
        finish();
    }
}

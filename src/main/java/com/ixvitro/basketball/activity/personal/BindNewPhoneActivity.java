/*
 * Rebinds the account to a new phone number: the user picks a country code through
 * ChooseAreaActivity, requests an SMS code, which starts a 60-second resend countdown, then
 * submits the number and code. On a zero result code the new login name is written to three
 * GlobalData account objects and to SharedPreferences, then a logout request follows 500 ms later.
 * Views are bound by ButterKnife, which isUseButterKnife turns on.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.ChooseAreaActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.net.LogoutManager;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号
 */
public class   BindNewPhoneActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_areaNum)
    RelativeLayout rlAreaNum;
    @BindView(R.id.tv_identifyingCode)
    TextView tvIdentifyingCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_areaNum)
    TextView tvAreaNum;
    @BindView(R.id.eidt_newPhone)
    EditText eidtNewPhone;
    @BindView(R.id.edit_identifyingCode)
    EditText editIdentifyingCode;
    /**
     * Drives the resend label; cancelled and released in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Sent as the SMS type with each code request.
     */
    private final String CHANGE_PHONE = "CHANGE_PHONE";


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_new_phone);
    }

    @Override
    protected void initView() {
        tvTitle.setText("换绑手机");
    }

    @Override
    protected void initData() {
        // 60000 ms total with 1000 ms ticks; integer division shows 59400 ms left as "59s后重发".
        // onFinish restores "获取验证码", the text the click handler needs before it will send again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            //参数依次是总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                tvIdentifyingCode.setText(millisUntilFinished / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {
                tvIdentifyingCode.setText("获取验证码");
                tvIdentifyingCode.setTextColor(getResources().getColor(R.color.F93));
                tvIdentifyingCode.setBackgroundResource(R.drawable.shape_stroke3_f93);
            }
        };
        editIdentifyingCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button's selected state tracks only the code field; an empty phone
                // field does not deselect it.
                if (s.toString().equals("")) {
                    tvSure.setSelected(false);
                } else {
                    tvSure.setSelected(true);
                }
            }
        });
    }

    @OnClick({R.id.rl_areaNum, R.id.tv_identifyingCode, R.id.tv_sure, R.id.img_back})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_areaNum:
                //选择国家和地区
                Intent intent = new Intent(context, ChooseAreaActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 4 is matched in onActivityResult together with result code 11.
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.tv_identifyingCode:
                // The label text is the guard: while counting down it reads "…s后重发", so taps are
                // ignored until onFinish resets it.
                if (tvIdentifyingCode.getText().equals("获取验证码")) {
                    tvIdentifyingCode.setTextColor(getResources().getColor(R.color.AA));
                    tvIdentifyingCode.setBackgroundResource(R.drawable.shape_stroke3_aa);
                    countDownTimer.start();
                    // The countdown starts before the request and runs whatever the reply.
                    // substring(1) drops the leading "+", turning "+86" into "86".
                    getIdentifyingCode(eidtNewPhone.getText().toString(), CHANGE_PHONE, tvAreaNum.getText().toString().substring(1, tvAreaNum.getText().length()));
                }
                break;
            case R.id.tv_sure:
                // Unselected means the code field is empty, so the tap does nothing.
                if (tvSure.isSelected()) {
                    sureBind(eidtNewPhone.getText().toString(), editIdentifyingCode.getText().toString(), tvAreaNum.getText().toString().substring(1, tvAreaNum.getText().length()));
                }
                break;
            default:
                break;
        }
    }

    private void sureBind(String telephone, String smsauthcode, String areaNum) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loginName", telephone);
        paramMap.put("smsauthcode", smsauthcode);
        // The password is sent as an empty string with the new number and code.
        paramMap.put("password", "");
        paramMap.put("mobilePrefix", areaNum);
        // The request runs on the io scheduler and its result is handled on the main thread.
        RetrofitUtil.init()
                .changePhone(GlobalData.token,
                        StringUtil.getAuthorization("user/loginName"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // Only code 0 counts as success; any other code shows the server's message
                        // and changes nothing locally.
                        if (t.getCode() == 0) {
                            GlobalData.curAccount.setLoginName(telephone);
                            GlobalData.currentAccount.setLoginName(telephone);
                            GlobalData.myUserInfoDTO.setLoginName(telephone);
                            // Persists the new login name so it is shown at the next sign-in.
                            SharedPreferences preferences = getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME,
                                    MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, telephone);
                            edit.apply();
                            ToastUtil.showShortToast(context, "修改成功");
                            // The Handler is created on the main thread, so the logout request
                            // runs there 500 ms after the success toast.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new LogoutManager().sendZzyHttprequest();
                                }
                            }, 500);
                        } else {
                            ToastUtil.showShortToast(context, t.getMsg());
                        }
                    }

                    // Network and other failures end silently with no toast.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    public void getIdentifyingCode(String telephone, String type, String areaCode) {
        RetrofitUtil.init()
                .getThirdLoginPhoneCode(StringUtil.getAuthorizationOpen("open/sms/sendsms"), telephone, type, areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        // A nonzero code shows nothing, though the countdown keeps running.
                        if (t.getCode() == 0) {
                            ToastUtil.showShortToast(BindNewPhoneActivity.this, "发送验证码成功");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseAreaActivity's result supplies "name" and "code"; the label gets a "+" prefix that
        // the substring(1) calls later strip.
        if (requestCode == 4 && resultCode == 11) {
            String areaName = data.getStringExtra("name");
            String phoneCode = data.getStringExtra("code");
            tvCountry.setText(areaName);
            tvAreaNum.setText("+" + phoneCode);
        }
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the label after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

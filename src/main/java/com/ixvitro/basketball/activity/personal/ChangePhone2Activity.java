/*
 * First step of changing the bound phone: it shows the masked current number and area code, sends
 * an SMS code to the current login name, and checks the code the user typed. ButterKnife binds the
 * annotated fields and routes clicks to myClick, which is turned on by isUseButterKnife. A
 * 60-second CountDownTimer controls resending, and the text of tvIdentifyingCode acts as its
 * state. A correct code opens BindNewPhoneActivity, and this screen finishes 500 ms later.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePhone2Activity extends BaseActivity {
    /**
     * The code type of both requests below.
     */
    public static final String CHANGETYPE = "CHECK_PHONE";

    /**
     * Created in initData, started by a code request, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_areaNum)
    TextView tvAreaNum;
    @BindView(R.id.edit_identifyingCode)
    EditText editIdentifyingCode;
    @BindView(R.id.tv_identifyingCode)
    TextView tvIdentifyingCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_phone2);
    }

    @Override
    protected void initView() {
        tvTitle.setText("换绑手机");
        String loginName = GlobalData.myUserInfoDTO.getLoginName();
        // Keeps the first 3 chars and everything from index 7 onward. For example, "13812345678"
        // becomes "138****5678". The login name must be at least 7 chars, or substring throws.
        tvPhone.setText(loginName.substring(0, 3) + "****" + loginName.substring(7, loginName.length()));
        // An empty prefix shows "+86". Any other prefix is shown with a "+" in front, which
        // myClick strips off again.
        if (StringUtil.isEmpty(GlobalData.myUserInfoDTO.getMobilePrefix())) {
            tvAreaNum.setText("+86");
        } else {
            tvAreaNum.setText("+" + GlobalData.myUserInfoDTO.getMobilePrefix());
        }
    }

    @Override
    protected void initData() {
        // Runs 60000 ms with a tick every 1000 ms. onTick shows whole seconds left; for example,
        // 42300 ms shows "42s后重发".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvIdentifyingCode.setText(millisUntilFinished / 1000 + "s" + "后重发");
            }

            @Override
            public void onFinish() {
                // Restores the exact label that myClick compares against, which allows the next
                // request.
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
                // The confirm button is selected only while the code field is non-empty, and
                // myClick sends nothing unless it is selected.
                if (s.toString().equals("")) {
                    tvSure.setSelected(false);
                } else {
                    tvSure.setSelected(true);
                }
            }
        });
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.img_back, R.id.tv_identifyingCode, R.id.tv_sure})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_identifyingCode:
                // While the countdown runs, the label differs from this text, so taps are ignored
                // until onFinish restores it.
                if (tvIdentifyingCode.getText().equals("获取验证码")) {
                    tvIdentifyingCode.setTextColor(getResources().getColor(R.color.AA));
                    tvIdentifyingCode.setBackgroundResource(R.drawable.shape_stroke3_aa);
                    // The countdown starts before the request and runs whatever the result is.
                    countDownTimer.start();
                    // Drops the leading "+" from the shown area code; for example, "+86" becomes
                    // "86".
                    getIdentifyingCode(GlobalData.myUserInfoDTO.getLoginName(), CHANGETYPE, tvAreaNum.getText().toString().substring(1, tvAreaNum.getText().length()));
                }

                break;
            case R.id.tv_sure:
               if(tvSure.isSelected()) {
                   checkIdentifyingCode(GlobalData.myUserInfoDTO.getLoginName(),editIdentifyingCode.getText().toString(),CHANGETYPE);
               }
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The network call runs on the io scheduler and the result is handled on the main thread. A
     * code of 0 means the SMS code was accepted.
     */
    private void checkIdentifyingCode(String telephone, String smsauthcode, final String type) {
        RetrofitUtil.getInstance().initRetrofit()
                .checkAuthCode(StringUtil.getAuthorizationOpen("open/user/checkauthcode"), telephone, smsauthcode, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        if (t.getCode() == 0) {
                            Intent intent = new Intent(ChangePhone2Activity.this, BindNewPhoneActivity.class);
                            startActivity(intent);
                            // This screen finishes 500 ms after BindNewPhoneActivity is launched,
                            // so going back from there does not return here.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            // Any non-zero code shows the server's message, and the user stays on
                            // this screen.
                            ToastUtil.showShortToast(ChangePhone2Activity.this, t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getIdentifyingCode(String telephone, String type, String areaCode) {
        // Sends the code request in the same way as checkIdentifyingCode. Only a code of 0
        // produces a toast; other results show nothing.
        RetrofitUtil.init()
                .getThirdLoginPhoneCode(StringUtil.getAuthorizationOpen("open/sms/sendsms"), telephone, type, areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        if (t.getCode() == 0) {
                            ToastUtil.showShortToast(ChangePhone2Activity.this, "发送验证码成功");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChangePhone2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise keep writing to the label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

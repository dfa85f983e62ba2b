/*
 * Confirms the claimant's identity by phone before submitting a data claim for the user ids
 * received from the search result screen. The user picks a calling prefix (86 until changed),
 * requests an SMS code or optionally a voice-call code, and then submits phone, prefix, code and
 * ids in one ClaimUserDataRequestDTO. Each request is sent through a manager object. Its reply
 * comes back as an EventBus event and is handled by one of three onEventMainThread overloads,
 * chosen by result type. On success the screen broadcasts a finish action, opens the claim record
 * screen and closes itself.
 */
package com.ixvitro.basketball.activity.datacliam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.ChooseAreaActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ResetPasswordResult;
import com.ixvitro.basketball.data.dto.SendOpenOrUserVoiceResult;
import com.ixvitro.basketball.data.dto.dataclaim.ClaimUserDataRequestDTO;
import com.ixvitro.basketball.data.dto.dataclaim.PostDataClaimUserDataResult;
import com.ixvitro.basketball.net.GetSmsByLoginManager;
import com.ixvitro.basketball.net.SendOpenOrUserVoiceMnanager;
import com.ixvitro.basketball.net.dataclaim.PostDataClaimUserDataManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CountDownButton;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DataClaimSurePhoneActivity extends BaseActivity {

    private TextView title;
    private Button back;
    private Button sureBTN;
    private RelativeLayout areaRL;
    private TextView areaTV;
    private CountDownButton countDownButton;
    private EditText phoneET, codeET;
    /**
     * Replaced by the area picker's result and sent with the SMS, voice and claim requests.
     */
    private String phoneCode = "86";//手机区号，默认中国
    private String areaName;
    private TextView codeVoiceTV;
    private RelativeLayout codeVoiceRL;
    /**
     * Ids chosen on the search screen; null if the extra is missing.
     */
    private List<Long> userIds;

    @Override
    protected void doOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_data_claim_sure_phone);
        userIds = (List<Long>) getIntent().getSerializableExtra("userIds");
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        sureBTN = (Button) findViewById(R.id.activity_data_claim_sure_btn);
        areaRL = (RelativeLayout) findViewById(R.id.data_claim_sure_area_rl);
        areaTV = (TextView) findViewById(R.id.data_claim_sure_area_tv);
        countDownButton = (CountDownButton) findViewById(R.id.data_claim_count_btn);
        phoneET = (EditText) findViewById(R.id.data_claim_phone_et);
        codeET = (EditText) findViewById(R.id.data_claim_code_et);
        codeVoiceTV = (TextView) findViewById(R.id.send_voice_auth_code);
        codeVoiceRL = (RelativeLayout) findViewById(R.id.send_voice_auth_code_rl);
        // The voice-code row starts hidden until the countdown button reports that it should
        // appear.
        codeVoiceRL.setVisibility(View.GONE);
        countDownButton.setOnshowvioceListener(onshowvioceListener);

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send_voice_auth_code:
                    showVoiceDialog();
                    break;
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                case R.id.data_claim_sure_area_rl:
                    Intent intent = new Intent(context, ChooseAreaActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The same request code 6 is checked in onActivityResult to read the chosen
                    // area.
                    startActivityForResult(intent, 6);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                case R.id.data_claim_count_btn:
                    String phoneStr = phoneET.getText().toString();
                    if (StringUtil.isEmpty(phoneStr)) {
                        ToastUtil.showShortToast_All(context, "请输入手机号码");
                    }
                    // Numbers shorter than six characters after trimming are refused before any
                    // request is sent, e.g. a five-digit entry stops here.
                    if (phoneStr.trim().length() < 6) {
                        ToastUtil.showShortToast_All(context, "手机号码需大于等于6位数");
                        break;
                    }
                    getSMS(phoneStr, phoneCode);
                    // Starts a 60-second countdown on the button right after the SMS request is
                    // sent, without waiting for the reply.
                    countDownButton.startCountDown("重新获取", 60L);
                    break;
                case R.id.activity_data_claim_sure_btn:
                    String phone = phoneET.getText().toString();
                    if (StringUtil.isEmpty(phone)) {
                        ToastUtil.showShortToast_All(context, "手机号码不能为空");
                        break;
                    }
                    if (phone.trim().length() < 6) {
                        ToastUtil.showShortToast_All(context, "手机号码需大于等于6位数");
                        break;
                    }
                    String code = codeET.getText().toString();
                    if (StringUtil.isEmpty(code)) {
                        ToastUtil.showShortToast_All(context, "请输入验证码");
                        break;
                    }
                    // Checks run in this order: phone present, phone at least six characters, code
                    // present; only then is the request built.
                    ClaimUserDataRequestDTO dto = new ClaimUserDataRequestDTO();
                    dto.setMobilePrefix(phoneCode);
                    dto.setSmsauthcode(code);
                    dto.setContactPhone(phone);
                    // The id list is sent as a single string produced by StringUtil.Array2String.
                    dto.setUserIds(StringUtil.Array2String(userIds));
                    hideKeyboard();
                    postData(dto);
                    break;
            }
        }
    };
    /**
     * Called by the countdown button; reveals the voice-code row that initView hides.
     */
    CountDownButton.OnshowvioceListener onshowvioceListener = new CountDownButton.OnshowvioceListener() {
        @Override

        public void onshow() {
            codeVoiceRL.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void initData() {
        title.setText("确认身份");
        setBackBtnArea(back);
        sureBTN.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        areaRL.setOnClickListener(onClickListener);
        codeVoiceTV.setOnClickListener(onClickListener);
        countDownButton.setOnClickListener(onClickListener);
        // Registers once for the three reply event types; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            // Only result code 11 from the area picker updates the prefix and label, e.g. prefix
            // 852 is shown as the area name followed by (+852).
            if (resultCode == 11) {
                phoneCode = data.getStringExtra("code");
                areaName = data.getStringExtra("name");
                areaTV.setText(areaName + "(+" + phoneCode + ")");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getSMS(String telephone, String areaCode) {
        // Uses the same DATA_CLAIM type string as the voice-code request.
        GetSmsByLoginManager getSmsByLoginManager = new GetSmsByLoginManager(telephone, "DATA_CLAIM", areaCode);
        getSmsByLoginManager.sendZzyHttprequest();
    }

    /**
     * Reply to the SMS request: a success toast on code 0, otherwise the server's message.
     */
    public void onEventMainThread(ResetPasswordResult result) {
        if (result.getCode() == 0) {
            ToastUtil.showShortToast_All(context, "发送成功");
        } else {
            ToastUtil.showShortToast_All(context, result.getMsg());
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    private void postData(ClaimUserDataRequestDTO dto) {
        PostDataClaimUserDataManager postDataClaimUserDataManager = new PostDataClaimUserDataManager(dto);
        postDataClaimUserDataManager.sendZzyHttprequest();
    }

    /**
     * On code 0, waits 800 ms after the toast, then broadcasts the finish action the search result
     * screen listens for, opens the record screen and closes this one. Otherwise it shows the
     * server message and stays so the user can try again.
     */
    public void onEventMainThread(PostDataClaimUserDataResult result) {
        if (result.getCode() == 0) {
            ToastUtil.showShortToast_All(context, "您的信息已经提交，我们将尽快审核");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("DataClaimActivity.finish");
                    sendBroadcast(intent);
                    Intent intent1 = new Intent(context, DataClaimRecordActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent1);
                    finish();
                }
            }, 800);

        } else {
            ToastUtil.showShortToast_All(context, result.getMsg());
        }
    }

    private void showVoiceDialog() {
        // The dialog is built on first use and then reused; back cannot cancel it.
        if (null == dialog) {
            String msg = "您将会收到含有语音验证码的电话，请注意接听";
            dialog = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, "提示", msg, new CustomDialog.onCustomDialogLister() {
                @Override
                public void CustomDialogSeletor(boolean selete, String device_bound_success) {
                    if (selete) {//获取语音验证码
                        // Reads the phone field when the user confirms, not when the dialog was
                        // built, so later edits are used.
                        getVoiceSMS(phoneET.getText().toString(), "DATA_CLAIM", phoneCode);
                    }

                }

            });
            dialog.setCancelable(false);
        }
        dialog.show();

    }

    public void getVoiceSMS(String telephone, String type, String areaNum) {
        SendOpenOrUserVoiceMnanager sendOpenOrUserVoiceMnanager = new SendOpenOrUserVoiceMnanager(URLSetting.VoiceSmsLogined, telephone, type, areaNum);
        sendOpenOrUserVoiceMnanager.sendZzyHttprequest();
    }

    /**
     * Created on first use by showVoiceDialog.
     */
    CustomDialog dialog;

    /**
     * Only failures are reported; a successful voice request shows nothing.
     */
    public void onEventMainThread(final SendOpenOrUserVoiceResult result) {
        if (result.getCode() != 0) {
            ToastUtil.showShortToast_All(context, result.getMsg());
        }
    }

}

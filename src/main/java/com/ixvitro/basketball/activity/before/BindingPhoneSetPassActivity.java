/*
 * Runs the second binding step, where the user sets a password for the phone number confirmed on
 * the previous screen. doOnCreate reads the number, SMS code and mobile prefix from the extras put
 * by BindingPhoneActivity.doSetPassword. Two text watchers keep isLogin and the complete image in
 * step with whether both password fields hold text. Completing checks that the passwords are
 * non-empty, equal and at least 6 characters, then sends a BindPhoneInfoDTO with an MD5 password
 * and a length-adjusted nickname through postFirstPhoneBind. doLoginOK requests settings and user
 * info, and doGetUserInfoOK posts login success and opens MainActivity.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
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
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.MessageDTO;
import com.ixvitro.basketball.data.dto.user.BindInfoDTO;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.model.BindPhoneModel;
import com.ixvitro.basketball.module.login.BindingPhoneSetContract;
import com.ixvitro.basketball.presenter.login.BindingPhoneSetPresenter;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class BindingPhoneSetPassActivity extends BaseActivity implements BindingPhoneSetContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.et_password_sure)
    EditText etPasswordSure;
    @BindView(R.id.et_password_sure2)
    EditText etPasswordSure2;
    @BindView(R.id.iv_complete)
    ImageView ivComplete;
    @BindView(R.id.tv_head_hit_text)
    TextView tvHeadHitText;
    @BindView(R.id.rl_password_sure)
    RelativeLayout rlPasswordSure;
    @BindView(R.id.rl_password_sure2)
    RelativeLayout rlPasswordSure2;
    private BindingPhoneSetPresenter bindingPhoneSetPresenter;
    private String phoneNumber;
    /**
     * Holds the SMS code, not the prefix; the prefix is in mobilePrefix.
     */
    private String phoneCode;
    private String mobilePrefix;
    private boolean isLogin = false;
    private BindPhoneModel bindPhoneModel;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_phone_set_pass);
        ButterKnife.bind(this);
        // getStringExtra returns null for any extra that was not put.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        phoneCode = getIntent().getStringExtra("phoneCode");
        mobilePrefix = getIntent().getStringExtra("mobilePrefix");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        bindingPhoneSetPresenter = new BindingPhoneSetPresenter(context, this);
    }

    @OnClick(R.id.iv_back)
    void OnClickBack() {
        finish();
    }

    @OnClick(R.id.iv_complete)
    void OnClickComplete() {
        hideKeyboard();

        // Holds the first password despite its name; trimming makes input of spaces alone count as
        // empty.
        String phoneStr = etPasswordSure.getText().toString().trim();
        if ("".equals(phoneStr)) {
            ToastUtil.showShortToast(BindingPhoneSetPassActivity.this, "请输入6-25位的数字、英文密码");
            return;
        }

        String password2Str = etPasswordSure2.getText().toString().trim();
        if ("".equals(password2Str)) {
            ToastUtil.showShortToast(BindingPhoneSetPassActivity.this, "请输入6-25位的数字、英文密码");
            return;
        }

        // The equality check runs before the length check, so both lengths are equal below;
        // "abc12" typed twice passes here and then fails at 5 < 6.
        if (!phoneStr.equals(password2Str)) {
            ToastUtil.showShortToast(BindingPhoneSetPassActivity.this, "登录密码和确认密码不一致，请重新输入");
            return;
        }

        if (phoneStr.length() < 6 || password2Str.length() < 6) {
            ToastUtil.showShortToast(BindingPhoneSetPassActivity.this, "请输入6-25位的数字、英文密码");
            return;
        }

        // False when either field is empty, but the checks above already return in that case.
        if (isLogin) {
            BindInfoDTO bindInfoDTO = new BindInfoDTO();
            bindInfoDTO.setOpenId(GlobalData.openID);
            bindInfoDTO.setPlatformType(GlobalData.platformName);

            // An empty nickname becomes "_00" and a 1-character one such as "A" becomes "A_00". A
            // name longer than 16 characters keeps its first 16, and lengths 2 to 16 pass
            // unchanged.
            String nickName = GlobalData.nickName;
            if (StringUtil.isEmpty(nickName)) {
                nickName = "_00";
            } else {
                int nickNameLength = nickName.length();
                if(nickNameLength == 1){
                    nickName = nickName + "_00";
                }else if(nickNameLength > 16){
                    try {
                        nickName = nickName.substring(0, 16);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            bindInfoDTO.setName(nickName);

            BindPhoneInfoDTO bindPhoneInfoDTO = new BindPhoneInfoDTO();
            bindPhoneInfoDTO.setBindInfoDTO(bindInfoDTO);
            bindPhoneInfoDTO.setPhoneNum(phoneNumber);
            // Only the MD5 string from MD5Util is sent, never the plain password.
            bindPhoneInfoDTO.setPassword(MD5Util.getMD5String(phoneStr));
            // The SMS code arrives through the "phoneCode" extra.
            bindPhoneInfoDTO.setSmsauthcode(phoneCode);
            bindPhoneInfoDTO.setMobilePrefix(mobilePrefix);
            bindPhoneInfoDTO.setImei(StringUtil.getCid());

            bindingPhoneSetPresenter.postFirstPhoneBind(bindPhoneInfoDTO);
        }
    }

    @OnTextChanged(R.id.et_password_sure)
    void onTextChangedPassword(CharSequence text) {
        // Same two-field rule as the other watcher, seen from the confirm field's side.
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
        ToastUtil.showShortToast_All(context, content);
    }

    @Override
    public void doLoginOK() {
        // Both results come back through view callbacks; doGetUserInfoOK ends the flow.
        bindingPhoneSetPresenter.getSettingInfo();
        bindingPhoneSetPresenter.getUserInfo();
    }

    @Override
    public void doGetUserInfoOK() {
        hideWaitDialog();
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setLoginSuceess(true);
        // BindingPhoneActivity finishes when it receives this event, so Back from MainActivity
        // does not return to the first binding screen.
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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Downloads the third-party profile image from GlobalData.thridFirstLoginImage on a new
     * thread, because Android forbids network calls on the main thread. When the response status
     * is 200, it decodes the body into a Bitmap and passes it to saveFile.
     */
    private void downIMG() {
        if (GlobalData.thridFirstLoginImage != null) {
            Thread pthread = new Thread(new Runnable() {
                public void run() {
                    HttpGet httpRequest = new HttpGet(GlobalData.thridFirstLoginImage);
                    HttpClient httpclient = new DefaultHttpClient();
                    Bitmap mbmp;
                    try {
                        HttpResponse httpResponse = httpclient.execute(httpRequest);
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            HttpEntity httpEntity = httpResponse.getEntity();
                            InputStream is = httpEntity.getContent();
                            // decodeStream returns null for data it cannot decode, and that null
                            // is passed on to saveFile.
                            mbmp = BitmapFactory.decodeStream(is);
                            saveFile(mbmp);
                            // The stream is closed only after a successful decode and save; an
                            // exception thrown earlier skips this line.
                            is.close();
                        }
                    } catch (ClientProtocolException e) {
                        Message msg = new Message();
                        msg.what = 100;
                        e.printStackTrace();
                    } catch (IOException e) {
                        Message msg = new Message();
                        msg.what = 100;
                        e.printStackTrace();
                    }
                }
            });
            pthread.start();
        }
    }

    private void saveFile(Bitmap bm) {
    }
}

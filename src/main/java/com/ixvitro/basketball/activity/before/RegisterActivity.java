/*
 * Collects a phone number and area prefix for registration, or signs in through QQ, WeChat or
 * Weibo. Typing in the number field toggles isCanNext and the next-button image, and the next
 * button hands phoneCode, areaName and the number to RegisterPhoneCodeActivity. A third-party tap
 * starts a share-SDK authorization whose listener fills GlobalData and asks LoginPresenter for a
 * third-party login. The presenter callbacks then either open BindingPhoneActivity or, once user
 * info arrives, broadcast a login MessageDTO and open MainActivity. EventBus registration in
 * initData and removal in onDestroy let the activity receive area choices and login notices.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

public class RegisterActivity extends BaseActivity implements LoginContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.iv_lqk_logo)
    ImageView ivLqkLogo;
    @BindView(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @BindView(R.id.tv_phone_area)
    TextView tvPhoneArea;
    @BindView(R.id.ll_phone_code_ll)
    LinearLayout llPhoneCodeLl;
    @BindView(R.id.rl_phone_area)
    RelativeLayout rlPhoneArea;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.rl_et_phone_number_area)
    RelativeLayout rlEtPhoneNumberArea;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.iv_winxin)
    ImageView ivWinxin;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    /**
     * Dialing prefix without the plus sign; it stays "86" until a CountryDTO event replaces it,
     * and it is forwarded unchanged by OnClickNext.
     */
    private String phoneCode = "86";//手机号码开头
    /**
     * Chinese area name from the last CountryDTO; it stays null until one arrives, so OnClickNext
     * may send a null areaName extra.
     */
    private String areaName;//区号地区
    private UMShareAPI mShareAPI;
    private MyUMAuthListener umAuthListener;
    /**
     * True from the SDK's onStart until onComplete, onError or onCancel; while it is set, the
     * three platform buttons ignore taps, so only one authorization runs at a time.
     */
    private boolean isAuthorling = false;
    private SharedPreferences preferences;
    private LoginPresenter loginPresenter;//登陆契约


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("注册");
        mShareAPI = UMShareAPI.get(context);
        umAuthListener = new MyUMAuthListener();
        // Preferences file that onComplete writes the chosen platform name into.
        preferences = getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, MODE_PRIVATE);
        loginPresenter = new LoginPresenter(context, this);
        // The isRegistered check keeps a repeated initData from registering this activity on the
        // bus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.iv_back)
    void OnClickBack() {
        finish();
    }

    @OnClick(R.id.iv_qq)
    void onClickThirdQQ() {
        if (!isAuthorling)
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    @OnClick(R.id.iv_winxin)
    void onClickThirdwexin() {
        if (!isAuthorling)
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @OnClick(R.id.iv_weibo)
    void onClickThirdweibo() {
        if (!isAuthorling)
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    @OnClick(R.id.rl_phone_area)
    void OnClickPhoneCode() {
        Intent intent = new Intent(context, ChooseAreaActivity.class);
        // SINGLE_TOP reuses an area picker already on top instead of stacking another. No result
        // is awaited here; the shown area changes only through the CountryDTO event handler.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Mirrors whether the number field is non-empty; only onTextChangedPhone sets it.
     */
    private boolean isCanNext = false;

    @OnClick(R.id.iv_next)
    void OnClickNext() {
        // 下一步
        if (isCanNext) {
            hideKeyboard();
            Intent intent = new Intent(context, RegisterPhoneCodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("phoneCode", phoneCode);
            intent.putExtra("areaName", areaName);
            intent.putExtra("phoneNumber", etPhoneNumber.getText().toString());
            startActivity(intent);
        }
    }


    @OnTextChanged(R.id.et_phone_number)
    void onTextChangedPhone(CharSequence s) {
        // Any non-empty text enables the next button and shows the active image. Clearing the
        // field to "" restores the inactive image and blocks OnClickNext.
        if (StringUtil.isNotEmpty(s.toString())) {
            ivNext.setImageResource(R.drawable.register_xiayibu2);
            isCanNext = true;
        } else {
            ivNext.setImageResource(R.drawable.register_xiayibu1);
            isCanNext = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    //账号登陆成功
    public void onEventMainThread(MessageDTO messageDTO) {
        if (messageDTO.isLoginSuceess() == true) {
            finish();
        }
    }

    @Override
    public void setMessage(String content) {
        ToastUtil.showShortToast(context, content);
    }

    @Override
    public void doLoginSuccess() {
    }

    @Override
    public void dologinThirdSuccess(UserDTO userDTO) {

    }

    @Override
    public void dologinThirdFailBindPhone() {
        // Closes the wait dialog shown in onComplete before opening BindingPhoneActivity.
        hideWaitDialog();
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void doGetSettingSuccess(UserSettingDTO userSettingDTO) {
    }

    @Override
    public void doGetUserInfo(MyUserInfoDTO myUserInfoDTO) {
        // Final step of a third-party login. Posting the MessageDTO lets other registered screens
        // close, CLEAR_TOP removes activities above an existing MainActivity, and mHomeMenuId 2 is
        // passed to MainActivity.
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
        // On failure only the dialog is closed, so the user stays on this screen and can retry.
        hideWaitDialog();
    }

    /**
     * Applies an area chosen elsewhere. For a prefix "852", tvPhoneArea shows "+852" and
     * tvPhoneCode shows the Chinese name; phoneCode and areaName are what OnClickNext forwards.
     */
    public void onEventMainThread(CountryDTO countryDTO) {
        //    发送国家区号过来
        phoneCode = countryDTO.getMobilePrefix();
        tvPhoneArea.setText("+" + phoneCode);
        areaName = countryDTO.getNameCn();
        tvPhoneCode.setText(areaName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so it can finish authorizations that return through
        // this activity.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the share SDK's authorization callbacks for all three platforms and clears
     * isAuthorling on every outcome.
     */
    private class MyUMAuthListener implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            isAuthorling = true;
        }

        @Override
        public void onComplete(final SHARE_MEDIA share_media, int i, final Map<String, String> map) {
            isAuthorling = false;
            // new Handler() binds to the looper of the thread calling onComplete, so the toast and
            // login work run in a later message on that looper.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    ToastUtil.showShortToast(context, "授权成功");
                    if (map != null) {
                        // Weibo uses different map keys than the other two. SINA maps to "WEIBO"
                        // with "id" and "avatar_hd", WEIXIN maps to "WECHAT" with "openid" and
                        // "profile_image_url", and any other platform maps to "QQ".
                        if (share_media.name().equals("SINA")) {
                            GlobalData.openID = map.get("id");
                            GlobalData.thridFirstLoginImage = map.get("avatar_hd");
                            GlobalData.platformName = "WEIBO";
                        } else {
                            GlobalData.openID = map.get("openid");
                            GlobalData.thridFirstLoginImage = map.get("profile_image_url");
                            if (share_media.name().equals("WEIXIN")) {
                                GlobalData.platformName = "WECHAT";
                            } else {
                                GlobalData.platformName = "QQ";
                            }
                        }
                        // screen_name is read the same way for every platform.
                        GlobalData.nickName = map.get("screen_name");
                        if (GlobalData.platformName != null) {
                            // commit() writes the platform name synchronously before the login
                            // request starts. The dialog is hidden by dologinThirdFailBindPhone,
                            // doGetUserInfo or dogetUserinfoFail.
                            preferences.edit().putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName).commit();
                            showWaitDialog(true);
                            loginPresenter.userLoginThird(GlobalData.platformName, GlobalData.openID, StringUtil.getCid());
                        }
                    }
                }
            });


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors are only logged, with no toast, and the platform buttons become usable again.
            isAuthorling = false;
            StringUtil.printLog("fff", "分享回调的数据：" + throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            isAuthorling = false;
            ToastUtil.showShortToast(context, "取消授权");
        }
    }
}

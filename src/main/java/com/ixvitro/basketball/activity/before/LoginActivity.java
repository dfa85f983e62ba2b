/*
 * Entry screen for signing in: it opens the phone-login or registration screens, or runs QQ,
 * WeChat or Weibo authorization through UMShareAPI. MyUMAuthListener copies the returned openid,
 * avatar and nickname into GlobalData, then hands the platform name and openid to LoginPresenter.
 * The presenter answers through the LoginContract.View callbacks here, which either open the
 * phone-binding screen or, once user info arrives, open MainActivity and finish. Each resume or
 * new intent first wipes the image caches, chat caches, database connection and chat globals
 * through clear(). A login-success MessageDTO posted on EventBus also closes the screen.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.manager.BQTeamManager;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.MessageDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.getui.GeTuiMainUtil;
import com.ixvitro.basketball.module.login.LoginContract;
import com.ixvitro.basketball.presenter.login.LoginPresenter;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_phone_login)
    ImageView ivPhoneLogin;
    @BindView(R.id.iv_regist)
    ImageView ivRegist;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.iv_winxin)
    ImageView ivWinxin;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    private GeTuiMainUtil mainUtil;
    private LoginPresenter presenter;
    private UMShareAPI mShareAPI;///基础社交平台
    private MyUMAuthListener umAuthListener;///第三方监听
    /**
     * Set true in doOnCreate and false in onDestroy, so other classes can tell whether this screen
     * is alive; instance follows the same lifetime.
     */
    public static boolean isExist = false;// 当前activity是否存在
    public static LoginActivity instance = null;
    private SharedPreferences preferences;//sp

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context such as a service or the
     * application context, where startActivity would otherwise throw.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

        // 没有定位信息时通知定位服务更新
        if (GlobalData.locationDTO == null) {
            // The broadcast with action "LocationService.updata" goes out only while
            // GlobalData.locationDTO is still null.
            Intent mIntent = new Intent();
            mIntent.setAction("LocationService.updata");
            sendBroadcast(mIntent);
        }

        instance = this;
        isExist = true;
        // Push is turned on every time this screen is created, before any login has happened.
        mainUtil = GeTuiMainUtil.Instance(LoginActivity.this);
        mainUtil.turnOnPush();
        mShareAPI = UMShareAPI.get(context);

        umAuthListener = new MyUMAuthListener();

        // Binding has to follow setContentView, because every bound view is required and a missing
        // one throws.
        ButterKnife.bind(this);
        presenter = new LoginPresenter(context, this);
    }

    @Override
    public void setMessage(String message) {
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void doLoginSuccess() {
    }

    @Override
    public void dologinThirdSuccess(UserDTO userDTO) {
    }

    @Override
    public void dologinThirdFailBindPhone() {
        hideWaitDialog();
        StringUtil.printLog("dologinThirdFailBindPhone");
        Intent intent = new Intent(LoginActivity.this, BindingPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void doGetSettingSuccess(UserSettingDTO userSettingDTO) {
    }

    @Override
    public void doGetUserInfo(MyUserInfoDTO userInfoDTO) {
        hideWaitDialog();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("mHomeMenuId", 2);
        startActivity(intent);
        finish();
    }

    @Override
    public void dogetUserinfoFail() {
        // Only closes the dialog and logs, so the user stays here and can try again.
        hideWaitDialog();
        StringUtil.printLog("dogetUserinfoFail");
    }


    /**
     * 手机登录
     */
    @OnClick(R.id.iv_phone_login)
    void onClickPhoneLogin() {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 注册
     */
    @OnClick(R.id.iv_regist)
    void onCLickRegist() {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * QQ第三方登录
     */
    @OnClick(R.id.iv_qq)
    void onClickThirdQQ() {
        // isAuthorling is true from onStart until onComplete, onError or onCancel, so taps on any
        // of the three platform buttons during an authorization are ignored.
        if (!isAuthorling) {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
        }
    }

    /**
     * 微信第三方登录
     */
    @OnClick(R.id.iv_winxin)
    void onClickThirdwexin() {
        if (!isAuthorling) {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }

    /**
     * 微博第三方登录
     */
    @OnClick(R.id.iv_weibo)
    void onClickThirdweibo() {
        if (!isAuthorling) {
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
        }
    }

    /**
     * 基础方法
     **/
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // preferences is assigned only here, and onComplete writes the chosen platform through it,
        // so this has to run before any authorization completes.
        preferences = getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, Context.MODE_PRIVATE);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        StringUtil.printLog("bbb", "mainactivity:onKeyDown" + keyCode);
        // Back returns false without reaching super.onKeyDown, so the activity's default back
        // handling never starts from this screen; Home is only logged and then passed to super
        // like any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            StringUtil.printLog("bbb", "mainactivity:onKeyDown");
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both a new intent and every resume reset shared session state through clear(), so cached
        // data and chat state from an earlier session are dropped whenever this screen comes to
        // the front; this path also closes any open wait dialog.
        clear();
        hideWaitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExist = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        instance = null;
    }

    private void clear() {
        // Any exception from the image loader is printed and swallowed so the remaining resets
        // still run.
        try {
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseDao.closeDB();
        BQTeamManager.clear();
        BitmapUtil.clearMap();
        BaseChatCache.clear();
        PersonCache.clear();
        GroupCache.getInstance().clear();

        // The chat globals go back to fixed starting values: online flag 1, isCanCreate 0, no chat
        // handler and chat page 0.
        GlobalData.IS_ACCOUNT_ONLINE = 1;
        GlobalData.isCanCreate = 0;
        GlobalData.chatHandler = null;
        GlobalData.chatPage = 0;

        // Last step drops the message-sending connection held by SendMessageList.
        SendMessageList.getBQInstance().disConnect();
    }

    /**
     * QQ和微信的回调
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result of the QQ or WeChat authorization screen forwarded here;
        // without it umAuthListener receives nothing for those platforms.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录成功事件，关闭当前页面
     */
    public void onEventMainThread(MessageDTO messageDTO) {
        // EventBus delivers this on the main thread because of the onEventMainThread name; every
        // posted MessageDTO arrives, but only one whose isLoginSuceess() is true closes the
        // screen.
        if (messageDTO.isLoginSuceess()) {
            finish();
        }
    }

    /**
     * Guard shared by the three third-party click handlers and MyUMAuthListener; each terminal
     * callback resets it to false.
     */
    private boolean isAuthorling = false;

    /**
     * 3.拿到基本信息
     */
    private class MyUMAuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            isAuthorling = true;
        }

        @Override
        public void onComplete(final SHARE_MEDIA share_media, int i, final Map<String, String> map) {
            isAuthorling = false;
            // The work is posted through a Handler built on the current thread's looper, so it
            // runs after onComplete has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "授权成功");
                    //4.把openid等存储到全局变量中，并转到后台进行第三方登录
                    if (map != null) {
                        // Keys differ by platform: SINA reads the openid from "id" and the avatar
                        // from "avatar_hd" and names the platform WEIBO, while WEIXIN and QQ both
                        // read "openid" and "profile_image_url"; a WEIXIN result, for example,
                        // stores its openid with platform WECHAT.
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
                        GlobalData.nickName = map.get("screen_name");
                        if (GlobalData.platformName != null) {
                            // The platform is saved with commit, which writes synchronously,
                            // before the request starts; the wait dialog shown next is closed by
                            // dologinThirdFailBindPhone, doGetUserInfo or dogetUserinfoFail.
                            preferences.edit().putString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, GlobalData.platformName).commit();
                            showWaitDialog(true);
                            presenter.userLoginThird(GlobalData.platformName, GlobalData.openID, StringUtil.getCid());
                        }
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // On error only the guard is cleared and the throwable logged, and the user sees no
            // message.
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

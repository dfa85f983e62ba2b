/*
 * Runs the splash screen. It shows a privacy prompt on first launch, asks for storage and location
 * permissions, starts the background services and tries an automatic login from saved credentials,
 * all while fetching a splash ad. The ad is either the app's own image with a one-second countdown
 * or a third-party ADMobGenSplashView. Two Runnables posted on the bound views share the countdown
 * fields. Every path ends in doLoginOrMain, which opens MainActivity when the account and user
 * info are set and otherwise opens the boot or login page, then finishes this activity.
 */
package com.ixvitro.basketball.activity.before;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.UserDTO;
import com.ixvitro.basketball.module.login.LoadingContract;
import com.ixvitro.basketball.presenter.login.LoadingPresenter;
import com.ixvitro.basketball.service.DemoIntentService;
import com.ixvitro.basketball.service.LocationService;
import com.ixvitro.basketball.service.NetworkStateService;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.TaoLinkUtils;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.popwin.PersonInfoProtectPop;

import java.util.Random;

public class LoadingActivity extends BaseActivity implements LoadingContract.View {
    private static final String TAG = "ADMobGen_Log";
    private ADMobGenSplashView adMobGenSplashView;
    private boolean isADMob;

    public long ADVERTISEMENT_DELAY = 2000;

    @BindView(R.id.loading_iv)
    ImageView loadingIv;
    @BindView(R.id.tv_skipe_time)
    TextView tvSkipeTime;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;

    private LoadingPresenter presenter;

    private boolean getAdSuccess = false; //是否成功获取广告
    /**
     * Ticks left before giving up on the ad API. runnableWatingAPi first runs 1s after initToDo,
     * so a value of 2 gives checks at 1s and 2s, and the final decision comes at about 3s.
     */
    private int waitingTime = 2; //等待获取API广告 Runnabe
    private AdDTO dto;

    /**
     * Whole seconds left on the app's own ad. It is derived from the ad's millisecond duration and
     * counted down by runnableAdTime.
     */
    private int adTime; //广告时间 Runnable
    private boolean isClickAd = false; //是否点击广告
    private boolean isDenied = false;/** 用户是否拒绝同意 读写文件和 获取位置信息 */

    private SharedPreferences preferences;
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        // Once the flag is stored, the privacy prompt is skipped and init runs straight away.
        boolean isShow = (boolean) SPUtils.get("isShowPersonInfoProtect",false);
        if(isShow){
            // 初始化页面数据
            init();
        }else{
            // Posting on the view delays the prompt until the view is attached. In this branch
            // init runs only from the prompt's callback.
            loadingIv.post(() -> new PersonInfoProtectPop(this, () -> init()));
        }
    }

    /**
     * Location is requested after storage whether storage was granted or not, so initToDo runs
     * exactly once on every path. A denial only sets isDenied.
     */
    private void init(){
        //需要获取的权限(读写文件和位置信息)
        //申请权限并执行相应操作
        getPermission("android.permission-group.STORAGE", () -> {
            /** 申请权限成功 */
            getPermission("android.permission-group.LOCATION", () -> {
                /** 成功 */
                initToDo();
            }, () -> {
                // isDenied later forces the app's own ad path in doGetScreenAd.
                isDenied = true;
                initToDo();
            });
        }, () -> {
            isDenied = true;
            getPermission("android.permission-group.LOCATION", () -> {
                /** 成功 */
                initToDo();
            }, () -> {
                isDenied = true;
                initToDo();
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by onClickAd. The countdown stopped before the link opened, so on return it restarts
        // from the seconds that were left.
        if (isClickAd) {
            isClickAd = false;
            tvSkipeTime.postDelayed(runnableAdTime, 1000);
        }
        // needJumpMain is true only between onResume and onPause, so an ADMob jump can happen only
        // while this screen is in the foreground.
        needJumpMain = true;
        checkJump();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    /**
     * 需要处理的事情,过了权限提醒之后
     */
    private void initToDo() {
        //开启后台服务,首先网络请求状态变化,需要立即处理
        Intent intent = new Intent(this, NetworkStateService.class);
        startService(intent);
        //开启后台服务,定位,定时处理
        Intent intent2 = new Intent(this, LocationService.class);
        startService(intent2);
        //开启消息推送服务
        Intent pushIntent = new Intent(this, DemoIntentService.class);
        startService(pushIntent);

        preferences = getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, Context.MODE_PRIVATE);

        presenter = new LoadingPresenter(context, this);

        //初始化页面
        loadingIv.setVisibility(View.VISIBLE);
        tvSkipeTime.setVisibility(View.GONE);
        //请求开屏广告
        presenter.getScreenAd();
        //进入程序后,登陆
        String loginName = preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, "");
        String pwd = preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD, "");
        String mobilePrefix = preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_MOBILEPREFIX, "");


        boolean isThird = preferences.getBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD, false);
        String openId = preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, "");
        String platformName = preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, "");
        boolean isNormal = preferences.getBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_NORMAL, true);
        // In verification-code mode the stored code is sent in place of the password.
        if (!isNormal) {
            pwd = preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_PWD_VERI_CODE,"");
        }
        // A login is attempted only when every needed saved value is non-empty. With none saved,
        // no login happens and doLoginOrMain later goes to the boot or login page.
        if (isThird) {
            if (StringUtil.isNotEmpty(openId) && StringUtil.isNotEmpty(platformName)) {
                GlobalData.platformName = platformName;
                GlobalData.openID = openId;
                presenter.userLoginThird(platformName, openId, StringUtil.getCid());
            }
        } else {
            if (StringUtil.isNotEmpty(loginName) && StringUtil.isNotEmpty(pwd) && StringUtil.isNotEmpty(mobilePrefix)) {
                presenter.userLogin(loginName, pwd, StringUtil.getCid(),mobilePrefix,isNormal);
            }
        }
        // Starts the ad-wait timeout alongside the ad and login requests.
        loadingIv.postDelayed(runnableWatingAPi, 1000);
    }

    /**
     * Acts only when the ad allows skipping. Both Runnables are removed first so neither can call
     * doLoginOrMain a second time after navigation.
     */
    @OnClick(R.id.tv_skipe_time)
    void onClickSkipe() {
        if (dto != null) {
            if (dto.getIsSkip()) {
                tvSkipeTime.setVisibility(View.GONE);
                tvSkipeTime.removeCallbacks(runnableAdTime);
                loadingIv.removeCallbacks(runnableWatingAPi);
                doLoginOrMain();
            }
        }
    }

    /**
     * Acts only for a fetched ad that has a link. The countdown is paused, the link opens in
     * TaoLinkUtils or the in-app web view, and the click is reported by ad id.
     */
    @OnClick(R.id.loading_iv)
    void onClickAd() {
        if (getAdSuccess) {
            if (dto != null) {
                if (StringUtil.isNotEmpty(dto.getLinkUrl())) {//有跳转链接
                    isClickAd = true;
                    tvSkipeTime.setVisibility(View.GONE);
                    tvSkipeTime.removeCallbacks(runnableAdTime);
                    loadingIv.removeCallbacks(runnableWatingAPi);
                    if (dto.getIsTaobao() == 1) {//打开淘宝
                        TaoLinkUtils.showTaobaoDetail(((Activity) context), dto.getLinkUrl());
                    } else {
                        MyWebviewActivity.startActivity(context, dto.getLinkUrl(), "");
                    }
                    presenter.postAddScreenAdNum(dto.getId());
                }
            }
        }
    }

    /**
     * The splash view is destroyed before super. Pending Runnables are then removed so they cannot
     * navigate after destruction; the null checks cover views already cleared.
     */
    @Override
    protected void onDestroy() {
        if (adMobGenSplashView!=null){
            adMobGenSplashView.destroy();
            adMobGenSplashView = null;
        }
        super.onDestroy();
        if (tvSkipeTime != null) {
            tvSkipeTime.removeCallbacks(runnableAdTime);
        }
        if (loadingIv != null) {
            loadingIv.removeCallbacks(runnableWatingAPi);
        }
    }

    @Override
    public void setMessage(String content) {
        ToastUtil.showShortToast(context, content);
    }

    /** 登陆成功 */
    @Override
    public void doLoginOK() {
        //登陆成功,获取配置信息
        presenter.getSettingInfo();
        // Runs after a normal login and also through dologinThirdSuccess.
        presenter.getUserInfo();
    }

    @Override
    public void doGetUserInfoOK(){
        
    }

    @Override
    public void doGetUserInfoFail(){

    }

    /**
     * Type 3 becomes 1 or 2 with equal chance, since nextInt(2)+1 yields 1 or 2. Type 1, or any
     * denied permission, shows the app's own ad; everything else goes to ADMob.
     */
    @Override
    public void doGetScreenAd(AdDTO dto) {
        getAdSuccess = true;
        this.dto = dto;
        if(dto.getOpenAdType()==3){ //如果是广告三 就随机
            int openAdtype = new Random().nextInt(2)+1;
            dto.setOpenAdType(openAdtype);// 1 客户广告 2 部分APP广告
        }
        //如果广告一 - 客户自定义 - 或 申请权限出现问题 - 就直接走这个逻辑
        if (isDenied || dto.getOpenAdType()==1){
            String url = "";
            // Media type 1 uses the picture URL and 2 uses the GIF URL. For any other type url
            // stays empty, so no image is loaded but the countdown still runs.
            if (dto.getMediaType() == 1) {
                url = dto.getPicUrl();
            } else if (dto.getMediaType() == 2) {
                url = dto.getGifUrl();
            }
            if (!url.equals("")) {
                GlideUtils.loadImageScreenAd(context, url, loadingIv);
            }
            // Example: an adTime of 5000 ms gives 5. The label then shows 4, 3, 2, 1, 0 on ticks
            // at 1–5s, and the jump comes on the 6s tick.
            adTime = (int) (dto.getAdTime() / 1000);
            tvSkipeTime.postDelayed(runnableAdTime, 1000);
        }else{//如果是 -2 部分APP广告即 admob广告
            initADMob();
        }
    }

    @Override
    public void doGetScreenAdFail() {
        getAdSuccess = false;
    }

    @Override
    public void dologinThirdSuccess(UserDTO dto) {
        doLoginOK();
    }

    @Override
    public void dologinThirdFailBindPhone() {

    }

    @Override
    public void doGetUserInfo(MyUserInfoDTO dto) {

    }

    @Override
    public void dogetUserinfoFail() {

    }

    //等待广告接口返回的倒计时
    private Runnable runnableWatingAPi = new Runnable() {
        // Navigates only if no ad arrived by the final tick. If an ad did arrive, the ad countdown
        // or the ADMob callbacks take over navigation.
        @Override
        public void run() {
            if (waitingTime > 0) {
                waitingTime--;
                loadingIv.postDelayed(runnableWatingAPi, 1000);
            } else {
                loadingIv.removeCallbacks(runnableWatingAPi);
                if (!getAdSuccess) {
                    doLoginOrMain();
                }
            }
        }
    };

    /**
     * Ticks once per second. The label carries the skip prefix only when the ad allows skipping,
     * and reaching zero hides it and navigates.
     */
    private Runnable runnableAdTime = new Runnable() {
        @Override
        public void run() {
            if (adTime > 0) {
                adTime--;
                if (dto.getIsSkip()) {
                    tvSkipeTime.setText("跳过 " + adTime + "S");
                } else {
                    tvSkipeTime.setText(adTime + "s");
                }
                tvSkipeTime.setVisibility(View.VISIBLE);
                tvSkipeTime.postDelayed(this, 1000);
            } else {
                tvSkipeTime.setVisibility(View.GONE);
                tvSkipeTime.removeCallbacks(this);
                doLoginOrMain();
            }
        }
    };

    /**
     * GlobalData.curAccount and myUserInfoDTO must both be set for MainActivity, which opens on
     * menu id 2. Otherwise the "first" prefs choose the boot page (the default, true) or login.
     */
    private void doLoginOrMain() {
        if (GlobalData.curAccount != null && GlobalData.myUserInfoDTO != null) {
            Intent loginIntent = new Intent(context, MainActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            loginIntent.putExtra("mHomeMenuId", 2);
            startActivity(loginIntent);
        } else {
            SharedPreferences sp = getSharedPreferences("first", Context.MODE_PRIVATE);
            boolean isFist = sp.getBoolean("isFist", true);
            Intent loginIntent = null;
            if (isFist) {
                loginIntent = new Intent(context, BootPageActivity.class);
            } else {
                loginIntent = new Intent(context, LoginActivity.class);
            }
            startActivity(loginIntent);
        }
        // Finishing takes the splash off the back stack.
        this.finish();
    }


    /**
     * isADMob switches checkJump on, so the close and click callbacks can navigate.
     */
    private void initADMob() {
        isADMob = true;
        flAd.setVisibility(View.VISIBLE);
        adMobGenSplashView = new ADMobGenSplashView(this, -1.0, 0);
        adMobGenSplashView.setImmersive(false);
        adMobGenSplashView.setListener(new ADMobGenSplashAdListener() {
            @Override
            public void onADExposure() {
                // 广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String errorMsg) {
                // 广告获取失败了，进入主页面
                Log.e(TAG, "广告获取失败了 ::::: " + errorMsg);
                // A failed load navigates at once, with no wait for resume.
                doLoginOrMain();
            }

            @Override
            public void onADReceiv() {
                // 广告获取成功了
                Log.e(TAG, "广告获取成功了 ::::: ");
            }

            @Override
            public void onADClick() {
                // readyJump only takes effect in checkJump on the next onResume, that is, after
                // the user comes back from the clicked ad.
                Log.e(TAG, "广告被点击了 ::::: ");
                // 广告被点击了，返回页面后再跳转
                readyJump = true;
            }

            @Override
            public void onAdClose() {
                // 广告被关闭了
                Log.e(TAG, "广告被关闭了 ::::: ");
                // If the screen is resumed, this navigates immediately. Otherwise the next
                // onResume does.
                readyJump = true;
                checkJump();
            }
        });
        flAd.addView(adMobGenSplashView);
        adMobGenSplashView.loadAd();
    }

    /**
     * Consumes Back and Home so the splash cannot be left by key while it runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause:::::: ");
        needJumpMain = false;
    }

    private boolean isCanRunDown = false;
    private boolean needJumpMain = false;
    private boolean readyJump = false;

    /**
     * Navigates only in ADMob mode, and only when the screen is resumed and the ad has been
     * clicked or closed.
     */
    private void checkJump(){
        if (isADMob){
            if (needJumpMain && readyJump){
                doLoginOrMain();
            }
        }
    }


}

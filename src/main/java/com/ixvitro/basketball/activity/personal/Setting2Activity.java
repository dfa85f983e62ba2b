/*
 * Drives the personal settings screen. initView reads the stored system setting once to draw the
 * do-not-disturb switch. After that, each tap on the switch flips the shared isChecked flag, saves
 * the same DTO locally and sends it to the server. Row clicks all arrive through myClick, which
 * opens other screens, shows confirmation dialogs, clears caches or logs out. Server calls run on
 * the RxJava io scheduler and deliver results on the main thread, and cache clearing reports back
 * through mHandler. Any LogoutDTOResult posted on EventBus, including the one sent by
 * cancellationAccount, closes the screen.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.FileTranslationDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.net.LogoutManager;
import com.ixvitro.basketball.network.ApiAddress;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.GlideCacheUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.LongClickUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.dialog.NomalSureCancleDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人模块-设置界面
 */
public class Setting2Activity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.img_disturb)
    ImageView imgDisturb;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_resetPwd)
    RelativeLayout rlResetPwd;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.rl_accountCancellation)
    RelativeLayout rlAccountCancellation;
    @BindView(R.id.rl_privacyPolicy)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.rl_userAgreement)
    RelativeLayout rlUserAgreement;
    /**
     * Current do-not-disturb state, which picks the switch image. It is set from dto in initView
     * and flipped by each tap on imgDisturb.
     */
    private boolean isChecked;
    /**
     * Obtained in initView and used by cancleAuthor to drop the third-party login authorization on
     * exit.
     */
    private UMShareAPI mShareAPI;
    /**
     * Setting record loaded in initView. The switch handler changes and re-saves this same object,
     * so initView must run before any tap.
     */
    private UserSettingDTO dto;

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife's required lookups need the views from activity_setting2, so the layout has
        // to be set before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting2);
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
        // The result is dereferenced on the next line, so this call has to return a record.
        dto = SysSettingDao.getIntance().getSysSetting();
        isChecked = dto.getDoNotDisturb();
        if (isChecked) {
            imgDisturb.setImageResource(R.drawable.switch_open);
        } else {
            imgDisturb.setImageResource(R.drawable.switch_close);
        }
        mShareAPI = UMShareAPI.get(context);
    }

    @Override
    protected void initData() {
        // Holding the title for 5000 ms toggles the application-wide debug flag. The toast tells
        // the user to restart the app for the change to take effect.
        LongClickUtils.setLongClick(new Handler(), tvTitle, 5000L, (View v) -> {
            if (BasketballApplication.isIsDebug()) {
                BasketballApplication.setIsDebug(false);
                ToastUtil.showShortToast(context, "请重启应用返回正常模式");
            } else {
                BasketballApplication.setIsDebug(true);
                ToastUtil.showShortToast(context, "请重启应用进入debug模式");
            }
            return false;
        });
        // Each tap flips the switch and saves it through SysSettingDao before the upload. The
        // local value therefore changes whatever the server answers.
        imgDisturb.setOnClickListener((View v) -> {

            if (isChecked) {
                isChecked = false;
                imgDisturb.setImageResource(R.drawable.switch_close);
            } else {
                isChecked = true;
                imgDisturb.setImageResource(R.drawable.switch_open);
            }
            dto.setDoNotDisturb(isChecked);
            SysSettingDao.getIntance().addFromBean(dto);
            updateSettingInfo(dto);
        });
    }

    /**
     * One handler serves every clickable row. The id list in the annotation must stay in step with
     * the cases below and with the listeners installed by Setting2Activity_ViewBinding.
     */
    @OnClick({R.id.img_back, R.id.rl_clear, R.id.rl_about, R.id.rl_resetPwd, R.id.tv_exit,R.id.rl_accountCancellation,R.id.rl_privacyPolicy,R.id.rl_userAgreement})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_clear:
                showClearDialog();
                break;
            case R.id.rl_about:
                AboutBasketballActivity.startActivity(context);
                break;
            case R.id.rl_resetPwd:
                ChangePasswordActivity.startLoginActivity(context);
                break;
            case R.id.rl_accountCancellation://账号注销
                // cancellationAccount is reached only through this dialog's callback, never
                // straight from the click.
                new NomalSureCancleDialog(getContext(), "账号注销", "是否确定注销账号，注销后该账号将被清空！", () -> {
                    cancellationAccount();
                });
                break;
            case R.id.rl_privacyPolicy://隐私政策
                MyWebviewActivity
                        .startActivity(getContext(), ApiAddress.privacyPolicy, "隐私政策");
                break;
            case R.id.rl_userAgreement://用户协议
                MyWebviewActivity
                        .startActivity(getContext(), ApiAddress.userAgreement, "用户协议");
                break;
            case R.id.tv_exit:
                // Revokes the authorization that matches GlobalData.platformName. Any exception,
                // such as from a null platformName, is caught so the logout below still runs.
                try {
                    if (GlobalData.platformName.equals("WECHAT")) {
                        cancleAuthor(SHARE_MEDIA.WEIXIN);
                    } else if (GlobalData.platformName.equals("QQ")) {
                        cancleAuthor(SHARE_MEDIA.QQ);
                    } else if (GlobalData.platformName.equals("WEIBO")) {
                        cancleAuthor(SHARE_MEDIA.SINA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a current account, logout is handed to LogoutManager. Without one, the
                // login screen is started directly.
                if (GlobalData.curAccount != null) {
                    LogoutManager logoutManager = new LogoutManager();
                    logoutManager.sendZzyHttprequest();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Serializes the whole DTO with JsonMapper.nonDefaultMapper() and posts it with the token and
     * an authorization value built for "user/userSetting". On response code 0 it calls
     * GetOfflineMessageManager.sendRequest(18L, 0L), and an IOException from that call is only
     * printed. Other codes are not acted on.
     */
    private void updateSettingInfo(UserSettingDTO userSettingDTO) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(userSettingDTO));
        RetrofitUtil.init().updateSettingInfo(
                GlobalData.token,
                StringUtil.getAuthorization("user/userSetting"),
                requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntry<String> t) throws Exception {
                        if (t.getCode() == 0) {
                            GetOfflineMessageManager getOfflineMessageManager = new GetOfflineMessageManager();
                            try {
                                getOfflineMessageManager.sendRequest(18L, 0L);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled, so back presses and outside taps
     * leave it open and only tv_cancle or tv_sure close it. Confirming closes the dialog before
     * clearCache shows its wait dialog.
     */
    private void showClearDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_title_content_sure_cancle, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();

        view.findViewById(R.id.tv_cancle).setOnClickListener((View v) -> {
            dialog.cancel();
        });

        view.findViewById(R.id.tv_sure).setOnClickListener((View v) -> {
            dialog.cancel();
            clearCache();
        });
    }

    /**
     * Runs on the calling thread, which is the UI thread when reached from the dialog. It clears
     * the ImageLoader caches, the image, audio, video and other folders through DataUtil, then
     * GlideCacheUtil. It reports what 0 to mHandler on success, or what 1 as soon as any step
     * throws, which skips the remaining steps.
     */
    private void clearCache() {
        showWaitDialog(false);
        try {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearDiskCache();
            DataUtil.deleteFile("image", false);
            DataUtil.deleteFile("audio", false);
            DataUtil.deleteFile("video", false);
            DataUtil.deleteFile("other", false);
            GlideCacheUtil.getInstance().clearImageAllCache(BasketballApplication.getApplication());
            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Created on the activity's thread. It hides the wait dialog started by clearCache and toasts
     * the outcome for what 0 or 1, and ignores other codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    hideWaitDialog();
                    ToastUtil.showShortToast(context, "清理成功");
                    break;
                case 1:
                    hideWaitDialog();
                    ToastUtil.showShortToast(context, "清理失败");
                    break;
            }
        }
    };

    /**
     * 删除所有聊天记录
     */
    public void cleanAllTrace() {
        // Moves the database deletes in deleteTraceAll onto a new background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteTraceAll();
            }
        }).start();
    }

    /**
     * Clears the in-memory BaseChatCache first, then runs the three deletes between
     * beginTransaction and endTransaction on SingleChatDao. setTransactionSuccessful is reached
     * only if all three deletes finish, and endTransaction runs either way. The cache stays
     * cleared even when a delete throws.
     */
    public void deleteTraceAll() {
        BaseChatCache.clear();
        SingleChatDao dao = SingleChatDao.getIntance();
        dao.beginTransaction();
        try {
            FileTranslationDao.getIntance().deleteAllRecord();
            dao.deleteAllSingleChat();
            BaseChatDao.getIntance().deleteAllBaseChat2();
            dao.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.endTransaction();
        }
    }

    /**
     * 注销授权
     */
    private void cancleAuthor(SHARE_MEDIA platform) {
        // Releases the share API, then asks it to delete the stored authorization for the given
        // platform. Only success is logged, and error and cancel callbacks do nothing.
        mShareAPI.release();
        mShareAPI.deleteOauth(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                StringUtil.printLog("tbc", "友盟删除授权成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 注销账号
     */
    private void cancellationAccount() {
        // Sends an empty map to "common/user/cancelAccount". On code 0 it posts a LogoutDTOResult
        // with the message 注销成功 and closes this screen. Any other code shows the server's message.
        RetrofitUtil.init().cancellationAccount(
                GlobalData.token,
                StringUtil.getAuthorization("common/user/cancelAccount"),
                new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if(t.getCode()==0){
                            LogoutDTOResult logoutDTOResult = new LogoutDTOResult();
                            logoutDTOResult.setMsg("注销成功");
                            EventBus.getDefault().post(logoutDTOResult);
                            finish();
                        }else{
                            show(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
    /**
     * Marks this activity as an EventBus user; the LogoutDTOResult handler below depends on it.
     */
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Closes the screen on any posted LogoutDTOResult, wherever it came from. The parameter is not
     * read.
     */
    public void onEventMainThread(LogoutDTOResult dataEmpty) {
        finish();
    }
    /**
     * Starts the settings screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, Setting2Activity.class);
        context.startActivity(intent);
    }
}

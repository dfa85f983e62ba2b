/*
 * Dispatches app-wide messages on the main thread: toasts, a one-minute refresh timer,
 * login-failure notices, new-message sound and vibration, user-info requests, group sync on a
 * small thread pool, and list refreshes. handleMessage switches on msg.what and hands each code to
 * a private helper. Exceptions from any case are caught and printed, so the handler keeps running.
 * initTimer and resetTimer share the two timer fields. The timer task reports back through the
 * application object via sendShowMessage, not through this handler.
 */
package com.ixvitro.basketball.activity.chat.hander;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.helper.myrunble.GetGroupChatRunble;
import com.ixvitro.basketball.helper.myrunble.GetTeamListRunble;
import com.ixvitro.basketball.net.friends.GetUserIDInfoManager;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound to the context's main looper, so every case runs on the UI thread and can show toasts and
 * touch views.
 */
public class ApplicationHandler extends Handler {
    private Context context;
    private MediaPlayer player;
    // 定时通知是否刷新
    private Timer mTimer;
    /**
     * Built again on every start, because a TimerTask can be scheduled only once.
     */
    private TimerTask mTimerTask;
    // 同步群数据用的线程池
    private ExecutorService pool;

    public ApplicationHandler(Context _context) {
        super(_context.getMainLooper());
        this.context = _context;
        // Five worker threads; case 1001 hands this same pool to the sync runnables it submits.
        pool = Executors.newFixedThreadPool(5);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception in a case is caught below and printed, so a malformed message does not
        // reach the looper, such as a null obj for code 2.
        try {
            switch (msg.what) {
                case 2:// 提示消息
                    ToastUtil.showShortToast_All(context, msg.obj.toString());
                    break;
                case 8:
                    initTimer();// 启动定时器
                    break;
                case 106:
                case 1002:// 登录失败
                    handleLoginFailure(msg);
                    break;
                case 305:// 停止定时器
                    resetTimer();
                    break;
                case 306:// 定时器到时，停止定时器
                    resetTimer();
                    break;
                case 550:
                    // arg1 == 1 asks for a ring or vibration; notifyNewMsg does nothing unless the
                    // app is in the foreground.
                    if (msg.arg1 == 1) {
                        this.notifyNewMsg(); // 响铃
                    }
                    // The sender-name lookup runs only when the app is not in the foreground. The
                    // listed chat types skip it, and a person missing from the cache leaves the
                    // name empty.
                    if (!ZzyUtil.isClientRunTop(context)) {
                        ZzyUtil.printMessage("发送通知。。。");
                        BaseChat bc = (BaseChat) msg.obj;
                        String name = "";
                        if (bc.type != 6
                                && bc.type != 13
                                && bc.type != 6
                                && bc.type != 18
                                && bc.type != 17
                                && PersonCache.getPersonById(bc.lastPersonInfo) != null) {
                            name = PersonCache.getPersonById(bc.lastPersonInfo).name;
                        }
                        msg.getData().getString(GlobalConstant.BUNDLE_NOTIFY_NEW_MSG);
                    }
                    break; // 发送消息通知

                case 1000:
                    // 获取用户信息
                    int userId = msg.arg1;
                    // arg1 carries the user id, and the request is sent at once.
                    GetUserIDInfoManager getUserManager = new GetUserIDInfoManager(userId, 0, 0,
                            1);
                    getUserManager.sendZzyHttprequest();
                    break;

                case 1001:
                    StringUtil.printLog(this.getClass().getName(), "准备同步新的群");
                    // 同步新的群
                    if (GlobalData.curAccount != null) {
                        // Submitting to a shut-down pool would throw RejectedExecutionException,
                        // so this check skips the sync instead.
                        if (!pool.isShutdown()) {
                            pool.execute(new GetTeamListRunble(pool, this));
                            pool.execute(new GetGroupChatRunble(pool, this));
                        }
                    }
                    break;
                case 1235:
                case 4444:
                    // Codes 1235 and 4444 both refresh the fragment's list, if one is registered
                    // in GlobalData.
                    if (GlobalData.fragment != null) {
                        GlobalData.fragment.refreshAdapter();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initTimer() {
        // 如果mTimer已经存在先停止mTimer
        resetTimer();
        // A cancelled java.util.Timer cannot schedule again, and resetTimer has just nulled both
        // fields, so a fresh timer and task are always created here. Sending code 8 twice restarts
        // the one-minute countdown rather than adding a second one.
        if (mTimer == null) {
            // 启动定时器
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            // 提醒刷新
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the main looper. It clears the
                    // refresh flag, then posts code 306 with state 0 through the application.
                    Datas.IS_FRESH_DATA = false;
                    // 分发消息，通知哪些可以刷新
                    sendShowMessage(306, 0000);
                }
            };
        }
        // 默认1分钟之后提醒刷新
        mTimer.schedule(mTimerTask, 60000);
    }

    /**
     * Cancelling the timer also drops its pending task; with nothing scheduled, this does nothing.
     */
    private void resetTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // 清空数据
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask = null;
        }
    }

    /**
     * 分发消息
     */
    private void sendShowMessage(int type, int state) {
        // Prefers the application of GlobalData.appContext, and falls back to
        // GlobalData.globalContext cast as the application.
        BasketballApplication myApp = null;
        if (GlobalData.appContext != null) {
            myApp = (BasketballApplication) GlobalData.appContext.getApplication();
        } else if (GlobalData.globalContext != null) {
            myApp = (BasketballApplication) GlobalData.globalContext;
        }
        Message msg = new Message();
        msg.what = type;
        msg.arg1 = state;
        myApp.sendMessage(msg);
    }

    private void notifyNewMsg() {
        // Sound and vibration each have their own user setting and system check, so either, both
        // or neither may fire.
        if (ZzyUtil.isClientRunTop(context)) {
            // 当前界面是本软件
            UserSettingDTO sysSetting = SysSettingDao.getIntance().getSysSettingDto();// 获取系统配置
            if (sysSetting.getSounds()) {// 判断是否声音提示
                AudioManager localAudioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                // The ring plays only when the volume of audio stream 1 is above zero.
                if (localAudioManager.getStreamVolume(1) != 0) {
                    this.playRing();
                }
            }
            if (sysSetting.getVibrate()) {// 判断是否震动
                AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                // Vibration is skipped in silent ringer mode but allowed in vibrate and normal
                // modes.
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    this.vibrate();// 手机震动
                }
            }
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Android reads this as: wait 500 ms, vibrate 250, pause 500, vibrate 150, pause 500; the
        // repeat index -1 plays it once.
        long[] patter = {500, 250, 500, 150, 500};
        vibrator.vibrate(patter, -1);
    }

    /**
     * 播放消息提示音
     */
    private void playRing() {
        // A new player is made for each ring, and it releases itself when playback completes.
        player = new MediaPlayer();
        try {
            AssetFileDescriptor afd;
            // An asset's descriptor points into the packaged file, so the start offset and length
            // are passed to pick out just the asset's bytes.
            afd = this.context.getAssets().openFd("msg.mp3");
            this.player.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            this.player.setLooping(false);
            this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                }
            });
            // prepare is synchronous, so start can follow at once. Any failure, such as a missing
            // asset, is printed and the ring is skipped.
            this.player.prepare();
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 登录失败调用此方法
     */
    private void handleLoginFailure(Message msg) {
        // Shows the raw result code from arg1, followed by a fixed legend of what each code means.
        ToastUtil.showShortToast(context,
                msg.arg1 + "\n0-用户名或密码错误 1-登录成功，账号允许收发 2-帐号被删除 3-帐号被禁用 4-登录成功，账号禁止发送消息 6-登录失败，登录时间被限制 7-登录失败，登录IP被限制 8-登录失败，客户端版本过低");
    }

    /**
     * 登录成功调用此方法
     */
    private void handleLoginSucess(Message msg) {
        // Shows the same code-and-legend toast as handleLoginFailure.
        ToastUtil.showShortToast(context,
                msg.arg1 + "\n0-用户名或密码错误 1-登录成功，账号允许收发 2-帐号被删除 3-帐号被禁用 4-登录成功，账号禁止发送消息 6-登录失败，登录时间被限制 7-登录失败，登录IP被限制 8-登录失败，客户端版本过低");
    }
}

/*
 * Builds the on-player control overlay for casting video to a device through the shared
 * LelinkHelper, and keeps it in step with playback on that device. initUI inflates the layout,
 * wires every button to one click listener, and attaches the view to the player. It also registers
 * mUIUpdateListener, so state updates from the helper drive the pause icon, the time labels and
 * the seek bar. The click handler turns buttons into helper calls such as stop, disconnect, seek
 * and volume. It hands share and device selection back to the owner through
 * OnTrowingScreenListener. onDestroy should be called when the screen goes away.
 */
package com.ixvitro.basketball.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.leboyun.IUIUpdateListener;
import com.ixvitro.basketball.leboyun.LelinkHelper;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.widget.Jzvd.MyJzvdStd;

import java.util.List;

public class ThrowingScreenUtils {
    private Context mContext;
    private MyJzvdStd videoplayer;
    private LelinkHelper mLelinkHelper;
    private View viewThrowingScreen;
    private ImageView imgTSStop;
    /**
     * True only after the helper reports a pause (state 21); play, load and stop updates reset it.
     * The stop button reads it to choose between resume and pause, so the icon and the action
     * follow the device's last reported state, not the last click.
     */
    private boolean isTSPause;
    private TextView tvTSCurrent, tvTSTotal;
    private SeekBar sbTSProgress;
    /**
     * Visible only while the player is fullscreen; initUI sets it from the current screen mode and
     * the fullscreen and back buttons update it.
     */
    private View lineFullScreen;
    private OnTrowingScreenListener onTrowingScreenListener;

    private String TAG = "ThrowingScreen";


    public ThrowingScreenUtils(Context context, MyJzvdStd videoplayer,OnTrowingScreenListener onTrowingScreenListener) {
        mContext = context;
        this.videoplayer = videoplayer;
        this.onTrowingScreenListener = onTrowingScreenListener;
        initUI();
    }

    private void initUI() {
        // The helper comes from the application, so it is shared with other screens, and setting
        // the listener here replaces whatever listener it held before.
        mLelinkHelper = BasketballApplication.getApplication().getLelinkHelper();
        mLelinkHelper.setUIUpdateListener(mUIUpdateListener);
        viewThrowingScreen = LayoutInflater.from(mContext).inflate(R.layout.live2_throwing_screen, null);
        viewThrowingScreen.findViewById(R.id.rl_content).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_back).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_throwingScreen).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_share).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_exit).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_change).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_volumeAdd).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_volumeReduce).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_stop).setOnClickListener(throwingOnClickListener);
        viewThrowingScreen.findViewById(R.id.img_TS_fullScreen).setOnClickListener(throwingOnClickListener);

        ((TextView) viewThrowingScreen.findViewById(R.id.tv_TS_tvName)).setText(mLelinkHelper.getConnectInfos().get(0).getName());

        imgTSStop = (ImageView) viewThrowingScreen.findViewById(R.id.img_TS_stop);
        tvTSCurrent = (TextView) viewThrowingScreen.findViewById(R.id.tv_TS_currentProgress);
        tvTSTotal = (TextView) viewThrowingScreen.findViewById(R.id.tv_TS_totalProgress);
        sbTSProgress = (SeekBar) viewThrowingScreen.findViewById(R.id.sb_TS_progress);
        lineFullScreen = viewThrowingScreen.findViewById(R.id.line_fullScreen);
        sbTSProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The seek is sent only when the drag ends, not on each change. The bar's max and
            // progress come from state 25, so the value passed to seekTo is in the same units the
            // device reported.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                mLelinkHelper.seekTo(progress);
            }
        });
        lineFullScreen.setVisibility(videoplayer.getScreen()==Jzvd.SCREEN_FULLSCREEN?View.VISIBLE:View.GONE);
        // The overlay becomes part of the player view; hideThrowingScreenView is what removes it
        // when casting ends.
        videoplayer.addThrowingScreenView(viewThrowingScreen);
    }

    public View.OnClickListener throwingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Read once per click so the change, exit and back cases can disconnect every device
            // that is connected at that moment.
            List<LelinkServiceInfo> connectInfos = mLelinkHelper.getConnectInfos();
            switch (view.getId()) {
                case R.id.img_TS_share:
                    if (onTrowingScreenListener != null) {
                        onTrowingScreenListener.onClickShare();
                    }
                    break;
                //投屏
                case R.id.img_TS_throwingScreen:
                    if (onTrowingScreenListener != null) {
                        onTrowingScreenListener.onClickInit();
                    }
                    break;
                //切换设备
                case R.id.img_TS_change:
                    // Changing device stops playback, drops every connection, then asks the owner
                    // to start device selection again through onClickInit.
                    mLelinkHelper.stop();
                    for (LelinkServiceInfo lelink : connectInfos) {
                        mLelinkHelper.disConnect(lelink);
                    }
                    if (onTrowingScreenListener != null) {
                        onTrowingScreenListener.onClickInit();
                    }
                    break;
                //音量加
                case R.id.img_TS_volumeAdd:
                    mLelinkHelper.voulumeUp();
                    break;
                //暂停/恢复
                case R.id.img_TS_stop:
                    // The helper call only asks the device to change; isTSPause and the icon
                    // change later, when the matching state update arrives.
                    if (isTSPause) {
                        mLelinkHelper.resume();
                    } else {
                        mLelinkHelper.pause();
                    }
                    break;
                //音量减
                case R.id.img_TS_volumeReduce:
                    mLelinkHelper.voulumeDown();
                    break;
                //停止
                case R.id.img_TS_exit:
                    // 终止播放
                    mLelinkHelper.stop();

                    // Exit drops all connections, removes the overlay and restarts the local
                    // player, so playback returns to the phone.
                    for (LelinkServiceInfo lelink : connectInfos) {
                        mLelinkHelper.disConnect(lelink);
                    }
                    videoplayer.hideThrowingScreenView();
                    videoplayer.startVideo();
                    break;
                //返回
                case R.id.img_TS_back:
                    //如果是横屏，则返回竖屏
                    if (videoplayer.getScreen() == Jzvd.SCREEN_FULLSCREEN) {
                        // backPress is static, so this player is made current first so the exit
                        // from fullscreen applies to it.
                        Jzvd.setCurrentJzvd(videoplayer);
                        MyJzvdStd.backPress();
                        lineFullScreen.setVisibility(View.GONE);
                    } else {
                        mLelinkHelper.stop();
                        for (LelinkServiceInfo lelink : connectInfos) {
                            mLelinkHelper.disConnect(lelink);
                        }
                        videoplayer.hideThrowingScreenView();
                        videoplayer.startVideo();
                    }
                    break;
                //横竖屏切换
                case R.id.img_TS_fullScreen:
                    //如果是横屏，则返回竖屏
                    if (videoplayer.getScreen() == Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.setCurrentJzvd(videoplayer);
                        MyJzvdStd.backPress();
                        lineFullScreen.setVisibility(View.GONE);
                    } else {
                        // Entering fullscreen shows the line here; leaving it through backPress
                        // hides the line in the other branch.
                        videoplayer.gotoScreenFullscreen();
                        lineFullScreen.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
        @Override
        public void onUpdateState(int i, Object o) {
            // onDestroy sets this field to null, so any update the helper still delivers to this
            // listener object afterwards is ignored.
            if (mUIUpdateListener != null) {
                StringUtil.printLog(TAG, "IUIUpdateListener state:" + i + " text:" + o);
                switch (i) {
                    // 播放视频
                    case 20:
                        StringUtil.printLog(TAG, "onUpdateState 开始播放");
                        isTSPause = false;
                        imgTSStop.setImageResource(R.drawable.ic_throwing_screen_stop);
                        break;
                    // 开始加载
                    case 27:
                        StringUtil.printLog(TAG, "onUpdateState 开始加载");
                        isTSPause = false;
                        imgTSStop.setImageResource(R.drawable.ic_throwing_screen_stop);
                        ToastUtil.showShortToast(mContext, "开始加载");
                        break;
                    // 进度跳转
                    case 24:
                        StringUtil.printLog(TAG, "onUpdateState seek:" + o);
                        break;
                    // 暂停
                    case 21:
                        StringUtil.printLog(TAG, "onUpdateState 暂停播放");
                        isTSPause = true;
                        imgTSStop.setImageResource(R.drawable.ic_throwing_screen_play);
                        break;
                    // 播放完成
                    case 22:
                        StringUtil.printLog(TAG, "onUpdateState completion");
                        break;

                    // 停止
                    case 23:
                        StringUtil.printLog(TAG, "onUpdateState stop");
                        isTSPause = false;
                        imgTSStop.setImageResource(R.drawable.ic_throwing_screen_stop);
                        break;
                    // 进度更新，o为{总长度, 当前进度}
                    case 25:
                        // The payload is a long array of duration then position, in the units the
                        // seek bar and seekTo use. The labels treat those units as seconds:
                        // position 75 becomes 75000, which getTime turns into "01:15".
                        long[] progressArr = (long[]) o;
                        long duration = progressArr[0];
                        long currentPosition = progressArr[1];
                        StringUtil.printLog(TAG, "onUpdateState 总长度：" + duration + " 当前进度:" + currentPosition);
                        tvTSCurrent.setText(getTime((int) currentPosition * 1000));
                        tvTSTotal.setText(getTime((int) duration * 1000));
                        // The bar's max is reset on every update, so a duration change from the
                        // device is picked up without extra handling.
                        sbTSProgress.setMax((int) duration);
                        sbTSProgress.setProgress((int) currentPosition);
                        break;

                    // 播放错误
                    case 26:
                        StringUtil.printLog(TAG, "onUpdateState error:" + o);
                        ToastUtil.showShortToast(mContext, "播放错误：" + o);
                        break;

                // Other state codes are logged above and need no UI change.
                default:
                    break;
            }
            }



        }

        @Override
        public void onUpdateText(String text) {
            Log.e(TAG, "onUpdateText : " + text + "\n\n");
        }
    };

    /**
     * 格式化时间
     *
     * @param milliSeconds
     * @return
     */
    private String getTime(int milliSeconds) {
        // Integer division drops partial seconds. For example, 125999 ms gives time 125, then min
        // 2 and sec 5, formatted as "02:05".
        int time = milliSeconds / 1000;//毫秒转换为秒
        int min = time / 60;//计算分钟
        int sec = time % 60;//计算秒
        return getType(min) + ":" + getType(sec);
    }

    private String getType(int value) {
        // Pads single digits to two places, so 5 becomes "05". Values of 10 and above are left
        // unchanged, so 100 minutes shows as "100".
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     *  销毁
     */
    public void onDestroy() {
        // Clearing the listener first means the stop update the helper reports next is not applied
        // to the overlay being torn down.
        if (mLelinkHelper != null) {
            mUIUpdateListener = null;
            mLelinkHelper.stop();
        }
    }

    public interface OnTrowingScreenListener {
        void onClickShare();
        void onClickInit();
    }


}

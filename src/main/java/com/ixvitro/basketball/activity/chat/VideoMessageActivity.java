/*
 * Records a short video message and passes it to a preview screen. Pressing start arms a
 * one-second Timer whose ticks are posted to a main-thread Handler, which updates the elapsed-time
 * label and blinks the REC indicator. The sixtieth tick or the stop button ends recording and
 * opens VideoPlayActivity for a result. If the activity is paused mid-recording, recording is
 * stopped and the preview intent is stored, to be launched later by the NEED_FORCE_TO_STOP message
 * or by the next onResume. The preview's path and state are copied into this activity's own
 * result, and any nonzero state makes onResume finish the screen.
 */
package com.ixvitro.basketball.activity.chat;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.media.ZzyVideo;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制页面
 */
public class VideoMessageActivity extends BaseActivity {
    private RelativeLayout titleLayout;
    private Button backBtn;
    private Button changeCameraBtn;
    private ImageView startRecordBtn;
    private ImageView stopRecordBtn;
    private TextView videoTimeTv;
    private TextView pressToRecordTv;

    //底部按钮容器
    private RelativeLayout bottomBtnLayout;

    /**
     * Timer, task and tick Handler are created lazily by initTimer and dropped together by
     * resetHandle; the task runs on the Timer's own thread and only reaches the UI through
     * mHandler.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;

    /**
     * Built only by forceToStopRecord and launched later from ForceToStopRecordHandler or
     * onResume; it stays null until a forced stop happens.
     */
    private Intent toPlayIntent;

    private SurfaceView recordSurfaceView;
    private ZzyVideo videoControl;

    /**
     * Overwritten with the ZzyVideo state at the start of every click.
     */
    int cameraState = 0;

    // 录制的视频文件路径
    private String videoPath = "";

    // 预览页返回的状态，0：重录，1：发送，2：取消
    private int sendstate = 0;
    // 视频录制时间
    private int recordTime = 0;
    private String recordTimeStr = "0:00";

    /**
     * Passed to every ZzyVideo built here, so NEED_FORCE_TO_STOP messages from it arrive on the
     * main thread.
     */
    private ForceToStopRecordHandler handler;
    /**
     * Toggle shared by ForceToStopRecordHandler and onResume: whichever runs first launches the
     * stored preview and sets it, and a later run of either branch only clears it, so the preview
     * opens once.
     */
    private boolean isHadJump = false;

    /**
     * 强制停止录制
     */
    public static final int NEED_FORCE_TO_STOP = 2;

    /**
     * 录制计时消息，也是跳转预览页的请求码
     */
    public static final int VIDEO_PLAY = 1;

    private ImageView imageREC;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_message);
        // Created here because initViews hands it to the ZzyVideo constructor, so it must already
        // exist when the views are set up.
        handler = new ForceToStopRecordHandler(getMainLooper());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initViews();
        initListener();
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
        changeCameraBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        videoTimeTv = (TextView) findViewById(R.id.videorecord_time_tv);
        pressToRecordTv = (TextView) findViewById(R.id.press_to_record_tv);
        startRecordBtn = (ImageView) findViewById(R.id.startrecordbtn);
        stopRecordBtn = (ImageView) findViewById(R.id.stoprecordbtn);
        bottomBtnLayout = (RelativeLayout) findViewById(R.id.videoBottomLayout);
        recordSurfaceView = (SurfaceView) findViewById(R.id.recordvideo_surface);
        imageREC = (ImageView) findViewById(R.id.videoledhint);

        videoTimeTv.setText(recordTimeStr);
        changeCameraBtn.setText("");
        changeCameraBtn.setBackgroundResource(R.drawable.camera_change_btn);

        // Build.VERSION.SDK is a string and is parsed to int; the constructor's third argument is
        // true only on the branch where the camera-switch button is shown.
        initSkin();
        // 兼容版本
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD &&
                Camera.getNumberOfCameras() >= 2) {
            if (Camera.getNumberOfCameras() >= 2) {
                changeCameraBtn.setVisibility(View.VISIBLE);
            }
            // sendstate is still 0 at this point, since no preview result exists yet.
            videoControl = new ZzyVideo(this, recordSurfaceView, true, handler, sendstate);
        } else {
            changeCameraBtn.setVisibility(View.GONE);
            videoControl = new ZzyVideo(this, recordSurfaceView, false, handler, sendstate);
        }
    }

    private void initListener() {
        VideoClickListener btnlistener = new VideoClickListener();
        backBtn.setOnClickListener(btnlistener);
        changeCameraBtn.setOnClickListener(btnlistener);

        startRecordBtn.setOnClickListener(btnlistener);
        stopRecordBtn.setOnClickListener(btnlistener);
    }

    /**
     * Called on every start press; resetHandle must null mTimer and mTimerTask before the next
     * call, because a cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
     */
    private void initTimer() {
        if (mHandler == null) {
            // The no-argument Handler binds to the calling thread's looper, the main thread here
            // since this runs from a click.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case VIDEO_PLAY: {
                            // Example: after the sixtieth tick the label reads "1:00" and
                            // recording stops; at recordTime 7 it reads "0:07" and, 7 being odd,
                            // the REC icon is hidden, so the icon blinks once per second.
                            if (recordTime >= 60) {
                                recordTimeStr = "1:00";
                                videoTimeTv.setText(recordTimeStr);

                                stopVideoRecord();
                            } else {
                                recordTimeStr = "0:" + String.format("%02d", recordTime);
                                videoTimeTv.setText(recordTimeStr);
                                if(recordTime % 2 == 0){
                                    imageREC.setVisibility(View.VISIBLE);
                                } else {
                                    imageREC.setVisibility(View.INVISIBLE);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Incremented on the Timer thread and read on the main thread by the handler
                    // and stopVideoRecord.
                    recordTime++;
                    Message message = new Message();
                    message.what = VIDEO_PLAY;
                    mHandler.sendMessage(message);
                }
            };
        }
        // 多长时间之后开始执行，执行多次，多长时间执行一次
        mTimer.scheduleAtFixedRate(mTimerTask, 1000, 1000);
    }

    private void initSkin() {

    }

    private class VideoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            cameraState = videoControl.getCameraState();
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn: {
                    // Leaving resets the shared camera flag so the next recording screen starts
                    // from its default.
                    GlobalData.isUseBackCamera = false;
                    VideoMessageActivity.this.finish();
                    break;
                }
                case R.id.common_titlebar_right_iv_btn: {
                    // Flips the ZzyVideo camera and mirrors the choice in
                    // GlobalData.isUseBackCamera.
                    if (videoControl.getIsFrontCamera() == true) {
                        GlobalData.isUseBackCamera = true;
                        videoControl.setIsFrontCamera(false);
                    } else {
                        GlobalData.isUseBackCamera = false;
                        videoControl.setIsFrontCamera(true);
                    }
                    break;
                }

                case R.id.startrecordbtn: {
                    // The timer is armed before recording starts, so the first tick lands about
                    // one second after this press.
                    initTimer();
                    startVideoRecord();
                    break;
                }
                case R.id.stoprecordbtn: {
                    stopVideoRecord();
                    break;
                }
            }
        }
    }

    // 结束录制
    private void stopVideoRecord() {
        // Needs at least one timer tick and an active recording, so a stop press in the first
        // second is ignored. The state is set to finished before stopRecord, and resetHandle halts
        // the ticks after the preview is launched.
        if (recordTime >= 1 && videoControl.getCameraState() == ZzyVideo.CAMERA_RECORDING) {
            videoControl.setCameraState(ZzyVideo.CAMERA_RECORDINGFINISH);
            videoControl.stopRecord();
            videoControl.setIsJump(true);
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("path", videoControl.getVideoPath());
            intent.putExtra("recordTimeStr", recordTimeStr);
            this.startActivityForResult(intent, VIDEO_PLAY);
            resetHandle();
            stopRecordBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Same teardown as stopVideoRecord but with no minimum-duration check and no launch: it only
     * stores toPlayIntent and flags ZzyVideo that a jump is pending.
     */
    private void forceToStopRecord() {
        if(videoControl.getCameraState() == ZzyVideo.CAMERA_RECORDING){
            videoControl.setCameraState(ZzyVideo.CAMERA_RECORDINGFINISH);
            videoControl.stopRecord();
            videoControl.setIsJump(true);
            videoControl.setIsNeedToJump(true);

            toPlayIntent = new Intent(this, VideoPlayActivity.class);
            toPlayIntent.putExtra("path", videoControl.getVideoPath());
            toPlayIntent.putExtra("recordTimeStr", recordTimeStr);
            resetHandle();
            stopRecordBtn.setVisibility(View.GONE);
        }
    }

    // 开始录制
    private void startVideoRecord() {
        // While recording, the back and camera-switch buttons are disabled; onResume re-enables
        // them only after ZzyVideo reports it was destroyed.
        videoControl.startRecorder();
        videoControl.setCameraState(ZzyVideo.CAMERA_RECORDING);

        pressToRecordTv.setVisibility(View.GONE);
        startRecordBtn.setVisibility(View.GONE);
        stopRecordBtn.setVisibility(View.VISIBLE);
        //禁用返回按钮和翻转按钮
        backBtn.setEnabled(false);
        changeCameraBtn.setVisibility(View.INVISIBLE);
        changeCameraBtn.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 预览界面返回
        if (resultCode == RESULT_OK && requestCode == VIDEO_PLAY) {
            videoPath = data.getExtras().getString("path");
            sendstate = data.getExtras().getInt("state");

            Intent intent = new Intent();
            intent.putExtra("path", videoPath);
            intent.putExtra("state", sendstate);
            this.setResult(RESULT_OK, intent);
        }
    }

    /**
     * Cancelling the Timer stops further ticks; the three fields are nulled so initTimer builds
     * fresh instances next time.
     */
    private void resetHandle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start button is shown on every resume, including a return from the preview.
        startRecordBtn.setVisibility(View.VISIBLE);
        // 跳转
        if (videoControl.getIsNeedStopRecord()) {
            videoControl.setIsNeedStopRecord(false);
            videoControl.setIsNeedToJump(false);
            if(!isHadJump){
                isHadJump = true;
                this.startActivityForResult(toPlayIntent, VIDEO_PLAY);
            } else {
                isHadJump = false;
            }
        } else {
            isHadJump = false;
        }
        // When ZzyVideo reports it was destroyed, a fresh instance is built with the same camera
        // test as initViews, and the screen returns to its pre-recording state with a zeroed timer
        // and re-enabled buttons.
        if (videoControl.getIsDestoryed()) {
            resetHandle();
            videoControl = null;

            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD &&
                    Camera.getNumberOfCameras() >= 2) {
                changeCameraBtn.setVisibility(View.VISIBLE);
                videoControl = new ZzyVideo(this, recordSurfaceView, true, handler, sendstate);
            } else {
                changeCameraBtn.setVisibility(View.GONE);
                videoControl = new ZzyVideo(this, recordSurfaceView, false, handler, sendstate);
            }
            videoControl.setIsDestoryed(false);
            videoControl.setIsJump(false);

            recordTime = 0;
            recordTimeStr = "0:00";
            videoTimeTv.setText(recordTimeStr);
            pressToRecordTv.setVisibility(View.VISIBLE);
            startRecordBtn.setVisibility(View.VISIBLE);
            stopRecordBtn.setVisibility(View.GONE);
            //恢复
            backBtn.setEnabled(true);
            changeCameraBtn.setEnabled(true);
        }

        // A preview start failure with no preview result yet is treated as cancel (2), so the
        // screen closes below.
        if (videoControl.getIsStartPreviewFailed() && sendstate == 0) {
            sendstate = 2; // 启动预览失败
        }

        if (sendstate != 0) {
            // Any nonzero state (sent, cancelled or failed preview) finishes the activity after a
            // 100 ms delay posted on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoMessageActivity.this.finish();
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoControl is stopped and released before the timer objects and surface reference are
        // cleared.
        if (videoControl != null) {
            videoControl.stopAll();
            videoControl = null;
        }
        resetHandle();
        recordSurfaceView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-recording forces a stop; the preview opens later from the handler
        // or onResume.
        if (videoControl.getCameraState() == ZzyVideo.CAMERA_RECORDING) {
            forceToStopRecord();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes only in the init or preview-display states; during recording it is
            // swallowed. Other keys go to the default handling.
            if (videoControl.getCameraState() == ZzyVideo.CAMERA_INIT ||
                    videoControl.getCameraState() == ZzyVideo.CAMERA_PREVIEWDISPLAY) {
                GlobalData.isUseBackCamera = false;
                this.finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     *
     * 类描述：强制停止录制后跳转到预览页的Handler
     */
    private class ForceToStopRecordHandler extends Handler {

        public ForceToStopRecordHandler(Looper mainLooper) {
            super(mainLooper);
        }

        /**
         * On NEED_FORCE_TO_STOP, the ZzyVideo screen-action receiver is unregistered before the
         * stored preview intent is launched, guarded by isHadJump.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEED_FORCE_TO_STOP: {
                    if(!isHadJump){
                        isHadJump = true;
                        videoControl.unRegisterScreenActionReceiver();
                        VideoMessageActivity.this.startActivityForResult(toPlayIntent, VIDEO_PLAY);
                    } else {
                        isHadJump = false;
                    }
                    break;
                }
            }
        }
    }
}

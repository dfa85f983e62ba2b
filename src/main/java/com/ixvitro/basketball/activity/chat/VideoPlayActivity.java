/*
 * Previews a video file and reports the user's choice to the caller. The path, duration label and
 * mode come from the launching intent, and mode VIDEO_FILE_PREVIEW hides the bottom buttons. A
 * MediaPlayer is built when the surface is created and released when it is destroyed; while
 * stopped it shows a thumbnail and play button, tapping play starts it and tapping the video area
 * pauses it. The cancel and re-record dialogs and the send button set RESULT_OK with state 2, 0 or
 * 1, the values VideoMessageActivity reads from this screen.
 */
package com.ixvitro.basketball.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.dialog.ZzyDialog;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;

import java.io.File;

/**
 * 视频播放页
 */
public class VideoPlayActivity extends BaseActivity implements SurfaceHolder.Callback {
    //顶栏布局
    private RelativeLayout titleLayout;
    private Button backBtn;
    private Button rightBtn;

    private Button recordBtn;
    private Button sendBtn;
    //底部按钮容器
    private LinearLayout bottomBtnLayout;

    private TextView videoSizeTv;
    private ImageView startPlayBtn;
    private ImageView videoPreviewImage;
    private SurfaceView playSurfaceView;
    private SurfaceHolder playSurfaceHolder;

    private MediaPlayer mediaPlayer;
    /**
     * Comes from the "path" intent extra and is also written to and read back from the saved
     * instance state.
     */
    private String path = "";
    private String recordTimeStr = "0:00";

    // 保存路径
    private File file;
    /**
     * File length in bytes, read once in initViews for the size label.
     */
    private long videoSize;
    private Bitmap videoPreviewBitmap;

    private RelativeLayout playVideoLayout;
    /**
     * Read from the "mode" extra, 0 when absent; only VIDEO_FILE_PREVIEW changes behaviour here.
     */
    private int mode;

    /**
     * 录制预览提交
     */
    public static final int VIDEO_TO_SEND = 1;

    /**
     * 录制预览取消
     */
    public static final int VIDEO_TO_CANCEL = 2;

    /**
     * 文件视频预览
     */
    public static final int VIDEO_FILE_PREVIEW = 3;

    /**
     * 转发
     */
    public static final int TO_REPOST_VIDEO = 4;

    /**
     * Both dialogs are created on first use and then reused on later presses.
     */
    private ZzyDialog quitSaveDialog;
    private ZzyDialog rerecordDialog;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play);
        // The launcher must supply a path extra, since new File(null) throws NullPointerException.
        path = getIntent().getStringExtra("path");
        recordTimeStr = getIntent().getStringExtra("recordTimeStr");
        mode = getIntent().getIntExtra("mode", 0);
        file = new File(path);
    }

    @Override
    protected void initView() {
        initViews();
        initListener();
    }

    @Override
    protected void initData() {
    }

    private void initViews() {
       titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightBtn = (Button) findViewById(R.id.common_titlebar_right_img_btn);
        recordBtn = (Button) findViewById(R.id.videorecord);
        sendBtn = (Button) findViewById(R.id.videosend);

        videoSizeTv = (TextView) findViewById(R.id.videorecord_size);
        startPlayBtn = (ImageView) findViewById(R.id.startplaybtn);
        videoPreviewImage = (ImageView) findViewById(R.id.video_preview_image);
        playSurfaceView = (SurfaceView) findViewById(R.id.playvideo_surface);
        playVideoLayout = (RelativeLayout) findViewById(R.id.playvideo_layout);
        bottomBtnLayout = (LinearLayout) findViewById(R.id.videoBottomLayout);

        // In file-preview mode the re-record and send buttons are hidden, leaving only back, which
        // cancels.
        if (mode == VideoPlayActivity.VIDEO_FILE_PREVIEW) {
            bottomBtnLayout.setVisibility(View.INVISIBLE);
        }

        rightBtn.setVisibility(View.GONE);

        // The player is created from surfaceCreated, so playback setup waits until this callback
        // fires; the buffer is fixed at 720x480.
        playSurfaceHolder = playSurfaceView.getHolder();
        playSurfaceHolder.addCallback(this);
        playSurfaceHolder.setFixedSize(720, 480);
        playSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        playSurfaceHolder.setKeepScreenOn(true);

        // File.length returns 0 for a missing file; the label joins the formatted size, a space
        // and the duration text, such as "0:12".
        videoSize = file.length();
        videoSizeTv.setText(DataUtil.getShowFileSizeString(videoSize) + " " + recordTimeStr);

        initSkin();
    }

    private void initListener() {
        PlayClickListener playListener = new PlayClickListener();
        backBtn.setOnClickListener(playListener);
        recordBtn.setOnClickListener(playListener);
        sendBtn.setOnClickListener(playListener);
        startPlayBtn.setOnClickListener(playListener);
        playVideoLayout.setOnClickListener(playListener);
        // The play area stays disabled until startPlay, so a tap on it can only pause a running
        // video.
        playVideoLayout.setEnabled(false);
    }

    /**
     * Runs on every surfaceCreated. prepare runs synchronously; on success the thumbnail is shown
     * and the player rewound to 0. Any exception is only printed, and the play button is still
     * shown afterwards.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the player is rewound so the next play press starts from the
                // beginning; the thumbnail and play button return as if playback had just been set
                // up.
                if(mediaPlayer != null){
                    //到达文件尾后，回到起始位置
                    mediaPlayer.seekTo(0);
                }
                videoPreviewImage.setVisibility(View.VISIBLE);
                // A fresh thumbnail is decoded from the file each time, replacing the field's
                // previous bitmap; if setting it throws, the image view is hidden.
                videoPreviewBitmap = ThumbnailUtils.createVideoThumbnail(path,
                        MediaStore.Images.Thumbnails.MINI_KIND);
                try {
                    videoPreviewImage.setImageBitmap(videoPreviewBitmap);
                } catch (Exception e) {
                    videoPreviewImage.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                playVideoLayout.setEnabled(false);
                startPlayBtn.setVisibility(View.VISIBLE);
                startPlayBtn.bringToFront();
            }
        });
        // Audio goes to the music stream, and video goes to the surface's holder.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(playSurfaceView.getHolder());
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();

            videoPreviewImage.setVisibility(View.VISIBLE);
            videoPreviewBitmap = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Images.Thumbnails.MINI_KIND);
            try {
                videoPreviewImage.setImageBitmap(videoPreviewBitmap);
            } catch (Exception e) {
                videoPreviewImage.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
            mediaPlayer.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //播放区域不可点击
        playVideoLayout.setEnabled(false);
        startPlayBtn.setVisibility(View.VISIBLE);
        startPlayBtn.bringToFront();
    }

    private void showCancelDialog(){
        // 返回时弹出取消确认对话框
        if (quitSaveDialog == null) {
            quitSaveDialog = new ZzyDialog(this);
            quitSaveDialog.setContentText(R.string.video_quit_if_cancel);
            quitSaveDialog.setConfirmText(R.string.confirm);
            quitSaveDialog.setTitleText("");
            quitSaveDialog.setContentTwoText("");
            quitSaveDialog.setConfirmBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitSaveDialog.dismiss();

                    // In file-preview mode the source file is kept; a fresh recording is deleted
                    // on cancel.
                    if (mode != VIDEO_FILE_PREVIEW && file.exists()) {
                        file.delete();
                    }

                    GlobalData.isUseBackCamera = false;
                    Intent intentcancel = new Intent();
                    intentcancel.putExtra("path", path);
                    // State 2 means cancel, which makes VideoMessageActivity finish in its
                    // onResume.
                    intentcancel.putExtra("state", 2);
                    VideoPlayActivity.this.setResult(RESULT_OK, intentcancel);

                    VideoPlayActivity.this.finish();
                }
            });
        }
        quitSaveDialog.show();
    }

    private void showRerecordDialog(){
        if (rerecordDialog == null) {
            rerecordDialog = new ZzyDialog(this);
            rerecordDialog.setContentText(R.string.video_quit_if_retake);
            rerecordDialog.setConfirmText(R.string.confirm);
            rerecordDialog.setTitleText("");
            rerecordDialog.setContentTwoText("");
            rerecordDialog.setConfirmBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rerecordDialog.dismiss();
                    // 删除文件
                    if (file.exists()) {
                        file.delete();
                    }
                    // 回到录制页
                    Intent intentcancel = new Intent();
                    intentcancel.putExtra("path", path);
                    // State 0 leaves VideoMessageActivity open so the user can record again.
                    intentcancel.putExtra("state", 0);
                    VideoPlayActivity.this.setResult(RESULT_OK,
                            intentcancel);
                    VideoPlayActivity.this.finish();
                }
            });
        }
        rerecordDialog.show();
    }

    private class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn: {
                    showCancelDialog();
                    break;
                }

                case R.id.videorecord:
                    showRerecordDialog();
                    break;
                case R.id.videosend: {
                    // 返回编辑界面
                    Intent intentsend = new Intent();
                    // State 1 means send, returning the file's absolute path.
                    intentsend.putExtra("path", file.getAbsolutePath());
                    intentsend.putExtra("state", 1);
                    VideoPlayActivity.this.setResult(RESULT_OK, intentsend);
                    //发送的时候
                    GlobalData.isUseBackCamera = false;
                    VideoPlayActivity.this.finish();
                    break;
                }
                // Tapping the video area while playing pauses it; startplaybtn resumes from the
                // paused position.
                case R.id.playvideo_layout:
                    stopPlay();
                    break;
                case R.id.startplaybtn:
                    startPlay();
                    break;
            }
        }
    }

    private void initSkin() {

        recordBtn.setBackgroundResource(skinManager.getiSkin().getChatSendBtnBg());
        sendBtn.setBackgroundResource(skinManager.getiSkin().getChatSendBtnBg());
        bottomBtnLayout.setBackgroundColor(skinManager.getiSkin().getChatSendBtnBg());
    }

    /**
     * Only replies with request code TO_REPOST_VIDEO that carry return_select_person are
     * forwarded, copying the content, style and repostChatId (default 0) into this activity's
     * result before finishing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == VideoPlayActivity.TO_REPOST_VIDEO) {
            // 选择到人
            if (data != null && data.getBooleanExtra("return_select_person", false)) {
                Intent intent = new Intent();
                intent.putExtra("return_select_person", true);
                intent.putExtra("content", data.getStringExtra("content"));
                intent.putExtra("style", data.getIntExtra("style", 0));
                intent.putExtra("repostChatId", data.getLongExtra("repostChatId", 0l));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    // 开始播放
    private void startPlay() {
        // With no player (not yet created, or released when the surface was destroyed), the UI
        // still switches to the playing state without any playback.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        videoPreviewImage.setVisibility(View.INVISIBLE);
        startPlayBtn.setVisibility(View.INVISIBLE);
        playVideoLayout.setEnabled(true);
    }

    // 暂停播放
    private void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        playVideoLayout.setEnabled(false);
        startPlayBtn.setVisibility(View.VISIBLE);
        startPlayBtn.bringToFront();
    }

    /**
     * The player is stopped only if it is playing, then released; all references are cleared so
     * nothing reuses a released player.
     */
    private void stopAll() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        playSurfaceView = null;
        playSurfaceHolder = null;
        mediaPlayer = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored before initPlayer builds a player bound to this surface.
        playSurfaceHolder = holder;
        initPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        playSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released whenever the surface goes away; the next surfaceCreated builds a
        // new one through initPlayer.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is kept across recreation; it is restored in onRestoreInstanceState.
        outState.putString("path", path);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        path = savedInstanceState.getString("path");
    }

    /**
     * 监听物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back never closes the screen directly; it opens the cancel dialog, whose confirm button
        // sets the result and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then the last thumbnail bitmap is recycled if it is still
        // live.
        stopAll();
        if (videoPreviewBitmap != null && !videoPreviewBitmap.isRecycled()) {// 回收没用的bitmap
            videoPreviewBitmap.recycle();
            videoPreviewBitmap = null;
        }
    }
}

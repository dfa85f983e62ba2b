/*
 * A live-stream variant of the custom player with the same layout, click forwarding, casting
 * container and resume logic as CustomJzvdStd. It also lets the lock and data buttons take part in
 * control visibility. Those two buttons show only in fullscreen. They follow the start button
 * whenever the base class changes control visibility, and they hide together with the other
 * controls when the controls are dismissed. setLock keeps the isLock flag and the lock icon in
 * step. While the player is locked, the data button stays hidden each time the controls are shown.
 */
package com.ixvitro.basketball.widget.Jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZUtils;

import com.lanqiuke.basketballer.R;

public class CustomLiveJzvdStd extends MyJzvdStd {
    private ImageView imgThrowingScreen;
    private ImageView imgShare;
    private ImageView imgLockScreen;
    private ImageView imgData;
    private ImageView imgThrowingScreenFull;
    private ImageView imgShareFull;
    private RelativeLayout rlAdd;
    /**
     * Changed only through setLock. It is read in setAllControlsVisiblity to keep the data button
     * hidden while locked.
     */
    private boolean isLock = false;
    private boolean isFirst = true;
    private CustomLiveJzvdStd.OnAddViewClickListener onAddViewClickListener;

    public CustomLiveJzvdStd(Context context) {
        super(context);
    }

    public CustomLiveJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Progress saving is switched on so that onStatePlaying can read a saved position back
        // through JZUtils.getSavedProgress.
        SAVE_PROGRESS = true;
        imgThrowingScreen = findViewById(R.id.img_throwingScreen);
        imgShare = findViewById(R.id.img_share);
        rlAdd = findViewById(R.id.rl_add);
        imgLockScreen = findViewById(R.id.img_lockScreen);
        imgData = findViewById(R.id.img_data);
        imgThrowingScreenFull = findViewById(R.id.img_throwingScreenFull);
        imgShareFull = findViewById(R.id.img_shareFull);

        imgThrowingScreen.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgLockScreen.setOnClickListener(this);
        imgData.setOnClickListener(this);
        imgThrowingScreenFull.setOnClickListener(this);
        imgShareFull.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (onAddViewClickListener != null)
            onAddViewClickListener.onClickVideoPlayer(view);
    }

    @Override
    public void onStatePlaying() {
        // Same resume rules as CustomJzvdStd: the first entry from STATE_PREPARED skips the seek, a
        // pending seekToInAdvance wins, and a saved position of 0 means none.
        if (state == STATE_PREPARED) {
            if (isFirst) {
                isFirst = false;
            } else {
                // A non-zero seekToInAdvance is used once and then reset to 0; otherwise the saved
                // progress for the current URL is tried.
                if (seekToInAdvance != 0) {
                    mediaInterface.seekTo(seekToInAdvance);
                    seekToInAdvance = 0;
                } else {
                    //这里为了再次播放时能定位到退出之前的进度
                    long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
                    if (position != 0) {
                        mediaInterface.seekTo(position);
                    }
                }
            }
        }
        state = STATE_PLAYING;
        startProgressTimer();
        changeUiToPlayingClear();
    }

    @Override
    public void addThrowingScreenView(View view) {
        rlAdd.removeAllViews();
        rlAdd.addView(view);
        rlAdd.setVisibility(VISIBLE);
    }

    @Override
    public void hideThrowingScreenView() {
        rlAdd.setVisibility(GONE);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        imgThrowingScreen.setVisibility(VISIBLE);
        imgShare.setVisibility(VISIBLE);
        // In normal screen mode the lock and data buttons are hidden. Only setScreenFullscreen
        // makes them visible again.
        imgLockScreen.setVisibility(GONE);
        imgData.setVisibility(GONE);
        imgThrowingScreenFull.setVisibility(GONE);
        imgShareFull.setVisibility(GONE);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        imgThrowingScreen.setVisibility(GONE);
        imgShare.setVisibility(GONE);
        imgLockScreen.setVisibility(VISIBLE);
        imgData.setVisibility(VISIBLE);
        imgThrowingScreenFull.setVisibility(VISIBLE);
        imgShareFull.setVisibility(VISIBLE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPor, int posterImg, int bottomProgress, int retryLayout) {
        // The base class sets its own controls first, and these two buttons are then adjusted to
        // match.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPor, posterImg, bottomProgress, retryLayout);
        // lock and data buttons follow the start button only in fullscreen
        if (getScreen() == SCREEN_FULLSCREEN) {
            // startBtn is a View visibility constant, and it is copied straight onto the lock
            // button. For example, INVISIBLE on the start button hides the lock button as well.
            imgLockScreen.setVisibility(startBtn);
            // When locked, data stays GONE whatever startBtn is, so showing the controls cannot
            // reveal it.
            if (isLock)
                imgData.setVisibility(GONE);
            else
                imgData.setVisibility(startBtn);
        }
    }

    @Override
    public void dissmissControlView() {
        // In STATE_NORMAL, STATE_ERROR and STATE_AUTO_COMPLETE the controls are left as they are.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            // post queues the changes to run on the view's UI thread instead of applying them
            // directly.
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                // The lock and data buttons are hidden along with the base containers so they do
                // not stay on screen alone.
                imgLockScreen.setVisibility(INVISIBLE);
                imgData.setVisibility(INVISIBLE);
                // The clarity popup exists only after it has been opened, hence the null check.
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                // The thin bottom progress bar replaces the controls in every screen mode except
                // SCREEN_TINY.
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Locking swaps the icon and hides the data button, and unlocking reverses both. The stored
     * flag also governs later calls to setAllControlsVisiblity.
     */
    public void setLock(boolean lock) {
        isLock = lock;
        if (isLock) {
            imgLockScreen.setImageResource(R.drawable.live_room_l_suopingshi);
            imgData.setVisibility(GONE);
        } else {
            imgLockScreen.setImageResource(R.drawable.live_room_l_weisuoping);
            imgData.setVisibility(VISIBLE);
        }
    }

    /**
     * Works the same as in CustomJzvdStd: the listener receives every view that onClick handles.
     */
    public void setOnAddViewClickListener(CustomLiveJzvdStd.OnAddViewClickListener onAddViewClickListener) {
        this.onAddViewClickListener = onAddViewClickListener;
    }

    public interface OnAddViewClickListener {
        void onClickVideoPlayer(View view);
    }
}

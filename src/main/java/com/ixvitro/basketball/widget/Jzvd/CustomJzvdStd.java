/*
 * A video player view built on MyJzvdStd, with its own layout that adds casting, share, lock and
 * data buttons and a container for a casting view. init finds the extra buttons and sends their
 * clicks to this view's onClick. onClick lets the base class handle the click first, then forwards
 * the view to an optional external listener. Switching screen mode swaps the normal and fullscreen
 * versions of the casting and share buttons. onStatePlaying replaces the base resume step so the
 * first start after preparing never seeks.
 */
package com.ixvitro.basketball.widget.Jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZUtils;

import com.lanqiuke.basketballer.R;

public class CustomJzvdStd extends MyJzvdStd {
    private ImageView imgThrowingScreen;
    private ImageView imgShare;
    private ImageView imgLockScreen;
    private ImageView imgData;
    private ImageView imgThrowingScreenFull;
    private ImageView imgShareFull;
    private RelativeLayout rlAdd;
    private boolean isLock = false;
    /**
     * Stays true until the first transition from STATE_PREPARED into playing, and is never set
     * back.
     */
    private boolean isFirst = true;
    private OnAddViewClickListener onAddViewClickListener;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        SAVE_PROGRESS = true;
        imgThrowingScreen = findViewById(R.id.img_throwingScreen);
        imgShare = findViewById(R.id.img_share);
        rlAdd = findViewById(R.id.rl_add);
        imgLockScreen = findViewById(R.id.img_lockScreen);
        imgData = findViewById(R.id.img_data);
        imgThrowingScreenFull = findViewById(R.id.img_throwingScreenFull);
        imgShareFull = findViewById(R.id.img_shareFull);

        // Because this view is the listener, these buttons pass through onClick and reach the
        // external listener too.
        imgThrowingScreen.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgLockScreen.setOnClickListener(this);
        imgData.setOnClickListener(this);
        imgThrowingScreenFull.setOnClickListener(this);
        imgShareFull.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Every clicked view reaches the listener, base controls included, so it must tell them
        // apart by id.
        super.onClick(view);
        if (onAddViewClickListener != null)
            onAddViewClickListener.onClickVideoPlayer(view);
    }

    @Override
    public void onStatePlaying() {
        // The seek logic runs only when entering from STATE_PREPARED. The first such entry never seeks.
        // Later entries restore a position.
        if (state == STATE_PREPARED) {
            if (isFirst) {
                isFirst = false;
            } else {
                // A pending seek takes priority over the saved progress and is cleared to 0, so it
                // applies only once.
                if (seekToInAdvance != 0) {
                    mediaInterface.seekTo(seekToInAdvance);
                    seekToInAdvance = 0;
                } else {
                    //这里为了再次播放时能定位到退出之前的进度
                    long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
                    // A saved position of 0 counts as no saved position.
                    if (position != 0) {
                        mediaInterface.seekTo(position);
                    }
                }
            }
        }
        // State becomes STATE_PLAYING whatever it was before, after any seek has been issued.
        state = STATE_PLAYING;
        startProgressTimer();
        changeUiToPlayingClear();
    }

    @Override
    public void addThrowingScreenView(View view) {
        // Only one casting view is kept: any earlier one is removed before the new one is added.
        rlAdd.removeAllViews();
        rlAdd.addView(view);
        rlAdd.setVisibility(VISIBLE);
    }

    @Override
    public void hideThrowingScreenView() {
        // Hiding leaves the added view inside the container, so showing it again only needs a
        // visibility change.
        rlAdd.setVisibility(GONE);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // The lock and data buttons keep whatever visibility the layout gives them.
        imgThrowingScreen.setVisibility(VISIBLE);
        imgShare.setVisibility(VISIBLE);
        imgThrowingScreenFull.setVisibility(GONE);
        imgShareFull.setVisibility(GONE);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        imgThrowingScreen.setVisibility(GONE);
        imgShare.setVisibility(GONE);
        imgThrowingScreenFull.setVisibility(VISIBLE);
        imgShareFull.setVisibility(VISIBLE);
    }

    public void setOnAddViewClickListener(OnAddViewClickListener onAddViewClickListener) {
        this.onAddViewClickListener = onAddViewClickListener;
    }

    public interface OnAddViewClickListener {
        void onClickVideoPlayer(View view);
    }
}

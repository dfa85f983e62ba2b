/*
 * Lets the user drag a middle layer up over a video player to reveal a fading top overlay, then
 * animates the layer fully open or back to rest. initChildren expects three children: the first
 * holds the player, the second is moved through its top margin, and the third is the overlay whose
 * alpha follows the drag. dispatchTouchEvent tracks vertical drags only while isCan() holds and
 * snaps to one state or the other on release. toUp and toInit run the same animations from code.
 * isInit is static, so every instance shares it; it records whether the layer is at rest at the
 * top.
 */
package com.ixvitro.basketball.widget.before;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.SizeUtils;
import com.ixvitro.basketball.widget.Jzvd.MyJzvdStd;

import de.greenrobot.event.EventBus;

/**
 * 视频过渡层
 */


public class CustomDragView extends RelativeLayout {
    private int lastY;    // 上次移动的点的Y坐标
    /**
     * Computed per instance from the context once the superclass constructor has run. For example,
     * 160dp is 480px at density 3, so a release past 240px switches state.
     */
    private int MOVE_DISTANCE = SizeUtils.dp2px(getContext(), (float) 160);    // 最大移动距离
    public static boolean isInit = true;    // 是否是初始状态

    private boolean isCanMove = true;
    /**
     * Offset of the current finger position from the ACTION_DOWN position, not from the previous
     * move.
     */
    private int delayY;
    private MyJzvdStd common_video;
    private ViewGroup llCenter;
    private ViewGroup mTop;
    private ViewGroup.MarginLayoutParams llCenterLayoutParams;
    private float alpha;
    private boolean isThrowingScreen;
    private boolean isOk;

    public CustomDragView(Context context) {
        super(context);
    }

    public CustomDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomDragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        // Children are read before the superclass hook runs. With fewer than three children, isOk
        // stays false and both drags and toUp do nothing.
        initChildren();
        super.onFinishInflate();
    }

    /**
     * 初始化view
     */
    public void initChildren() {
        if (getChildCount() >= 3) {
            isOk = true;
            isInit = true;
            common_video = (MyJzvdStd) getChildAt(0).findViewById(R.id.videoplayer);
            llCenter = (ViewGroup) getChildAt(1);
            llCenterLayoutParams = (ViewGroup.MarginLayoutParams) llCenter.getLayoutParams();
            mTop = (ViewGroup) getChildAt(2);

            // 拦截顶层的点击
            mTop.setOnClickListener(v -> {

            });
        }
    }

    /**
     * 设置能否移动
     */
    public void setCanMove(boolean isCanMove) {
        this.isCanMove = isCanMove;
    }

    /**
     * 设置是否投屏
     */
    public void setThrowingScreen(boolean thrpwingScreen) {
        isThrowingScreen = thrpwingScreen;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isCan()) {
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = y;
                    delayY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastY is reset to 0 on ACTION_UP, so 0 here means no DOWN was recorded, and
                    // the current point becomes the origin.
                    if (lastY == 0)
                        lastY = y;
                    delayY = y - lastY;
                    // 移动距离不为零，进行下一步
                    if (delayY != 0) {
                        // At rest, only upward drags count; they are clamped to [-MOVE_DISTANCE,
                        // 0] and used directly as the margin. When open, only downward drags
                        // count; they are clamped to [0, MOVE_DISTANCE] and shifted, so the margin
                        // runs from -MOVE_DISTANCE back toward 0. With 480px, dragging up 120px
                        // from rest gives a margin of -120.
                        if (isInit) {
                            if (delayY > 0)
                                delayY = 0;
                            if (-delayY > MOVE_DISTANCE)
                                delayY = -MOVE_DISTANCE;
                            llCenterLayoutParams.topMargin = delayY;
                        } else {
                            if (delayY < 0)
                                delayY = 0;
                            if (delayY > MOVE_DISTANCE)
                                delayY = MOVE_DISTANCE;
                            llCenterLayoutParams.topMargin = delayY - MOVE_DISTANCE;
                        }
                        llCenter.setLayoutParams(llCenterLayoutParams);
                        // Overlay opacity tracks progress. From rest, 120px of 480 gives alpha
                        // 0.25; from open, dragging down 120px gives (480-120)/480 = 0.75. At rest
                        // with no upward movement, the overlay is hidden instead.
                        if (isInit) {
                            if (Math.abs(delayY) == 0)
                                mTop.setVisibility(GONE);
                            else {
                                mTop.setVisibility(VISIBLE);
                                alpha = (float) Math.abs(delayY) / MOVE_DISTANCE;
                            }
                        } else {
                            float i = MOVE_DISTANCE - Math.abs(delayY);
                            alpha = i / MOVE_DISTANCE;
                        }
                        mTop.setAlpha(alpha);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = 0;

                    // A release at half the distance or more flips the state; anything shorter
                    // springs back to where it started.
                    if (isInit) {
                        if (Math.abs(delayY) >= MOVE_DISTANCE / 2)
                            isInit = false;
                    } else {
                        if (Math.abs(delayY) >= MOVE_DISTANCE / 2)
                            isInit = true;
                    }

                    // Both branches animate the margin for 300ms and recompute alpha from it.
                    // Closing hides the overlay when the margin reaches 0. Opening clears
                    // isCanMove when the margin reaches -MOVE_DISTANCE, which makes isCan() false
                    // and blocks further drags until setCanMove(true) or toInit().
                    if (isInit) {
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(llCenterLayoutParams.topMargin, 0);
                        valueAnimator.setDuration(300);
                        valueAnimator.addUpdateListener(animation -> {
                            int value = (int) animation.getAnimatedValue();
                            llCenterLayoutParams.topMargin = value;
                            llCenter.setLayoutParams(llCenterLayoutParams);
                            alpha = (float) Math.abs(value) / MOVE_DISTANCE;
                            mTop.setAlpha(alpha);
                            if (value == 0)
                                mTop.setVisibility(GONE);
                        });
                        valueAnimator.start();
                    } else {
                        mTop.setVisibility(VISIBLE);
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(llCenterLayoutParams.topMargin, -MOVE_DISTANCE);
                        valueAnimator.setDuration(300);
                        valueAnimator.addUpdateListener(animation -> {
                            int value = (int) animation.getAnimatedValue();
                            llCenterLayoutParams.topMargin = value;
                            llCenter.setLayoutParams(llCenterLayoutParams);
                            alpha = (float) Math.abs(value) / MOVE_DISTANCE;
                            mTop.setAlpha(alpha);
                            if (value == -MOVE_DISTANCE)
                                isCanMove = false;
                        });
                        valueAnimator.start();
                    }
                    break;
                default:
                    break;
            }
        }
        // The event always continues to the children, so a drag here does not stop the player or
        // overlay from receiving touches.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否能真正执行
     * 能否移动
     * 视频处于指定状态
     * 非投屏状态
     */
    private boolean isCan() {
        // common_video is non-null here because isOk is checked first. Dragging is allowed only
        // when the player state is STATE_PAUSE or STATE_NORMAL.
        return isOk && (common_video.state == MyJzvdStd.STATE_PAUSE || common_video.state == MyJzvdStd.STATE_NORMAL) && isCanMove && !isThrowingScreen;
    }

    /**
     * 过渡
     *
     * @param isStart 滚动完毕后是否继续播放
     */
    public void toInit(boolean isStart) {
        // Unlike the drag path, this runs regardless of isCan(). It re-enables dragging once the
        // layer reaches the top and, if asked, restarts playback.
        isInit = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(llCenterLayoutParams.topMargin, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            llCenterLayoutParams.topMargin = value;
            llCenter.setLayoutParams(llCenterLayoutParams);
            alpha = (float) Math.abs(value) / MOVE_DISTANCE;
            mTop.setAlpha(alpha);
            if (value == 0) {
                mTop.setVisibility(GONE);
                isCanMove = true;
                if (isStart)
                    common_video.startVideo();
            }
        });
        valueAnimator.start();
    }

    /**
     * 向上滚动
     * 视频不在指定状态时不执行
     * 投屏状态不执行
     */
    public void toUp() {
        // Runs only when the player state is STATE_PLAYING. The two event strings posted below must match
        // their subscribers exactly.
        if (isOk && common_video.state == MyJzvdStd.STATE_PLAYING && isInit && !isThrowingScreen) {
            // Posted before the animation starts. The second event follows when the layer reaches
            // -MOVE_DISTANCE, where dragging is also disabled, as in the release path.
            EventBus.getDefault().post(new MessageEvent("videoMovingTrue"));
            isInit = false;
            mTop.setVisibility(VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(llCenterLayoutParams.topMargin, -MOVE_DISTANCE);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                llCenterLayoutParams.topMargin = value;
                llCenter.setLayoutParams(llCenterLayoutParams);
                alpha = (float) Math.abs(value) / MOVE_DISTANCE;
                mTop.setAlpha(alpha);
                if (value == -MOVE_DISTANCE) {
                    isCanMove = false;
                    EventBus.getDefault().post(new MessageEvent("videoVovingFalse"));
                }
            });
            valueAnimator.start();
        }
    }
}

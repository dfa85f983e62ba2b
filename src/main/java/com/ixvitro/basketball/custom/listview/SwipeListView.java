/*
 * Extends a pull-to-refresh list so that a row can be swiped left to reveal a right-hand view
 * mRightViewWidth pixels wide. onInterceptTouchEvent records the down point and the touched row,
 * moving the old current row into mPreItemView. onTouchEvent then settles the direction once per
 * gesture, scrolls that row while it is dragged, and on release opens or closes it. Opening and
 * closing run through MoveHandler, which scrolls the row toward its target in 10 ms steps.
 * mIsShown tracks whether a row counts as open, and the width must be set positive before a swipe
 * reveals anything.
 */
package com.ixvitro.basketball.custom.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

public class SwipeListView extends SimpleXListView {
    /**
     * Bounds drag scrolling and is the open scroll offset; while it is 0, every swipe ends at
     * scroll 0.
     */
    private int mRightViewWidth = 0;
    private boolean mIsShown;//是否展开状态
    /**
     * While true, judgeScrollDirection never decides, so mIsHorizontal stays null and every move
     * goes to the list.
     */
    private boolean mIsDelete;//是否编辑状态

    //手按下去的坐标x、y
    private float mFirstX;
    /**
     * Down point of the gesture; the header and footer checks and all drag distances are measured
     * from it, not from the previous move.
     */
    private float mFirstY;

    private View mPreItemView;//之前view
    private View mCurrentItemView;//当前view
    /**
     * Null until a move passes the direction thresholds, then fixed for the rest of the gesture;
     * reset to null on each down.
     */
    private Boolean mIsHorizontal;//是否左右滑动
    /**
     * MoveHandler splits a distance into mDuration / mDurationStep = 10 steps, posting one every
     * mDurationStep ms, so a full open takes about 100 ms.
     */
    private final int mDuration = 100;
    private final int mDurationStep = 10;
    /**
     * 1 scrolls the whole row; any other value is a view id looked up inside the row, and that
     * child is scrolled instead.
     */
    private int mshowrightViewId = 1;
    //脚部是否能滑动,默认不能
    private boolean mIsFooterCanSwipe = false;
    //头部是否能滑动,默认不能
    private boolean mIsHeaderCanSwipe = false;
    private Handler handler;

    public SwipeListView(Context context) {
        super(context);
        handler = new Handler();
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
    }

    /**
     * Sees every event before the children do: on down it picks the touched row, on a diagonal
     * move it takes over the gesture, and on release it may close an open row.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undecided; onTouchEvent picks the direction from later
                // moves.
                mIsHorizontal = null;
                mFirstX = x;
                mFirstY = y;
                /**记录按下位置对应的item*/
                int motionPosition = pointToPosition((int) mFirstX, (int) mFirstY);
                // pointToPosition gives a negative position when no row is under the point, and
                // then both row references keep their old values.
                if (motionPosition >= 0) {
                    // Positions count rows scrolled off screen, so subtracting the first visible
                    // position gives the child index.
                    View currentItemView = getChildAt(motionPosition - getFirstVisiblePosition());
                    if (getMshowrightViewId() != 1) {
                        currentItemView = currentItemView.findViewById(getMshowrightViewId());
                    }
                    // Keeps the previously touched row so that a later move or release can close
                    // it if it is still open.
                    mPreItemView = mCurrentItemView;//把刚刚的当成上一个
                    mCurrentItemView = currentItemView;//赋值给当前的view
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mFirstX;
                float dy = y - mFirstY;
                // Both axes must reach 5 px, e.g. dx 8 and dy 6 is intercepted, but dx 40 with dy
                // 0 is not intercepted here.
                if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) return true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Closes the open row when the touch went to a different row or landed left of the
                // revealed area; a tap inside the revealed view of the open row leaves it open.
                if (mIsShown && (mPreItemView != mCurrentItemView || isHitCurItemLeft(x))) {
                	System.out.println("1---> hiddenRight");
                    hiddenRight(mPreItemView);
                    StringUtil.printLog("aaa", "item隐藏其右边布局");
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * True when x lies left of the right view's area, e.g. width 1080 with a 200 px right view
     * gives true for any x below 880.
     */
    private boolean isHitCurItemLeft(float x) {
        return x < getWidth() - mRightViewWidth;
    }

    /**判断是水平方向还是垂直方向移动
     * @param dx
     * @param dy
     * @return true已经可以判断出是水平还是垂直*/
    private boolean judgeScrollDirection(float dx, float dy) {
        boolean canJudge = true;
        //正在删除的时候不允许有水平滑动
        if (!mIsDelete) {
            //认为是水平方向移动
            if (Math.abs(dx) > 30 && Math.abs(dx) > 2 * Math.abs(dy)) {
                // Horizontal needs more than 30 px and more than twice the vertical distance: dx
                // -40 with dy 15 is horizontal, while dx -40 with dy 25 stays undecided.
                mIsHorizontal = true;
            } else if (Math.abs(dy) > 30 && Math.abs(dy) > 2 * Math.abs(dx)) {//认为是垂直方向滑动
                // Vertical uses the same rule with the axes swapped.
                mIsHorizontal = false;
            } else {
                // Below both thresholds the direction stays null, so the next move is judged
                // again.
                canJudge = false;
            }
        } else {
            canJudge = false;
        }
        return canJudge;
    }

    private boolean judgeFooterView(float posX, float posY) {
        boolean canSwipe = true;
        //脚部不能滑动
        if (!mIsFooterCanSwipe) {
            int selectPos = pointToPosition((int) posX, (int) posY);
            // Footer rows take the last getFooterViewsCount() positions; a point on no row gives a
            // negative position and stays swipeable.
            if (selectPos >= getCount() - getFooterViewsCount()) {
                canSwipe = false;
            }
        }
        return canSwipe;
    }

    private boolean judgeHeaderView(float posX, float posY) {
        boolean canSwipe = true;
        //头部不能滑动
        if (!mIsHeaderCanSwipe) {
            int selectPos = pointToPosition((int) posX, (int) posY);
            // The lower bound excludes the negative position returned when no row is under the
            // point.
            if (selectPos >= 0 && selectPos < getHeaderViewsCount()) {
                canSwipe = false;
            }
        }
        return canSwipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        boolean handled;
        // Both checks use the down point, so a gesture that starts on a locked header or footer
        // goes to the list even if it later moves onto a normal row.
        if (judgeFooterView(mFirstX, mFirstY) && judgeHeaderView(mFirstX, mFirstY)) {//头部、脚部view不能滑动
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handled = super.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mFirstX;
                    float dy = y - mFirstY;
                    // Until the direction is known the list scrolls normally; once it is judged,
                    // the branch below runs for every later move of this gesture.
                    if (mIsHorizontal == null && !judgeScrollDirection(dx, dy)) {
                        handled = super.onTouchEvent(ev);
                        break;
                    }
                    // Non-null here: it was either set earlier in the gesture or just set by
                    // judgeScrollDirection.
                    if (mIsHorizontal) {
                        handled = true;
                        if (mIsShown && mPreItemView != mCurrentItemView) {
                            //当前有展示rightview，并且不是当前的view，则上一个展示的view的rightview隐藏
                            hiddenRight(mPreItemView);
                        }
                        //如果已经展开rightview，并且上一次打开的item就是当前的item
                        if (mIsShown && mPreItemView == mCurrentItemView) {
                            // Dragging an already open row starts from the open offset: width 200
                            // and dx 50 give -150, which scrolls the row to 150.
                            dx -= mRightViewWidth;
                        }
                        try {
                            // Only offsets strictly between closed and fully open are applied, so
                            // a drag past either end leaves the row at its last in-range position.
                            if (dx < 0 && dx > -mRightViewWidth) {
                                // A positive scroll x moves the row's content left, uncovering the
                                // right view.
                                mCurrentItemView.scrollTo((int) -dx, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {//认为是垂直方向滑动
                        if (mIsShown) {
                            hiddenRight(mPreItemView);
                        }
                        //当屏幕滑动的时候我们不希望出现右边按钮的布局
                        handled = super.onTouchEvent(ev);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Drops the pressed look that the list may have given the row during the
                    // swipe.
                    clearPressedState();
                    // Any open row is closed first; the branch below may reopen the current row.
                    if (mIsShown) {
                        hiddenRight(mPreItemView);
                    }
                    if (mIsHorizontal != null && mIsHorizontal) {
                        // Opens when the row was dragged left by more than a third of the width,
                        // e.g. width 210 needs over 70 px; integer division truncates the
                        // threshold.
                        if (mFirstX - x > mRightViewWidth / 3) {
                            showRight(mCurrentItemView);
                        } else {
                            hiddenRight(mCurrentItemView);
                        }
                        /**向上层发送取消事件*/
                        MotionEvent obtain = MotionEvent.obtain(ev);
                        obtain.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(obtain);
                        handled = true;
                    } else {
                        handled = super.onTouchEvent(ev);
                    }
                    break;
                default:
                    handled = super.onTouchEvent(ev);
                    break;
            }
        } else {
            handled = super.onTouchEvent(ev);
        }

        return handled;
    }

    private void clearPressedState() {
        if (mCurrentItemView != null) mCurrentItemView.setPressed(false);
        setPressed(false);
        refreshDrawableState();
    }

    private void showRight(View view) {
        if (view != null) {
            try {
                // Each call makes a new MoveHandler, so its animation flag and step state guard
                // only that one animation.
                Message msg = new MoveHandler().obtainMessage();
                msg.obj = view;
                msg.arg1 = view.getScrollX();
                msg.arg2 = mRightViewWidth;
                msg.sendToTarget();
                // mIsShown turns true as soon as the animation starts, not when it ends.
                setmIsShown(true);
            } catch (Exception e) {
            }
        }
    }

    private void hiddenRight(View view) {
        try {
            // Does nothing until a row has been touched; otherwise it clears mIsShown at once and
            // animates the given view back to scroll 0.
            if (mCurrentItemView != null) {
                setmIsShown(false);
                Message msg = new MoveHandler().obtainMessage();
                msg.obj = view;
                msg.arg1 = view.getScrollX();
                msg.arg2 = 0;
                msg.sendToTarget();
                StringUtil.printLog("aaa", "mIsShown="+mIsShown);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Animates one view's horizontal scroll: the first message fixes the start, the target and the
     * step, and each step posts the next one until the target is reached.
     */
    @SuppressLint("HandlerLeak")
    class MoveHandler extends Handler {
        View view;
        int fromX;
        int toX;
        int stepX = 0;
        private boolean mIsInAnimation = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isLastStep;
            // stepX 0 marks the first message of an animation; the messages it posts to itself
            // carry no data and reuse the stored fields.
            if (stepX == 0) {
                if (mIsInAnimation) return;//正在动画时不允许进入
                mIsInAnimation = true;
                view = (View) msg.obj;
                fromX = msg.arg1;
                toX = msg.arg2;
                // Moves a tenth of the distance per step: 0 to 200 gives stepX 20, and 200 to 0
                // gives -20; the int cast truncates toward zero.
                stepX = (int) ((toX - fromX) * mDurationStep * 1.0 / mDuration);
                if (stepX < 0 && stepX > -1) stepX = -1;
                else if (stepX > 0 && stepX < 1) stepX = 1;
                // Distances under 10 px jump straight to the target, which covers every distance
                // whose step truncated to 0.
                if (Math.abs(toX - fromX) < 10) {
                    view.scrollTo(toX, 0);//已经非常接近了，直接设置到终点
                    animatioOver();
                    return;
                }
            }
            // Adds stepX to fromX and ends once the target is passed: going from 0 toward 200 by
            // 20, reaching 200 is not yet last, and the next step gives 220, which is clamped to
            // 200 and ends the animation.
            isLastStep = (stepX > 0 && (fromX += stepX) > toX) || (stepX < 0 && (fromX += stepX) < toX);
            if (isLastStep) fromX = toX;
            view.scrollTo(fromX, 0);
            invalidate();
            if (!isLastStep) {
                // An empty message continues this same animation after mDurationStep ms.
                sendEmptyMessageDelayed(0, mDurationStep);
            }else {
                animatioOver();
            }
        }

        private void animatioOver()
        {
            mIsInAnimation = false;
            // Resetting stepX to 0 makes the next message start a new animation.
            stepX = 0;
        }
    }

    /**
     * Cleared by hiddenRight as soon as a close starts, not when the row reaches scroll 0.
     */
    public boolean ismIsShown()
    {
        return mIsShown;
    }

    public void setmIsShown(boolean mIsShown)
    {
        this.mIsShown = mIsShown;
    }

    public Boolean getmIsHorizontal()
    {
        return mIsHorizontal;
    }

    public void setmIsHorizontal(Boolean mIsHorizontal)
    {
        this.mIsHorizontal = mIsHorizontal;
    }

    public int getRightViewWidth()
    {
        return mRightViewWidth;
    }

    /**
     * A row that is already open keeps its old offset until it is closed.
     */
    public void setRightViewWidth(int mRightViewWidth)
    {
        this.mRightViewWidth = mRightViewWidth;
    }

    /**设置脚部是否能滑动*/
    public void setFooterViewCanSwipe(boolean canSwipe)
    {
        mIsFooterCanSwipe = canSwipe;
    }

    /**设置头部是否能滑动*/
    public void setHeaderViewCanSwipe(boolean canSwipe)
    {
        mIsHeaderCanSwipe = canSwipe;
    }

    /**设置脚部和头部是否能滑动*/
    public void setFooterAndHeaderCanSwipe(boolean canFooterSwipe, boolean canHeaderSwipe)
    {
        mIsHeaderCanSwipe = canHeaderSwipe;
        mIsFooterCanSwipe = canFooterSwipe;
    }

    /**恢复所有item状态*/
    public void resetItems()
    {
        // Once a row has been touched, this animates the current row back to scroll 0 and clears
        // mIsShown.
        if (mCurrentItemView != null) hiddenRight(mCurrentItemView);
        else hiddenRight(mPreItemView);
    }

    public boolean ismIsDelete()
    {
        return mIsDelete;
    }

    /**
     * While true, new gestures never become horizontal, so no row can be swiped.
     */
    public void setmIsDelete(boolean mIsDelete)
    {
        this.mIsDelete = mIsDelete;
    }

    public int getMshowrightViewId()
    {
        return mshowrightViewId;
    }

    /**
     * Pass the id of a view inside each row to scroll only that child; 1 restores whole-row
     * scrolling.
     */
    public void setMshowrightViewId(int mshowrightViewId)
    {
        this.mshowrightViewId = mshowrightViewId;
    }


}

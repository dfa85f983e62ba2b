/*
 * ViewPager that shares horizontal drags with a swipe list shown on page index 1. On each
 * ACTION_DOWN it records the start point. It marks the gesture as owned by the list when the
 * gesture starts inside the list's bounds while page 1 is current. On each move it intercepts
 * through the base class unless scrolling is turned off. For list-owned gestures it intercepts
 * only when the drag goes right and the list's menu is not shown. setSwipeListView must be called
 * before the first touch, because the down handler reads the list's position.
 */
package org.apmem.tools.layouts;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixvitro.basketball.custom.listview.SwipeListView;

/**
 * 解决viewpage 滑动和 listview滑动事件冲突
 */

public class MyViewpager extends ViewPager {
    /**
     * Start point of the current gesture; move events compare against it to find the drag
     * direction.
     */
    private float firstX = 0;
    private float firstY = 0;
    private boolean noScroll = false;
    /**
     * When false, moves are never intercepted and onTouchEvent consumes nothing, so paging by drag
     * stops.
     */
    private boolean isCanScroll = true;
    private SwipeListView listview;
    private EditText brocastTextView, brocastTextView2;

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListView(SwipeListView listview) {
        this.listview = listview;
    }

    public void setBrocastTextView(EditText brocastTextView, EditText brocastTextView2) {
        this.brocastTextView = brocastTextView;
        this.brocastTextView2 = brocastTextView2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = event.getX();
                firstY = event.getY();
                noScroll = isLocateInSwipeListViewPoint(firstX, firstY) && getCurrentItem() == 1;
                // The base class still receives the down event, so its own drag tracking starts
                // from this point.
                result = super.onInterceptTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                float deltaX = currentX - firstX;
                float deltaY = currentY - firstY;
                // A negative deltaX means the finger has moved left since the down event.
                boolean isToLeft = deltaX < 0;

                if (isCanScroll) {
                    if (noScroll) {
                        // 在列表内左滑或侧滑菜单已展开时不拦截,交给列表处理
                        if (!isToLeft && !listview.ismIsShown()) {
                            result = super.onInterceptTouchEvent(event);
                        }
                    } else {
                        result = super.onInterceptTouchEvent(event);
                    }
                }
                break;

            default:
                // Up, cancel and other actions go to the base class unchanged.
                result = super.onInterceptTouchEvent(event);
                break;
        }
        return result;
    }

    /**
     * 判断点击事件Point是否处于mListView内部
     */
    public boolean isLocateInSwipeListViewPoint(Float x, Float y) {

        // ListView在屏幕上的坐标
        final int location[] = new int[2];
        listview.getLocationOnScreen(location);

        // 点击事件相对于ListView的坐标
        final int mXInList = (int) (float) (x) - location[0];
        final int mYInList = (int) (float) (y) - location[1];
        // The bounds check is inclusive on all four edges.
        if (listview.getLeft() <= x && x <= listview.getRight()
                && listview.getTop() <= y && y <= listview.getBottom()) {
            // 当触摸位置包括在mListView中
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isCanScroll ? super.onTouchEvent(event) : false;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }
}

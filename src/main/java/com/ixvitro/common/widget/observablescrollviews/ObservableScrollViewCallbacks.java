/*
 * Callbacks for scroll offset changes, touch down, and touch up or cancel.
 */
package com.ixvitro.common.widget.observablescrollviews;

public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}

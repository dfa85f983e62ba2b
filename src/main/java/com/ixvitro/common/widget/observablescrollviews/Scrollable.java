/*
 * Contract for scrollable view groups: scroll to and read a vertical offset, route touches through
 * a parent group, and register scroll callbacks.
 */
package com.ixvitro.common.widget.observablescrollviews;

import android.view.ViewGroup;

/**
 * 可以滚动到特定位置的ViewGroup类型到实现接口
 */
public interface Scrollable {


    /**
     * Single-listener setter kept beside add, remove and clear, which manage several listeners.
     */
    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    /**
     *  在层次结构仿照事件向上冒泡传在容器的触摸事件。
	 *  mObservableScrollView需要在它得到触摸事件之前得到触摸。
     */
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    /**
     * 滚动视图
     * @param scrollY scrollY
     */
    void scrollVerticallyTo(int scrollY);

    /**
     * 获取目前的滚动位置
     * @return scrollY
     */
    int getCurrentScrollY();

    void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);
    
    void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void clearScrollViewCallbacks();
}

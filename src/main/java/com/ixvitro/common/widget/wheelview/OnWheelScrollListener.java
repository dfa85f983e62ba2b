package com.ixvitro.common.widget.wheelview;

/**
 * 滚轮滚动监听器接口
 */
public interface OnWheelScrollListener {
    /**
     * 每当当前项滚动时调用
     * @param wheel 滚动在滚轮
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 每当当前项滚动完成时调用
     * @param wheel 滚动在滚轮
     */
    void onScrollingFinished(WheelView wheel);
}

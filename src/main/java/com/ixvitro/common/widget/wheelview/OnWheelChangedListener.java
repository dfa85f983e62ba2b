/*
 * Receives the wheel plus its old and new values on change.
 */
package com.ixvitro.common.widget.wheelview;

public interface OnWheelChangedListener {
    /**
     * 立即调用&当前SelectedItem改变
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

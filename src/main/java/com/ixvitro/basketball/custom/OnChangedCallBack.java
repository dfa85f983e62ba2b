/*
 * Callback that SlipButton calls with itself and the switch's on state when a touch ends.
 */
package com.ixvitro.basketball.custom;

import android.view.View;

public interface OnChangedCallBack {
	/**
	 * onChanged回调,这里为了避免与重载onTouchEvent冲突,
	 * 而改用此回调形式.
	 * 回调中所需的参数可以自定义
	 */
	public void OnChanged(View view, boolean checkState);
}

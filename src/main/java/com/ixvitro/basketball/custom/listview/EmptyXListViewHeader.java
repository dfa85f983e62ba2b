/*
 * A header that ignores state and height changes and always reports a visible height of 0. It
 * extends SimpleXListViewHeader but overrides setState, setVisiableHeight and getVisiableHeight.
 */
package com.ixvitro.basketball.custom.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @ClassName: EmptyXListViewHeader
 * @Description: 空的下拉刷新的Header
 */
public class EmptyXListViewHeader extends SimpleXListViewHeader {

	public EmptyXListViewHeader(Context context) {
		super(context);
	}

	public EmptyXListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setState(int state) {
		//空实现
	}

	@Override
	public void setVisiableHeight(int height) {
		//空实现
	}

	@Override
	public int getVisiableHeight() {
		return 0;
	}

}

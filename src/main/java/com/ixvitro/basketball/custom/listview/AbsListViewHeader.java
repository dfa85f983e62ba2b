/*
 * Base for pull-to-refresh list headers: subclasses map the three state constants to their own
 * display and expose a visible height that the list can set and read. mState starts at
 * STATE_NORMAL and is visible to subclasses so they can ignore a repeated state.
 */
package com.ixvitro.basketball.custom.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * @ClassName: AbsListViewHeader
 * @Description: XListViewHeaderUI
 */
public abstract class AbsListViewHeader extends LinearLayout {

	public final static int STATE_NORMAL = 0;//正常状态
	public final static int STATE_READY = 1;//准备刷新状态
	public final static int STATE_REFRESHING = 2;//正在刷新状态
	protected int mState = STATE_NORMAL;//当前状态

	public AbsListViewHeader(Context context) {
		super(context);
	}

	public AbsListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setState(int state);

	public abstract void setVisiableHeight(int height);

	public abstract int getVisiableHeight();
}

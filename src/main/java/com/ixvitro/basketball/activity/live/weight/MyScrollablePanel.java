/*
 * Extends ScrollablePanel only to let callers add scroll listeners to the RecyclerView it exposes
 * through getRecyclerView.
 */
package com.ixvitro.basketball.activity.live.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.kelin.scrollablepanel.library.ScrollablePanel;

/**
 * 球员数据表格:可监听表格的竖向滚动(用于显示上下箭头)
 */
public class MyScrollablePanel extends ScrollablePanel {

	public MyScrollablePanel(Context context) {
		super(context);
	}

	public MyScrollablePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Listeners accumulate; nothing here removes them.
	 */
	public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
		getRecyclerView().addOnScrollListener(listener);
	}
}

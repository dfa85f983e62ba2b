/*
 * ListView that measures to the full height of its rows so it can sit inside a scrolling parent.
 */
package com.ixvitro.basketball.activity.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的ListView
 */
public class MeasureListView extends ListView {

	public MeasureListView(Context context) {
		super(context);
	}

	public MeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The large AT_MOST size lets every row be measured; the shift keeps the value out of the
		// bits MeasureSpec uses for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * GridView that measures its full height so it can sit inside a scrolling parent and show every
 * row; the caller sets the column count for the number of images.
 */
package com.ixvitro.basketball.activity.chat.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 全部展开的图片GridView,列数随图片数改变
 */
public class MeasureGridView extends GridView {

	public MeasureGridView(Context context) {
		super(context);
	}

	public MeasureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageNumColumns(int numColumns) {
		setNumColumns(numColumns);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size lets the grid take the height of all rows; the
		// shift keeps the size within the bits MeasureSpec reserves for size, away from the two
		// mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * GridView that measures all of its rows at once, so its height fits every item and it can sit
 * inside a ScrollView without scrolling itself.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 全部展开的GridView,可嵌套在ScrollView中
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST limit so large that it never constrains makes GridView measure every row; the
		// shift keeps the size within the bits a MeasureSpec has for size, since its top two bits
		// hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * Fully expanded grid (from MyGridView) that draws light grey lines between cells. dispatchDraw
 * draws the children first, then for each cell a right line unless it ends a row and a bottom line
 * unless it is in the last row.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 全部展开、格子之间画分隔线的GridView
 */
public class LineGridView extends MyGridView {

	private final Paint linePaint = new Paint();

	public LineGridView(Context context) {
		super(context);
		linePaint.setColor(Color.parseColor("#E5E5E5"));
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#E5E5E5"));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Lines are drawn after the children so they appear on top.
		super.dispatchDraw(canvas);
		int columns = getNumColumns();
		int count = getChildCount();
		// With no positive column count the row math below cannot be done, so no lines are drawn.
		if (columns <= 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			View cell = getChildAt(i);
			// 右边线(每行最后一格除外)
			if ((i + 1) % columns != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
			}
			// 下边线(最后一行除外)
			if (i + columns < count) {
				canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
			}
		}
	}
}

package com.ixvitro.basketball.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same view as widget.before.LineGridView, kept under the old package name.
 */
public class LineGridView extends com.ixvitro.basketball.widget.before.LineGridView {

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

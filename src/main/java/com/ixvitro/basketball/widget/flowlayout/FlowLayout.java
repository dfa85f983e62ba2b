package com.ixvitro.basketball.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping layout of widget.before.FlowLayout, base of TagFlowLayout.
 */
public class FlowLayout extends com.ixvitro.basketball.widget.before.FlowLayout {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

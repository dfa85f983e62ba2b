package com.ixvitro.basketball.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same view as widget.before.CircleImageViewNoBorder, kept under the old package name.
 */
public class CircleImageViewNoBorder extends com.ixvitro.basketball.widget.before.CircleImageViewNoBorder {

	public CircleImageViewNoBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

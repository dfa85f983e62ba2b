package com.ixvitro.basketball.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same view as widget.before.AlwaysMarqueeTextView, kept under the old package name.
 */
public class AlwaysMarqueeTextView extends com.ixvitro.basketball.widget.before.AlwaysMarqueeTextView {

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

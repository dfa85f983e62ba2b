/*
 * Single-line TextView whose marquee keeps scrolling without focus: init sets the marquee
 * ellipsize with unlimited repeats, and isFocused always reports true.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不需要焦点也一直跑马灯滚动的TextView
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 means repeat without end.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// TextView runs its marquee only for a focused or selected view, so reporting focus keeps
		// it moving.
		return true;
	}
}

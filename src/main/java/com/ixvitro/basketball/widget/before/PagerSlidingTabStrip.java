package com.ixvitro.basketball.widget.before;
// SKELETON
public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {
	public PagerSlidingTabStrip(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

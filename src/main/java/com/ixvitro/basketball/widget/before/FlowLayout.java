package com.ixvitro.basketball.widget.before;
// SKELETON
public abstract class FlowLayout extends android.view.ViewGroup {
	public FlowLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

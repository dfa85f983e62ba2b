package com.ixvitro.basketball.activity.live.weight;
// SKELETON
public class MyScrollablePanel extends android.widget.FrameLayout {
	public MyScrollablePanel(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

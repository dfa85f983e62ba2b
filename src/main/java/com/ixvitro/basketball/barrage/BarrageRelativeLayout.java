package com.ixvitro.basketball.barrage;
// SKELETON
public class BarrageRelativeLayout extends android.widget.RelativeLayout {
	public BarrageRelativeLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

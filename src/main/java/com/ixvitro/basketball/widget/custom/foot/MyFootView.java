package com.ixvitro.basketball.widget.custom.foot;
// SKELETON
public class MyFootView extends android.widget.LinearLayout {
	public MyFootView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

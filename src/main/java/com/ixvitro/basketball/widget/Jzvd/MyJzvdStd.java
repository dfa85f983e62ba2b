package com.ixvitro.basketball.widget.Jzvd;
// SKELETON
public class MyJzvdStd extends cn.jzvd.JzvdStd {
	public MyJzvdStd(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

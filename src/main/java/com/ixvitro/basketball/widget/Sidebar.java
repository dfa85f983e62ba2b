package com.ixvitro.basketball.widget;
// SKELETON
public class Sidebar extends android.view.View {
	public Sidebar(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

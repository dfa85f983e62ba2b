package com.ixvitro.basketball.widget.custom.contact;
// SKELETON
public class SideBar extends android.view.View {
	public SideBar(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

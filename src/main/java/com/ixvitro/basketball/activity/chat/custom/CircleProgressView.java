package com.ixvitro.basketball.activity.chat.custom;
// SKELETON
public class CircleProgressView extends android.view.View {
	public CircleProgressView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

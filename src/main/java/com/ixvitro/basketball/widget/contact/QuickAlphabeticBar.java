package com.ixvitro.basketball.widget.contact;
// SKELETON
public class QuickAlphabeticBar extends android.widget.ImageButton {
	public QuickAlphabeticBar(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

package com.ixvitro.basketball.widget.custom.contact;
// SKELETON
public class ClearEditText extends android.widget.EditText {
	public ClearEditText(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

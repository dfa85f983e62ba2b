package com.ixvitro.emoji.views;
// SKELETON
public class EmojiEditText extends android.widget.EditText {
	public EmojiEditText(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

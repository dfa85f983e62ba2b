package com.ixvitro.emoji.views;
// SKELETON
public class EmojiTextView extends android.widget.TextView {
	public EmojiTextView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

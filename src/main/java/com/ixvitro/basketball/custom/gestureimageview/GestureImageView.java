package com.ixvitro.basketball.custom.gestureimageview;
// SKELETON
public class GestureImageView extends android.widget.ImageView {
	public GestureImageView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

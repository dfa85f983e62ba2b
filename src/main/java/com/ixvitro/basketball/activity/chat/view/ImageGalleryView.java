package com.ixvitro.basketball.activity.chat.view;
// SKELETON
public class ImageGalleryView extends android.support.v4.view.ViewPager {
	public ImageGalleryView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

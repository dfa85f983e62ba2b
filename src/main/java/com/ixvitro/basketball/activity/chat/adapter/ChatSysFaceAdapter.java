package com.ixvitro.basketball.activity.chat.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ChatSysFaceAdapter extends ChatFaceAdapter {

	/**
	 * Inserts the prebuilt page at child index 0 and returns that view as the page's key.
	 */
	@Override
	public Object instantiateItem(View child, int pos) {
		((ViewPager) child).addView(views.get(pos), 0);
		return views.get(pos);
	}

}

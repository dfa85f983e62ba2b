/*
 * Pages for the face panel: subclasses fill views with prebuilt page views, and the count, match
 * and removal below work on those View objects directly.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板分页，每页一个已建好的View；子类决定如何放入页面
 */
public abstract class ChatFaceAdapter extends PagerAdapter {

	protected List<View> views = new ArrayList<View>();

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This match holds only if the object a subclass returns for a page is that page's View
		// itself.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

/*
 * Pages custom faces in a ViewPager: each constructor hands the host screen, the face list and the
 * page count to CustomFaceViewHolder and appends the page views it builds to the inherited views
 * list. instantiateItem then serves those views by index.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.model.CustomFaceViewHolder;

import java.util.List;

public class ChatCustomFaceAdapter extends ChatFaceAdapter {

	public ChatCustomFaceAdapter(ChatActivity host, List<CustomFaceData> customFacePaths, int pageCount) {
		views.addAll(new CustomFaceViewHolder(host, customFacePaths, pageCount).getViews());
	}

	public ChatCustomFaceAdapter(DirectLiveChatFragment host, List<CustomFaceData> customFacePaths, int pageCount) {
		views.addAll(new CustomFaceViewHolder(host, customFacePaths, pageCount).getViews());
	}

	public ChatCustomFaceAdapter(DirectMenbersChatFragment host, List<CustomFaceData> customFacePaths, int pageCount) {
		views.addAll(new CustomFaceViewHolder(host, customFacePaths, pageCount).getViews());
	}

	/**
	 * Inserts the prepared page at child index 0 and returns that same view as the page key, so
	 * the page object and its view are one and the same.
	 */
	@Override
	public Object instantiateItem(View child, int pos) {
		((ViewPager) child).addView(views.get(pos), 0);
		return views.get(pos);
	}

}

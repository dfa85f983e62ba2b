/*
 * Uses the same paging scheme as the custom face adapter, but the pages come from FaceViewHolder,
 * built for one of three host screens, and no face list is passed in.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.model.FaceViewHolder;

public class ChatSysFaceAdapter extends ChatFaceAdapter {

	public ChatSysFaceAdapter(ChatActivity host) {
		views.addAll(new FaceViewHolder(host).getViews());
	}

	public ChatSysFaceAdapter(DirectLiveChatFragment host) {
		views.addAll(new FaceViewHolder(host).getViews());
	}

	public ChatSysFaceAdapter(DirectMenbersChatFragment host) {
		views.addAll(new FaceViewHolder(host).getViews());
	}

	/**
	 * Returns the added view itself as the page key.
	 */
	@Override
	public Object instantiateItem(View child, int pos) {
		((ViewPager) child).addView(views.get(pos), 0);
		return views.get(pos);
	}

}

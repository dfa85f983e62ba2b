/*
 * Shows up to four images from one person's feeds. The constructor picks the attachments once from
 * FeedCache, and each grid cell is drawn through the attachment's own setBitmap.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.entity.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人详情中的圈图：该用户最近动态里的图片，最多4张
 */
public class ContactDetailInfophotoAdapter extends android.widget.BaseAdapter {
	private static final int MAX_COUNT = 4;
	private LayoutInflater inflater;
	private long personId;
	/**
	 * Filled only by the constructor and not changed afterwards.
	 */
	private List<FeedAttach> dataList = new ArrayList<FeedAttach>();

	public ContactDetailInfophotoAdapter(Context context, long personId) {
		inflater = LayoutInflater.from(context);
		this.personId = personId;
		// Attachments are taken in feed order, then in attachment order. For example, feeds with 3
		// and 2 attachments give all 3 of the first feed and the first of the second.
		for (Feed feed : FeedCache.getInstance().getFriendFeedList(personId, MAX_COUNT)) {
			for (FeedAttach attach : feed.getAttachList()) {
				if (dataList.size() < MAX_COUNT) {
					dataList.add(attach);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_image_view_item, null);
			iv = (ImageView) convertView.findViewById(R.id.feed_image_view);
			convertView.setTag(iv);
		} else {
			iv = (ImageView) convertView.getTag();
		}
		// Drawing is left to FeedAttach.setBitmap, which is given the cell's ImageView and
		// personId.
		dataList.get(position).setBitmap(iv, personId);
		return convertView;
	}
}

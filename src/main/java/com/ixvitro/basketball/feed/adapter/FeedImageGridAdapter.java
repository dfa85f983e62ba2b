/*
 * Shows a feed's images in a grid, one ImageView per IFeedImageItem. Each item loads its own
 * picture into the view it is given, along with the owner's person id. setData must run before
 * display, and refreshAdapter redraws the grid after a change.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.item.IFeedImageItem;

import java.util.ArrayList;
import java.util.List;

public class FeedImageGridAdapter extends BaseAdapter {
	
	private List<IFeedImageItem> dataList = new ArrayList<IFeedImageItem>();
	
	private LayoutInflater inflater;
	
	private ViewHolder holder;
	
	private long personId;
	
	public FeedImageGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Copies the element references into the adapter's own list, so later changes to the caller's
	 * list need another setData call.
	 */
	public void setData(List<? extends IFeedImageItem> dataList, long personId) {
		this.dataList.clear();
		this.dataList.addAll(dataList);
		this.personId = personId;
	}
	
	public void refreshAdapter() {
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.feed_image_view_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.feed_image_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IFeedImageItem item = dataList.get(position);
		// Loading is left to the item, and personId is passed through unchanged.
		item.setBitmap(holder.iv, personId);
		return convertView;
	}
	
	private class ViewHolder{
		public ImageView iv;
	}

}

/*
 * Backs the image-picker grid of a publish screen. It shows the chosen bitmaps in order and, while
 * fewer than MAX_IMAGE_COUNT are chosen, adds one trailing cell that holds the add-picture button.
 * Callers add bitmaps with addItem and then call refreshAdapter, while delItem refreshes on its
 * own.
 */
package com.ixvitro.basketball.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;

import java.util.ArrayList;
import java.util.List;

public class AddPublishImageAdapter extends BaseAdapter {
	
	public static final int MAX_IMAGE_COUNT = 9;
	
	private List<Bitmap> dataList = new ArrayList<Bitmap>();
	
	private LayoutInflater inflater;
	
	private ViewHolder holder;
	
	public AddPublishImageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public void refreshAdapter() {
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Examples: 0 bitmaps gives 1 cell (only the add button), 4 gives 5, and exactly 9 gives 9
		// because the add cell is dropped once the grid is full.
		if (dataList.size() == 0) {
			return 1;
		} else if (dataList.size() == MAX_IMAGE_COUNT) {
			return dataList.size();
		} else {
			return dataList.size() + 1;
		}
	}
	
	public int getImageCount() {
		return dataList.size();
	}
	
	/**
	 * Does not notify the view, so call refreshAdapter after adding.
	 */
	public void addItem(Bitmap bm) {
		dataList.add(bm);
	}
	
	public void delItem(int pos) {
		dataList.remove(pos);
		refreshAdapter();
	}

	@Override
	public Object getItem(int position) {
		// The trailing add cell has no bitmap and yields null; getView repeats this test to decide
		// which cell gets the button image.
		if (dataList.size() < MAX_IMAGE_COUNT && position == dataList.size()) {
			return null;
		}
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.feed_add_image_view_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.feed_image_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (dataList.size() < MAX_IMAGE_COUNT && position == dataList.size()) {
			holder.iv.setImageResource(R.drawable.publish_feed_add_pic_btn);
		} else {
			holder.iv.setImageBitmap(dataList.get(position));
		}
		return convertView;
	}
	
	private class ViewHolder{
		public ImageView iv;
	}

}

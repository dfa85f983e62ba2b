/*
 * Binds a list of BucketEntry records to grid cells that each show the entry's bucketName and a
 * cover image. Glide loads the cover from the local file path held in bucketUrl. Each cell's
 * ViewHolder is kept in the view's tag, so the two child lookups run only when a new cell is
 * inflated.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.data.BucketEntry;

import java.io.File;
import java.util.List;

/**
 * 本地视频相册：封面取相册中第一个视频的画面
 */
public class BucketGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BucketEntry> dataList;

	public BucketGridAdapter(Context context, List<BucketEntry> dataList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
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
		// The row id is the entry's bucketId, so ids stay stable only as long as the data list
		// keeps the same buckets.
		return dataList.get(position).bucketId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the layout root's XML layout params are dropped and the grid
			// applies its own defaults.
			convertView = inflater.inflate(R.layout.adapter_bucket_grid, null);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.bucket_grid_cover_iv);
			holder.name = (TextView) convertView.findViewById(R.id.bucket_grid_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BucketEntry entry = dataList.get(position);
		holder.name.setText(entry.bucketName);
		// Glide binds the request to this recycled ImageView, so a request started for the cell's
		// previous entry is replaced by this one.
		Glide.with(context).load(new File(entry.bucketUrl)).into(holder.cover);
		return convertView;
	}

	/**
	 * Caches the cover and name views found in the inflated cell.
	 */
	private static class ViewHolder {
		ImageView cover;
		TextView name;
	}
}

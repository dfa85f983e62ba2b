/*
 * Shows a grid of MediaModel entries: each cell gets its title, a check mark while status is true,
 * and a thumbnail that Glide loads from the file path in url. The list passed in is kept, not
 * copied, so changes to it show after notifyDataSetChanged.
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
import com.ixvitro.basketball.activity.chat.data.MediaModel;

import java.io.File;
import java.util.List;

/**
 * 相册中的视频，选中的显示勾选标记
 */
public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MediaModel> dataList;

	public GridViewAdapter(Context context, List<MediaModel> dataList) {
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
		// Uses the position as id because MediaModel has no id of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_media_grid, null);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.media_grid_thumb_iv);
			holder.check = (ImageView) convertView.findViewById(R.id.media_grid_check_iv);
			holder.title = (TextView) convertView.findViewById(R.id.media_grid_title_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MediaModel model = dataList.get(position);
		holder.title.setText(model.title);
		// GONE instead of INVISIBLE, so a recycled cell never keeps the mark of a previously
		// selected entry.
		holder.check.setVisibility(model.status ? View.VISIBLE : View.GONE);
		// url is treated as a local file path; Glide cancels the earlier load on a recycled thumb
		// view when a new one starts.
		Glide.with(context).load(new File(model.url)).into(holder.thumb);
		return convertView;
	}

	private static class ViewHolder {
		ImageView thumb;
		ImageView check;
		TextView title;
	}
}

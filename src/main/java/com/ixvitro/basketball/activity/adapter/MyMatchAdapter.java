/*
 * Backs a ListView of match rows taken from a list of MyMatchDTO. getView inflates
 * item_load_my_match only when no recycled view is given, keeps its views in a ViewHolder stored
 * as the view's tag, and then fills the name, scores, team names and state of the DTO at that
 * position. Both team images load one fixed drawable through Universal Image Loader, using options
 * built once in the constructor. clearDataList refreshes the list itself, but setDataList and
 * addItems do not, so callers must call notifyDataSetChanged after them.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.MyMatchDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:MyMatchAdapter Description:比赛全部ListView适配器
 */
public class MyMatchAdapter extends BaseAdapter {
	/**
	 * Shows the same placeholder icon while an image loads and when it fails, and caches in memory
	 * and on disk; it is built once and reused for every row.
	 */
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private List<MyMatchDTO> dataList = new ArrayList<MyMatchDTO>();
	/**
	 * Shared by all getView calls and reassigned on each one, so it only ever refers to the row
	 * being bound now.
	 */
	private ViewHolder holder;
	private static final String HEADER_PATH = "file:///mnt/sdcard/EDaiBao/image/header.jpg";

	@SuppressWarnings("deprecation")
	public MyMatchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.icon_code)
				.showImageOnLoading(R.drawable.icon_code)
				.bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisk(true)
				.cacheInMemory(true).build();
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Assigns a new empty list instead of clearing the old one, so any list handed in earlier
	 * through setDataList keeps its items.
	 */
	public void clearDataList() {
		this.dataList = new ArrayList<MyMatchDTO>();
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list by reference without copying it, so later changes the caller makes
	 * to datas show up in this adapter.
	 */
	public void setDataList(List<MyMatchDTO> datas) {
		synchronized (this.dataList) {
			this.dataList = datas;
		}
	}

	/**
	 * Appends to whichever list is current, which is the caller's own list if setDataList was
	 * called before.
	 */
	public void addItems(List<MyMatchDTO> items) {
		synchronized (this.dataList) {
			this.dataList.addAll(items);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its views are looked up only once; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_load_my_match, null);
			holder = new ViewHolder();

			holder.Matchname = (TextView) convertView
					.findViewById(R.id.item_load_my_match_name_tv);
			holder.imageHead1 = (ImageView) convertView
					.findViewById(R.id.item_load_my_match_teams_head_iv);
			holder.imageHead2 = (ImageView) convertView
					.findViewById(R.id.item_load_my_match_challenger_teams_head_iv);
			holder.score1 = (TextView) convertView
					.findViewById(R.id.item_load_my_match_score_tv);
			holder.score2 = (TextView) convertView
					.findViewById(R.id.item_load_my_match_challenger_score_tv);
			holder.name1 = (TextView) convertView
					.findViewById(R.id.item_load_my_match_teams_name_tv);
			holder.name2 = (TextView) convertView
					.findViewById(R.id.item_load_my_match_challenger_teams_name_tv);
			holder.eeeButton = (Button) convertView
					.findViewById(R.id.item_load_my_match_tete_Btn);
			holder.state = (TextView) convertView
					.findViewById(R.id.item_load_my_match_state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Appending "" turns each value, numbers included, into text for setText.
		holder.Matchname.setText(dataList.get(position).getMatchName() + "");
		ImageLoader.getInstance().displayImage("drawable://2130838437", holder.imageHead1, options);
		ImageLoader.getInstance().displayImage("drawable://2130838437", holder.imageHead2, options);
		holder.score1.setText(dataList.get(position).getScore1()+"");
		holder.score2.setText(dataList.get(position).getScore2()+"");
		holder.name1.setText(dataList.get(position).getTeamsName1()+"");
		holder.name2.setText(dataList.get(position).getTeamsName2()+"");
		holder.state.setText(dataList.get(position).getState()+"");
		return convertView;
	}

	/**
	 * Stored as the row view's tag so that findViewById runs only when a row is inflated, not on
	 * every bind.
	 */
	class ViewHolder {
		TextView Matchname;
		ImageView imageHead1;
		ImageView imageHead2;
		TextView score1;
		TextView score2;
		TextView name1;
		TextView name2;
		Button eeeButton;
		TextView state;
		TextView time;
	}
}

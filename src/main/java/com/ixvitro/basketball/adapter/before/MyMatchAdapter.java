/*
 * Backs a list of matches in which each row shows the match name, two team names, two scores, a
 * state text and two head images loaded through Universal Image Loader. Rows come from dataList.
 * setDataList swaps that list, addItems appends to it, and clearDataList replaces it with an empty
 * list and refreshes. Only clearDataList calls notifyDataSetChanged, so after setDataList or
 * addItems the caller must trigger the refresh. getView inflates a row once, caches its child
 * views in a ViewHolder through setTag, and reads them back when a row is recycled.
 */
package com.ixvitro.basketball.adapter.before;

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

public class MyMatchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyMatchDTO> dataList = new ArrayList<MyMatchDTO>();
	private DisplayImageOptions options;
	private ViewHolder holder;

	public MyMatchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// The icon_code drawable is shown both while an image loads and when it fails, and loaded
		// bitmaps are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.icon_code)
				.showImageOnLoading(R.drawable.icon_code)
				.bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisk(true)
				.cacheInMemory(true).build();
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

	public void clearDataList() {
		dataList = new ArrayList<MyMatchDTO>();
		this.notifyDataSetChanged();
	}

	/**
	 * The caller's list is stored by reference, so its later changes show through. Nothing is
	 * redrawn until notifyDataSetChanged is called.
	 */
	public void setDataList(List<MyMatchDTO> datas) {
		synchronized (dataList) {
			dataList = datas;
		}
	}

	public void addItems(List<MyMatchDTO> items) {
		synchronized (dataList) {
			// Appends to whatever list is current. If setDataList stored a list that cannot be
			// modified, addAll throws UnsupportedOperationException.
			dataList.addAll(items);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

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

		// Prefixing "" turns any getter result into text; a null name is shown as "null".
		holder.Matchname.setText("" + dataList.get(position).getMatchName());

		
		// Both head images always load the same fixed drawable URI, so every row shows the same
		// pair of images whatever its data.
		ImageLoader.getInstance().displayImage(
				"drawable://2130840324",
				holder.imageHead1, options);
		ImageLoader.getInstance().displayImage(
				"drawable://2130840324",
				holder.imageHead2, options);

		// Scores go through string concatenation, so this works for any getter return type.
		holder.score1.setText(""
				+ dataList.get(position).getScore1());
		holder.score2.setText(""
				+ dataList.get(position).getScore2());
		holder.name1.setText(""+ dataList.get(position).getTeamsName1());
		holder.name2.setText(""+ dataList.get(position).getTeamsName2());
		holder.state.setText(""
				+ dataList.get(position).getState());
		return convertView;
	}

	/**
	 * Holds a row's child views so that findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		TextView time ;
		TextView name1 ;
		TextView name2 ;
		TextView score1,score2,Matchname,state;
		Button eeeButton;
		ImageView imageHead1,imageHead2;
	}

	private static final String HEADER_PATH = "file:///mnt/sdcard/EDaiBao/image/header.jpg";
}

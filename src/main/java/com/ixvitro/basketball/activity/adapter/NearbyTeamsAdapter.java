/*
 * Android list adapter that shows nearby teams. Each row shows the name, member count, rounded
 * distance, an optional honor line, average height, win rate and avatar. Data comes in through
 * clearDataList, setDataList and addItems, and only clearDataList triggers a refresh. getView
 * builds the view holder once per inflated row, stores it as the row's tag, and returns a reused
 * row unchanged when its stored team id equals the item's id.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.NearbyTeamsDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyTeamsAdapter extends BaseAdapter {

	private List<NearbyTeamsDTO> dataList = new ArrayList<NearbyTeamsDTO>();
	private LayoutInflater inflater;
	private ViewHolder holder;

	private DisplayImageOptions options;

	public NearbyTeamsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		options = BasketballApplication.defaultDisplayImageOptions;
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
		this.dataList = new ArrayList<NearbyTeamsDTO>();
		notifyDataSetChanged();
	}

	/**
	 * Stores the caller's list rather than a copy and does not notify the list, so callers refresh
	 * afterwards and later addItems calls append into that list.
	 */
	public void setDataList(java.util.List<NearbyTeamsDTO> datas) {
		synchronized (dataList) {
			this.dataList = datas;
		}
	}

	public void addItems(java.util.List<NearbyTeamsDTO> items) {
		synchronized (dataList) {
			this.dataList.addAll(items);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_load_nearby_teams, null);
			holder = new ViewHolder();
			holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_names_Tv);
			holder.numberTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_number_Tv);
			holder.AvatarIv = (ImageView) convertView.findViewById(R.id.item_load_nearby_teams_avatar_Iv);
			holder.DistanceTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_distance_Tv);
			holder.Victory = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_victory_Tv);
			holder.AverHeight = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_averheight_Tv);
			holder.honorLL=(LinearLayout) convertView.findViewById(R.id.honor_ll);
			holder.HonorName=(TextView) convertView.findViewById(R.id.match_tv);
			holder.Honor=(TextView) convertView.findViewById(R.id.match_location_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// When the ids match, the reused row is returned as it is, so no text or avatar is set
			// again.
			if (holder.id == dataList.get(position).getId()) {
				return convertView;
			}
		}
		// Recorded before binding so the next reuse of this row can be compared against it.
		holder.id = dataList.get(position).getId();
		holder.NameTv.setText(dataList.get(position).getName());
		// The member count is wrapped in parentheses, so 12 becomes "(12)".
		holder.numberTv.setText("(" + dataList.get(position).getMemberSize() + ")");
		holder.DistanceTv.setText("" + Unit(dataList.get(position).getDistance()));
		//荣誉
		if(StringUtil.isNotEmpty(dataList.get(position).getHonor())){
			holder.honorLL.setVisibility(View.VISIBLE);
			holder.HonorName.setText(dataList.get(position).getHonor());
			holder.Honor.setText(null);
		}else{
			holder.honorLL.setVisibility(View.GONE);
		}
		// getAverageHeight must be non-null because it is unboxed. intValue truncates, so 182.7
		// shows as "182cm".
		Double height = dataList.get(position).getAverageHeight();
		holder.AverHeight.setText(height.intValue() + "cm");
		// The win rate is printed as the record holds it, followed by "%".
		holder.Victory.setText(dataList.get(position).getWinrate() + "%");
		if (dataList.get(position).getAvatarUrl() != null) {
			// Remote avatars use the loader defaults; only the bundled fallback passes the shared
			// options.
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + dataList.get(position).getAvatarUrl(), holder.AvatarIv);
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130838437", holder.AvatarIv, options);
		}
		return convertView;
	}

	class ViewHolder {
		TextView NameTv;
		TextView numberTv;
		ImageView AvatarIv;
		TextView DistanceTv;
		TextView Victory;
		TextView AverHeight;
		
		LinearLayout honorLL;
		TextView HonorName;
		TextView Honor;
		long id;
	}

	/**
	 * Same rounding as the court adapters. 3050 gives 30.5 hundreds, which rounds up to 31, so
	 * "3.1公里以内".
	 */
	private Object Unit(double meter) {
		int Meter = (int) meter;
		String str;
		if (meter >= 1000) {
			str = (Math.ceil(Meter / 100.0) / 10.0) + "公里以内";
		} else {
			if (meter < 1000 && meter >= 100) {
				str = ((int) Math.ceil(meter / 100) * 100) + "米以内";
			} else {
				str = "100米以内";
			}
		}
		return str;
	}
}

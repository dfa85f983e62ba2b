/*
 * Binds team summaries to list rows, one team per row, for an Android list view. Each row shows
 * the team's name, member count, honor banner, average height, win rate and avatar, plus a
 * checkbox. The list can be replaced through clearDataList, setDataList or UpdataList, or extended
 * through addItems; only clearDataList and UpdataList ask the view to redraw. Each row's checkbox
 * writes its state back into the summary at its position, so ticks survive row recycling and can
 * be read later through getDataList.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class EndEngagementMatchAdapter2 extends android.widget.BaseAdapter {
	/**
	 * Starts empty, so getCount returns zero until data is supplied.
	 */
	private List<BatchTeamSummaryDTO> dataList =  new ArrayList<BatchTeamSummaryDTO>();
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	
	
	public EndEngagementMatchAdapter2(Context context) {
		inflater = LayoutInflater.from(context);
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
	
	/**
	 * Swaps in a new empty list instead of clearing the current one, so a list handed in earlier
	 * by the caller keeps its items.
	 */
	public void clearDataList() {
		this.dataList = new ArrayList<BatchTeamSummaryDTO>();
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps the caller's list itself and does not request a redraw, so rows already shown keep
	 * their old data until notifyDataSetChanged runs.
	 */
	public void setDataList(List<BatchTeamSummaryDTO> datas) {
		dataList = datas;
	}
	public List<BatchTeamSummaryDTO> getDataList(){
		return this.dataList;
	}
	
	public void UpdataList(List<BatchTeamSummaryDTO> datas){
		this.dataList = datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to whichever list is current, which may be one the caller passed in, and does not
	 * request a redraw.
	 */
	public void addItems(List<BatchTeamSummaryDTO> items) {
		synchronized (dataList) {
			dataList.addAll(items);
		}
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		if(convertView == null){
			// The holder caches the child views once per inflated row, so recycled rows skip the
			// findViewById lookups.
			convertView = inflater.inflate(R.layout.item_load_nearby_teams,null);
			holder = new ViewHolder();
			holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_names_Tv);
			holder.numberTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_number_Tv);
			holder.AvatarIv = (ImageView) convertView.findViewById(R.id.item_load_nearby_teams_avatar_Iv);
			holder.DistanceTv = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_distance_Tv);
			holder.Victory = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_victory_Tv);
			holder.AverHeight = (TextView) convertView.findViewById(R.id.item_load_nearby_teams_averheight_Tv);
			holder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
			holder.HonorName = (TextView) convertView.findViewById(R.id.match_tv);
			holder.Honor = (TextView) convertView.findViewById(R.id.match_location_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced before setChecked, so restoring this row's saved state writes
		// it back to this row's summary and not to the summary the recycled view showed before.
		holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListenerImpl(position));
		holder.checkBox.setChecked(dataList.get(position).getIsCheck());
		holder.NameTv.setText(dataList.get(position).getName());
		// A member size of 5 shows as "(5人)".
		holder.numberTv.setText("(" + dataList.get(position).getMemberSize() + "人)");
		// A team with an honor shows it in the banner's name field and blanks the second field; a
		// team without one hides the whole banner.
		if(dataList.get(position).getHonor() !=null){
			holder.honorLL.setVisibility(View.VISIBLE);
			holder.HonorName.setText(dataList.get(position).getHonor());
			holder.Honor.setText(null);
		}else{
			holder.honorLL.setVisibility(View.GONE);
		}
		Double height = dataList.get(position).getAverageHeight();
		// The height is truncated, not rounded: 182.7 shows as "182cm".
		holder.AverHeight.setText(height.intValue() + "cm");
		holder.Victory.setText(dataList.get(position).getWinrate()+"%");
				
		// The avatar URL is appended to the web base URL; without one, a bundled drawable is shown
		// with the default display options.
		if (dataList.get(position).getAvatarUrl() != null) {
			// 圖片
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dataList.get(position).getAvatarUrl(),
					holder.AvatarIv);
		} else {
			// 圖片
			ImageLoader.getInstance().displayImage("drawable://2130840324", holder.AvatarIv,ImageLoaderUtil.getDefaultOp());
		}
		// The checkbox is made visible and the distance text is cleared on every bind, whatever
		// the recycled row held before.
		if(holder.checkBox.getVisibility() == View.GONE )
			holder.checkBox.setVisibility(View.VISIBLE);
		holder.DistanceTv.setText("");
		
		return convertView;
	}
	
	/**
	 * Formats a distance in metres. Above 1000 it is shown in kilometres with two decimals: 2345.6
	 * becomes 2345, then 234500/1000 gives 234 by integer division, and 234/100d gives "2.34公里以内".
	 * At 1000 or below the whole metres are shown: 800.9 gives "800米以内".
	 */
	private Object Unit(double dis){
		int dict = (int) dis;
		String unit = null;
		if(dis>1000){
			unit = Math.round((dict*100)/1000)/100d + "公里以内";
		}else{
			unit = dict+ "米以内";
		}
		return unit;
	}
	
	
	/**
	 * Holds the child views of one inflated row and is stored as that row's tag.
	 */
	class ViewHolder{
		/** 图 标**/
		ImageView AvatarIv;
		/** 名 字**/
		TextView NameTv;
		/** 人 数**/
		TextView numberTv;
		/** 距 离**/
		TextView DistanceTv;
		/** 胜 利**/
		TextView Victory;
		/** 球队荣誉**/
		TextView Honor;
		/** 平均身高**/
		TextView AverHeight;
		/** 球队荣誉横幅**/
		LinearLayout honorLL;
		/** 球队荣誉**/
		TextView HonorName;
		
		/** 选择框**/
		CheckBox checkBox;
		
	
	}
	
	/**
	 * Keeps the row position captured at bind time, so a change to the checkbox sets isCheck on
	 * that summary in the current list.
	 */
	private class OnCheckedChangeListenerImpl implements CheckBox.OnCheckedChangeListener{
		private int position;

		private OnCheckedChangeListenerImpl(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			dataList.get(position).setIsCheck(isChecked);
		}
		
	}

}

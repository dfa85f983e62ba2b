/*
 * Lists engagement invitations, one per row, showing the date, hour, half- or full-court format,
 * joined/invited count and court name. UpdataListAdapter supplies the list and redraws. getView
 * formats each play time through DateUtil and splits the result into a date part and an hour part.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTO;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EngagementFragmentAdapter extends android.widget.BaseAdapter {

	private LayoutInflater inflater;
	private Context context;

	public EngagementFragmentAdapter(Context _context) {
		this.context = _context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stays empty until UpdataListAdapter runs, so no rows are shown before then.
	 */
	private List<BBInvitationSummaryDTO> listData = new ArrayList<BBInvitationSummaryDTO>();
	private List<Long> list = new ArrayList<Long>();
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call.
	 */
	private ViewHolder holder;

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_engagement_fragment,
					null);

			/** 时间日期 **/
			holder.timeDateTV = (TextView) convertView.findViewById(R.id.time_date_tv);
			/** 时间小时 **/
			holder.timeHourTV = (TextView) convertView.findViewById(R.id.time_hour_tv);
			/** 场地类型 **/
			holder.courtTypeTV = (TextView) convertView
					.findViewById(R.id.match_court_type_tv);
			/** 谁人 **/
			holder.personTV = (TextView) convertView.findViewById(R.id.person_tv);
			/** 哪个场 **/
			holder.courtNameTV = (TextView) convertView.findViewById(R.id.court_name_tv);	

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BBInvitationSummaryDTO engagement = (BBInvitationSummaryDTO) getItem(position);
		
		// The formatted time is split on spaces, and the two fields are set only when exactly two
		// parts result; otherwise a recycled row keeps its earlier date and hour text.
		String []playTimeStr =  DateUtil.getLongHourTime(engagement.getPlayTime()).split(" ");
		if(playTimeStr.length == 2){
			holder.timeDateTV.setText(playTimeStr[0]);
			holder.timeHourTV.setText(playTimeStr[1]);
		}
		
		// Only the exact value "HALF" shows half court; any other format shows full court.
		if(engagement.getFormat().equals("HALF"))
			holder.courtTypeTV.setText("半场");
		else
			holder.courtTypeTV.setText("全场");
		
		// Three joined out of ten invited shows as "3/10".
		holder.personTV.setText(engagement.getJoinedCount()+"/"+engagement.getInviteCount());
		holder.courtNameTV.setText(engagement.getCourtName());
		
		return convertView;
	}
	
	/**
	 * Keeps the caller's list itself, then redraws.
	 */
	public void UpdataListAdapter(List<BBInvitationSummaryDTO> listData){
		
		this.listData = listData;
		
		notifyDataSetChanged();
		
	}	
	
	private class ViewHolder {
		/** 时间日期 **/
		private TextView timeDateTV;
		/** 时间小时 **/
		private TextView timeHourTV;
		/** 场地类型 **/
		private TextView courtTypeTV;
		/** 谁人 **/
		private TextView personTV;
		/** 哪个场 **/
		private TextView courtNameTV;
	}
	

}

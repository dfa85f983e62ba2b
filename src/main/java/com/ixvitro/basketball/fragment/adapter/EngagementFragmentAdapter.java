/*
 * Shows match invitation summaries in a list. UpdataListAdapter swaps in a new list and notifies
 * the view. getView reuses rows through a ViewHolder stored as the view tag and fills each row
 * from one BBInvitationSummaryDTO: date and hour, court type, joined over invited players, and
 * court name.
 */
package com.ixvitro.basketball.fragment.adapter;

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

/**
 * 约赛Adapter
 */
public class EngagementFragmentAdapter extends android.widget.BaseAdapter {

	private List<BBInvitationSummaryDTO> listData = new ArrayList<BBInvitationSummaryDTO>();

	/**
	 * One holder field is reassigned on every getView call and only points at the row being bound.
	 */
	private ViewHolder holder;
	private List<Long> list = new ArrayList<Long>();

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

	private class ViewHolder {
		private TextView timeDateTV, timeHourTV, courtTypeTV, personTV,
				courtNameTV;
	}

	private Context context;
	private LayoutInflater inflater;

	public EngagementFragmentAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row, so a new one is inflated and its views cached
		// in the tag; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_engagement_fragment,
					null);
			holder.timeDateTV = (TextView) convertView
					.findViewById(R.id.time_date_tv);
			holder.timeHourTV = (TextView) convertView
					.findViewById(R.id.time_hour_tv);
			holder.courtTypeTV = (TextView) convertView
					.findViewById(R.id.match_court_type_tv);
			holder.personTV = (TextView) convertView
					.findViewById(R.id.person_tv);
			holder.courtNameTV = (TextView) convertView
					.findViewById(R.id.court_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BBInvitationSummaryDTO dto = (BBInvitationSummaryDTO) getItem(position);
		// The formatted play time is split on a space into its date and hour parts.
		String[] playTimeStr = DateUtil.getLongHourTime(dto.getPlayTime()).split(" ");
		// When the split does not give exactly two parts, neither view is set, so a recycled row
		// keeps its earlier text.
		if (playTimeStr.length == 2) {
			holder.timeDateTV.setText(playTimeStr[0]);
			holder.timeHourTV.setText(playTimeStr[1]);
		}
		// Only "HALF" shows 半场; every other format value shows 全场.
		if (dto.getFormat().equals("HALF")) {
			holder.courtTypeTV.setText("半场");
		} else {
			holder.courtTypeTV.setText("全场");
		}
		// Shows joined over invited, for example 3 joined of 10 invited as "3/10".
		holder.personTV.setText(dto.getJoinedCount() + "/"
				+ dto.getInviteCount());
		holder.courtNameTV.setText(dto.getCourtName());
		return convertView;
	}

	public void UpdataListAdapter(List<BBInvitationSummaryDTO> dto) {
		// Keeps the caller's list object rather than a copy, so later changes to it appear on the
		// next notify.
		this.listData = dto;
		notifyDataSetChanged();
	}

}

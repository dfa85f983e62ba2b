/*
 * Shows the groups of an event's standings as a list of text chips for a dialog, one per
 * EventTeamRankDTO in the list passed to the constructor. The list is held as given, so each row
 * draws whatever isSelect reports at the moment it is bound; the caller changes that flag and then
 * asks for a redraw.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTO;

import java.util.List;

/**
 * 战绩dialog 分组适配器
 */
public class EventDetailZhanjiDialogAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<EventTeamRankDTO> groups;

	public EventDetailZhanjiDialogAdapter(Context context, List<EventTeamRankDTO> data) {
		this.context = context;
		this.groups = data;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// A new row's TextView is stored as the view tag, so a recycled row gets it back without
		// another findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_detail_zhanji_dialog, null);
			textView = (TextView) convertView.findViewById(android.support.v4.R.id.text);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		EventTeamRankDTO dto = groups.get(position);
		textView.setText(dto.getGroupName());
		// A selected group gets white text on the second chip background, and any other group gets
		// a fixed text color on the plain background. Both branches set the color and the
		// background, so a recycled row never keeps the other state's look.
		if (dto.isSelect()) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundResource(R.drawable.event_detail_adapter_btn_shape2);
		} else {
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setBackgroundResource(R.drawable.event_detail_adapter_btn_shape);
		}
		return convertView;
	}
}

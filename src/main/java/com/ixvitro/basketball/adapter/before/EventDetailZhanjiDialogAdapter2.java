/*
 * Lists rule items as selectable entries, each row a single TextView showing getRules(). When
 * isSelect() is true the entry gets a filled style with white text, and otherwise a plain style
 * with dark grey text.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventItemDTO2;

import java.util.List;

/**
 * 战绩dialog适配器
 */
public class EventDetailZhanjiDialogAdapter2 extends android.widget.BaseAdapter {

	Context context;
	private List<EventItemDTO2> rules;

	public EventDetailZhanjiDialogAdapter2(Context context, List<EventItemDTO2> data) {
		this.context = context;
		this.rules = data;
	}

	@Override
	public int getCount() {
		return rules.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_detail_zhanji_dialog, null);

			// Looks up the text view by the support library's text id, so the row layout has to
			// declare that id. Otherwise findViewById returns null and the setText below throws.
			viewHolder.textView = (TextView) convertView.findViewById(android.support.v4.R.id.text);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EventItemDTO2 dto = rules.get(position);
		
		viewHolder.textView.setText(dto.getRules());
		
		
		// Colour and background are both set in each branch, so a reused row never keeps the
		// previous item's selected look.
		if (dto.isSelect()) {
			viewHolder.textView.setTextColor(Color.WHITE);
			viewHolder.textView.setBackgroundResource(R.drawable.event_detail_adapter_btn_shape2);
		} else {
			viewHolder.textView.setTextColor(Color.parseColor("#333333"));
			viewHolder.textView.setBackgroundResource(R.drawable.event_detail_adapter_btn_shape);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView textView;
	}
}

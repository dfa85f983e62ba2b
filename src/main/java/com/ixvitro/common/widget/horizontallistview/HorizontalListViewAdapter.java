/*
 * Binds a list of classification entries to a horizontal row of tabs, showing each entry's name
 * and styling the one marked selected. getView inflates hor_list_item only for a new row view,
 * caches its text and line views in a ViewHolder stored as the view's tag, and restyles recycled
 * views on every bind.
 */
package com.ixvitro.common.widget.horizontallistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTO;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

	private List<InfoClassifyBriefDTO> dataList = new ArrayList<InfoClassifyBriefDTO>();

	private Context mContext;

	public HorizontalListViewAdapter(Context context, List<InfoClassifyBriefDTO> mData) {

		// Keeps the caller's list itself rather than a copy, so changes made to it appear once the
		// list view asks for data again.
		dataList = mData;

		this.mContext = context;
	}
	
	@Override
	public int getCount() {

		return dataList.size();

	}

	@Override
	public Object getItem(int position) {

		return position;

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hor_list_item, null);

			viewHolder = new ViewHolder();

			viewHolder.textView = (TextView) convertView.findViewById(R.id.think_sns_top_item_tv);

			viewHolder.view = convertView.findViewById(R.id.think_sns_top_item_line_view);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		InfoClassifyBriefDTO infoClassifyBriefDTO = dataList.get(position);
		
		viewHolder.textView.setText(infoClassifyBriefDTO.getClassifyName());
		// Both branches set colour, typeface and line visibility, because a recycled view still
		// carries the styling of the entry it showed before.
		if(infoClassifyBriefDTO.isSelect()){
			viewHolder.textView.setTextColor(Color.BLACK);
			viewHolder.textView.setTypeface(Typeface.DEFAULT_BOLD);

			viewHolder.view.setVisibility(View.VISIBLE);
		}else{
			viewHolder.textView.setTextColor(Color.parseColor("#333333"));
			viewHolder.textView.setTypeface(Typeface.DEFAULT);

			viewHolder.view.setVisibility(View.GONE);
		}

		return convertView;

	}

	private class ViewHolder {
		private TextView textView;
		private View view;

	}

}

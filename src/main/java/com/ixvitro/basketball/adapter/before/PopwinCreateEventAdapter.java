/*
 * Binds a list of area entries to the rows of a pop-up list and draws each row from its isSelect
 * flag, in one of three styles fixed by the type given at construction. getView inflates a row
 * once and keeps its views in a ViewHolder set as the row's tag. On every bind it sets the
 * background and divider (types 0 and 1) or the check mark (type 2), then the name. Selection
 * lives in the entries themselves, so callers change isSelect and refresh the list to redraw.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;

import java.util.List;

/**
 * 国家地区对应的适配器
 * 
 */
public class PopwinCreateEventAdapter extends android.widget.BaseAdapter {
	// 灰色背景
	private int color1 = Color.parseColor("#dddddd");
	/**
	 * Background for selected type 0 rows. It has the same value as color2, the unselected type 1
	 * background; selected type 1 rows use color_s2.
	 */
	private int color_s1 = Color.parseColor("#F2F2F2");
	// 白色背景
	private int color2 = Color.parseColor("#F2F2F2");
	private int color_s2 = Color.parseColor("#ffffff");
	private LayoutInflater inflater;
	private List<ChinaAreaDTO> dataList;
	private int type; // 0为灰色背景字体1 ，1为白色背景字体2，2为右测出现对号3

	public PopwinCreateEventAdapter(Context context, List<ChinaAreaDTO> dataList, int type) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.type = type;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing on size().
		return dataList == null ? 0 : dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_popwin_create_event,
					null);
			viewHolder = new ViewHolder();
			viewHolder.allView = (LinearLayout) convertView
					.findViewById(R.id.popwin_create_event_ll);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.popwin_create_event_tv);
			viewHolder.hLineView = convertView
					.findViewById(R.id.popwin_create_event_line);
			viewHolder.checkedIV = (ImageView) convertView
					.findViewById(R.id.popwin_create_event_iv);
			// Type 2 rows show the check mark and hide the divider only here at creation. Later
			// binds for type 2 toggle just the check mark, so the divider stays hidden on reused
			// views.
			if (type == 2) {
				viewHolder.checkedIV.setVisibility(View.VISIBLE);
				viewHolder.hLineView.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.checkedIV.setVisibility(View.GONE);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ChinaAreaDTO chinaAreaDTO = dataList.get(position);
		// Each type sets the same view properties whether or not the entry is selected, so a
		// recycled row never keeps the look of the entry it showed before.
		if (chinaAreaDTO.isSelect) {
			if (type == 0) {
				viewHolder.allView.setBackgroundColor(color_s1);
				viewHolder.hLineView.setVisibility(View.VISIBLE);
			} else if (type == 1) {
				viewHolder.allView.setBackgroundColor(color_s2);
				viewHolder.hLineView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkedIV.setVisibility(View.VISIBLE);
			}
		} else {
			if (type == 0) {
				viewHolder.allView.setBackgroundColor(color1);
				viewHolder.hLineView.setVisibility(View.GONE);
			} else if (type == 1) {
				viewHolder.allView.setBackgroundColor(color2);
				viewHolder.hLineView.setVisibility(View.GONE);
			} else {
				viewHolder.checkedIV.setVisibility(View.GONE);
			}
		}
		viewHolder.name.setText(chinaAreaDTO.name);
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private LinearLayout allView;
		private View hLineView;
		private ImageView checkedIV;
	}

}

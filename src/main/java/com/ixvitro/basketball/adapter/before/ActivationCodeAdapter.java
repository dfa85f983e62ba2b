/*
 * Feeds a ListView with one row per LiveChargeDTO, showing an icon, a title and a circle that
 * marks whether the entry is selected. Selection state lives in the DTOs; the adapter only reads
 * it.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.LiveChargeDTO;

import java.util.List;

public class ActivationCodeAdapter extends android.widget.BaseAdapter {

	private List<LiveChargeDTO> dataList;
	private LayoutInflater inflater;

	public ActivationCodeAdapter(Context context, List<LiveChargeDTO> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks for an item from it.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view. A reused view brings back its
		// cached holder from the tag, which avoids repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_activation_code, null);
			holder = new ViewHolder();
			holder.rightIV = (ImageView) convertView.findViewById(R.id.live_charge_adapter_iv2);
			holder.leftIV = (ImageView) convertView.findViewById(R.id.live_charge_adapter_iv);
			holder.content = (TextView) convertView.findViewById(R.id.live_charge_adapter_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveChargeDTO dto = dataList.get(position);
		// Both branches set the image, so a recycled row never keeps the previous row's selection
		// mark.
		if (dto.isSelect()) {
			holder.rightIV.setImageResource(R.drawable.live_charge_circle_s);
		} else {
			holder.rightIV.setImageResource(R.drawable.live_charge_circle);
		}
		holder.leftIV.setImageResource(dto.getDrawableId());
		holder.content.setText(dto.getTitile());
		return convertView;
	}

	/**
	 * Caches the row's two images and its text so getView can reach them without searching the
	 * view tree.
	 */
	private class ViewHolder {
		private ImageView rightIV;
		private ImageView leftIV;
		private TextView content;
	}
}

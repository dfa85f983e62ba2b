/*
 * Shows competition groups, each row with a name and a checkbox, on a base adapter that inflates
 * the layout from createLayoutid, caches views through createCellHolder and fills them in
 * bindData. The checkbox only reflects each group's checkStatus; no listener here writes changes
 * back to the group.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTO;

import java.util.ArrayList;
import java.util.List;

public class EventApplyChooseAdapter extends BaseAdapter {
	private List<EventGroupDTO> dataList;

	/**
	 * The same list is handed to the superclass and kept here, and bindData reads it through this
	 * field.
	 */
	public EventApplyChooseAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
		this.dataList = dataList;
	}

	@Override
	public int createLayoutid() {
		return R.layout.adapter_event_apply_choose;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.name = (TextView) cellView.findViewById(R.id.name);
		holder.checkBox = (CheckBox) cellView.findViewById(R.id.check);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		Holder holder = (Holder) h;
		EventGroupDTO dto = dataList.get(position);
		holder.name.setText(dto.getGroupName());
		holder.checkBox.setChecked(dto.getCheckStatus());
		return cellView;
	}

	/**
	 * Replaces the list that bindData reads, then redraws.
	 */
	public void updataList(List<EventGroupDTO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's name view and checkbox; createCellHolder builds it from the inflated row.
	 */
	public class Holder extends BeeCellHolder {
		TextView name;
		CheckBox checkBox;
	}
}

/*
 * A list adapter that shows one honor name and its winner name per entry, using the layout, holder
 * and bind hooks of the project's BaseAdapter. updataAdapterList swaps in a new list and refreshes
 * the view.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventHonorDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣誉fragment的adapter2
 *
 */
public class EventDetailHonorFragmentAdapter2 extends BaseAdapter{

	/**
	 * bindData reads from this field, so a list passed to updataAdapterList takes effect on the
	 * next bind.
	 */
	private List<EventHonorDTO> dataList;
	
	
	/**
	 * 所有数据
	 * @param c
	 * @param list
	 */
	public EventDetailHonorFragmentAdapter2(Context c, ArrayList list) {
		super(c, list);
		this.dataList = list;
	}
	
	
	public  class Holder extends BaseAdapter.BeeCellHolder {
		
		public TextView item_name;
		public TextView item_honor;
	}
	
	@Override
	public int createLayoutid() {
		return R.layout.adapter_event_detail_honor_detail;
	}
	
	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();	
		holder.item_name = (TextView)cellView.findViewById(R.id.item_name);//荣誉名称
		holder.item_honor = (TextView)cellView.findViewById(R.id.item_honor);//获奖者
		return holder;
	}

	@Override
	protected View bindData(final int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		final Holder holder = (Holder)h;
		// When the check fails, the cell is returned unchanged, so a recycled cell keeps the text
		// it last showed.
		if(position<dataList.size()){//超出数据范围的位置不填数据
			EventHonorDTO dto = dataList.get(position);
			holder.item_name.setText(dto.getHonor());
			holder.item_honor.setText(dto.getWinerName());
		}
		
		return cellView;
	}


	public void updataAdapterList(List<EventHonorDTO> dataList) {
		// The new list replaces the reference outright; no entries are copied.
		this.dataList=dataList;
		notifyDataSetChanged();
	}
	
}

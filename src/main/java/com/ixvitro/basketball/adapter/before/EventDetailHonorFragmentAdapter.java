/*
 * A list adapter over a flat list of event honor entries that is shown as grouped sections. A
 * title carrying the group name appears on the first row and on any row whose group name or item
 * name differs from the previous entry. Each row shows the winner name and honor. A click opens
 * personal contact detail or team detail, depending on the honor type. It fills the layout, holder
 * and bind hooks of the project's BaseAdapter.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.data.dto.match.event.EventHonorItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * /赛事风采/荣誉fragment的adapter
 */
public class EventDetailHonorFragmentAdapter extends BaseAdapter{

	/**
	 * bindData reads entries from this field; it starts as the constructor's list and is swapped
	 * by updataAdapterList.
	 */
	private List<EventHonorItemDTO> dataList;
	
	
	/**
	 * 所有数据
	 * @param c
	 * @param list
	 */
	public EventDetailHonorFragmentAdapter(Context c, ArrayList list) {
		super(c, list);
		this.dataList = list;
	}
	
	
	public  class Holder extends BaseAdapter.BeeCellHolder {
		
		public TextView title;
		public TextView item_name;
		public TextView item_honor;
		private LinearLayout itemLL;
	}
	
	@Override
	public int createLayoutid() {
		return R.layout.adapter_event_detail_honor;
	}
	
	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();	
		holder.title = (TextView)cellView.findViewById(R.id.honor_title);//头部title
		holder.item_name = (TextView)cellView.findViewById(R.id.item_name);//团体/个人信息
		holder.item_honor = (TextView)cellView.findViewById(R.id.item_honor);//荣誉
		holder.itemLL = (LinearLayout)cellView.findViewById(R.id.event_detail_honor_item_ll);//荣誉条目
		return holder;
		
	}

	@Override
	protected View bindData(final int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		final Holder holder = (Holder)h;
		final EventHonorItemDTO dto = dataList.get(position);
		
		// Example: entries (A,x), (A,x), (A,y) show titles on rows 0 and 2, and row 2's title is
		// still "A", because only the group name is displayed.
		if(position==0){
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(dto.getGroupName());
			
		}else{
			// The title is hidden first and shown again only on a section change, so recycled
			// cells lose stale titles.
			holder.title.setVisibility(View.GONE);
			EventHonorItemDTO temp = dataList.get(position-1);
			if(!dto.getGroupName().equals(temp.getGroupName())||!dto.getItemName().equals(temp.getItemName())){	
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(dto.getGroupName());
			}
		}
		holder.item_name.setText(dto.getWinerName());
		holder.item_honor.setText(dto.getHonor());
		holder.itemLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an exact "个人荣誉" type opens contact detail; any other value opens team
				// detail with the same winner id.
				if (dto.getHonorType().equals("个人荣誉")) {
					ContactDetailInfoActivity.startActivity(mContext,dto.getWinnerId(),0);

				}else{
					TeamDetailActivity.startActivity(mContext,dto.getWinnerId());
				}
			}
		});
		return cellView;
	}


	public void updataAdapterList(List<EventHonorItemDTO> dataList) {
		
		// The lock is taken on the list object being replaced, then the field points at the new
		// list before the refresh.
		synchronized (this.dataList) {
			this.dataList=dataList;
		}
		notifyDataSetChanged();
	}
	
}

/*
 * Lists match days, each row showing a date, a weekday and a nested list of that day's matches
 * that the user can collapse by tapping an arrow. The collapsed state lives in a
 * SparseBooleanArray keyed by row position. The arrow's listener is created once per inflated view
 * and toggles the entry for the position its holder currently shows, then redraws the list.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MatchItemAdapter;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO2;
import com.ixvitro.basketball.widget.before.MyListView;

import java.util.List;

public class EventDetailNewMatchFragmentAdapter extends BaseAdapter {
	Context context;
	List<LiveMatchDTO2> dataList;
	/**
	 * Positions with no entry read as false, so every day starts expanded.
	 */
	SparseBooleanArray collapsed = new SparseBooleanArray();

	public EventDetailNewMatchFragmentAdapter(Context context, List<LiveMatchDTO2> dayList) {
		super();
		this.context = context;
		// The caller's list is held by reference; changes to it appear after notifyDataSetChanged.
		this.dataList = dayList;
	}

	@Override
	public int getCount() {
		return dataList.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_live_room_match_fragment, null);
			holder = new ViewHolder();
			holder.myListView = (MyListView) convertView.findViewById(R.id.match_adapter_mlv);
			holder.bottomView=convertView.findViewById(R.id.match_adapter_bottom_view);
			holder.fangxiang=(ImageView)convertView.findViewById(R.id.match_adapter_suohui);
			holder.riqiTV = (TextView) convertView.findViewById(R.id.match_adapter_riqi);
			holder.xingqiTV = (TextView) convertView.findViewById(R.id.match_adapter_xingqi);
			// The listener keeps this holder, so the position must be current for a tap to toggle
			// the right day.
			holder.position=position;
			holder.fangxiang.setOnClickListener(new MyOnClickListener(holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled view now shows a different day; updating the position keeps the existing
			// listener pointed at it.
			holder.position=position;
		}
		LiveMatchDTO2 dto=dataList.get(position);
		// A new nested adapter is made on every bind, so the inner list always shows this day's
		// matches.
		holder.adapter=new MatchItemAdapter(context, dto.getDataList());
		holder.myListView.setAdapter(holder.adapter);
		holder.riqiTV.setText(dto.getRiqi());
		holder.xingqiTV.setText(dto.getXingqi());
		 // The last day gets no bottom divider.
		 if(position == (dataList.size()-1)){
				holder.bottomView.setVisibility(View.GONE);
			}else{
				holder.bottomView.setVisibility(View.VISIBLE);
			}
		// The collapsed state is kept per day position in the adapter and copied into the holder
		// on every bind.
		holder.issuo = collapsed.get(position);
		if(holder.issuo){
			// A collapsed day hides its divider even when it is not last.
			holder.bottomView.setVisibility(View.GONE);
			holder.fangxiang.setImageResource(R.drawable.live_room_xiangxia);
			holder.myListView.setVisibility(View.GONE);
		}else{
			holder.fangxiang.setImageResource(R.drawable.live_room_xiangshang);
			holder.myListView.setVisibility(View.VISIBLE);
			// Expanding restores the divider, except on the last day.
			if(position != (dataList.size() - 1)){
				holder.bottomView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private class ViewHolder {
		boolean issuo=false;
		int position;
		ImageView fangxiang;
		MyListView myListView;
		View bottomView;
		TextView riqiTV;
		TextView xingqiTV;
		MatchItemAdapter adapter;
	}

	class MyOnClickListener implements View.OnClickListener{
        
		ViewHolder holder;
		MyOnClickListener(ViewHolder holder){
			this.holder=holder;
		}
		@Override
		public void onClick(View v) {
			// Flips this day's state; the redraw makes getView reread it and set the arrow and
			// visibility.
			collapsed.put(holder.position, !collapsed.get(holder.position));
			notifyDataSetChanged();
		}
		

	}
	
	
}

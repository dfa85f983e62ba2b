/*
 * Shows match days as collapsible groups: each row shows a date and weekday and nests a MyListView
 * whose MatchItemAdapter lists that day's matches. Collapse state lives in the collapsed
 * SparseBooleanArray keyed by day position, not in the recycled views. The arrow's click listener
 * flips the entry for the holder's current position and calls notifyDataSetChanged, and getView
 * then redraws arrow, nested list and divider from that state. Positions missing from the array
 * read as false, so every day starts expanded.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO2;
import com.ixvitro.basketball.widget.before.MyListView;

import java.util.List;

/**小场次适配器*/
public class LiveRoomMatchFragmentAdapter extends BaseAdapter{

	Context context;
	/**小场次时间相同的大集合*/
	List<LiveMatchDTO2> dataList;
	/**
	 * Keyed by position, so a flag stays with its position, not its day, if the list changes order
	 * or length.
	 */
	SparseBooleanArray collapsed = new SparseBooleanArray();

	public LiveRoomMatchFragmentAdapter(Context context,
			List<LiveMatchDTO2> dayList) {
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView ==null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_live_room_match_fragment, null);
			holder = new ViewHolder();
			holder.myListView = (MyListView) convertView.findViewById(R.id.match_adapter_mlv);
			holder.bottomView = convertView.findViewById(R.id.match_adapter_bottom_view);
			holder.fangxiang = (ImageView)convertView.findViewById(R.id.match_adapter_suohui);
			holder.riqiTV= (TextView)convertView.findViewById(R.id.match_adapter_riqi);
			holder.xingqiTV = (TextView)convertView.findViewById(R.id.match_adapter_xingqi);
			// Updated on each bind, here and on the recycled path, so the listener made at
			// inflation toggles the day the row now shows.
			holder.position = position;
			
			holder.fangxiang.setOnClickListener(new MyOnClickListener(holder));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
			holder.position = position;
		}
		
		LiveMatchDTO2 dto = dataList.get(position);
		// A new nested adapter is built on every bind, so a recycled row always lists the current
		// day's matches.
		holder.adapter = new MatchItemAdapter(context, dto.getDataList());
		holder.myListView.setAdapter(holder.adapter);
		holder.riqiTV.setText(dto.getRiqi());
		holder.xingqiTV.setText(dto.getXingqi());
		
		// The last day has no divider below it.
		if(position == dataList.size()-1){
			holder.bottomView.setVisibility(View.GONE);
		}else{
			holder.bottomView.setVisibility(View.VISIBLE);
		}
		
		// The collapsed flag is kept per day position in the adapter and copied into the holder on
		// every bind. Collapsed rows hide both the divider and the match list.
		holder.issuo = collapsed.get(position);
		if (holder.issuo) {
			holder.bottomView.setVisibility(View.GONE);
			holder.fangxiang.setImageResource(R.drawable.live_room_xiangxia);
			holder.myListView.setVisibility(View.GONE);

		} else {
			holder.fangxiang.setImageResource(R.drawable.live_room_xiangshang);
			holder.myListView.setVisibility(View.VISIBLE);
			// Expanded rows restore the divider except on the last day, which keeps it hidden as
			// set above.
			if (position != dataList.size()-1) {
				holder.bottomView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**辅助内部类*/
	private class ViewHolder{
		MatchItemAdapter adapter;
		MyListView myListView;
		View bottomView;
		int position;
		boolean issuo = false;
		ImageView fangxiang;
		TextView riqiTV;
		TextView xingqiTV;
	}
	
	/**监听内部类*/
	class MyOnClickListener implements View.OnClickListener{
		ViewHolder holder;

		MyOnClickListener(ViewHolder holder) {			
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// A missing key reads as false, so the first tap on a day collapses it;
			// notifyDataSetChanged makes getView apply the new state.
			collapsed.put(holder.position, !collapsed.get(holder.position));
			notifyDataSetChanged();
		}
		
	}
}

/*
 * Shows a match's operation log as rows. Each row places an operation label and player name on the
 * home or visiting side, gives the time, and shows a section header above the first record of each
 * section. addItems and removeItems rebuild positionLis, the ids of section-starting records,
 * which getView checks to decide on the header; neither of them notifies, so callers must refresh
 * the list. Tapping a row's delete area only sends its position to GlobalData.matchRecordHandler.
 * The holder field is set by getView and then read by Operation, so Operation binds correctly only
 * when getView calls it for the same row.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.EventMatchOperLogDto;

import java.util.ArrayList;
import java.util.List;

public class ModifyMatchRecordAdapter extends BaseAdapter {
	
	private Context context;
	private List<EventMatchOperLogDto> dataList = new ArrayList<EventMatchOperLogDto>();
	
	private LayoutInflater inflater;
	
	/**
	 * Holder of the row currently being bound, shared between getView and Operation.
	 */
	private ViewHolder holder;
	
	/**
	 * Section of the previous record while positionLis is rebuilt; it starts at -1 so the first
	 * record always opens a section, provided no record has section -1.
	 */
	private int Section = -1;
	
	// ids of the first record of each section
	private List<Long> positionLis = new ArrayList<Long>();
	
	public ModifyMatchRecordAdapter(Context context,
			List<EventMatchOperLogDto> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
		
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Swaps in a new empty list and notifies, leaving the list the caller passed earlier
	 * unchanged.
	 */
	public void clearDataList() {
			dataList = new ArrayList<EventMatchOperLogDto>();
			this.notifyDataSetChanged();
	}
	
	
	/**
	 * Only replaces the reference; it neither notifies nor rebuilds positionLis, so headers keep
	 * the previous addItems or removeItems layout until one of those runs.
	 */
	public void setDataList(List<EventMatchOperLogDto> datas) {
		synchronized (dataList) {
			this.dataList = datas;
		}
	}
	
	public void addItems (List<EventMatchOperLogDto> items) {
		synchronized (dataList) {
			this.Section = -1;
			this.positionLis.clear();
			this.dataList.clear();
			this.dataList.addAll(items);
			// Records whose sections run 1,1,2,2,1 put the ids of records 0, 2 and 4 into
			// positionLis; a section that comes back later gets a header again.
			for (int i = 0; i < dataList.size(); i++) {
				if (Section != dataList.get(i).getCurrentSection()) {
					this.positionLis.add(dataList.get(i).getId());
					Section = dataList.get(i).getCurrentSection();
				}
			}
		}
	}
	
	public void removeItems(int position) {
		synchronized (dataList) {
			this.Section = -1;
			this.positionLis.clear();
			// Removes the first element equal to that row's record and then rebuilds the sections,
			// so if the removed record began a section, the next record in that section now
			// carries the header.
			this.dataList.remove(getItem(position));
			for (int i = 0; i < dataList.size(); i++) {
				if (Section != dataList.get(i).getCurrentSection()) {
					this.positionLis.add(dataList.get(i).getId());
					Section = dataList.get(i).getCurrentSection();
				}
			}
		}
	}

	
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_load_modify_match_record, null);

			holder = new ViewHolder();
			
			holder.hometeamOperation = (TextView) convertView.findViewById(R.id
					.item_load_modify_match_record_hometeam_operation_tv);
			holder.hometeamOperationUser = (TextView) convertView.findViewById(R.id
					.item_load_modify_match_record_hometeam_operation_user_tv);
			holder.visitingteamOperation = (TextView) convertView.findViewById(R.id.
					item_load_modify_match_record_visitingteam_operation_tv);
			holder.visitingteamOperationUser = (TextView) convertView.findViewById(R.id
					.item_load_modify_match_record_visitingteam_operation_user_tv);
			holder.Time = (TextView) convertView.findViewById(R.id
					.item_load_modify_match_record_time_tv);
			holder.quarter = (TextView) convertView.findViewById(R.id
					.item_load_modify_match_record_quarter_Tv);
			holder.line = (View) convertView.findViewById(R.id
					.item_load_modify_match_record_line_Tv);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id
					.item_load_modify_match_record_delete_layout);
			
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		// A row shows the header only if its id is in positionLis; otherwise the line and header
		// are hidden, because a recycled row may still show them.
		for (int i = 0; i < this.positionLis.size(); i++) {
			if (dataList.get(position).getId() == this.positionLis.get(i)) {
				holder.line.setVisibility(View.VISIBLE);
				holder.quarter.setVisibility(View.VISIBLE);
				holder.quarter.setText(dataList.get(position).getSecDesc());
				break;
			}else {
				holder.line.setVisibility(View.GONE);
				holder.quarter.setVisibility(View.GONE);
			}
		}
		Operation(dataList.get(position).getIshost(), position);
		return convertView;
	}
	
	
	public void Operation(boolean Ishost, int position) {
		
		// Each known description is copied to the label; any other description leaves the default
		// "无".
		String Operation = "无";
		
		if (dataList.get(position).getOperDesc().equals("+1分")) {
			Operation = "+1分";
		} 
		if (dataList.get(position).getOperDesc().equals("罚球未进")) {
			Operation = "罚球未进";
		}
		if (dataList.get(position).getOperDesc().equals("2分未进")) {
			Operation = "2分未进";
		} 
		if (dataList.get(position).getOperDesc().equals("+2分")) {
			Operation = "+2分";
		} 
		if (dataList.get(position).getOperDesc().equals("+3分")) {
			Operation = "+3分";
		} 
		if (dataList.get(position).getOperDesc().equals("3分未进")) {
			Operation = "3分未进";
		} 
		if (dataList.get(position).getOperDesc().equals("进攻篮板")) {
			Operation = "进攻篮板";
		}
		if (dataList.get(position).getOperDesc().equals("防守篮板")) {
			Operation = "防守篮板";
		} 
		if (dataList.get(position).getOperDesc().equals("助攻")) {
			Operation = "助攻";
		} 
		if (dataList.get(position).getOperDesc().equals("抢断")) {
			Operation = "抢断";
		} 
		if (dataList.get(position).getOperDesc().equals("盖帽")) {
			Operation = "盖帽";
		} 
		if (dataList.get(position).getOperDesc().equals("失误")) {
			Operation = "失误";
		} 
		if (dataList.get(position).getOperDesc().equals("技术犯规")) {
			Operation = "技术犯规";
		} 
		if (dataList.get(position).getOperDesc().equals("违体犯规")) {
			Operation = "违体犯规";
		} 
		if (dataList.get(position).getOperDesc().equals("侵人犯规")) {
			Operation = "侵人犯规";
		} 
		if (dataList.get(position).getOperDesc().equals("官方暂停")) {
			Operation = "官方暂停";
		} 
		if (dataList.get(position).getOperDesc().equals("常规暂停")) {
			Operation = "常规暂停";
		} 
		if (dataList.get(position).getOperDesc().equals("开始比赛")) {
			Operation = "开始比赛";
		} 
		if (dataList.get(position).getOperDesc().equals("上场")) {
			Operation = "上场";
		} 
		if (dataList.get(position).getOperDesc().equals("换人")) {
			Operation = "换人";
		} 
		if (Ishost) {
			holder.hometeamOperation.setText(Operation);
			holder.hometeamOperation.setVisibility(View.VISIBLE);
			// The two timeout labels and the match-start label carry no player, so the player text
			// is cleared for them.
			if (Operation.equals("常规暂停") || Operation.equals("官方暂停") || Operation.equals("开始比赛")) {
				holder.hometeamOperationUser.setText(null);
			}else {
				holder.hometeamOperationUser.setText((dataList.get(position).getPlayerName()));
			}
			// A substitution replaces the player text with "out→in", so players A and B show as
			// "A→B".
			if (Operation.equals("换人")) {
				holder.hometeamOperationUser.setText(dataList.get(position)
						.getPlayerName() + "→" + dataList.get(position)
						.getReplacePlayerName());
			}
			holder.hometeamOperationUser.setVisibility(View.VISIBLE);
			// The other side is made INVISIBLE rather than GONE, so both columns keep their
			// positions.
			holder.visitingteamOperation.setVisibility(View.INVISIBLE);
			holder.visitingteamOperationUser.setVisibility(View.INVISIBLE);
		}else {
			holder.visitingteamOperation.setText(Operation);
			if (Operation.equals("常规暂停") || Operation.equals("官方暂停") || Operation.equals("开始比赛")) {
				holder.visitingteamOperationUser.setText(null);
			}else {
				holder.visitingteamOperationUser.setText(dataList.get(position).getPlayerName());
			}
			if (Operation.equals("换人")) {
				holder.visitingteamOperationUser.setText(dataList.get(position)
						.getPlayerName() + "→" + dataList.get(position)
						.getReplacePlayerName());
			}
			holder.hometeamOperation.setVisibility(View.INVISIBLE);
			holder.hometeamOperationUser.setVisibility(View.INVISIBLE);
			holder.visitingteamOperation.setVisibility(View.VISIBLE);
			holder.visitingteamOperationUser.setVisibility(View.VISIBLE);
		}
		
		
		// The operation second is shown as "mm:ss" by secondunit.
		holder.Time.setText(secondunit(dataList.get(position).getOperSecond()));
		
		// A new listener holding this row's position is attached on every bind, so a recycled view
		// reports its current row.
		BtnOnClickListener listener = new BtnOnClickListener(position);
		holder.deleteLayout.setOnClickListener(listener);
		
	}
	
	class ViewHolder {
	
		TextView quarter;
		TextView hometeamOperation;
		TextView hometeamOperationUser;
		TextView visitingteamOperation;
		TextView visitingteamOperationUser;
		TextView Time;
		LinearLayout deleteLayout;
		View line;

	}
	
	

	/**
	 * Turns seconds into a zero-padded "mm:ss" string: 125 gives 2 minutes and 5 seconds, "02:05".
	 * Once minutes reach 60 they are taken modulo 60, so 3725 seconds gives 62 minutes and then
	 * "02:05", and hours never appear in the result. Only timemax[2] and timemax[3] reach the
	 * returned string.
	 */
	public String secondunit (long time) {
		long [] timemax = new long[4];
		timemax[3] = time % 60;
		timemax[2] = time / 60;
		if (timemax[2] / 60 > 0) {
			timemax[2] = timemax[2] % 60;
			timemax[1] = timemax[2] / 60;
			timemax[0] = 0;
		} else {
			timemax[0] = 0;
			timemax[1] = 0;
		}
		String min = timemax[2]+"";
		if (timemax[2] < 10) {
			min = "0" + timemax[2];
		}
		
		String second = timemax[3] + "";
		if (timemax[3] < 10) {
			second = "0" + timemax[3];
		}
		return min+":"+second;
	}
	
	private class BtnOnClickListener implements View.OnClickListener{
		
		private int pos;
		
		public BtnOnClickListener(int pos) {
			this.pos = pos;
		}
		
		@Override
		public void onClick(View v) {
			// obtainMessage ties the message to matchRecordHandler; the position travels as a
			// boxed Integer in obj, and whatever handles that message decides what to do with it.
			Message m = GlobalData.matchRecordHandler.obtainMessage();
			m.obj = pos;
			m.sendToTarget();
		}
		
	};


	

}

/*
 * Shows event notices as a title and a short date, colouring each title by whether the notice has
 * been read. It plugs into the package's own BaseAdapter through createLayoutid, createCellHolder
 * and bindData. It also keeps its own reference to the list it passes to the superclass.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EventDetailNoticeFragmentAdapter extends BaseAdapter {

	private List<EventNoticeDTO> dataList;
	
	public EventDetailNoticeFragmentAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
		this.dataList = dataList;
	}

	@Override
	public int createLayoutid() {
		return R.layout.adapter_event_detail_notice;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.title = (TextView) cellView.findViewById(R.id.event_detail_notice_title);
		holder.time = (TextView) cellView.findViewById(R.id.event_detail_notice_time);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		Holder holder = (Holder) h;
		
		// Positions at or past the end of the list leave the cell as it is.
		if (position < dataList.size()) {
			EventNoticeDTO dto = dataList.get(position);
			
			if (dto.getIsRead()) {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.event_notice_detail_readed));
			} else {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.event_notice_detail_reading));
			}
			
			holder.title.setText(dto.getTitle());
			// Splits the formatted time on dashes. Only when this gives exactly three parts are
			// the last two shown, so a-b-c displays b-c; otherwise the time text is left
			// unchanged.
			String timeStr[] = DateUtil.getLongTime3(dto.getCreateTime()).split("-");
			if (timeStr.length == 3) {
				holder.time.setText(timeStr[1] + "-" + timeStr[2]);
			}
		}
		return cellView;
	}
	
	public class Holder extends BeeCellHolder {
		public TextView title, time;
	}

}

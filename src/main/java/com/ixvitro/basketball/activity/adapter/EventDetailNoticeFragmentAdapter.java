/*
 * Lists event notices with a title and a short date. Titles are coloured by read state, and the
 * date is cut to its month-day part.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EventDetailNoticeFragmentAdapter extends BaseAdapter {

    private List<EventNoticeDTO> dataList;

    /**
     * Keeps the same list that the base adapter receives; bindData reads only this field.
     */
    public EventDetailNoticeFragmentAdapter(Context context, ArrayList list) {
        super(context, list);
        dataList = list;
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_event_detail_notice;
    }

    public class Holder extends BeeCellHolder {
        public TextView title;
        public TextView time;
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
        // Positions past the end of dataList leave the cell unchanged.
        if (position < dataList.size()) {
            EventNoticeDTO dto = dataList.get(position);

            // Read and unread notices use different colour resources; both branches set a colour,
            // so recycled cells never keep the previous row's colour.
            if (dto.getIsRead()) {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.event_notice_detail_readed));
            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.event_notice_detail_reading));
            }

            holder.title.setText(dto.getTitle());

            // Expects a year-month-day string split on dashes; for example year-03-07 shows as
            // 03-07.
            String[] timeStr = DateUtil.getLongTime3(dto.getCreateTime()).split("-");
            // When the string does not split into exactly three parts, the time view is left
            // untouched.
            if (timeStr.length == 3) {
                holder.time.setText(timeStr[1] + "-" + timeStr[2]);
            }

        }
        return cellView;
    }

}

package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts a list of EventMatchDTO matches onto the shared BaseAdapter, supplying the row layout and
 * a holder with title and time views. bindData looks up a match only when the position lies inside
 * dataList, and returns the row view it was given. updataAdapterList swaps the list and redraws.
 */
public class MainScheduleFragmentAdapter extends BaseAdapter {
    private List<EventMatchDTO> dataList;

    public MainScheduleFragmentAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
        // Keeps its own typed reference to the list given to super; updataAdapterList reassigns
        // only this field.
        this.dataList = dataList;
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_event_detail_match_fragment;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.title = (TextView) cellView.findViewById(R.id.event_detail_notice_title);
        holder.time = (TextView) cellView.findViewById(R.id.event_detail_notice_time);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder baseHolder) {
        Holder holder = (Holder) baseHolder;
        // Positions at or past dataList.size() skip the lookup instead of throwing.
        if (position < dataList.size()) {
            EventMatchDTO dto = dataList.get(position);
        }
        return cellView;
    }

    public class Holder extends BeeCellHolder {
        public TextView title;
        public TextView time;
        /**
         * createCellHolder leaves this field null.
         */
        public CircleImageViewNoBorder hostPic;
    }

    public void updataAdapterList(List<EventMatchDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}

/*
 * Lists voted honors, one row per honor with the honor title and its winner. The project's
 * BaseAdapter receives the layout id and the holder factory. Unlike
 * EventDetailHonorFragmentAdapter, there is no section title.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventHonorDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情评选
 */
public class EventDetailHonorFragmentAdapter2 extends BaseAdapter {

    public EventDetailHonorFragmentAdapter2(Context c, ArrayList list) {
        super(c, list);
        // Assigns a field declared after the constructor; Java allows this because fields are
        // members, not local variables.
        this.dataList = list;
    }

    private List<EventHonorDTO> dataList;

    @Override
    public int createLayoutid() {
        return R.layout.adapter_event_detail_honor_detail;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cell) {
        Holder holder = new Holder();
        holder.item_name = (TextView) cell.findViewById(R.id.item_name);
        holder.item_honor = (TextView) cell.findViewById(R.id.item_honor);
        return holder;
    }

    @Override
    protected View bindData(final int position, View cell, ViewGroup parent,
                            BeeCellHolder h) {
        Holder holder = (Holder) h;
        // Rows at or past the end of dataList are returned unbound and keep whatever text the
        // recycled view already had.
        if (position < dataList.size()) {
            EventHonorDTO dto = dataList.get(position);
            // The mapping is the reverse of EventDetailHonorFragmentAdapter: item_name receives
            // the honor and item_honor receives the winner.
            holder.item_name.setText(dto.getHonor());
            holder.item_honor.setText(dto.getWinerName());
        }
        return cell;
    }

    /**
     * Replaces the list bindData reads and refreshes; the size guard above uses this new list.
     */
    public void updataAdapterList(List<EventHonorDTO> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public class Holder extends BeeCellHolder {
        public TextView item_name;
        public TextView item_honor;
    }
}

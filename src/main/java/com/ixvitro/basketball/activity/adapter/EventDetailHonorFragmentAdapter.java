/*
 * Lists event honor winners, one row per winner with the winner's name and honor. A title
 * combining group and item names is shown on the first row and wherever either name differs from
 * the row above. The project's BaseAdapter receives the layout id and the holder factory.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventHonorItemDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情竞技项目
 */
public class EventDetailHonorFragmentAdapter extends BaseAdapter {
    private List<EventHonorItemDTO> dataList;
    /**
     * Not read or assigned anywhere in the code shown.
     */
    private View viewItem;

    @Override
    public int createLayoutid() {
        return R.layout.adapter_event_detail_honor;
    }

    public EventDetailHonorFragmentAdapter(Context c, ArrayList list) {
        super(c, list);
        this.dataList = list;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cell) {
        Holder holder = new Holder();
        holder.title = (TextView) cell.findViewById(R.id.honor_title);
        holder.item_name = (TextView) cell.findViewById(R.id.item_name);
        holder.item_honor = (TextView) cell.findViewById(R.id.item_honor);
        return holder;
    }

    @Override
    protected View bindData(final int position, View cell, ViewGroup parent,
                            BeeCellHolder h) {
        Holder holder = (Holder) h;
        EventHonorItemDTO dto = dataList.get(position);
        // The title is hidden first and re-shown only when needed, so recycled rows drop stale
        // headers. Rows (G1, I1), (G1, I1), (G1, I2) show titles at positions 0 and 2, the second
        // reading G1 followed by I2.
        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(dto.getGroupName()+dto.getItemName());
        } else {
            holder.title.setVisibility(View.GONE);
            EventHonorItemDTO lastDto = dataList.get(position-1);
            if (!dto.getGroupName().equals(lastDto.getGroupName()) || !dto.getItemName().equals(lastDto.getItemName())) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(dto.getGroupName()+dto.getItemName());
            }
        }

        // item_name receives the winner's name and item_honor receives the honor text.
        holder.item_name.setText(dto.getWinerName());
        holder.item_honor.setText(dto.getHonor());
        return cell;
    }

    /**
     * Replaces the list bindData reads, then refreshes the rows.
     */
    public void updataAdapterList(List<EventHonorItemDTO> list) {
        synchronized (dataList) {
            this.dataList = list;
        }
        notifyDataSetChanged();
    }

    public class Holder extends BeeCellHolder {
        public TextView title;
        public TextView item_name;
        public TextView item_honor;
    }
}

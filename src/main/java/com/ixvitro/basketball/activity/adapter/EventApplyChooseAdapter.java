/*
 * Lists event groups as rows with a name and a checkbox. It plugs into the project's BaseAdapter
 * by supplying a layout id, a holder that locates both views, and a bind step that copies each
 * group's name and check state.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: EventApplyChooseAdapter
 */

public class EventApplyChooseAdapter extends BaseAdapter {
    private List<EventGroupDTO> dataList;

    /**
     * The same list goes to the base class and is also kept here as dataList with its element
     * type.
     */
    public EventApplyChooseAdapter(Context c, ArrayList list) {
        super(c, list);
        this.dataList = list;
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_event_apply_choose;
    }

    @Override
    protected BaseAdapter.BeeCellHolder createCellHolder(View cell) {
        Holder holder = new Holder();
        holder.name = (TextView) cell.findViewById(R.id.name);
        holder.checkBox = (CheckBox) cell.findViewById(R.id.check);
        return holder;
    }

    @Override
    protected View bindData(int position, View cell, ViewGroup parent,
                            BeeCellHolder holder) {
        Holder h = (Holder) holder;
        EventGroupDTO dto = dataList.get(position);
        h.name.setText(dto.getGroupName());
        // The checkbox is set on every bind, so a recycled row always reflects this group's state
        // rather than the previous one's.
        h.checkBox.setChecked(dto.getCheckStatus());

        return cell;
    }

    /**
     * Swaps the list that bindData reads and refreshes.
     */
    public void updataList(List<EventGroupDTO> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public class Holder extends BeeCellHolder {
        TextView name;
        CheckBox checkBox;
    }
}

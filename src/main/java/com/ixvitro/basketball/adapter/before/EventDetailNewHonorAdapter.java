/*
 * Groups honor items by group name and shows one row per group: a title, then a grid of that
 * group's honors drawn by EventDetailNewHonorAdapter2. setDataList rebuilds the grouped list from
 * a flat list, and getView reads it by position. Only items that are next to each other in the
 * input are merged.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventHonorItemDTO;
import com.ixvitro.basketball.data.dto.match.event.NewHonorDTO;
import com.ixvitro.basketball.widget.before.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EventDetailNewHonorAdapter extends android.widget.BaseAdapter {
    private Context context;

    public EventDetailNewHonorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds groups in input order and merges an item into the last group only when its name
     * equals that group's name. For names A, A, B, A this gives three groups: A with two items, B
     * with one, A with one. An empty input leaves no rows. getGroupName must not be null, or
     * equals throws.
     */
    public void setDataList(List<EventHonorItemDTO> honotDataList) {
        dataList.clear();
        for (int i = 0; i < honotDataList.size(); i++) {
            if (i == 0) {
                NewHonorDTO newHonorDTO = new NewHonorDTO();
                newHonorDTO.setGroupName(honotDataList.get(i).getGroupName());
                List<EventHonorItemDTO> eventHonorItemDTOList = new ArrayList<EventHonorItemDTO>();
                eventHonorItemDTOList.add(honotDataList.get(i));
                newHonorDTO.setDataList(eventHonorItemDTOList);
                dataList.add(newHonorDTO);
            } else {
                if (dataList.get(dataList.size() - 1).getGroupName().equals(honotDataList.get(i).getGroupName())) {
                    dataList.get(dataList.size() - 1).getDataList().add(honotDataList.get(i));
                } else {
                    NewHonorDTO newHonorDTO = new NewHonorDTO();
                    newHonorDTO.setGroupName(honotDataList.get(i).getGroupName());
                    List<EventHonorItemDTO> eventHonorItemDTOList = new ArrayList<EventHonorItemDTO>();
                    eventHonorItemDTOList.add(honotDataList.get(i));
                    newHonorDTO.setDataList(eventHonorItemDTOList);
                    dataList.add(newHonorDTO);
                }
            }
        }
    }

    /**
     * Holds the grouped rows built by setDataList. It is created empty, so getCount is 0 before
     * the first call.
     */
    private List<NewHonorDTO> dataList = new ArrayList<>();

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

    /**
     * Recycled rows keep their holder through the view tag. The grid still gets a new
     * EventDetailNewHonorAdapter2 on every bind, so it always shows the current group's items.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_detail_new_honor, null);
            holder = new ViewHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.honor_event_item_tv);
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.honor_event_item_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewHonorDTO newHonorDTO = dataList.get(position);
        holder.itemName.setText(newHonorDTO.getGroupName());
        holder.myGridView.setAdapter(new EventDetailNewHonorAdapter2(context, newHonorDTO.getDataList()));

        return convertView;
    }

    /**
     * Caches the title and grid views of an inflated row so findViewById runs once per row view.
     */
    private class ViewHolder {
        TextView itemName;
        MyGridView myGridView;

    }

}

/*
 * Fills a grid with one cell per honor item: an icon picked by position, the honor name, and the
 * winner's name between dashes. Cells are reused through a ViewHolder kept in the view tag, and
 * the list passed in is read directly.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventHonorItemDTO;

import java.util.List;

public class EventDetailNewHonorAdapter2 extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Used as passed in, with no copy. EventDetailNewHonorAdapter passes a group's own item list
     * here.
     */
    private List<EventHonorItemDTO> dataList;

    public EventDetailNewHonorAdapter2(Context context, List<EventHonorItemDTO> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    /**
     * Icons are chosen by cell position, not by honor content.
     */
    private int[] images = new int[]{R.drawable.honor1, R.drawable.honor2,
            R.drawable.honor3, R.drawable.honor4, R.drawable.honor5
            , R.drawable.honor6, R.drawable.honor7, R.drawable.honor8};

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_detail_new_honor2, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.event_honor_image1);
            holder.name = (TextView) convertView.findViewById(R.id.event_honor_name);
            holder.winerName = (TextView) convertView.findViewById(R.id.event_honor_winerName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EventHonorItemDTO eventHonorItemDTO = dataList.get(position);
        // position%7 gives indexes 0 to 6, so icons repeat every seven cells. Position 7 shows
        // honor1 again, and position 9 shows honor3.
        holder.imageView.setImageResource(images[position%7]);
        holder.name.setText(eventHonorItemDTO.getHonor());
        // For a winner X the text reads "— X —".
        holder.winerName.setText("— " + eventHonorItemDTO.getWinerName() + " —");
        return convertView;
    }

    /**
     * Holds the icon, honor name and winner views of one grid cell, found once when the cell is
     * inflated.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView winerName;


    }
}

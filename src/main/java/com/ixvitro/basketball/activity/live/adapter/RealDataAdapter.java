/*
 * Backs a list of per-section comparison rows, each with a section name and host and guest values,
 * and reuses row views through a holder stored in the view tag. The first row is treated as the
 * summary: its values are bold, and a huo image appears beside the larger side.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

import java.util.List;

public class RealDataAdapter extends BaseAdapter{
    Context context;
    List<testDataDTO> dataList;

    public RealDataAdapter(Context context, List<testDataDTO> dataList) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row inflates the layout and caches its views in the tag, while a recycled row
        // takes the cached holder. Because of that, the code below has to reset every view it
        // changes.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_real_data,null);
            holder = new ViewHolder();
            holder.section = (TextView) convertView.findViewById(R.id.real_data_section_tv);
            holder.hostHuo = (ImageView) convertView.findViewById(R.id.real_data_host_huo);
            holder.host = (TextView) convertView.findViewById(R.id.real_data_host_tv);
            holder.guestHuo = (ImageView) convertView.findViewById(R.id.real_data_guest_huo);
            holder.guest = (TextView) convertView.findViewById(R.id.real_data_guest_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        testDataDTO dto = dataList.get(position);
        holder.section.setText(dto.getName());
        holder.host.setText(dto.getHost());
        holder.guest.setText(dto.getGuest());
        if(position==0){
            TextPaint tp = holder.host.getPaint();
            tp.setFakeBoldText(true);
            TextPaint tp2 = holder.guest.getPaint();
            tp2.setFakeBoldText(true);
            // The first row's values must be integer strings, or this throws
            // NumberFormatException. For example host "60" and guest "55" show only the host
            // image, and a tie hides both.
            int host = Integer.parseInt(dto.getHost());
            int gust = Integer.parseInt(dto.getGuest());
            if(host>gust){
                holder.hostHuo.setVisibility(View.VISIBLE);
                holder.guestHuo.setVisibility(View.GONE);
            } else if(host<gust){
                holder.hostHuo.setVisibility(View.GONE);
                holder.guestHuo.setVisibility(View.VISIBLE);
            } else {
                holder.hostHuo.setVisibility(View.GONE);
                holder.guestHuo.setVisibility(View.GONE);
            }
        } else {
            // Bold text and images are cleared here because a recycled view may have been the
            // first row before.
            TextPaint tp = holder.host.getPaint();
            tp.setFakeBoldText(false);
            TextPaint tp2 = holder.guest.getPaint();
            tp2.setFakeBoldText(false);
            holder.hostHuo.setVisibility(View.GONE);
            holder.guestHuo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Plain view cache kept in the row view's tag; its fields are set once, when the row is
     * inflated.
     */
    class ViewHolder {
        TextView section;
        ImageView hostHuo, guestHuo;
        TextView host, guest;
    }
}

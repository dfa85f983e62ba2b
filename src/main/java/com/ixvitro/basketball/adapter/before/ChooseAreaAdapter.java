/*
 * Lists countries or regions, one row per CountryDTO, showing its getNameCn text and its mobile
 * prefix.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.CountryDTO;

import java.util.List;

/**
 * 国家/地区及手机区号
 */
public class ChooseAreaAdapter extends android.widget.BaseAdapter {

    private List<CountryDTO> dataList;
    private LayoutInflater inflater;

    public ChooseAreaAdapter(Context context, List<CountryDTO> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getItem and getView are never asked for a row.
        return dataList == null ? 0 : dataList.size();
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
        ViewHolder holder;
        // A new row keeps both of its TextViews in a ViewHolder stored as its tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_choose_area, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.choose_area_name_tv);
            holder.code = (TextView) convertView.findViewById(R.id.choose_area_code_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountryDTO dto = dataList.get(position);
        holder.name.setText(dto.getNameCn());
        // The prefix is shown after a plus sign, so a prefix of 86 is displayed as +86.
        holder.code.setText("+" + dto.getMobilePrefix());
        return convertView;
    }

    /**
     * Caches the name and code views of one inflated row.
     */
    private static class ViewHolder {
        TextView name;
        TextView code;
    }
}

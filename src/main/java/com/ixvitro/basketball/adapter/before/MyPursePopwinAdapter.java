/*
 * Supplies the month choices for the wallet statement's filter popup, one string per row, shown
 * exactly as given.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

import java.util.List;

/**
 * 钱包明细按月份筛选的选项
 */
public class MyPursePopwinAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private List<String> dataList;

    public MyPursePopwinAdapter(Context context, List<String> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for an item.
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
        // Each row is inflated once and then reused; only its text is reset on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_my_purse_popwin, null);
        }
        ((TextView) convertView.findViewById(R.id.my_purse_popwin_tv)).setText(dataList.get(position));
        return convertView;
    }
}

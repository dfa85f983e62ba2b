/*
 * Backs a drop-down menu list in which row i shows icon Rids[i] beside label Strs[i]. Rows are
 * inflated once and their views cached in a ViewHolder stored as the row's tag, then refilled on
 * each getView call; the divider line under a row is hidden only on the last row.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

public class TopMenuPopwinAdapter extends android.widget.BaseAdapter {


    private LayoutInflater inflater;
    private int[] Rids;
    private String[] Strs;

    /**
     * Both arrays are kept as passed; the row count comes from Strs, so Rids needs at least as
     * many entries or getView throws ArrayIndexOutOfBoundsException.
     */
    public TopMenuPopwinAdapter(Context c, int Rids[], String[] Strs) {

        this.Rids = Rids;
        this.Strs = Strs;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return Strs.length;
    }

    @Override
    public Object getItem(int position) {
        return Strs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_top_menu_popwin, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.adapter_top_menu_popwin_iv);
            holder.textView = (TextView) convertView.findViewById(R.id.adapter_top_menu_popwin_tv);

            holder.lineView = convertView.findViewById(R.id.adapter_top_menu_popwin_line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(Rids[position]);
        holder.textView.setText(Strs[position]);
        // Recycled rows may arrive with the divider already hidden, so non-last rows set it
        // visible again; with 3 labels only position 2 loses its line.
        if (position == Strs.length - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            if (holder.lineView.getVisibility() == View.GONE) {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private View lineView;
    }

}

/*
 * Feeds a scrollable grid panel from a list of string rows, one cell per string, with the same
 * cell layout at every position. The grid size comes from the outer list and its first row.
 * Binding highlights a single cell whose place depends on scoreStatus, and draws a bottom divider
 * under the first row.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.lanqiuke.basketballer.R;

import java.util.List;

public class LiveDataPanelAdapter extends PanelAdapter {

    private List<List<String>> data;
    Context context;

    /**
     * Picks the row of the highlighted cell, always in column 1: 0 puts it at row 1 and 1 puts it
     * at row 2. Any other value highlights nothing.
     */
    int scoreStatus;

    public LiveDataPanelAdapter(Context context, List<List<String>> data, int scoreStatus) {

        this.context = context;
        this.data = data;
        this.scoreStatus = scoreStatus;
    }


    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        // Reads the width from the first row only, so every row needs at least this many entries,
        // and an empty data list throws here.
        return data.get(0).size();
    }


    @Override
    public int getItemViewType(int row, int column) {
        return super.getItemViewType(row, column);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        String title = data.get(row).get(column);
        // The cast holds because onCreateViewHolder builds a TitleViewHolder for every view type.
        TitleViewHolder myHolder = (TitleViewHolder) holder;
        myHolder.textView.setText(title);
        if ((row == 1 && column == 1&&scoreStatus==0)||(row == 2 && column == 1&&scoreStatus==1)) {
                myHolder.huoIV.setVisibility(View.VISIBLE);
            } else {
                // Cells are recycled, so a highlight left from an earlier bind has to be hidden
                // here.
                if (myHolder.huoIV.getVisibility() == View.VISIBLE)
                    myHolder.huoIV.setVisibility(View.GONE);
            }
            if (row == 0) {
                myHolder.bottom.setVisibility(View.VISIBLE);
            } else {
                myHolder.bottom.setVisibility(View.GONE);
            }
            if (column == 0) {
                myHolder.right.setVisibility(View.VISIBLE);
            } else {
                myHolder.right.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_live_data_panel, parent, false));
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView huoIV;
        View bottom;
        View right;

        public TitleViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.live_data_title);
            huoIV = (ImageView) view.findViewById(R.id.live_data_huo);
            bottom = view.findViewById(R.id.live_data_bottom_line);
            right = view.findViewById(R.id.live_data_right_line);
        }
    }


}

/*
 * Feeds a ScrollablePanel from a list of string rows: the row count is the list size, the column
 * count comes from the first row, and every cell uses one layout whose text is data[row][column].
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.lanqiuke.basketballer.R;

import java.util.List;

/**
 * 球员技术统计表：data[行][列]，第0行为列标题，第0列为球员
 */
public class TestPanelAdapter extends PanelAdapter {

    private Context context;
    private List<List<String>> data;

    public TestPanelAdapter(Context context, List<List<String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        // An empty list gives 0 columns; rows longer than the first are cut off at its size.
        return data.size() == 0 ? 0 : data.get(0).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        CellViewHolder cell = (CellViewHolder) holder;
        List<String> rowData = data.get(row);
        // A row shorter than the first gets empty text in its missing cells; for example with rows
        // [a, b, c] and [x], cell (1, 2) shows an empty string.
        cell.textView.setText(column < rowData.size() ? rowData.get(column) : "");
        cell.huoIV.setVisibility(View.GONE);
        // Divider lines mark the header edges: the bottom line shows only on row 0 and the right
        // line only on column 0.
        cell.bottom.setVisibility(row == 0 ? View.VISIBLE : View.GONE);
        cell.right.setVisibility(column == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; inflating with attachToRoot false leaves adding the cell to the
        // RecyclerView.
        return new CellViewHolder(LayoutInflater.from(context).inflate(R.layout.adpater_live_data_panel, parent, false));
    }

    private static class CellViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View huoIV;
        View bottom;
        View right;

        CellViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.live_data_title);
            huoIV = view.findViewById(R.id.live_data_huo);
            bottom = view.findViewById(R.id.live_data_bottom_line);
            right = view.findViewById(R.id.live_data_right_line);
        }
    }
}

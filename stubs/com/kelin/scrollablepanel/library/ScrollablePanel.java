// Stand-in for the ScrollablePanel library (com.kelin.scrollablepanel, not served): a small working replacement.
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a PanelAdapter as a table: a vertical RecyclerView of rows, each row a line of cells,
 * inside one horizontal scroll so all columns move together.
 */
public class ScrollablePanel extends FrameLayout {

    private final RecyclerView recyclerView;
    private PanelAdapter panelAdapter;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    /**
     * Row 0 and column 0 scroll together with all other cells here, because every row sits in one
     * vertical list inside a single horizontal scroll; the ScrollablePanel library instead keeps
     * its header row and first column fixed in place while the rest scrolls.
     */
    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        scrollView.addView(recyclerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        recyclerView.setAdapter(new RowAdapter());
    }

    public void notifyDataSetChanged() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final List<RecyclerView.ViewHolder> cells = new ArrayList<>();
        final List<Integer> cellTypes = new ArrayList<>();

        RowHolder(LinearLayout row) {
            super(row);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemCount() {
            return panelAdapter == null ? 0 : panelAdapter.getRowCount();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int row) {
            LinearLayout rowView = (LinearLayout) holder.itemView;
            int columns = panelAdapter.getColumnCount();
            for (int column = 0; column < columns; column++) {
                int type = panelAdapter.getItemViewType(row, column);
                // A cell is made again only when the row has none there or of another type.
                if (column >= holder.cells.size() || holder.cellTypes.get(column) != type) {
                    RecyclerView.ViewHolder cell = panelAdapter.onCreateViewHolder(rowView, type);
                    if (column < holder.cells.size()) {
                        rowView.removeViewAt(column);
                        holder.cells.set(column, cell);
                        holder.cellTypes.set(column, type);
                    } else {
                        holder.cells.add(cell);
                        holder.cellTypes.add(type);
                    }
                    rowView.addView(cell.itemView, column);
                }
                panelAdapter.onBindViewHolder(holder.cells.get(column), row, column);
            }
            while (holder.cells.size() > columns) {
                int last = holder.cells.size() - 1;
                rowView.removeViewAt(last);
                holder.cells.remove(last);
                holder.cellTypes.remove(last);
            }
        }
    }
}

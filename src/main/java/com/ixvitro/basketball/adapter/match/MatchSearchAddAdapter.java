/*
 * Lists team or court search results, each with an add button that toggles between the add and
 * added labels. Added rows are kept as positions in added, and each tap redraws only that row.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索添加球队/球场的结果，点击"添加"标为已添加，再点取消
 */
public class MatchSearchAddAdapter extends CommonAdapter<String> {
    /**
     * Positions of the rows marked as added. The set keeps each position at most once.
     */
    private Set<Integer> added = new HashSet<>();

    public MatchSearchAddAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_search_add;
    }

    @Override
    protected void convert(ViewHolder holder, String name, final int position) {
        holder.setText(R.id.tv_name, name);
        TextView addTV = holder.getView(R.id.tv_add);
        addTV.setText(added.contains(position) ? "已添加" : "添加");
        addTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the position was not yet added, and then it is added.
                // Tapping row 0 twice goes from added back to add.
                if (!added.remove(position)) {
                    added.add(position);
                }
                // Rebinds only this row, so its label follows the set.
                notifyItemChanged(position);
            }
        });
    }
}

/*
 * Lists team or court names and lets the user tick the rows to remove. Ticks are kept as row
 * positions in selected, and each tap redraws only the tapped row.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.HashSet;
import java.util.Set;
import java.util.List;

/**
 * 移除球队/球场列表，点击勾选要移除的项
 */
public class MatchRemoveAdapter extends CommonAdapter<String> {
    /**
     * Positions of the ticked rows. Because it is a set, a position is either in it or not, and it
     * can never hold duplicates.
     */
    private Set<Integer> selected = new HashSet<>();

    public MatchRemoveAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_remove;
    }

    @Override
    protected void convert(ViewHolder holder, String name, final int position) {
        holder.setText(R.id.tv_name, name);
        ImageView check = holder.getView(R.id.img_select);
        check.setImageResource(selected.contains(position) ? R.drawable.icon_select_s : R.drawable.icon_select_box);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: remove returns false when the position was absent, and only then is it
                // added. Tapping row 2 twice gives {2} and then {}.
                if (!selected.remove(position)) {
                    selected.add(position);
                }
                // Rebinds only this row, so its box image matches the set again.
                notifyItemChanged(position);
            }
        });
    }
}

/*
 * Recycler adapter for a list of filter labels that marks one position as chosen. In selector mode
 * the chosen item view is set selected; otherwise a triangle view is shown on it. In both modes
 * the chosen label is bold, and setSelectPos moves the mark and redraws.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FilterRlvAdpter extends CommonAdapter<String> {
    /**
     * Starts at 0, so the first item is marked until setSelectPos changes it.
     */
    private int selectPos = 0;
    private boolean isSelector;
    public FilterRlvAdpter(Context context, List<String> datas, boolean isSelector) {
        super(context, datas);
        this.isSelector = isSelector;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_filter;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        TextView tvContent = holder.getView(R.id.tv_content);
        if (isSelector) {
            // Every bind sets the state and typeface explicitly, because recycled item views keep
            // whatever they had before.
            holder.itemView.setSelected(selectPos == position ? true : false);
            if (holder.itemView.isSelected()){
                tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                tvContent.setTypeface(Typeface.DEFAULT);
            }
        } else {
            holder.getView(R.id.img_triangle).setVisibility(selectPos == position ? View.VISIBLE : View.GONE);
            if(holder.getView(R.id.img_triangle).getVisibility()==View.VISIBLE){
                tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                tvContent.setTypeface(Typeface.DEFAULT);
            }
        }
        tvContent.setText(s);
    }

    public void setSelectPos(int pos) {
        // Skips the full refresh when the position is unchanged.
        if (selectPos != pos) {
            selectPos = pos;
            notifyDataSetChanged();
        }
    }

    public int getSelectPos() {
        return selectPos;
    }
}

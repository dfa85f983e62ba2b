/*
 * Renders group name strings as a single-selection list: only the row whose position equals
 * selectPos is drawn selected. setSelectPos moves the highlight and rebinds all rows, which clears
 * the old one.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**个人分组
 */
public class PersonGroupAdpter extends CommonAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectPos.
     */
    private int selectPos=0;

    public PersonGroupAdpter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_person_group;
    }

    @Override
    protected void convert(ViewHolder holder, String name, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(name);
        // Both branches set the state explicitly, so a recycled view never keeps an old highlight.
        if (position == selectPos) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }

    }
public void setSelectPos(int selectPos){
    this.selectPos=selectPos;
    notifyDataSetChanged();
}
}

/*
 * Lists event groups by name and marks the row at index SELECT as selected through the text view's
 * selected state. The first group starts selected, and setSELECT moves the mark and redraws the
 * list.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChooseCompetitionGroupAdapter extends CommonAdapter<EventGroupDTO> {

    private int SELECT = 0;

    public ChooseCompetitionGroupAdapter(Context context, List<EventGroupDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_choose_competition_group;
    }

    @Override
    protected void convert(ViewHolder holder, EventGroupDTO eventGroupDTO, int position) {
        holder.setText(R.id.tv_content, eventGroupDTO.getGroupName());
        TextView tvContent = holder.getView(R.id.tv_content);
        // Set on every bind, true or false, so a recycled view never keeps the mark of a row it
        // showed earlier.
        tvContent.setSelected(position == SELECT);
    }

    public int getSELECT() {
        return SELECT;
    }

    public void setSELECT(int SELECT) {
        this.SELECT = SELECT;
        notifyDataSetChanged();
    }
}

/*
 * Shows group names from EventGroupTechnicalDTO items with one selected entry and divider views at
 * the ends of the list. The selected index starts at 0. setSelectPos changes it and refreshes
 * every row, so only the new position stays highlighted.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.EventGroupTechnicalDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PersonHeadAdpter extends CommonAdapter<EventGroupTechnicalDTO> {

    private int selectPos=0;

    public PersonHeadAdpter(Context context, List<EventGroupTechnicalDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_ball_team_head;
    }

    @Override
    protected void convert(ViewHolder holder, EventGroupTechnicalDTO eventTeamRankDTO, int position) {
        TextView tvName = holder.getView(R.id.tv_name);

        // Set in both branches because holders are reused across positions.
        if (position == selectPos) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
        holder.setText(R.id.tv_name, eventTeamRankDTO.groupName);

        // line_left is shown only on the first row and explicitly hidden on the others.
        if (position == 0) {
            holder.getView(R.id.line_left).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.line_left).setVisibility(View.GONE);
        }
        // line is shown on the last row, for example position 4 when mDatas holds five items.
        if (position == mDatas.size() - 1) {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }

    }
    public void setSelectPos(int selectPos){
        this.selectPos=selectPos;
        notifyDataSetChanged();
    }

}

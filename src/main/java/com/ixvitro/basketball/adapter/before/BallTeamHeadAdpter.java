/*
 * Binds group names as tabs and marks the tab at selectPos as selected. setSelectPos stores the
 * new index and rebinds all items, and convert compares each position with it.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BallTeamHeadAdpter extends CommonAdapter<EventTeamRankDTO> {

    /**
     * Starts at 0, so the first tab is selected before any call to setSelectPos.
     */
    private int selectPos = 0;

    public BallTeamHeadAdpter(Context context, List<EventTeamRankDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_ball_team_head;
    }

    @Override
    protected void convert(ViewHolder holder, EventTeamRankDTO eventTeamRankDTO, final int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        if (position == selectPos) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
        holder.setText(R.id.tv_name, eventTeamRankDTO.getGroupName());
        // Only the first item shows the left edge line.
        if (position == 0) {
            holder.getView(R.id.line_left).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.line_left).setVisibility(View.GONE);
        }
        // The last item also shows the closing line.
        if (position == mDatas.size() - 1) {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

}

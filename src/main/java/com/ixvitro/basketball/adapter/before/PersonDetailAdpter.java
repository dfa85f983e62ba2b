/*
 * Renders a player ranking list for an event, with rank, name, team and a stat amount on each row
 * and the header section shown above the first row only. initTextColor colours the rank number by
 * its rank value, so the top three ranks get distinct colours and the rest share grey.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PersonDetailAdpter extends CommonAdapter<EventPersonDataDTO> {


    public PersonDetailAdpter(Context context, List<EventPersonDataDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_person_detail;
    }

    @Override
    protected void convert(ViewHolder holder, EventPersonDataDTO eventPersonDataDTO, int position) {
        if (position == 0) {
            holder.getView(R.id.rl_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rl_top).setVisibility(View.GONE);
        }
        // The stat amount is cut to its integer part, so 12.8 shows as 12.
        holder
                .setText(R.id.tv_num, "" + eventPersonDataDTO.getRank())
                .setText(R.id.tv_name, eventPersonDataDTO.getName())
                .setText(R.id.tv_ballName, eventPersonDataDTO.getTeamName())
                .setText(R.id.tv_technology, "" + eventPersonDataDTO.getAmount().intValue());
        // The colour follows the rank, not the row index, so tied players share a colour; rank 1
        // becomes index 0.
        initTextColor(eventPersonDataDTO.getRank() - 1, holder.getView(R.id.tv_num));
    }

    /**
     * Indexes 0, 1 and 2 map to three fixed colours. Any other value falls to grey, including a
     * negative index from a rank of 0 or less.
     */
    private void initTextColor(int position, TextView tvRanking) {
        if (position == 0) {
            tvRanking.setTextColor(Color.parseColor("#F93E19"));
        } else if (position == 1) {
            tvRanking.setTextColor(Color.parseColor("#F96D19"));
        } else if (position == 2) {
            tvRanking.setTextColor(Color.parseColor("#F9B719"));
        } else {
            tvRanking.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }
}

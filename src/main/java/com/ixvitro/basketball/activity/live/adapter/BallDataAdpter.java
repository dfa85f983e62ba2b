/*
 * Binds score rows for two teams, one row per position, and highlights the leading side. convert
 * sets both scores and colours each side with F93 when it is at least the other side, otherwise
 * with color_3. It then sets the row title from the position: 0 is the total, 1 to 4 are numbered
 * periods, and later positions are overtime.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.LiveTeamScoreBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BallDataAdpter extends CommonAllAdapter<LiveTeamScoreBean> {

    public BallDataAdpter(Context context, List<LiveTeamScoreBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_data_constrast;
    }

    @Override
    protected void convert(ViewHolder holder, LiveTeamScoreBean liveTeamScoreBean, int position) {
        // Scores are parsed as int only for the comparison; a tie such as 50 and 50 colours both
        // sides with F93.
        holder.setText(R.id.tv_title, "第"+position+"节")
                .setText(R.id.tv_hostScore, liveTeamScoreBean.getHostScore())
                .setText(R.id.tv_guestScore, liveTeamScoreBean.getGuestScore())
                .setTextColor(R.id.tv_hostScore,
                        Integer.parseInt(liveTeamScoreBean.getHostScore()) >= Integer.parseInt(liveTeamScoreBean.getGuestScore()) ?
                                mContext.getResources().getColor(R.color.F93):
                                mContext.getResources().getColor(R.color.color_3)
                )
                .setTextColor(R.id.tv_guestScore,
                        Integer.parseInt(liveTeamScoreBean.getGuestScore()) >= Integer.parseInt(liveTeamScoreBean.getHostScore()) ?
                                mContext.getResources().getColor(R.color.F93):
                                mContext.getResources().getColor(R.color.color_3)
                );
        // The title is set again by position: 0 gets the total label, 1 to 4 get the numbered
        // period label (for example position 3 gives "第3节"), and 5 or more get the overtime label.
        if(position == 0){
            holder.setText(R.id.tv_title, "总分");
        }else if(position > 0 && position < 5){
            holder.setText(R.id.tv_title, "第"+position+"节");
        }else{
            holder.setText(R.id.tv_title, "加时");
        }
    }
}

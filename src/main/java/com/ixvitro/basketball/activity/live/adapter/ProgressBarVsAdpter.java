/*
 * Shows best-player comparisons for the two teams, using the same row layout as the team stat
 * bars. Each row gets both names, a title picked by position and the two values, then two progress
 * bars sized from the parsed values.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.LiveTeamScoreBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProgressBarVsAdpter extends CommonAllAdapter<LiveTeamScoreBean> {
    /**
     * There are three titles, so the list can hold at most three items before the index runs past
     * the array.
     */
    private String[] title = new String[]{"得分最佳", "篮板最佳", "助攻最佳"};

    public ProgressBarVsAdpter(Context context, List<LiveTeamScoreBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_progressbar;
    }

    @Override
    protected void convert(ViewHolder holder, LiveTeamScoreBean liveTeamScoreBean, int position) {
        holder.setText(R.id.tv_hostName, liveTeamScoreBean.getHostName())
                .setText(R.id.tv_guestName, liveTeamScoreBean.getGuestName())
                .setText(R.id.tv_scoreTitle, title[position])
                .setText(R.id.tv_hostScore, liveTeamScoreBean.getHostScore())
                .setText(R.id.tv_guestScore, liveTeamScoreBean.getGuestScore());
        ProgressBar pb_host = (ProgressBar) holder.getView(R.id.pb_host);
        ProgressBar pb_guest = (ProgressBar) holder.getView(R.id.pb_guest);
        // Parsed the same way as the team stat rows: each string is read as a double and
        // truncated, so "12.0" gives 12, and a non-numeric value throws.
        int hostScore = (int) Double.parseDouble(liveTeamScoreBean.getHostScore());
        int guestScore = (int) Double.parseDouble(liveTeamScoreBean.getGuestScore());
        // Both bars share the sum as their maximum, e.g. 12 and 8 give a maximum of 20. With a
        // zero sum the bars are not touched.
        if (hostScore + guestScore > 0) {
            pb_host.setMax(hostScore + guestScore);
            pb_host.setProgress(guestScore);
            pb_host.setProgressDrawable(hostScore >= guestScore ? mContext.getResources().getDrawable(R.drawable.pb_f5_f93) : mContext.getResources().getDrawable(R.drawable.pb_f5_f5e));
            pb_guest.setMax(hostScore + guestScore);
            pb_guest.setProgress(guestScore);
            pb_guest.setProgressDrawable(guestScore >= hostScore ? mContext.getResources().getDrawable(R.drawable.pb_f1ba_f5) : mContext.getResources().getDrawable(R.drawable.pb_fdfe_f5));
        }
    }
}

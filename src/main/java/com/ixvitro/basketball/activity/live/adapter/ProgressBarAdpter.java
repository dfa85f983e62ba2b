/*
 * Shows team-against-team stat comparisons, one stat per row. Each row gets a title picked by
 * position and two progress bars sized from the host and guest values. The isThreePeople flag
 * chooses between the two title arrays, which differ only in the second title.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.LiveTeamScoreBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProgressBarAdpter extends CommonAllAdapter<LiveTeamScoreBean> {
    /**
     * Titles are indexed by position, so the list can hold at most nine items; a tenth would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] title = new String[]{"投篮命中率", "三分命中率", "篮板", "助攻", "抢断", "盖帽", "罚球", "失误", "犯规"};
    private String[] threeTitle = new String[]{"投篮命中率", "两分命中率", "篮板", "助攻", "抢断", "盖帽", "罚球", "失误", "犯规"};
    private boolean isThreePeople;

    public ProgressBarAdpter(Context context, List<LiveTeamScoreBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_progressbar;
    }

    @Override
    protected void convert(ViewHolder holder, LiveTeamScoreBean liveTeamScoreBean, int position) {
        holder.setVisible(R.id.ll_vs, false)
                .setText(R.id.tv_scoreTitle, isThreePeople ? threeTitle[position] : title[position])
                .setText(R.id.tv_hostScore, (position == 0 || position == 1) ? liveTeamScoreBean.getHostScore() + "%" : liveTeamScoreBean.getHostScore())
                .setText(R.id.tv_guestScore, (position == 0 || position == 1) ? liveTeamScoreBean.getGuestScore() + "%" : liveTeamScoreBean.getGuestScore());
        ProgressBar pb_host = (ProgressBar) holder.getView(R.id.pb_host);
        ProgressBar pb_guest = (ProgressBar) holder.getView(R.id.pb_guest);
        // Scores arrive as strings and are parsed, then truncated, e.g. "45.6" becomes 45. A
        // non-numeric string throws NumberFormatException.
        int hostScore = (int) Double.parseDouble(liveTeamScoreBean.getHostScore());
        int guestScore = (int) Double.parseDouble(liveTeamScoreBean.getGuestScore());
        // When both values are zero the bars are not touched, which also avoids a zero maximum.
        // Each bar's drawable depends on whether its side is ahead, tied or behind.
        if (hostScore + guestScore > 0) {
            pb_host.setMax(hostScore + guestScore);
            pb_host.setProgress(guestScore);
            pb_host.setProgressDrawable(hostScore >= guestScore ? mContext.getResources().getDrawable(R.drawable.pb_f5_f93) : mContext.getResources().getDrawable(R.drawable.pb_f5_f5e));
            pb_guest.setMax(hostScore + guestScore);
            pb_guest.setProgress(guestScore);
            pb_guest.setProgressDrawable(guestScore >= hostScore ? mContext.getResources().getDrawable(R.drawable.pb_f1ba_f5) : mContext.getResources().getDrawable(R.drawable.pb_fdfe_f5));
        }
    }

    public void setThreePeople(boolean threePeople) {
        isThreePeople = threePeople;
    }
}

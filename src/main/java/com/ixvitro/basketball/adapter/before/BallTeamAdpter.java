/*
 * Shows team standings grouped by group number. Each group's header appears only on its first row,
 * and the rank text is coloured by the row's place within its group. convert sets the logo, name,
 * credit and rank, then compares the row's groupNo with the rows above to decide header visibility
 * and groupPos. Rows of one group must be adjacent in the list, because only neighbouring rows are
 * compared.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 球队排名
 *
 */
public class BallTeamAdpter extends CommonAllAdapter<EventItemRankDTO> {

    /**
     * Index of the current row within its group. It is worked out from the rows above in convert and
     * picks the rank colour.
     */
    private int groupPos = 0;

    public BallTeamAdpter(Context context, List<EventItemRankDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_ball_team;
    }

    @Override
    protected void convert(ViewHolder holder, EventItemRankDTO eventItemRankDTO, final int position) {
        // An empty group number is labelled as group A, and any other value gets the 组 suffix. A
        // null getGroupNo would throw here and in the comparisons below.
        holder.setText(R.id.tv_groupNo, eventItemRankDTO.getGroupNo().equals("") ? "A组" : (eventItemRankDTO.getGroupNo() + "组"));
        // Without an avatar the default team drawable is set directly, so a recycled view does not
        // keep another team's logo.
        if (StringUtil.isNotEmpty(eventItemRankDTO.getAvatarUrl())) {
            ImageView imgLogo = holder.getView(R.id.img_logo);
            GlideUtils.loadImageWithWebUrl(mContext, eventItemRankDTO.getAvatarUrl()
                    , R.drawable.qiudui, imgLogo);
        } else {
            ImageView imgLogo = holder.getView(R.id.img_logo);
            imgLogo.setImageResource(R.drawable.qiudui);
        }
        holder.setText(R.id.tv_matchName, eventItemRankDTO.getTeamName())
                .setText(R.id.tv_integral, "" + eventItemRankDTO.getCredit())
                .setText(R.id.tv_ranking, "" + eventItemRankDTO.getRank());

        // The first row always opens a group: it shows the match-state label and the group header
        // but no separator line.
        if (position == 0) {
            groupPos = 0;
            holder.getView(R.id.tv_matchState).setVisibility(View.VISIBLE);
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.getView(R.id.rl_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_matchState).setVisibility(View.GONE);
            // When the row is in the same group as the row above, the loop counts back while
            // groupNo still matches. For groups A,A,A,B, the row at position 2 starts at 1, finds
            // position 0 also in A, and ends with groupPos 2. Position 3 differs from position 2
            // and resets to 0.
            if (eventItemRankDTO.getGroupNo().equals(mDatas.get(position - 1).getGroupNo())) {
                groupPos = 1;
                while (position - groupPos - 1 >= 0
                        && eventItemRankDTO.getGroupNo().equals(mDatas.get(position - groupPos - 1).getGroupNo())) {
                    groupPos++;
                }
                holder.getView(R.id.line).setVisibility(View.GONE);
                holder.getView(R.id.rl_top).setVisibility(View.GONE);
            } else {
                // A new group starts here, so this row gets the separator and its own header.
                groupPos = 0;
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_top).setVisibility(View.VISIBLE);
            }
        }

        TextView tvRanking = holder.getView(R.id.tv_ranking);
        initTextColor(groupPos, tvRanking);

    }

    /**
     * Rows 0, 1 and 2 of a group each get their own colour, and every later row shares a fourth.
     */
    private void initTextColor(int groupPos, TextView tvRanking) {
        if (groupPos == 0) {
            tvRanking.setTextColor(Color.parseColor("#F93E19"));
        } else if (groupPos == 1) {
            tvRanking.setTextColor(Color.parseColor("#F96D19"));
        } else if (groupPos == 2) {
            tvRanking.setTextColor(Color.parseColor("#F9B719"));
        } else {
            tvRanking.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

}

/*
 * Binds team summaries to rows of a CommonAdapter using the rlv_join layout, showing avatar, name
 * with member count, win rate, average height and whether the team has joined.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JoinAdpter  extends CommonAdapter<TeamSummaryDTO> {
    public JoinAdpter(Context context, List<TeamSummaryDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_join;
    }

    @Override
    protected void convert(ViewHolder holder, final TeamSummaryDTO teamDTO, int position) {
        // The avatar is loaded only when a URL exists, with the qiudui drawable as placeholder.
        if(StringUtil.isNotEmpty(teamDTO.getAvatarUrl())){
            ImageView imgHead = holder.getView(R.id.img_head);
            GlideUtils.loadImageWithWebUrl(mContext, teamDTO.getAvatarUrl(), R.drawable.qiudui, imgHead);
        }
        // Average height is cast to int, so 182.7 shows as "182cm". The win rate is HTML with the
        // number in grey, e.g. 55 gives "胜率 55%".
        holder.setText(R.id.tv_ballName,teamDTO.getName() + "（" + teamDTO.getMemberSize() + "人）")
                .setText(R.id.tv_winRate, Html.fromHtml("胜率 <font color='#808080'>" + teamDTO.getWinrate() + "%</font>"))
                .setText(R.id.tv_height, (int) teamDTO.getAverageHeight() + "cm")
                .setText(R.id.tv_isJoin,teamDTO.getIsJoin()?"已参加":"");
        // Joined teams hide the next arrow.
        if(teamDTO.getIsJoin()){
            holder.getView(R.id.img_next).setVisibility(View.GONE);
        }
    }
}

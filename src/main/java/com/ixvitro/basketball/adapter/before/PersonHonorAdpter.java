/*
 * Binds each personal honor entry to a row showing the winner's avatar, an honor badge, the
 * winner's name and the team name. Only the first row reveals a top header block. Known honor
 * titles map to a drawable icon. Any other title hides the icon and shows the title as text
 * instead.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.TeamUserHonorBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PersonHonorAdpter extends CommonAdapter<TeamUserHonorBean.PersonHonorListBean> {

    public PersonHonorAdpter(Context context, List<TeamUserHonorBean.PersonHonorListBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_eventdetail_honor_detail;
    }

    @Override
    protected void convert(ViewHolder holder, TeamUserHonorBean.PersonHonorListBean rankListBean, int position) {
        // Only position 0 shows ll_top. Other rows hide it explicitly because their views may be
        // reused.
        if (position==0){
            holder.getView(R.id.ll_top).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.ll_top).setVisibility(View.GONE);
        }
        ImageView imgHead=holder.getView(R.id.img_head);
        // The avatar loads only for a non-empty URL, with touxiang as the placeholder. Otherwise
        // the image view is left as it was.
        if (StringUtil.isNotEmpty(rankListBean.getPicUrl())){
            GlideUtils.loadImageWithWebUrl(mContext,rankListBean.getPicUrl(), R.drawable.touxiang,imgHead);
        }


        ImageView imgHonorName=holder.getView(R.id.img_honorName);
        // A switch on a String calls hashCode on it, so a null honor throws NullPointerException
        // here.
        switch (rankListBean.getHonor()) {
            case "得分王":
                imgHonorName.setImageResource(R.drawable.ic_score);
                break;
            case "盖帽王":
                imgHonorName.setImageResource(R.drawable.ic_block_a_shot);
                break;
            case "篮板王":
                imgHonorName.setImageResource(R.drawable.ic_backboard);
                break;
            case "抢断王":
                imgHonorName.setImageResource(R.drawable.ic_steals);
                break;
            case "三分王":
                imgHonorName.setImageResource(R.drawable.ic_3point);
                break;
            case "效率王":
                imgHonorName.setImageResource(R.drawable.ic_efficiency);
                break;
            case "助攻王":
                imgHonorName.setImageResource(R.drawable.ic_assists);
                break;
            // Unmatched titles hide the icon and reveal tv_honorName as text. The matched cases
            // leave both visibilities unchanged.
            default:
                imgHonorName.setVisibility(View.GONE);
                holder.getView(R.id.tv_honorName).setVisibility(View.VISIBLE);
                break;
        }

        // The honor text is set on every row, but tv_honorName is made visible only in the default
        // branch above.
        holder.setText(R.id.tv_honorName,rankListBean.getHonor())
                .setText(R.id.tv_name,rankListBean.getWinerName())
                .setText(R.id.tv_ballName,rankListBean.getTeamName());
    }

}

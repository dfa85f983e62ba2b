/*
 * A RecyclerView adapter for a team's collective honours, one row per honour with a team picture,
 * the honour and the team name. The first row also shows a header block with a coloured background
 * and a collective-honour title. The three placings the switch knows get a medal image, and any
 * other honour is shown as text instead. The row layout also holds a name and a ball-name view,
 * both hidden here, while the group-name view carries the team name.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.TeamUserHonorBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamHonorAdpter extends CommonAdapter<TeamUserHonorBean.TeamHonorListBean> {
    public TeamHonorAdpter(Context context, List<TeamUserHonorBean.TeamHonorListBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_eventdetail_honor_detail;
    }

    @Override
    protected void convert(ViewHolder holder, TeamUserHonorBean.TeamHonorListBean teamHonorListBean, int position) {

        // The header is shown only at position 0 and set GONE on every other row, so recycled rows
        // do not keep it.
        if (position == 0) {
            ViewGroup llTop = (ViewGroup) holder.getView(R.id.ll_top);
            llTop.setVisibility(View.VISIBLE);
            // This relies on the header's first child being the coloured block and its second
            // child a TextView. Reordering that layout breaks the cast.
            llTop.getChildAt(0).setBackgroundResource(R.drawable.shape_solid_f93_coner5);
            ((TextView) llTop.getChildAt(1)).setText("集体荣誉");
        } else {
            holder.getView(R.id.ll_top).setVisibility(View.GONE);
        }
        ImageView imgHead = holder.getView(R.id.img_head);
        // Glide is called only for a non-empty URL, with the touxiang drawable passed along.
        if (StringUtil.isNotEmpty(teamHonorListBean.getPicUrl())) {
            GlideUtils.loadImageWithWebUrl(mContext, teamHonorListBean.getPicUrl(), R.drawable.touxiang, imgHead);
        }
        ImageView imgHonorName = holder.getView(R.id.img_honorName);

        // The three honour strings for first, second and third place pick medal images. Any other
        // value hides the image and shows the text view instead. A null honour throws in this
        // switch.
        switch (teamHonorListBean.getHonor()) {
            case "冠军":
                imgHonorName.setImageResource(R.drawable.ic_champion);
                break;
            case "亚军":
                imgHonorName.setImageResource(R.drawable.ic_second_place);
                break;
            case "季军":
                imgHonorName.setImageResource(R.drawable.ic_third_place);
                break;
            default:
                imgHonorName.setVisibility(View.GONE);
                holder.getView(R.id.tv_honorName).setVisibility(View.VISIBLE);
                break;
        }
        holder.getView(R.id.tv_name).setVisibility(View.GONE);
        holder.getView(R.id.tv_ballName).setVisibility(View.GONE);
        holder.getView(R.id.tv_groupName).setVisibility(View.VISIBLE);
        // The honour text is set on every row, even where a medal image stands in for it.
        holder.setText(R.id.tv_honorName, teamHonorListBean.getHonor())
                .setText(R.id.tv_groupName, teamHonorListBean.getTeamName());


    }
}

/*
 * Renders a roster row with number, name, avatar and a right-hand icon, laid out according to the
 * type given at construction. Type 0 hides the section header. Type 1 shows red or white join
 * circles while ISCHANGE is true; otherwise it groups rows under participating and
 * non-participating headers. Any other type groups rows under current-captain and other-member
 * headers. A header appears only where the grouping key differs from the previous row, so each
 * group forms one block only when mDatas is ordered by that key.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.MyTeammberBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 球队名单的adapter
 */
public class TeamMemberAdpter extends CommonAdapter<MyTeammberBean> {
    /**
     * Only read in type 1. Changing it through setISCHANGE does not rebind, so the new look
     * appears only after the adapter is next refreshed.
     */
    private boolean ISCHANGE;

    private int type;

    public TeamMemberAdpter(Context context, List<MyTeammberBean> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_team_member;
    }

    @Override
    protected void convert(ViewHolder holder, MyTeammberBean bbTeamMemberDTO, final int position) {

        ImageView imgRight = holder.getView(R.id.img_right);
        TextView tvTips = holder.getView(R.id.tv_tips);
        // Made visible again on every bind because a recycled row may have been hidden by the type
        // check further down.
        imgRight.setVisibility(View.VISIBLE);
        switch (type) {
            case 0:
                tvTips.setVisibility(View.GONE);
                break;
            case 1:
                if (ISCHANGE) {


                    if (bbTeamMemberDTO.isJoin()) {
                        imgRight.setImageResource(R.drawable.ic_circle_red);

                    } else {
                        imgRight.setImageResource(R.drawable.ic_circle_white);
                    }
                    tvTips.setVisibility(View.GONE);
                } else {

                    imgRight.setImageResource(R.drawable.mine_right_gray);

                    if (position == 0) {
                        tvTips.setVisibility(View.VISIBLE);
                    } else {
                        // Shows a header only where the join flag differs from the previous row.
                        // For example, flags true, true, false show headers on rows 0 and 2.
                        tvTips.setVisibility(bbTeamMemberDTO.isJoin() == mDatas.get(position - 1).isJoin() ? View.GONE : View.VISIBLE);

                    }
                    if (bbTeamMemberDTO.isJoin()) {
                        tvTips.setText("参赛队员");
                    } else {
                        tvTips.setText("未参赛队员");
                    }

                }

                break;
            default:
                if (position == 0) {
                    tvTips.setVisibility(View.VISIBLE);
                } else {
                    // Same grouping, keyed on getIsCaptain. A value of 1 gets the current-captain
                    // label, and any other value gets the other-members label.
                    tvTips.setVisibility(bbTeamMemberDTO.getIsCaptain() == mDatas.get(position - 1).getIsCaptain() ? View.GONE : View.VISIBLE);

                }
                if (bbTeamMemberDTO.getIsCaptain() == 1)

                {
                    tvTips.setText("当前队长");

                } else

                {
                    tvTips.setText("其他队员");
                }
                break;
        }


        // Types 2 to 5 take the default captain grouping in the switch but hide the right icon
        // here.
        if (type == 2 || type == 3 || type == 4 || type == 5) {
            imgRight.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_num, bbTeamMemberDTO.getPlayerNo() + "号")
                .setText(R.id.tv_name, StringUtil.isEmpty(bbTeamMemberDTO.getName()) ? bbTeamMemberDTO.getAlias() : bbTeamMemberDTO.getName());

        ImageView imgLogo = holder.getView(R.id.img_logo);
        GlideUtils.loadCircleImageWithWebUrl(imgLogo, bbTeamMemberDTO.getAvatarUrl(), R.drawable.ic_head_new);
    }

    public void setISCHANGE(boolean ISCHANGE) {
        this.ISCHANGE = ISCHANGE;
    }

    public boolean isISCHANGE() {
        return ISCHANGE;
    }

    public void setSELECT(int pos) {
        // Flips the join flag on the stored item and rebinds all rows. pos must be a valid index
        // into mDatas.
        mDatas.get(pos).setJoin(!mDatas.get(pos).isJoin());
        notifyDataSetChanged();

    }
}

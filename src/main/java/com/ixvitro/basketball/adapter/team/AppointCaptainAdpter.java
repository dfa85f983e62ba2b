/*
 * Binds team members into a captain-picking list, with each row showing avatar, jersey number and
 * name, plus a circle marker that turns red on the row whose position equals SELECT. Row 0 is
 * labelled as the current captain and has no marker. Row 1 carries the header for the other
 * members. Callers move the choice through setSELECT, which rebinds every row.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AppointCaptainAdpter extends CommonAdapter<BBTeamMemberDTO> {

    /**
     * Index of the chosen row. -1 matches no position, so all markers start white.
     */
    private int SELECT = -1;
    private int type;

    public AppointCaptainAdpter(Context context, List<BBTeamMemberDTO> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_appoint_captain;
    }

    @Override
    protected void convert(ViewHolder holder, BBTeamMemberDTO bbTeamMemberDTO, int position) {
        TextView tvTips = holder.getView(R.id.tv_tips);
        ImageView imgHead = holder.getView(R.id.img_head);
        GlideUtils.loadCircleImageWithWebUrl(imgHead, bbTeamMemberDTO.getAvatarUrl(), R.drawable.ic_head_new);

        ImageView imgCircle = holder.getView(R.id.img_circle);
        // Reset to visible first because a recycled row may come from position 0, where the marker
        // was hidden.
        imgCircle.setVisibility(View.VISIBLE);
        switch (position){
            case 0:
                tvTips.setVisibility(View.VISIBLE);
                imgCircle.setVisibility(View.GONE);
                tvTips.setText("当前队长");
                break;
            case 1:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("其他队员");
                break;
            default:
                tvTips.setVisibility(View.GONE);
                break;
        }

        // Falls back to the alias when StringUtil.isEmpty reports the name empty. A player number
        // 7 shows as "7号".
        holder.setText(R.id.tv_num, bbTeamMemberDTO.getPlayerNo()+"号")
                .setText(R.id.tv_name, StringUtil.isEmpty(bbTeamMemberDTO.getName())?bbTeamMemberDTO.getAlias():bbTeamMemberDTO.getName());

        if(position == SELECT){
            imgCircle.setImageResource(R.drawable.ic_circle_red);
        }else{
            imgCircle.setImageResource(R.drawable.ic_circle_white);
        }

    }


    public int getSELECT() {
        return SELECT;
    }

    public void setSELECT(int SELECT) {
        // A full refresh lets the previously red row turn white again as well as the new one turn
        // red.
        this.SELECT = SELECT;
        notifyDataSetChanged();
    }

}

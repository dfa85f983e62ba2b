/*
 * Binds the teams inside one group of the event-entry list, showing logo, team name, place and
 * head count. Tapping a team's select button opens ProgressStateActivity with that team's
 * event-team id.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.team.ProgressStateActivity;
import com.ixvitro.basketball.data.dto.team.MyEnrollTeamBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 选择参加赛事 队伍列表
 */

public class ChooseEventItemAdapter extends CommonAdapter<MyEnrollTeamBean.TeamListBean> {

    public ChooseEventItemAdapter(Context context, List<MyEnrollTeamBean.TeamListBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_choose_event_item;
    }

    @Override
    protected void convert(ViewHolder holder, MyEnrollTeamBean.TeamListBean bbTeamDTO, int position) {

        ImageView imgLogo = holder.getView(R.id.img_logo);

        GlideUtils.loadCircleImageWithWebUrl(imgLogo, bbTeamDTO.getAvatarUrl());

        // Province and city are joined with no separator, and an empty part is skipped. So
        // province null and city "A" gives "A", and the line then reads "A 5人" for five players.
        String address = StringUtil.isEmpty(bbTeamDTO.getProvince())?"":bbTeamDTO.getProvince();
        address += StringUtil.isEmpty(bbTeamDTO.getCity())?"":bbTeamDTO.getCity();

        holder.setText(R.id.tv_ballName, bbTeamDTO.getName())
                .setText(R.id.tv_address, address+ " " + bbTeamDTO.getPlayerNumber() +"人");

        holder.setOnClickListener(R.id.tv_select, v -> ProgressStateActivity.startActivity(mContext, bbTeamDTO.getEventTeamId()));


    }

}

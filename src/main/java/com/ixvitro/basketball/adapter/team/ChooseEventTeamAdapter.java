/*
 * Binds one row per group, showing its name and a nested list of that group's teams drawn by
 * ChooseEventItemAdapter.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.MyEnrollTeamBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 分组列表
 */

public class ChooseEventTeamAdapter extends CommonAdapter<MyEnrollTeamBean> {

    public ChooseEventTeamAdapter(Context context, List<MyEnrollTeamBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_choose_event_team;
    }

    @Override
    protected void convert(ViewHolder holder, MyEnrollTeamBean eventGroupDTO, int position) {

        holder.setText(R.id.tv_tips, eventGroupDTO.getGroupName());

        RecyclerView rlv = holder.getView(R.id.rlv);

        // A new layout manager and inner adapter are built on every bind, so a recycled row always
        // shows the current group's teams.
        rlv.setLayoutManager(new LinearLayoutManager(mContext));

        ChooseEventItemAdapter chooseEventItemAdapter = new ChooseEventItemAdapter(mContext, eventGroupDTO.getTeamList());
        rlv.setAdapter(chooseEventItemAdapter);
        // Turns off nested scrolling for the inner list so it does not take part in the outer
        // list's nested scroll handling.
        rlv.setNestedScrollingEnabled(false);
    }

}

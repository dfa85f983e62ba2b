/*
 * Shows the names of teams already in the match in a popup list, one name string per row, bound
 * through CommonAdapter with no click handling.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 已参赛球队弹窗中的球队名
 */
public class MatchJoinedTeamPopAdapter extends CommonAdapter<String> {
    public MatchJoinedTeamPopAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_joined_team;
    }

    @Override
    protected void convert(ViewHolder holder, String teamName, int position) {
        holder.setText(R.id.tv_name, teamName);
    }
}

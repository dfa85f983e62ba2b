/*
 * Offers a fixed set of bundled team logos as choices and marks the chosen one. The constructor
 * turns each drawable in LOGOS into a TeamRecommendationDTO, in array order. Selection is stored
 * in those DTOs, which callers reach through getDataList and change before a redraw.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.TeamRecommendationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统推荐队徽，选中的一项显示勾选标记
 */
public class SystemRecommendationAdapter extends android.widget.BaseAdapter {
    /**
     * Six drawables in display order. The row count always equals this array's length, because
     * nothing else adds to or removes from dataList here.
     */
    private static final int[] LOGOS = {R.drawable.team_recommendation_1, R.drawable.team_recommendation_2,
            R.drawable.team_recommendation_3, R.drawable.team_recommendation_4,
            R.drawable.team_recommendation_5, R.drawable.team_recommendation_6};
    private LayoutInflater inflater;
    private List<TeamRecommendationDTO> dataList = new ArrayList<>();

    public SystemRecommendationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        for (int rid : LOGOS) {
            dataList.add(new TeamRecommendationDTO(rid));
        }
    }

    /**
     * Returns the adapter's own list, so changes to the select flags made through it show after a
     * redraw.
     */
    public List<TeamRecommendationDTO> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_system_recommendation, null);
        }
        TeamRecommendationDTO dto = dataList.get(position);
        ((ImageView) convertView.findViewById(R.id.system_recommendation_iv)).setImageResource(dto.getRid());
        // Visibility is set in both cases, so a reused row drops a mark left over from its
        // previous item.
        convertView.findViewById(R.id.system_recommendation_select_iv)
                .setVisibility(dto.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

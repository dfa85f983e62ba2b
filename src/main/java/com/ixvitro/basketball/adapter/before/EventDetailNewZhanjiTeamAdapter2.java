/*
 * Fills the nested list inside one outer standings row, in one of two modes chosen by the
 * constructor: team ranking rows from EventItemRankDTO when type is 0, and person rows from
 * EventPersonDataDTO otherwise. Both modes share one layout and switch between its team and player
 * sections on every bind. A reused view therefore never keeps the other mode's section visible.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTO;
import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

/**
 * 赛事详情-战绩，组内排名，球队排名适配器
 */
public class EventDetailNewZhanjiTeamAdapter2 extends android.widget.BaseAdapter {

    Context context;
    List<EventItemRankDTO> data;
    List<EventPersonDataDTO> personDataList;
    /**
     * The two-argument constructor leaves this at 0. getCount and getView use it to decide which
     * list to read, and only that list is ever set.
     */
    int type;

    public EventDetailNewZhanjiTeamAdapter2(Context context, List<EventItemRankDTO> data) {
        this.context = context;
        this.data = data;
    }

    public EventDetailNewZhanjiTeamAdapter2(Context context, int type, List<EventPersonDataDTO> personDataList) {
        this.context = context;
        this.personDataList = personDataList;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Reads only the list the chosen constructor filled; the other list stays null.
        return type == 0 ? data.size() : personDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.event_detail_new_zhanji_team2, null);
            viewHolder.paiming = (TextView) convertView.findViewById(R.id.zhanji_team_iteam_number);
            viewHolder.imageView = (CircleImageViewNoBorder) convertView.findViewById(R.id.zhanji_team_iteam_image);
            viewHolder.teamName = (TextView) convertView.findViewById(R.id.zhanji_team_iteam_name);
            viewHolder.shengfuTV = (TextView) convertView.findViewById(R.id.zhanji_team_iteam_shengfu);
            viewHolder.gailv = (TextView) convertView.findViewById(R.id.zhanji_team_iteam_shenglv);

            viewHolder.qiuduiRL = (RelativeLayout) convertView.findViewById(R.id.qiudui_rl);
            viewHolder.playerRL = (RelativeLayout) convertView.findViewById(R.id.player_rl);
            viewHolder.playerNumber = (TextView) convertView.findViewById(R.id.player_number);
            viewHolder.playerName = (TextView) convertView.findViewById(R.id.player_name_no);
            viewHolder.playerTeamName = (TextView) convertView.findViewById(R.id.player_team_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (type == 0) {
            viewHolder.qiuduiRL.setVisibility(View.VISIBLE);
            viewHolder.playerRL.setVisibility(View.GONE);
            EventItemRankDTO rankDTO = data.get(position);
            // Ranks below 10 get a leading zero, so rank 7 shows 07 and rank 12 shows 12.
            if (rankDTO.getRank() < 10) {
                viewHolder.paiming.setText("0" + rankDTO.getRank());
            } else {
                viewHolder.paiming.setText(rankDTO.getRank() + "");
            }
            viewHolder.teamName.setText(rankDTO.getTeamName());
            // Avatar paths are relative and are joined to URLSetting.WebUrl before loading.
            GlideUtils.loadImageTeam(context, URLSetting.WebUrl + rankDTO.getAvatarUrl(), viewHolder.imageView);
            // Shown as wins/losses, so 5 wins and 2 losses give 5/2.
            viewHolder.shengfuTV.setText(rankDTO.getWinCount() + "/" + rankDTO.getLoseCount());
            viewHolder.gailv.setText(rankDTO.getWinRate());
        } else {
            viewHolder.qiuduiRL.setVisibility(View.GONE);
            viewHolder.playerRL.setVisibility(View.VISIBLE);
            // Person rows show the unpadded rank, put the amount in the rate column and clear the
            // win/loss text, because the same TextViews serve both modes.
            EventPersonDataDTO data = personDataList.get(position);
            viewHolder.playerNumber.setText(data.getRank() + "");
            viewHolder.playerName.setText(data.getName());
            viewHolder.playerTeamName.setText(data.getTeamName());
            viewHolder.gailv.setText(data.getAmount() + "");
            viewHolder.shengfuTV.setText("");
        }

        return convertView;
    }

    private class ViewHolder {
        TextView paiming;
        CircleImageViewNoBorder imageView;
        TextView teamName;
        TextView shengfuTV;
        TextView gailv;

        RelativeLayout qiuduiRL;
        RelativeLayout playerRL;
        TextView playerNumber;
        TextView playerName;
        TextView playerTeamName;
    }
}

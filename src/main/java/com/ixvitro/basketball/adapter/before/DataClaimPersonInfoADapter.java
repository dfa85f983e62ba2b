/*
 * Lists the events a person took part in, one row per ClaimEventTeamDTO. Each row shows the event
 * name and, below it, the teams and numbers for that event joined into one multi-line text.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.dataclaim.ClaimEventTeamDTO;
import com.ixvitro.basketball.data.dto.dataclaim.ClaimTeamDTO;

import java.util.List;

/**
 * 资料认领 个人资料：参加过的赛事及所在球队、号码
 */
public class DataClaimPersonInfoADapter extends android.widget.BaseAdapter {

    private List<ClaimEventTeamDTO> dataList;
    private LayoutInflater inflater;

    public DataClaimPersonInfoADapter(Context context, List<ClaimEventTeamDTO> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return dataList == null ? 0 : dataList.size();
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
        ViewHolder holder;
        // New rows keep their two TextViews in a ViewHolder tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_data_claim_person_info, null);
            holder = new ViewHolder();
            holder.eventName = (TextView) convertView.findViewById(R.id.data_claim_person_info_event_tv);
            holder.teams = (TextView) convertView.findViewById(R.id.data_claim_person_info_team_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClaimEventTeamDTO dto = dataList.get(position);
        holder.eventName.setText(dto.getEventName());
        // 每支球队一行："球队名  号码号"
        StringBuilder sb = new StringBuilder();
        // A null team list leaves the text empty. For team A with playno 7 and team B with playno
        // 12, the text is "A  7号\nB  12号".
        if (dto.getTeams() != null) {
            for (ClaimTeamDTO team : dto.getTeams()) {
                // The newline goes before every entry except the first, so there is no trailing
                // blank line.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(team.getTeamName()).append("  ").append(team.getPlayno()).append("号");
            }
        }
        // Set on every bind, including the empty case, so a recycled row never keeps the previous
        // event's teams.
        holder.teams.setText(sb.toString());
        return convertView;
    }

    private static class ViewHolder {
        TextView eventName;
        TextView teams;
    }
}

/*
 * Supplies a ListView-style list of players. Each row shows "#" and a number, the player's name,
 * and a background that follows the player's isSelect flag. Tapping a row toggles both that flag
 * on the shared DTO and the player's id in ids, then redraws every row. getSelectIds returns that
 * same ids list to the caller.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.BriefMatchPlayerDTO;

import java.util.ArrayList;
import java.util.List;

public class LiveTeamPlayerFragmentAdapter extends BaseAdapter {
    Context context;
    List<BriefMatchPlayerDTO> playersList ;
    /**
     * Starts empty no matter what isSelect flags the DTOs carry. Taps decide selection by
     * membership in this list, not by the flag, and ids stay in the order they were tapped.
     */
    List<Long> ids = new ArrayList<>();
    public LiveTeamPlayerFragmentAdapter(Context context,  List<BriefMatchPlayerDTO> playersList) {
        this.context = context;
        this.playersList = playersList;
    }

    @Override
    public int getCount() {
        return playersList.size();
    }

    @Override
    public Object getItem(int position) {
        return playersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across changes to playersList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_live_team_player_fragment, null);
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.live_team_play_ll);
            holder.playerName = (TextView) convertView.findViewById(R.id.live_team_play_name_tv);
            holder.playerNo = (TextView) convertView.findViewById(R.id.live_team_play_no_tv);
            // The position lives in the holder, so the one listener attached per inflated view
            // always acts on the row the view currently shows.
            holder.position = position;
            holder.linearLayout.setOnClickListener(new MyOnClickListener(holder));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view keeps its old listener, so the position must be refreshed here
            // before any tap on the reused row.
            holder.position = position;
        }
        BriefMatchPlayerDTO playersBean = playersList.get(position);
        holder.playerNo.setText("#" + playersBean.getPlayno());
        holder.playerName.setText(playersBean.getName());
        // The background is set in both branches, so a recycled view never keeps the previous
        // row's selected look.
        if (playersBean.getIsSelect()){
            holder.linearLayout.setBackgroundResource(R.drawable.live_room_l_player_selected_shape);
        }else {
            holder.linearLayout.setBackgroundResource(R.drawable.live_room_l_player_default_shape);
        }
        return convertView;
    }

    /**
     * This is the live list the click handler changes, not a snapshot.
     */
    public List<Long> getSelectIds(){
        return ids;
    }

    class ViewHolder{
        LinearLayout linearLayout;
        TextView playerName;
        TextView playerNo;
        int position;
    }

    class MyOnClickListener implements View.OnClickListener{
        ViewHolder holder;

        MyOnClickListener(ViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Example: tapping row 2 whose id is not yet in ids marks it selected and appends the
            // id. A second tap finds the id and removes it again.
            if (ids.contains(playersList.get(holder.position).getId())){
                //当前选项已经被选择
                ids.remove(Long.valueOf(playersList.get(holder.position).getId()));
                playersList.get(holder.position).setIsSelect(false);
            }else {
                //被选择
                playersList.get(holder.position).setIsSelect(true);
                ids.add(Long.valueOf(playersList.get(holder.position).getId()));
            }
            // Redraws the whole list so the tapped row's background matches the flag just changed.
            notifyDataSetChanged();
        }
    }

}

/*
 * Lists match members so the user can choose who goes on court and who sits on the bench. Each row
 * has a tickable icon, and section headings mark where the on-court group and the bench group
 * begin. Tapping the icon flips that member's isSelected in place and redraws. Tapping the row's
 * change area opens ChangePlayerNoRoleActivity with the whole list, the position and type. Callers
 * read the result back through getEnterList and getNoEnterList, which collect the ids of selected
 * members split by isEnter.
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.entry.ChangePlayerNoRoleActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择入场与板凳球员
 */
public class SelectPlayerAdapter extends BaseAdapter{

    private List<MatchMemberDTO> dataList;
    private LayoutInflater inflater;
    private Context context;
    private ViewHolder holder;
    /**
     * Not used in drawing; it is only passed to ChangePlayerNoRoleActivity when a row's change
     * area is tapped.
     */
    private int type;

    /**
     * Starts with an empty list, so getCount returns 0 until upDataList is called.
     */
    public SelectPlayerAdapter(Activity context) {
        dataList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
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
    public View getView(int position, View view, ViewGroup arg2) {
        if(view==null){
            view=inflater.inflate(R.layout.item_load_select_player, null);
            holder=new ViewHolder();

            holder.NameTv=(TextView)view.findViewById(R.id.item_load_select_player_name_Tv);
            holder.numTv=(TextView)view.findViewById(R.id.item_load_select_player_num_Tv);
            holder.OverPFTv=(TextView)view.findViewById(R.id.item_load_select_player_overPF_Tv);
            holder.changeCB=(ImageView)view.findViewById(R.id.item_load_select_player_change_CheckBox);
            holder.stateTv=(TextView)view.findViewById(R.id.item_load_select_player_state_Tv);
            holder.rightlayout=(LinearLayout)view.findViewById(R.id.item_load_select_player_rightView_layout);

            holder.pic = (ImageView)view.findViewById(R.id.select_player_pic);
            holder.topLl = (LinearLayout)view.findViewById(R.id.item_load_select_player_state_ll);
            holder.changeLL = (LinearLayout)view.findViewById(R.id.entry_select_change_ll);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        MatchMemberDTO item = dataList.get(position);

        ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl+ item.getAvatarUrl(), holder.pic, BasketballApplication.userDO);
        holder.NameTv.setText(dataList.get(position).getName());
        holder.numTv.setText(dataList.get(position).getPlayno()+"号");

        // The icon mirrors isSelected; since this is an ImageView, the drawable alone shows the
        // selection.
        if(item.getIsSelected()){
            holder.changeCB.setImageResource(R.drawable.icon_select_s);
        }else{
            holder.changeCB.setImageResource(R.drawable.icon_select_box);
        }
        // A single listener per bind, holding this position, serves both the icon and the change
        // area.
        Onclick onclick = new Onclick(position);
        holder.changeCB.setOnClickListener(onclick);
        holder.changeLL.setOnClickListener(onclick);

        // Expects dataList to list on-court members first and then the bench. A heading appears at
        // position 0 with "参赛中", and wherever isEnter differs from the row above, always with
        // "板凳". For [on, on, bench, bench], headings appear at rows 0 and 2.
        if(position == 0) {
            holder.topLl.setVisibility(View.VISIBLE);
            holder.stateTv.setText("参赛中");
        } else {
            MatchMemberDTO lastItem = dataList.get(position-1);
            if(item.getIsEnter() == lastItem.getIsEnter()) {
                holder.topLl.setVisibility(View.GONE);
            } else {
                holder.topLl.setVisibility(View.VISIBLE);
                holder.stateTv.setText("板凳");
            }
        }

        // Grey is set first because a recycled view may still be red.
        holder.OverPFTv.setTextColor(Color.parseColor("#C0C0C0"));
        // An exited member who is on court shows the foul count in red and stays selectable. An
        // exited member off court shows "N犯离场", and the icon becomes INVISIBLE, keeping its space
        // but receiving no taps.
        if(item.getIsExit()){
            if(item.getIsEnter()){
                holder.OverPFTv.setText("犯规："+item.getFoulCount()+"次");
                holder.OverPFTv.setTextColor(Color.RED);
                holder.changeCB.setVisibility(View.VISIBLE);
                holder.NameTv.setMaxWidth(ZzyUtil.dip2px(context,70));
            }else{
                holder.OverPFTv.setText(item.getFoulCount()+"犯离场");
                holder.changeCB.setVisibility(View.INVISIBLE);
                holder.NameTv.setMaxWidth(ZzyUtil.dip2px(context,70));
            }
        }else{
            holder.changeCB.setVisibility(View.VISIBLE);
            // A member who has not exited shows no text at zero fouls and "犯规：N次" when the count
            // is above zero.
            if(item.getFoulCount()==0){
                holder.OverPFTv.setText("");
            }else if(item.getFoulCount()>0){
                holder.OverPFTv.setText("犯规："+item.getFoulCount()+"次");
            }
        }

        return view;
    }


    public void upDataList(List<MatchMemberDTO> dataList){
        this.dataList=dataList;
        notifyDataSetChanged();
    }

    /**
     * Collects the ids of members that are both selected and marked isEnter, in list order.
     */
    public List<Long> getEnterList(){
        List<Long> idList = new ArrayList<>();
        for(MatchMemberDTO item : dataList){
            if(item.getIsEnter() && item.getIsSelected()){
                idList.add(item.getId());
            }
        }
        return idList;
    }

    /**
     * Collects the ids of members that are selected and not marked isEnter, in list order.
     */
    public List<Long> getNoEnterList(){
        List<Long> idList = new ArrayList<>();
        for(MatchMemberDTO item : dataList){
            if(!item.getIsEnter() && item.getIsSelected()){
                idList.add(item.getId());
            }
        }
        return idList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    class ViewHolder{
        TextView NameTv;
        TextView numTv;
        TextView OverPFTv;
        ImageView changeCB;
        TextView stateTv;
        LinearLayout rightlayout;

        ImageView pic;
        LinearLayout topLl;
        LinearLayout changeLL;
    }

    /**
     * Writes isChecked directly into the member at its position.
     */
    class oncheckchange implements CompoundButton.OnCheckedChangeListener{
        private int position;

        public oncheckchange(int position){
            this.position=position;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            if(isChecked){
                dataList.get(position).setIsSelected(true);
            }else{
                dataList.get(position).setIsSelected(false);
            }

        }

    }

    private class Onclick implements View.OnClickListener {
        private int position;

        public Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_load_select_player_change_CheckBox:
                    // Toggles the selection on the shared DTO, so the change is seen by
                    // getEnterList and by whoever passed the list to upDataList.
                    if(dataList.get(position).getIsSelected()) {
                        dataList.get(position).setIsSelected(false);
                    } else {
                        dataList.get(position).setIsSelected(true);
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.entry_select_change_ll:
                    // Passes the adapter's own list and the match id held statically by
                    // DirectBroadcastingRoomActivity.
                    ChangePlayerNoRoleActivity.startActivity(context, DirectBroadcastingRoomActivity.matchId,dataList,position,type);
                    break;
                default:
                    break;
            }
        }
    }
}

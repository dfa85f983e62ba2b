/*
 * Shows a flat list of finished matches grouped under event headers. addItems flattens each
 * event's matches into dataList, copying the event's name and times onto every match, and records
 * in positionLis the id of the first match of each run sharing one createTime. getView then shows
 * the title header with event name and time only on rows whose id is in that list. ImageLoader
 * fetches both team logos from URLSetting.WebUrl plus each match's relative URL.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.WinEventDTO;
import com.ixvitro.basketball.data.dto.WinMatchDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class WinEventAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private List<WinMatchDTO> dataList = new ArrayList<>();
    /**
     * Single holder field reused by every getView call; it refers to the row currently being
     * bound.
     */
    private ViewHolder holder;
    /**
     * Last createTime seen while scanning for group starts; starting at -1 makes the first match
     * open a group unless its createTime is itself -1.
     */
    private long Section = -1;
    /**
     * Ids of the matches that open a group, that is, the rows that get a header.
     */
    private List<Long> positionLis = new ArrayList<>();


    public WinEventAdapter(Context c) {
        inflater = LayoutInflater.from(c);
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

    /**
     * Replaces the list with a new empty one and redraws, so a list passed earlier to setDataList
     * is left untouched.
     */
    public void clearDataList() {
        dataList = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    /**
     * Takes the caller's list by reference and does not notify; the caller must call
     * notifyDataSetChanged.
     */
    public void setDataList(List<WinMatchDTO> dataList) {
        synchronized (this.dataList) {
            this.dataList = dataList;
        }
    }
    /**
     * Rebuilds rows from the events in order; like setDataList it does not notify, so callers
     * refresh afterwards.
     */
    public void addItems(List<WinEventDTO> dtos) {
        synchronized (this.dataList) {
            dataList.clear();
            Section = -1;
            for (WinEventDTO d : dtos) {
                for (WinMatchDTO it : d.getMatches()){
                    it.setEventCreateTime(d.getEventCreateTime());
                    it.setCreateTime(d.getCreateTime());
                    it.setEventName(d.getEventName());
                    dataList.add(it);
                }
            }
            // Consecutive rows with equal createTime form one group: with createTimes 10, 10, 20
            // the ids of rows 0 and 2 are added.
            for (int i = 0; i < dataList.size(); i++) {
                if (Section != dataList.get(i).getCreateTime()) {
                    positionLis.add(dataList.get(i).getId());
                    Section = dataList.get(i).getCreateTime();
                }
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_load_winevent, null);
            holder = new ViewHolder();
            holder.TeamANameTv = (TextView) convertView.findViewById(R.id.item_load_winevent_teamAName_Tv);
            holder.TeamBNameTv = (TextView) convertView.findViewById(R.id.item_load_winevent_teamBName_Tv);
            holder.TeamAAvatarIv = (ImageView) convertView.findViewById(R.id.item_load_winevent_teamAPhoto_Iv);
            holder.TeamBAvatarIv = (ImageView) convertView.findViewById(R.id.item_load_winevent_teamBPhoto_Iv);
            holder.TeamBScoreTv = (TextView) convertView.findViewById(R.id.item_load_winevent_teamBScore_Tv);
            holder.TeamAScoreTv = (TextView) convertView.findViewById(R.id.item_load_winevent_teamAScore_Tv);
            holder.TimeTv = (TextView) convertView.findViewById(R.id.item_load_winevent_Time_tv);
            holder.EventNameTv = (TextView) convertView.findViewById(R.id.item_load_winevent_eventName_tv);
            holder.TitleLayout = (RelativeLayout) convertView.findViewById(R.id.item_load_winevent_title_Layout);
            holder.btn = (Button) convertView.findViewById(R.id.item_load_winevent_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dataList.get(position).getHostUrl(), holder.TeamAAvatarIv, ImageLoaderUtil.getTeamOp());
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dataList.get(position).getGuestUrl(), holder.TeamBAvatarIv, ImageLoaderUtil.getTeamOp());
        holder.TeamANameTv.setText("" + dataList.get(position).getHostName());
        holder.TeamBNameTv.setText("" + dataList.get(position).getGuestName());
        holder.TeamAScoreTv.setText("" + dataList.get(position).getHostScore());
        holder.TeamBScoreTv.setText("" + dataList.get(position).getGuestScore());
        // A row shows the header if its id matches any stored group start; otherwise the header is
        // hidden so a recycled row does not keep another row's title.
        for (int i = 0; i < positionLis.size(); i++) {
            if (dataList.get(position).getId() == positionLis.get(i)) {
                holder.TitleLayout.setVisibility(View.VISIBLE);
                holder.EventNameTv.setText(dataList.get(position).getEventName());
                holder.TimeTv.setText(dataList.get(position).getEventCreateTime());
                break;
            } else {
                holder.TitleLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    class ViewHolder {
        TextView TeamANameTv;
        TextView TeamBNameTv;
        TextView TeamBScoreTv;
        TextView TeamAScoreTv;
        TextView TimeTv;
        TextView EventNameTv;
        ImageView TeamAAvatarIv;
        ImageView TeamBAvatarIv;
        RelativeLayout TitleLayout;
        Button btn;
    }

}

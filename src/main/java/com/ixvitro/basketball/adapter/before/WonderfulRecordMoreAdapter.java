/*
 * Lists albums, each row showing the album name above a two-column grid of its videos. Every bind
 * gives the row's RecyclerView a new GridLayoutManager and AlbumContentAdapter for that album's
 * videoList. Tapping a video opens NewLiveRoomActivity for it, and the row's more button opens
 * SearchRecordActivity for the album. The row position is kept as the more button's tag, so the
 * one listener created per inflated row reads the position currently bound.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.SearchRecordActivity;
import com.ixvitro.basketball.activity.live.NewLiveRoomActivity;
import com.ixvitro.basketball.data.dto.AlbumDTO;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class WonderfulRecordMoreAdapter extends android.widget.BaseAdapter {
    private ViewHolder holder;
    private LayoutInflater inflater;
    private Context context;
    private List<AlbumDTO> dataList;

    public WonderfulRecordMoreAdapter(Context context, List<AlbumDTO> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return dataList==null?0:dataList.size();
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
            convertView = inflater.inflate(R.layout.adater_wonderful_record_more, null);
            holder = new ViewHolder();
            holder.eventNameTV = (TextView) convertView.findViewById(R.id.wonderful_record_saihui_name);
            holder.moreBTN = (TextView) convertView.findViewById(R.id.wonderful_record_more_btn);
            holder.rlv = (RecyclerView) convertView.findViewById(R.id.rlv);
            // The tag is set on both paths because a recycled row keeps its listener but now shows
            // a different album.
            holder.moreBTN.setTag(position);
            holder.moreBTN.setOnClickListener(new MyOnClickListener(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.moreBTN.setTag(position);
        }



        final AlbumDTO dto = dataList.get(position);
        holder.eventNameTV.setText(dto.albumName);
        // A fresh two-column layout manager and adapter are attached on each bind, since the row
        // may have shown another album before.
        holder.rlv.setLayoutManager(new GridLayoutManager(context, 2));

        AlbumContentAdapter albumContentAdapter = new AlbumContentAdapter(context, dto.videoList);
        holder.rlv.setAdapter(albumContentAdapter);
        // Nested scrolling is turned off so the grid does not take over scroll gestures from the
        // outer list.
        holder.rlv.setNestedScrollingEnabled(false);

        albumContentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                WonderfulRecordDTO wonderfulRecordDTO = dto.videoList.get(position);
                Intent intent = new Intent(context, NewLiveRoomActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // liveType 3 is passed as a fixed value together with the video's ids and titles;
                // roomMatchId carries the album id.
                intent.putExtra("liveType", 3);
                intent.putExtra("roomId", wonderfulRecordDTO.id);
                intent.putExtra("roomMatchId", wonderfulRecordDTO.albumId);
                intent.putExtra("matchId", wonderfulRecordDTO.matchId);
                intent.putExtra("eventId", wonderfulRecordDTO.eventId);
                intent.putExtra("eventName", wonderfulRecordDTO.eventName);
                intent.putExtra("mainTitle", wonderfulRecordDTO.mainTitle);
                context.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // The more button shows only when the album has a video list and videoSize is above 4: 4
        // hides it, 5 shows it.
        if (dto.videoList == null) {
            holder.moreBTN.setVisibility(View.GONE);

        } else {
            if (dto.videoSize<=4) {
                holder.moreBTN.setVisibility(View.GONE);
            } else {

                holder.moreBTN.setVisibility(View.VISIBLE);
            }
        }

        return convertView;

    }

    private class ViewHolder {
        private TextView eventNameTV;
        private TextView moreBTN;
        private RecyclerView rlv;
    }

    private class MyOnClickListener implements View.OnClickListener {

        private ViewHolder holder;

        private MyOnClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Reads the position from the tag at click time; a failed cast or lookup is printed
            // and otherwise ignored.
            try {
                int position=(int)holder.moreBTN.getTag();
                // Passes 1, the album id and the album name to SearchRecordActivity.
                SearchRecordActivity.startActivity(context,1,dataList.get(position).id, dataList.get(position).albumName);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}

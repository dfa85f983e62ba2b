/*
 * Feeds a RecyclerView that mixes album sections with information-flow ads through
 * MultiItemTypeAdapter and two delegates. Any item that is not an IADMobGenInformation is drawn by
 * the album delegate as an AlbumDTO, and ads go to ADMobInformationFlowItem. Each album row holds
 * a nested two-column grid of its videos through AlbumContentAdapter. Tapping a video opens
 * NewLiveRoomActivity with that record's ids.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.SearchRecordActivity;
import com.ixvitro.basketball.activity.live.NewLiveRoomActivity;
import com.ixvitro.basketball.adapter.admob.ADMobInformationFlowItem;
import com.ixvitro.basketball.data.dto.AlbumDTO;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AlbumAdapter extends MultiItemTypeAdapter<Object> {


    public AlbumAdapter(Context context, List<Object> datas) {
        super(context, datas);
        initAlbum(context);
        // The ad delegate receives the same data list as this adapter.
        addItemViewDelegate(new ADMobInformationFlowItem(context,datas));
    }

    private void initAlbum(Context context) {
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.adater_wonderful_record_more;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // Every non-ad item matches here and is cast to AlbumDTO in convert, so the list
                // must hold only albums and ads.
                if (item instanceof IADMobGenInformation){
                    return false;
                }else {
                    return true;
                }
            }

            @Override
            public void convert(ViewHolder holder, Object object, int position) {
                AlbumDTO dto = (AlbumDTO) object;
                // The more button appears only when the album has more than four videos: 5 shows
                // it and 4 hides it. It opens SearchRecordActivity with 1, the album id and the
                // album name.
                holder.setText(R.id.wonderful_record_saihui_name, dto.getAlbumName())
                        .setVisible(R.id.wonderful_record_more_btn, (dto.getVideoSize()>4))
                        .setOnClickListener(R.id.wonderful_record_more_btn, v -> SearchRecordActivity.startActivity(mContext, 1, dto.getId(), dto.getAlbumName())
                );
                RecyclerView rlv = holder.getView(R.id.rlv);
                // A fresh layout manager and AlbumContentAdapter are set on each bind, so a
                // recycled row shows the new album's videos. Nested scrolling is off so the outer
                // list handles scrolling.
                rlv.setLayoutManager(new GridLayoutManager(context, 2));
                AlbumContentAdapter albumContentAdapter = new AlbumContentAdapter(context, dto.videoList);
                rlv.setAdapter(albumContentAdapter);
                rlv.setNestedScrollingEnabled(false);
                albumContentAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The clicked index picks the record from the same videoList the inner
                        // adapter displays.
                        WonderfulRecordDTO wonderfulRecordDTO = dto.videoList.get(position);
                        Intent intent = new Intent(context, NewLiveRoomActivity.class);
                        // SINGLE_TOP reuses a NewLiveRoomActivity already at the top of the task
                        // instead of stacking another.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
                        return false;
                    }
                });
            }
        });
    }
}

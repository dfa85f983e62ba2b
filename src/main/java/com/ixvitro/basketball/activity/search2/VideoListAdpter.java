/*
 * Turns a list of recorded-video entries into rows of the rlv_video_list layout. Each row gets a
 * cover image, two team logos, scores, team names, the anchor name and the match date. A row whose
 * eventId is 0 shows a single title block in place of the two team columns. Tapping a row opens
 * NewLiveRoomActivity with liveType 3 and that row's ids and titles as extras.
 */
package com.ixvitro.basketball.activity.search2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.NewLiveRoomActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoListAdpter extends CommonAdapter<WonderfulRecordDTO> {

    public VideoListAdpter(Context context, List<WonderfulRecordDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_video_list;
    }

    /**
     * Runs each time a row is bound. Because rows are recycled, both branches below set all three
     * visibilities, so a row reused from the other case keeps no stale layout.
     */
    @Override
    protected void convert(ViewHolder holder, final WonderfulRecordDTO dto, int position) {
        //录像封面
        ImageView imgBg = holder.getView(R.id.wonderful_record_bg);
        GlideUtils.loadImageRecord(mContext,dto.bannerUrl,imgBg);
        ImageView imgMatchA = holder.getView(R.id.img_matchA);
        ImageView imgMatchB = holder.getView(R.id.img_matchB);

        // Team logo fields hold paths that get URLSetting.WebUrl prepended; bannerUrl above is
        // passed as is.
        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + dto.hostUrl, imgMatchA);
        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + dto.guestUrl, imgMatchB);

        // When StringUtil.isSameToZero flags a score, the row shows "--"; otherwise it shows the
        // raw score string.
        holder
                .setText(R.id.wonderful_record_anchorName_tv,dto.anchorName)
                .setText(R.id.wonderful_record_matchtime_tv,dto.matchDate)
                .setText(R.id.tv_scoreA, StringUtil.isSameToZero(dto.hostScore)?"--":dto.hostScore)
                .setText(R.id.tv_scoreB,StringUtil.isSameToZero(dto.guestScore)?"--":dto.guestScore)
                .setText(R.id.wonderful_record_host_tv,dto.hostName)
                .setText(R.id.wonderful_record_guest_tv,dto.guestName);
        // mainTitle is written only in this branch; for a non-zero eventId the title view stays
        // inside the hidden rl_event0.
        if (dto.eventId == 0){//没有赛事id
            TextView tvTitleGone = holder.getView(R.id.tv_titleGone);
            tvTitleGone.setText(dto.mainTitle);
            holder.getView(R.id.rl_event0).setVisibility(View.VISIBLE);
            holder.getView(R.id.wonderful_record_host_ll).setVisibility(View.GONE);
            holder.getView(R.id.wonderful_record_guest_ll).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rl_event0).setVisibility(View.GONE);
            holder.getView(R.id.wonderful_record_host_ll).setVisibility(View.VISIBLE);
            holder.getView(R.id.wonderful_record_guest_ll).setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on every bind and captures this row's dto, which is why dto
        // is final. The extras therefore always match the row currently shown, even after
        // recycling.
        holder.getView(R.id.live_wonderful_record_allview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewLiveRoomActivity.class);
                // The room id comes from dto.id and the room match id from dto.albumId, not from
                // fields with matching names.
                intent.putExtra("liveType",3);
                intent.putExtra("roomId",dto.id);
                intent.putExtra("roomMatchId",dto.albumId);
                intent.putExtra("matchId",dto.matchId);
                intent.putExtra("eventId",dto.eventId);
                intent.putExtra("eventName",dto.eventName);
                intent.putExtra("mainTitle",dto.mainTitle);
                mContext.startActivity(intent);
            }
        });
    }
}

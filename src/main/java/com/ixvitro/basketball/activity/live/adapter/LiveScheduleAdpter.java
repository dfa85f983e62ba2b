/*
 * Renders a match schedule grouped by day. A date header appears only where a match's month and
 * day differ from the previous item, and a bottom line closes each group. Each row also shows the
 * time, court, both teams with scores and circular avatars, and a state label chosen from the
 * match state and video id. Tapping the label posts a ChangeLiveRoomDTO carrying that match on the
 * default EventBus, and subscribers there react to it.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveScheduleAdpter extends CommonAllAdapter<LiveMatchDTO> {


    public LiveScheduleAdpter(Context context, List<LiveMatchDTO> datas) {
        super(context, datas);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.rlv_live_schedule;
    }

    @Override
    protected void convert(ViewHolder holder, LiveMatchDTO liveMatchDTO, int position) {
        if (position == 0) {
            holder.getView(R.id.tv_matchName).setVisibility(View.VISIBLE);
        }
        if (position > 0) {
            // Grouping compares only the "MM月dd日" string, so matches on the same month and day of
            // different years fall into one group. Both branches set visibility explicitly because
            // recycled views keep their last state.
            if (DateUtil.getDateToString(liveMatchDTO.getMatchTime(), "MM月dd日").equals(DateUtil.getDateToString(mDatas.get(position - 1).getMatchTime(), "MM月dd日"))) {
                holder.getView(R.id.tv_matchName).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_matchName).setVisibility(View.VISIBLE);
            }
        }
        // The divider is hidden when the next match shares the day, so it appears only at the end
        // of a group. The last item always gets it.
        if (position < mDatas.size() - 1) {
            if (DateUtil.getDateToString(liveMatchDTO.getMatchTime(), "MM月dd日").equals(DateUtil.getDateToString(mDatas.get(position + 1).getMatchTime(), "MM月dd日"))) {
                holder.getView(R.id.line_bottom).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
        // The header text is that same month-day string plus the weekday from DateUtil.getWeek.
        holder.setText(R.id.tv_matchName, DateUtil.getDateToString(liveMatchDTO.getMatchTime(), "MM月dd日") + " " + DateUtil.getWeek(liveMatchDTO.getMatchTime()))
                .setText(R.id.tv_time, DateUtil.getDateToString(liveMatchDTO.getMatchTime(), "HH:mm"))
                .setText(R.id.tv_area, liveMatchDTO.getCourtName())
                .setText(R.id.tv_matchA, liveMatchDTO.getHostName())
                .setText(R.id.tv_matchB, liveMatchDTO.getGuestName())
                .setText(R.id.tv_scoreA, liveMatchDTO.getHostScore() + "")
                .setText(R.id.tv_scoreB, liveMatchDTO.getGuestScore() + "");
        GlideUtils.loadCircleImageWithWebUrl((ImageView) holder.getView(R.id.img_matchA), liveMatchDTO.getHostAvatarUrl());
        GlideUtils.loadCircleImageWithWebUrl((ImageView) holder.getView(R.id.img_matchB), liveMatchDTO.getGuestAvatarUrl());
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        TextView tvSubHeading = (TextView) holder.getView(R.id.tv_subheading);
        // State 0 is plain text with no background. State 1 is highlighted and gets a subheading
        // that tells video from text by a positive live room id. Any other state is highlighted
        // only when a video id is set.
        if (liveMatchDTO.getMatchState() == 0) {
            tvState.setText("未开始");
            tvState.setBackground(null);
            tvState.setTextColor(mContext.getResources().getColor(R.color.AA));
        } else if (liveMatchDTO.getMatchState() == 1) {
            // 直播中
            tvState.setText("直播中");
            tvState.setTextColor(mContext.getResources().getColor(R.color.white));
            tvState.setBackgroundResource(R.drawable.shape_solid_f93);
            tvSubHeading.setVisibility(View.VISIBLE);
            if (liveMatchDTO.getLiveRoomId() > 0)
                tvSubHeading.setText("视频直播");
            else
                tvSubHeading.setText("文字直播");
        } else {
            if (liveMatchDTO.getVideoId() == 0) {
                tvState.setText("已结束");
                tvState.setBackground(null);
                tvState.setTextColor(mContext.getResources().getColor(R.color.AA));
            } else {
                tvState.setText("回顾");
                tvState.setTextColor(mContext.getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.shape_solid_f93);
            }
        }
        // The listener is replaced on every bind, so a click always refers to this row's match.
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeLiveRoomDTO result = new ChangeLiveRoomDTO();
                result.setData(liveMatchDTO);
                EventBus.getDefault().post(result);
            }
        });
    }
}

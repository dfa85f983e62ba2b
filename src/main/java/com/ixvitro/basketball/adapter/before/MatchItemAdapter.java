/*
 * Feeds a ListView used to pick a live match. getView inflates or reuses a row, fills the team
 * images, names, scores and kickoff time, and styles the status button from the match state. A row
 * click shows the wait dialog on the hosting activity when it is LiveRoomActivity2 or
 * EventDetailNewActivity. One second later it posts a ChangeLiveRoomDTO carrying the tapped match
 * on the default EventBus.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.match.event.EventDetailNewActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 比赛选择listview
 *
 */
public class MatchItemAdapter extends BaseAdapter {

    Context context;
    /**
     * The list is held by reference, and getCount and getView read it directly, so callers that
     * change it must notify the adapter.
     */
    List<LiveMatchDTO> dataList;

    public MatchItemAdapter(Context context, List<LiveMatchDTO> dataList) {
        this.context = context;
        this.dataList = dataList;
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
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row creates its holder and a single click listener bound to that holder. A
        // recycled row only updates holder.position, so the same listener then reads the row's
        // current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_match_item, null);
            holder = new ViewHolder();
            holder.hostIV = (CircleImageViewNoBorder) convertView.findViewById(R.id.adapter_match_item_host_iv);
            holder.guestIV = (CircleImageViewNoBorder) convertView.findViewById(R.id.adapter_match_item_guest_iv);
            holder.hostName = (TextView) convertView.findViewById(R.id.adapter_match_item_host_name);
            holder.guestName = (TextView) convertView.findViewById(R.id.adapter_match_item_guest_name);
            holder.hostScore = (TextView) convertView.findViewById(R.id.adapter_match_item_host_score);
            holder.guestScore = (TextView) convertView.findViewById(R.id.adapter_match_item_guest_score);
            holder.status = (Button) convertView.findViewById(R.id.adapter_match_item_status);
            holder.time = (TextView) convertView.findViewById(R.id.adapter_match_item_time);
            holder.allView = (RelativeLayout) convertView.findViewById(R.id.item_all_view);
            holder.position = position;
            holder.allView.setOnClickListener(new MyOnClickListener(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        LiveMatchDTO dto = dataList.get(position);
        //主客队图片
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getHostAvatarUrl(), holder.hostIV);
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.getGuestAvatarUrl(), holder.guestIV);
        //主客队名称
        holder.hostName.setText(dto.getHostName());
        holder.hostScore.setText(dto.getHostScore() + "");
        holder.guestName.setText(dto.getGuestName());
        holder.guestScore.setText(dto.getGuestScore() + "");
        //开赛时间
        String time[] = DateUtil.getLongHourTime(dto.getMatchTime()).split(" ");
        if (time != null && time.length == 2) {
            holder.time.setText(time[1]);
        }
        // State 0 is not started, so the scores are hidden and the kickoff time is shown. State 1
        // is live. Any other value counts as finished.
        if (dto.getMatchState() == 0) {// 未开始
            holder.time.setVisibility(View.VISIBLE);
            holder.hostScore.setVisibility(View.INVISIBLE);
            holder.guestScore.setVisibility(View.INVISIBLE);
            holder.status.setBackground(null);
            holder.status.setText("未开始");
            holder.status.setTextColor(Color.parseColor("#8b8b8b"));
        } else if (dto.getMatchState() == 1) {// 直播中
            holder.time.setVisibility(View.INVISIBLE);
            holder.hostScore.setVisibility(View.VISIBLE);
            holder.guestScore.setVisibility(View.VISIBLE);
            holder.status.setBackgroundResource(R.drawable.live_room_zhibouzhong);
            holder.status.setText("直播中");
            holder.status.setTextColor(Color.WHITE);
        } else {
            holder.time.setVisibility(View.INVISIBLE);
            holder.hostScore.setVisibility(View.VISIBLE);
            holder.guestScore.setVisibility(View.VISIBLE);
            // A finished match with video id 0 shows a plain finished label; any other id shows
            // the highlighted replay label.
            if (dto.getVideoId() == 0) {// 没有视频（已结束）
                holder.status.setBackground(null);
                holder.status.setTextColor(Color.parseColor("#8b8b8b"));
                holder.status.setText("已结束");
            } else {// 有视频（回顾）
                holder.status.setBackgroundResource(R.drawable.live_match_btn_shape);
                holder.status.setTextColor(Color.WHITE);
                holder.status.setText("回顾");
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views and the position the row currently shows, which the click listener
     * reads.
     */
    class ViewHolder {
        CircleImageViewNoBorder hostIV;//主队图标
        CircleImageViewNoBorder guestIV;//客队图标
        TextView hostName;//主队名称
        TextView guestName;//客队名称
        TextView hostScore;//主队分数
        TextView guestScore;//客队分数
        TextView time;//比赛时间（未开始时）
        Button status;//比赛状态（未开始、直播中、已结束等）
        RelativeLayout allView;
        int position;//所在列表位置
    }

    class MyOnClickListener implements View.OnClickListener {

        ViewHolder holder;

        MyOnClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The dialog is shown only when the context is one of these two activities; other
            // hosts get no dialog but the event is still posted.
            if (context instanceof LiveRoomActivity2) {
                ((LiveRoomActivity2) context).showWaitDialog(false);
            }
            if (context instanceof EventDetailNewActivity) {
                ((EventDetailNewActivity) context).showWaitDialog(false);
            }
            Handler handler = new Handler();
            // The Handler is created on the click's thread, and the delayed task reads
            // holder.position when it runs, one second after the tap, rather than at tap time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveMatchDTO dto = dataList.get(holder.position);
                    ChangeLiveRoomDTO result = new ChangeLiveRoomDTO();
                    result.setData(dto);
                    EventBus.getDefault().post(result);
                }
            }, 1000);
        }
    }

}

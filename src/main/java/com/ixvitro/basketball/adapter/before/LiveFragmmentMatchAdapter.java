/*
 * Binds one event's LiveMatchsDTO matches to ListView rows. Each row inflates a layout holding two
 * alternative sub-layouts: view2 for liveType 2 (anchor, time, area) and view13 for other types
 * (host and guest names, anchor, time, area). liveType, eventId and mainTitle apply to every row,
 * and updateListView can replace the list along with liveType and eventId. setliveColor turns each
 * match status into the badge text, color and background. Taps find their row through the position
 * tag on view13, then either open LiveRoomActivity2 or send a GetMachChargeInfoManager request.
 */
package com.ixvitro.basketball.adapter.before;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveMatchsDTO;
import com.ixvitro.basketball.net.live.GetMachChargeInfoManager;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 赛事直播界面的fragment-match的listview
 */
public class LiveFragmmentMatchAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private List<LiveMatchsDTO> matchs;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    private int liveType = 0;
    /**
     * Grey is used for not-yet-live and ended badges, orange only for the live badge.
     */
    private int noLiveColor = Color.parseColor("#737373");
    private int liveColor = Color.parseColor("#fc5212");
    private long eventId;
    private String mainTitle;

    public LiveFragmmentMatchAdapter(Context context, List<LiveMatchsDTO> matchs, int liveType, long eventId,
                                     String mainTitle) {
        this.ctx = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, and updateListView clears and refills that same
        // object.
        this.matchs = matchs;
        this.liveType = liveType;
        this.eventId = eventId;
        this.mainTitle = mainTitle;
    }

    public int getCount() {
        // matchs must be non-null; unlike the room adapter there is no null check here.
        return matchs.size();
    }

    public Object getItem(int position) {
        return matchs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {

        return setLiveEventsView(view, position);
    }

    public void updateListView(List<LiveMatchsDTO> matchs, int liveType, long eventId) {
        // The list is refilled in place rather than reassigned, then the ListView is told to
        // rebind. mainTitle keeps its constructor value.
        this.matchs.clear();
        this.matchs.addAll(matchs);
        this.liveType = liveType;
        this.eventId = eventId;
        this.notifyDataSetChanged();
    }

    /**
     * 改变时间的格式
     */
    private String changeDate(String str) {
        // Drops the seconds from a time string, so "19:30:00" becomes "19:30", while "19:30" or
        // any other split count comes back unchanged. str must be non-null.
        String[] aa = str.split(":");
        if (aa.length == 3) {
            return aa[0] + ":" + aa[1];
        }
        return str;
    }

    /**
     * 比赛直播
     *
     * @param view
     * @return
     */
    private View setLiveEventsView(View view, int position) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adpater_live_match_listiew2, null);
            holder = new ViewHolder();
            holder.anchorNameTV2 = (TextView) view.findViewById(R.id.live_match_anchorName_tv);
            holder.timeTV = (TextView) view.findViewById(R.id.live_match_time);
            holder.areaTV2 = (TextView) view.findViewById(R.id.live_match_area_tv);
            holder.view2 = (LinearLayout) view.findViewById(R.id.livetype_2);
            holder.view13 = (LinearLayout) view.findViewById(R.id.livetype_13);
            holder.hostNameTV = (TextView) view.findViewById(R.id.live_fragment_host2_host_name_tv);
            holder.guestNameTV = (TextView) view.findViewById(R.id.live_fragment_guest2_guest_name_tv);
            holder.anchorNameTV13 = (TextView) view.findViewById(R.id.live_fragment_event_match_anchor_name_tv);
            holder.anchorNameIV13 = (CircleImageViewNoBorder) view.findViewById(R.id.live_fragment_matchanchor_name_iv);
            holder.anchorNameIV2 = (CircleImageViewNoBorder) view.findViewById(R.id.live_match_anchoraravar_iv);
            holder.matchTimeTV = (TextView) view.findViewById(R.id.live_fragment_event_match_time_tv);
            holder.areaTV13 = (TextView) view.findViewById(R.id.live_fragment_event_match_area_tv13);
            holder.liveStatusTV2 = (TextView) view.findViewById(R.id.live_fragment_status_btn2);
            holder.liveStatusTV13 = (TextView) view.findViewById(R.id.live_fragment_status_btn13);

            // Both sub-layouts store the current position as a tag, both on creation and on reuse,
            // so the one listener made per row always reads the row being shown.
            holder.view13.setTag(position);
            holder.view2.setTag(position);

            // A single Onclick serves both sub-layouts, since only one of them is visible for a
            // given liveType.
            Onclick onclick = new Onclick(holder);
            holder.view13.setOnClickListener(onclick);
            holder.view2.setOnClickListener(onclick);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

            holder.view13.setTag(position);
            holder.view2.setTag(position);
        }

        // 设置内容
        LiveMatchsDTO dto = matchs.get(position);
        // liveType is adapter-wide, so every row shows the same sub-layout.
        if (liveType == 2) {
            // 活动直播
            holder.view2.setVisibility(View.VISIBLE);
            holder.view13.setVisibility(View.GONE);
            holder.anchorNameTV2.setText(dto.anchorName);
            holder.timeTV.setText(changeDate(dto.matchDtime));
            setAreaString(holder.areaTV2, dto);
            // 设置比赛状态
            setliveColor(holder.liveStatusTV2, dto.status);
            // In this branch the avatar URL is passed as stored, while the other branch prefixes
            // URLSetting.WebUrl.
            GlideUtils.loadImageUser(ctx, dto.anchorAvatar, holder.anchorNameIV2);
        } else {
            // 直播
            holder.view2.setVisibility(View.GONE);
            holder.view13.setVisibility(View.VISIBLE);
            holder.hostNameTV.setText(dto.hostName);
            holder.guestNameTV.setText(dto.guestName);
            holder.anchorNameTV13.setText(dto.anchorName);
            GlideUtils.loadImageUser(ctx, URLSetting.WebUrl + dto.anchorAvatar, holder.anchorNameIV13);
            holder.matchTimeTV.setText(changeDate(dto.matchDtime));
            // setAreaString on the next line overwrites this with the township or falls back to
            // the city.
            holder.areaTV13.setText(dto.township);
            setAreaString(holder.areaTV13, dto);
            // 设置比赛状态
            setliveColor(holder.liveStatusTV13, dto.status);
        }
        return view;
    }

    /**
     * 点击事件,观看直播或观看精彩视屏
     */
    private class Onclick implements View.OnClickListener {
        private ViewHolder holder;

        private Onclick(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            try {
                // The view13 tag is read even when view2 was clicked; both tags hold the same
                // position.
                int position = (Integer) holder.view13.getTag();
                LiveMatchsDTO dto = matchs.get(position);
                // Status 2 always opens the room. Otherwise liveType 2 also opens it, while other
                // types send a GetMachChargeInfoManager request with the match ids, the adapter's
                // liveType, eventId, mainTitle and a fixed 0.
                if (dto.status == 2) {
                    gotoLive(dto);
                } else {
                    if (liveType != 2) {
                        // 实物
                        new GetMachChargeInfoManager(dto.matchId, liveType, dto.roomId, dto.id, eventId, 0, mainTitle).sendZzyHttprequest();
                    } else {
                        // 现场活动
                        gotoLive(dto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置状态的颜色和文本
     *
     * @param textView
     * @param status
     */
    private void setliveColor(TextView textView, int status) {
        // Status 0 means not yet live and 1 means live. Any other value, including 2 or negatives,
        // shows as ended.
        if (status == 0) {
            textView.setTextColor(noLiveColor);
            textView.setText("尚未直播");
            textView.setBackgroundResource(R.drawable.live_fragment_no_live_6r);
        } else if (status == 1) {
            textView.setText("正在直播");
            textView.setTextColor(liveColor);
            textView.setBackgroundResource(R.drawable.live_fragment_living_6r);
        } else {
            textView.setTextColor(noLiveColor);
            textView.setText("直播结束");
            textView.setBackgroundResource(R.drawable.live_fragment_no_live_6r);
        }
    }

    /**
     * 设置地点文本,如果区县为空，显示市
     *
     * @param textView
     * @param dto
     */
    private void setAreaString(TextView textView, LiveMatchsDTO dto) {
        // The literal text "null" counts as empty. For example, township "null" with city
        // "Hangzhou" displays "Hangzhou", and when both are empty the text is cleared.
        if (!StringUtil.isEmpty(dto.township) && !dto.township.equals("null")) {
            textView.setText(dto.township);
        } else if (!StringUtil.isEmpty(dto.city) && !dto.city.equals("null")) {
            textView.setText(dto.city);
        } else {
            textView.setText("");
        }
    }

    // 展示直播
    private void gotoLive(LiveMatchsDTO dto) {
        // Uses the adapter-wide liveType, eventId and mainTitle plus the match's own ids. ctx must
        // be a MainActivity, because it is cast before startActivity.
        Intent intent = new Intent(ctx, LiveRoomActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("liveType", liveType);
        intent.putExtra("roomId", dto.roomId);
        intent.putExtra("roomMatchId", dto.id);
        intent.putExtra("matchId", dto.matchId);
        intent.putExtra("eventId", eventId);
        intent.putExtra("mainTitle", mainTitle);
        ((MainActivity) ctx).startActivity(intent);
    }

    /**
     * Fields ending in 13 belong to the view13 sub-layout, and fields ending in 2 belong to view2.
     */
    private class ViewHolder {
        private TextView anchorNameTV13;
        private CircleImageViewNoBorder anchorNameIV13;

        private TextView hostNameTV; // 主队名字
        private TextView guestNameTV; // 客队名字

        private TextView anchorNameTV2;
        private CircleImageViewNoBorder anchorNameIV2;

        private TextView liveStatusTV2;
        private TextView liveStatusTV13;
        private TextView timeTV;
        private TextView matchTimeTV;
        private TextView areaTV13;
        private TextView areaTV2;

        private LinearLayout view2;
        private LinearLayout view13;
    }
}

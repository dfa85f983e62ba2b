/*
 * Backs a list of match rows grouped by day and by event. A row shows a day header (今天, 昨天, 明天 or
 * a month-day) with its weekday, and an event-name header; either header is hidden when it matches
 * the previous row. Each row also shows host and guest avatars, names and scores, with the higher
 * score in red, plus the court and section. A status button is labelled by the start, over and
 * live flags. Tapping the button either toggles a favorite through MyMatchModel or opens a video
 * or text live room; the room is started only when the context is a MyMatchActivity.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.model.MyMatchModel;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyMatchAdapter1 extends BaseAdapter
{

    private ViewHolder holder;
    private List<EventMatchDTO> dataList = new ArrayList<EventMatchDTO>();
    private int            stage    = 0; // 阶段为1或2时隐藏状态/关注按钮

    public List<EventMatchDTO> getDataList()
    {
        return dataList;
    }

    /**
     * Swaps the reference without a refresh. Unlike the two-argument overload, it leaves stage
     * unchanged.
     */
    public void setDataList(List<EventMatchDTO> dataList)
    {
        this.dataList = dataList;
    }

    public void clearDataList()
    {
        dataList = new ArrayList<EventMatchDTO>();
        this.notifyDataSetChanged();
    }

    /**
     * Copies datas into the current list with clear and then addAll instead of swapping the
     * reference. Passing the adapter's own list from getDataList leaves it empty, because clear
     * runs first. The new stage is stored before the refresh so that the redraw applies it.
     */
    public void setDataList(List<EventMatchDTO> datas, int stage)
    {
        synchronized (dataList)
        {
            dataList.clear();
            dataList.addAll(datas);
        }
        this.stage = stage;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws at once.
     */
    public void addItems(List<EventMatchDTO> items)
    {
        synchronized (dataList)
        {
            dataList.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    private LayoutInflater  inflater;
    private Context         context;
    private MyMatchModel     model;

    /**
     * The model receives favorite toggles from row clicks. Activities start only when context is a
     * MyMatchActivity, because onClick checks the type with instanceof.
     */
    public MyMatchAdapter1(Context context, MyMatchModel model)
    {
        this.context = context;
        this.model = model;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.adapter_event_detail_match_fragment_old, null);
            holder = new ViewHolder();
            holder.day_time = (TextView) convertView.findViewById(R.id.day_time);
            holder.match_name = (TextView) convertView.findViewById(R.id.match_name);
            holder.hostPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.host_pic);
            holder.host_team_name = (TextView) convertView.findViewById(R.id.host_team_name);
            holder.host_score = (TextView) convertView.findViewById(R.id.host_score);
            holder.guestPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.guest_pic);
            holder.guest_team_name = (TextView) convertView.findViewById(R.id.guest_team_name);
            holder.guest_score = (TextView) convertView.findViewById(R.id.guest_score);
            holder.match_time = (TextView) convertView.findViewById(R.id.match_time);
            holder.court_name = (TextView) convertView.findViewById(R.id.court_name);
            holder.day_Rl = (RelativeLayout) convertView.findViewById(R.id.day_rl);
            holder.match_or_favorite = (TextView) convertView.findViewById(R.id.match_status_or_favorite);
            holder.match_rl = (RelativeLayout) convertView.findViewById(R.id.match_rl);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        EventMatchDTO match = dataList.get(position);
        // getDate and getWeek parse this string as yyyy-MM-dd. getDate's fallback branch splits on
        // '-' and reads parts 1 and 2, so a string with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        final String pTime = DateUtil.getLongTime3(match.getMatchTime());// 当前item对应的那天日期
        String pTime1 ;
        // Besides returning the label, getDate also sets the background of this row's day header.
        String dataTime = getDate(pTime, holder.day_Rl) + " " + (getWeek(pTime));// 当前item对应的那天的日期和星期
        // Each bind creates a new listener that carries the current position, so a recycled view's
        // clicks act on the item now shown in it.
        MyOnClickListener myOnClickListener = new MyOnClickListener(position);
        holder.match_or_favorite.setOnClickListener(myOnClickListener);

        // The first row has no previous row to compare with, so it always shows both the day
        // header and the event header.
        if (position == 0) {
            holder.day_Rl.setVisibility(View.VISIBLE);
            holder.day_time.setText(dataTime);
            holder.match_rl.setVisibility(View.VISIBLE);
            holder.match_name.setText(match.getName());
        } else {
            // Headers depend on the previous item, so the list must already be ordered by day and
            // then by event. Example rows A (day1, X), B (day1, X), C (day1, Y), D (day2, Y): B
            // hides both headers, C shows only the event name, and D shows both.
            EventMatchDTO matchPre = dataList.get(position - 1);
            pTime1 = DateUtil.getLongTime3(matchPre.getMatchTime());

            if (pTime.equals(pTime1)) {
                holder.day_Rl.setVisibility(View.GONE);
                holder.day_time.setText("");
                if (match.getName().equals(matchPre.getName())) {
                    holder.match_rl.setVisibility(View.GONE);
                    holder.match_name.setText("");
                } else {
                    holder.match_rl.setVisibility(View.VISIBLE);
                    holder.match_name.setText(match.getName());
                }
            } else {
                holder.day_Rl.setVisibility(View.VISIBLE);
                holder.day_time.setText(dataTime);
                holder.match_rl.setVisibility(View.VISIBLE);
                holder.match_name.setText(match.getName());
            }
        }

        // The avatar URL is the server base URLSetting.WebUrl followed by the match's relative
        // path.
        ImageLoader.getInstance().displayImage(
                URLSetting.WebUrl + match.getHostAvatarUrl(), holder.hostPic,
                ImageLoaderUtil.getDefaultOp());
        holder.host_score.setText(match.getHostScore() + "");
        // Both score colours are reset to black on every bind, because a recycled row may still
        // carry the red of an earlier winner.
        holder.host_score.setTextColor(context.getResources().getColor(R.color.black));
        holder.host_team_name.setText(match.getHostName());
        ImageLoader.getInstance().displayImage(
                URLSetting.WebUrl + match.getGuestAvatarUrl(), holder.guestPic,
                ImageLoaderUtil.getDefaultOp());
        holder.guest_team_name.setText(match.getGuestName());
        holder.guest_score.setText(match.getGuestScore() + "");
        holder.guest_score.setTextColor(context.getResources().getColor(R.color.black));
        holder.match_name.setText(match.getName());
        holder.court_name.setText(match.getCourtName());
        holder.match_time.setText(match.getSection());
        // The button starts hidden; only the not-finished branches below make it visible.
        holder.match_or_favorite.setVisibility(View.GONE);
        // For a finished match the higher score turns red. On a tie neither branch runs, so both
        // scores stay black.
        if (match.getIsstart() && match.getIsover()) {
            holder.match_or_favorite.setVisibility(View.GONE);
            if (match.getHostScore() > match.getGuestScore()) {
                holder.host_score.setTextColor(context.getResources().getColor(
                        R.color.red));
            } else if (match.getHostScore() < match.getGuestScore()) {
                holder.guest_score.setTextColor(context.getResources().getColor(
                        R.color.red));
            }
        } else if (match.getIsstart() && !match.getIsover()) {
            holder.match_or_favorite.setVisibility(View.VISIBLE);
            // Video live needs both the live flag and a positive room id; otherwise the label
            // falls back to text live. onClick applies the same test to choose which room to open.
            if(match.islive() && match.getLiveRoomId()>0){
                holder.match_or_favorite.setText("视频直播");
            }else{
                holder.match_or_favorite.setText("文字直播");
            }

            holder.match_or_favorite.setTextColor(0xFFFFFFFF);
            holder.match_or_favorite
                    .setBackgroundResource(R.drawable.match_live_shape);

        } else if (!match.getIsstart()) {

            holder.match_or_favorite.setVisibility(View.VISIBLE);
            // Before a match starts, the button shows whether it is followed and styles it for
            // that state.
            if (match.getIsFavorites()) {
                holder.match_or_favorite.setText("已关注");
                holder.match_or_favorite.setTextColor(0xFFFFFFFF);
                holder.match_or_favorite
                        .setBackgroundResource(R.drawable.match_favorite_headed_shape);
            } else {
                holder.match_or_favorite.setText("关注");
                holder.match_or_favorite.setTextColor(context
                        .getResources().getColor(
                                R.color.event_notice_detail_reading));
                holder.match_or_favorite
                        .setBackgroundResource(R.drawable.btn_match_guanzhu2);
            }
        }
        // This check runs last, so in stages 1 and 2 it hides the button whatever the match state
        // chose above.
        if (this.stage == 1 || this.stage == 2)
        {
            holder.match_or_favorite.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Handles clicks for one row, reading the item at its stored position from dataList when the
     * click happens.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private int position;

        private MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                // Opens the event detail with the event's id, state and name.
                // FLAG_ACTIVITY_SINGLE_TOP reuses that screen if it is already on top.
                case R.id.match_rl: {
                    try {
                        intent = new Intent(context,
                                EventDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("eventId", dataList.get(position)
                                .getEventId());
                        intent.putExtra("stateDesc", dataList.get(position)
                                .getEventState());
                        intent.putExtra("eventName", dataList.get(position)
                                .getName());
                        if (context instanceof MyMatchActivity) {
                            ((MyMatchActivity) context).startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.match_status_or_favorite: {
                    try {
                        // For matches not yet started or already over, a tap toggles the favorite.
                        // The model receives the row position, the match id and the negated
                        // current flag. The return skips the live-room path.
                        if (!dataList.get(position).getIsstart()
                                || dataList.get(position).getIsover()) {
                            model.isFavorire(position, dataList.get(position)
                                            .getId(),
                                    !dataList.get(position).getIsFavorites());
                            return;
                        }
                        // This uses the same live test as the button label, so a tap opens the
                        // room the label names.
                        if(dataList.get(position).islive() && dataList.get(position).getLiveRoomId()>0){
                            intent = new Intent(context,
                                    LiveRoomActivity2.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("liveType", 0);
                            intent.putExtra("roomId", dataList.get(position).getLiveRoomId());//直播的ID
                            intent.putExtra("roomMatchId", 0);
                            intent.putExtra("matchId", dataList.get(position).getId());//比赛的ID
                            intent.putExtra("eventId", dataList.get(position).getEventId());//赛事的ID
                        }else{
                            intent = new Intent(context, DirectBroadcastingRoomActivity.class);
                            intent.putExtra("matchId", dataList.get(position).getId());
                            intent.putExtra("courtName", dataList.get(position).getCourtName());
                            intent.putExtra("time", dataList.get(position).getMatchTime());
                        }
                        // Applies to both room intents, so an existing instance of the target room
                        // is brought forward and the activities above it are cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (context instanceof MyMatchActivity) {
                            ((MyMatchActivity) context).startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Calendar.DAY_OF_WEEK, SUNDAY to SATURDAY, is mapped to a 星期 suffix. If
     * parsing fails, the calendar keeps the current time, so today's weekday is returned.
     */
    private String getWeek(String pTime) {
        String Week = "星期";
        // The pattern must match the day string that DateUtil.getLongTime3 produces in getView.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "六";
        }
        return Week;
    }

    public String getDate(String pTime,RelativeLayout day_Rl) {
        // Labels a day as today, yesterday or tomorrow relative to the device clock in its default
        // time zone; any other day gets a month and day label. Every branch sets the same orange
        // background on the day header.
        String showText;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        Calendar calendar = Calendar.getInstance();
        // Yesterday is computed first by moving a fresh calendar back one day.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = df.format(calendar.getTime()); // 昨天

        // A fresh calendar is taken here, because the previous one was moved back a day; today and
        // then tomorrow are derived from it.
        calendar = Calendar.getInstance();
        String today = df.format(calendar.getTime()); // 今天

        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String tomorrow = df.format(calendar.getTime()); // 明天

        if (pTime.equals(today)) {
           day_Rl.setBackgroundColor(Color.rgb(251,171,74));
            showText = "今天";
        } else if (pTime.equals(yesterday)) {
            day_Rl.setBackgroundColor(Color.rgb(251,171,74));
            showText = "昨天";
        } else if (pTime.equals(tomorrow)) {
            day_Rl.setBackgroundColor(Color.rgb(251,171,74));
            showText = "明天";
        } else {
            day_Rl.setBackgroundColor(Color.rgb(251,171,74));
            // Zero padding from the input is kept, so the month and day parts appear exactly as
            // they were written in pTime.
            String[] aa = pTime.split("-");
            showText = aa[1] + "月" + aa[2] + "日";
        }
        return showText;
    }

    /**
     * Caches a row's child views once at inflation so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView                    day_time;
        public TextView                    match_name;
        public CircleImageViewNoBorder hostPic;
        public TextView                    host_team_name;
        public TextView                    host_score;
        public CircleImageViewNoBorder guestPic;
        public TextView                    guest_team_name;
        public TextView                    guest_score;
        public TextView                    match_time;
        public TextView                    court_name;
        public RelativeLayout            day_Rl;
        public TextView                    match_or_favorite;
        public RelativeLayout            match_rl;
    }
}

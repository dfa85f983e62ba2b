/*
 * Renders a list of basketball matches, grouping rows under a date header and an event-name
 * header, and showing each match's teams, avatars, scores, court and section. bindData compares
 * each row with the row before it, so the list is expected to be ordered by match date and then by
 * event name. The trailing button shows live, follow or followed depending on whether the match
 * has started or finished. Follow taps go to the model, and notifyFavoriteOK flips the row's flag
 * and redraws. Clicks on the event header are only wired up after setIsCanClick(true).
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.model.event.EventDetailMatchFragmentAdapterModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventDetailMatchFragmentAdapter extends BaseAdapter {

    /**
     * Used for colour lookups, for starting the live-room screen, and for tying the model's
     * EventBus registration to this activity's lifetime.
     */
    private Activity activity;

    /**
     * Shares the list object passed to the constructor until updataAdapterList replaces it; every
     * position lookup in this class, including ones done later inside click handlers, reads this
     * field.
     */
    private List<EventMatchDTO> dataList;

    /**
     * Built with this adapter as its second argument; favourite toggles are forwarded to it from
     * the row buttons.
     */
    private EventDetailMatchFragmentAdapterModel model;

    /**
     * Defaults to false, which hides every event-name header row until setIsCanClick(true) is
     * called before the list is drawn.
     */
    private boolean isCanClick = false;

    /**
     * Passes the raw list to the base adapter and also keeps it here as dataList, so both start
     * out holding the same list.
     */
    public EventDetailMatchFragmentAdapter(Activity context, ArrayList list) {
        super(context, list);

        dataList = list;
        activity = context;
        model = new EventDetailMatchFragmentAdapterModel(mContext, this);
        // The isRegistered check keeps EventBus from registering the same model twice, and the
        // activity handoff only happens on that first registration.
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
            ActivityManagerUtil.unregisterOnDestroy(activity, model);
        }
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_event_detail_match_fragment;
    }

    public class Holder extends BeeCellHolder {
        public TextView day_time;
        public TextView match_name;
        public CircleImageViewNoBorder hostPic;
        public TextView host_team_name;
        public TextView host_score;
        public CircleImageViewNoBorder guestPic;
        public TextView guest_team_name;
        public TextView guest_score;
        public TextView match_time;
        public TextView court_name;
        public RelativeLayout day_Rl;
        public TextView match_or_favorite;
        public RelativeLayout match_rl;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();

        holder.day_time = (TextView) cellView.findViewById(R.id.day_time);
        holder.match_name = (TextView) cellView.findViewById(R.id.match_name);
        holder.hostPic = (CircleImageViewNoBorder) cellView.findViewById(R.id.host_pic);
        holder.host_team_name = (TextView) cellView.findViewById(R.id.host_team_name);
        holder.host_score = (TextView) cellView.findViewById(R.id.host_score);

        holder.guestPic = (CircleImageViewNoBorder) cellView.findViewById(R.id.guest_pic);
        holder.guest_team_name = (TextView) cellView.findViewById(R.id.guest_team_name);
        holder.guest_score = (TextView) cellView.findViewById(R.id.guest_score);
        holder.match_time = (TextView) cellView.findViewById(R.id.match_time);

        holder.court_name = (TextView) cellView.findViewById(R.id.court_name);

        holder.day_Rl = (RelativeLayout) cellView.findViewById(R.id.day_rl);
        holder.match_or_favorite = (TextView) cellView.findViewById(R.id.match_status_or_favorite);

        holder.match_rl = (RelativeLayout) cellView.findViewById(R.id.match_rl);
        return holder;
    }

    /**
     * Cells are recycled, so every colour, visibility and listener set in one branch is reset or
     * overwritten in the other branches; drop a reset and a stale state from an earlier row can
     * show through.
     */
    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        Holder holder = (Holder) h;
        // Positions past the end of dataList return the cell unchanged, with no data bound.
        if (position < dataList.size()) {
            final EventMatchDTO dto = dataList.get(position);
            // pTime is later parsed with the pattern yyyy-MM-dd by getDate and getWeek, so
            // getLongTime3 must return that form; two matches on the same day give equal strings.
            String pTime = DateUtil.getLongTime3(dto.getMatchTime());
            String text = getDate(pTime) + " " + getWeek(pTime);

            // The first row has no previous row to compare against, so it always shows both the
            // date header and the event header.
            if (position == 0) {
                holder.day_Rl.setVisibility(View.VISIBLE);
                holder.day_time.setText(text);

                holder.match_rl.setVisibility(View.VISIBLE);
                holder.match_name.setText(dto.getName());
            } else {
                EventMatchDTO dto2 = dataList.get(position - 1);
                String pTime2 = DateUtil.getLongTime3(dto2.getMatchTime());

                // For example, if rows 0 and 1 share a date and row 2 does not, row 1 hides its
                // date header and row 2 shows one again.
                if (pTime.equals(pTime2)) {
                    holder.day_Rl.setVisibility(View.GONE);
                    holder.day_time.setText("");

                    // Within one day, the event header is also hidden when the name matches the
                    // row above, so consecutive matches of one event share a single header.
                    if (dto.getName().equals(dto2.getName())) {
                        holder.match_rl.setVisibility(View.GONE);
                        holder.match_name.setText("");
                    } else {
                        holder.match_rl.setVisibility(View.VISIBLE);
                        holder.match_name.setText(dto.getName());
                    }

                } else {
                    holder.day_Rl.setVisibility(View.VISIBLE);
                    holder.day_time.setText(text);

                    holder.match_rl.setVisibility(View.VISIBLE);
                    holder.match_name.setText(dto.getName());
                }
            }
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getHostAvatarUrl(), holder.hostPic,
                    BasketballApplication.defaultDisplayImageOptions);

            holder.host_score.setText(dto.getHostScore() + "");
            // Both scores go back to black first, so only a winner turns red below and a tie stays
            // black in both.
            holder.host_score.setTextColor(mContext.getResources().getColor(R.color.black));

            holder.host_team_name.setText(dto.getHostName());

            ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getGuestAvatarUrl(), holder.guestPic,
                    BasketballApplication.defaultDisplayImageOptions);
            holder.guest_team_name.setText(dto.getGuestName());
            holder.guest_score.setText(dto.getGuestScore() + "");
            holder.guest_score.setTextColor(mContext.getResources().getColor(R.color.black));

            holder.match_name.setText(dto.getName());
            holder.court_name.setText(dto.getCourtName());
            holder.match_time.setText(dto.getSection());

            // The trailing button is cleared and hidden first; a started-and-finished match leaves
            // it hidden.
            holder.match_or_favorite.setBackground(null);
            holder.match_or_favorite.setVisibility(View.GONE);
            if (dto.getIsstart() && dto.getIsover()) {
                holder.match_or_favorite.setOnClickListener(null);
                holder.match_or_favorite.setVisibility(View.GONE);

                // Equal scores take neither branch, so neither side is highlighted.
                if (dto.getHostScore() > dto.getGuestScore()) {
                    holder.host_score.setTextColor(activity.getResources().getColor(R.color.red));
                } else if (dto.getHostScore() < dto.getGuestScore()) {
                    holder.guest_score.setTextColor(activity.getResources().getColor(R.color.red));
                }
            } else if (dto.getIsstart() && !dto.getIsover()) {
                // Started but not finished: the button becomes a white-on-live-shape label that
                // opens the live room.
                holder.match_or_favorite.setOnClickListener(null);
                holder.match_or_favorite.setVisibility(View.VISIBLE);

                holder.match_or_favorite.setText("直播");
                holder.match_or_favorite.setTextColor(Color.WHITE);
                holder.match_or_favorite.setBackgroundResource(R.drawable.match_live_shape);
                holder.match_or_favorite.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The id is read from dataList when the tap happens, not from the dto
                        // captured at bind time.
                        DirectBroadcastingRoomActivity.startActivity(activity, dataList.get(position).getId());
                    }
                });
            } else if (!dto.getIsstart()) {
                // Not started: the button shows followed or follow styling based on
                // getIsFavorites.
                holder.match_or_favorite.setVisibility(View.VISIBLE);
                if (dto.getIsFavorites()) {
                    holder.match_or_favorite.setTextColor(Color.WHITE);
                    holder.match_or_favorite.setText("已关注");
                    holder.match_or_favorite.setBackgroundResource(R.drawable.match_favorite_headed_shape);
                } else {
                    holder.match_or_favorite.setTextColor(mContext.getResources().getColor(
                            R.color.event_notice_detail_reading));
                    holder.match_or_favorite.setText("关注");
                    holder.match_or_favorite.setBackgroundResource(R.drawable.match_favorite_shape);
                }

                holder.match_or_favorite.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Asks the model to set the opposite of the current favourite state for
                        // this position; the row itself only changes once notifyFavoriteOK flips
                        // the flag.
                        model.isFavorire(position, dto.getId(), !dto.getIsFavorites());
                    }
                });
            }

            // With clicks enabled, the event header opens the event detail only when the event id
            // is positive; otherwise any old listener is removed.
            if (isCanClick) {
                if (dto.getEventId() > 0) {
                    holder.match_rl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EventDetailActivity.startActivity(mContext, dto.getEventId(), dto.getEventState());
                        }
                    });
                } else {
                    holder.match_rl.setOnClickListener(null);
                }
            } else {
                // Overrides the grouping logic above: with clicks disabled, no event-name header
                // is shown on any row.
                holder.match_rl.setVisibility(View.GONE);
            }

        }
        return cellView;
    }

    /**
     * Replaces the backing list and redraws; the base adapter's own copy from the constructor is
     * not touched here.
     */
    public void updataAdapterList(List<EventMatchDTO> list) {
        dataList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Builds the week prefix plus a single weekday character.
     */
    private String getWeek(String pTime) {
        String Week = "星期";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails the calendar keeps the current moment, so the current weekday is
            // returned instead.
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers Sunday as 1 through Saturday as 7, so 1 appends the Sunday character
        // and 7 the Saturday one.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

    /**
     * Returns a relative word for yesterday, today or tomorrow, otherwise month and day, by
     * comparing pTime against those three days formatted in the same yyyy-MM-dd pattern.
     */
    public String getDate(String pTime) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        Calendar calendar = Calendar.getInstance();

        // Subtracting one day through DAY_OF_YEAR still rolls across month and year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = df.format(calendar.getTime());

        // A fresh instance is taken so tomorrow is today plus one rather than yesterday plus one.
        calendar = Calendar.getInstance();
        String today = df.format(calendar.getTime());

        calendar.add(Calendar.DAY_OF_YEAR, 1);
        String tomorrow = df.format(calendar.getTime());
        String showText = "";

        if (pTime.equals(today)) {
            showText = "今天";
        } else if (pTime.equals(yesterday)) {
            showText = "昨天";
        } else if (pTime.equals(tomorrow)) {
            showText = "明天";
        } else {
            // Fields are kept as written, so a month part of 03 and a day part of 07 give 03月07日,
            // leading zeros included; a string without two dashes throws here.
            String[] aa = pTime.split("-");

            showText = aa[1] + "月" + aa[2] + "日";
        }

        return showText;
    }

    /**
     * Flips the stored flag and redraws through updataAdapterList with the same list, so the
     * button switches between follow and followed.
     */
    public void notifyFavoriteOK(int positon) {
        dataList.get(positon).setIsFavorites(!dataList.get(positon).getIsFavorites());
        updataAdapterList(dataList);
    }

    public void notifyFavoriteFail(String msg) {
        ToastUtil.showShortToast(mContext, msg);
    }

    /**
     * Only affects rows bound after this call; already visible rows change on the next redraw.
     */
    public void setIsCanClick(boolean isCanClick) {
        this.isCanClick = isCanClick;
    }

}

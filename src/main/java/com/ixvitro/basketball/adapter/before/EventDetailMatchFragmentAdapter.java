/*
 * Shows a match schedule as list rows, each with a date header, two teams with logos and scores,
 * time, court and a status button that either follows or unfollows a match that has not started,
 * or opens its live room. Rows come from a shared dataList that bindData reads by position and
 * MyOnClickListener reads again when a view is tapped. Follow taps go through an
 * EventDetailMatchFragmentAdapterModel that is registered on the default EventBus.
 * notifyFavoriteOK then flips the stored flag and count and refreshes the list, and
 * notifyFavoriteFail shows a toast. The type string set by the three-argument constructor switches
 * the row layout used for the 赛会详情 screen.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.model.event.EventDetailMatchFragmentAdapterModel;
import com.ixvitro.basketball.net.live.GetMachChargeInfoManager;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 赛事详情--->赛程
 */

public class EventDetailMatchFragmentAdapter extends BaseAdapter {
    private EventDetailMatchFragmentAdapterModel model;  //关注model
    /**
     * Refers to the list passed to the constructor or to updataAdapterList, not to a copy, so
     * changes made in notifyFavoriteOK show in that caller's list too.
     */
    private List<EventMatchDTO> dataList ;
    private Activity activity ;

    /**
     * Starts empty, so type.equals in bindData never meets null unless a caller passes null to the
     * second constructor.
     */
    private String type = "";

    public EventDetailMatchFragmentAdapter(Activity context, ArrayList data) {
        super(context, data);
        this.dataList = data;
        this.activity = context;
        // The model is given this adapter, so it keeps a reference to it for as long as the model
        // is registered.
        model = new EventDetailMatchFragmentAdapterModel(mContext, this);
        // The check avoids a second EventBus registration of the same model object. After
        // registering, the model and activity are handed to
        // ActivityManagerUtil.unregisterOnDestroy.
        if(!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
            ActivityManagerUtil.unregisterOnDestroy(activity, model);
        }
    }

    /**
     * Same as the first constructor, but it also stores type, which bindData compares with 赛会详情.
     */
    public EventDetailMatchFragmentAdapter(Activity context, ArrayList data,String type) {
        super(context, data);
        this.dataList = data;
        this.activity = context;
        this.type = type;
        model = new EventDetailMatchFragmentAdapterModel(mContext, this);
        if(!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
            ActivityManagerUtil.unregisterOnDestroy(activity, model);
        }
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_event_detail_match_fragment;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cell) {
        // Looks up every child view once per inflated cell, so bindData can reuse the holder when
        // the cell is recycled.
        Holder holder = new Holder();
        holder.tvDate = (TextView) cell.findViewById(R.id.tv_date);
        holder.tvMachName = (TextView) cell.findViewById(R.id.tv_matchName);
        holder.imgMatchA = (CircleImageViewNoBorder) cell.findViewById(R.id.img_matchA);
        holder.tvMatchA = (TextView) cell.findViewById(R.id.tv_matchA);
        holder.tvScoreA = (TextView) cell.findViewById(R.id.tv_scoreA);
        holder.imgMatchB = (CircleImageViewNoBorder) cell.findViewById(R.id.img_matchB);
        holder.tvMatchB = (TextView) cell.findViewById(R.id.tv_matchB);
        holder.tvScoreB = (TextView) cell.findViewById(R.id.tv_scoreB);
        holder.tvTime = (TextView) cell.findViewById(R.id.tv_time);
        holder.tvArea = (TextView) cell.findViewById(R.id.tv_area);
        holder.tvState = (TextView) cell.findViewById(R.id.tv_state);
        holder.tvSubheading = (TextView) cell.findViewById(R.id.tv_subheading);
        holder.lineTop = cell.findViewById(R.id.line_top);
        holder.lineLine = cell.findViewById(R.id.line_line);
        return holder;
    }

    @Override
    protected View bindData(int position, View cell, ViewGroup parent, BeeCellHolder h) {
        Holder holder = (Holder) h;
        // Hides the top line on the first row only. In 赛会详情 mode this is overridden further down.
        if (position == 0) {
            holder.lineTop.setVisibility(View.GONE);
        }else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        // Positions beyond dataList return the cell without binding, because the base class may
        // report more rows than the current list holds.
        if (position < dataList.size()) {
            // Each bind makes a new listener that holds only the position. The match is looked up
            // again at tap time, so the tap reflects the list as it is then.
            MyOnClickListener mClickListener = new MyOnClickListener(position);
            EventMatchDTO match = dataList.get(position);

            //动态显示日期
            String pTime = DateUtil.getLongTime3(match.getMatchTime());
            String pTime2 ;
            // pTime is compared with yyyy-MM-dd strings in getDate and getWeek and split on "-",
            // so it must be in that form. showTime2 becomes, for example, "今天 星期三".
            String showTime = getDate(pTime);
            String showTime2 = showTime + " "+getWeek(pTime);

            //比赛名称
            holder.tvMachName.setText(match.getName());

                // A date header appears on the first row and wherever a row's day differs from the
                // row before. If rows 0 and 1 fall on the same day, row 1 hides its header, so
                // this relies on the list being grouped by day.
                if(position==0){
                    holder.tvDate.setVisibility(View.VISIBLE);
                    holder.tvDate.setText(showTime2);
                }else{
                    EventMatchDTO match2 = dataList.get(position-1);
                    pTime2 = DateUtil.getLongTime3(match2.getMatchTime());
                    if(pTime.equals(pTime2)){
                        holder.tvDate.setVisibility(View.GONE);
                    }else{
                        holder.tvDate.setVisibility(View.VISIBLE);
                        holder.tvDate.setText(showTime2);
                    }
                }
            //左边队伍显示
            GlideUtils.loadImageWithWebUrl(mContext,match.getHostAvatarUrl(),R.drawable.qiudui,holder.imgMatchA);
            // A score that StringUtil.isSameToZero matches is shown as "--" rather than a number.
            holder.tvScoreA.setText(StringUtil.isSameToZero(""+match.getHostScore())?"--":""+match.getHostScore());
            holder.tvScoreA.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvMatchA.setText(match.getHostName());
            //右边队伍显示
            GlideUtils.loadImageWithWebUrl(mContext,match.getGuestAvatarUrl(),R.drawable.qiudui,holder.imgMatchB);
            holder.tvMatchB.setText(match.getGuestName());
            holder.tvScoreB.setText(StringUtil.isSameToZero(""+match.getGuestScore())?"--":""+match.getGuestScore());
            holder.tvScoreB.setTextColor(mContext.getResources().getColor(R.color.black));
            //时间区域
            holder.tvTime.setText(DateUtil.getLongTime6(match.getMatchTime()));
            holder.tvArea.setText(match.getCourtName());



            //关注  直播状态
            holder.tvState.setBackground(null);
            holder.tvState.setOnClickListener(mClickListener);
            holder.tvSubheading.setVisibility(View.GONE);
            // The status button has three states. Started and over gives a plain label with no
            // click. Started and not over gives a live badge that opens the broadcast. Not started
            // gives a follow or unfollow button.
            if(match.getIsstart()){
                if(match.getIsover()) { //已结束
                    // Removing the listener means a tap on a finished match does nothing. That is
                    // why the else branch in onClick only runs for matches that have not started.
                    holder.tvState.setOnClickListener(null);
                    holder.tvState.setText("已结束");
                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.AA));
                }else{ //直播中
                    holder.tvState.setText("直播中");
                    holder.tvSubheading.setVisibility(View.VISIBLE);
                    // Video is chosen only when islive is true and the room id is positive. Any
                    // other case, including a live flag with no room, is labelled as text
                    // broadcast. onClick uses the same test.
                    if(match.islive() && match.getLiveRoomId()>0) {  //视频直播
                        holder.tvSubheading.setText("视频直播");
                    }else{
                        holder.tvSubheading.setText("文字直播");
                    }
                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tvState.setBackgroundResource(R.drawable.shape_solid_f93);
                    holder.tvState.setOnClickListener(mClickListener);
                }
            }else{ //未开始
                if(match.getIsFavorites()){ //已关注
                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.AA));
                    // The follower line is shown only for a positive count. A count of 0 leaves
                    // the subheading hidden from the reset above.
                    if(match.getFavoritesNum()>0){
                        holder.tvSubheading.setVisibility(View.VISIBLE);
                        holder.tvSubheading.setText("共"+getFavoriteNum(match.getFavoritesNum())+"人关注");
                    }
                    holder.tvState.setText("已关注");
                    holder.tvState.setBackgroundResource(R.drawable.shape_stroke_e2);
                }else{
                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.F93));
                    if(match.getFavoritesNum()>0){
                        holder.tvSubheading.setVisibility(View.VISIBLE);
                        holder.tvSubheading.setText("共"+getFavoriteNum(match.getFavoritesNum())+"人关注");
                    }
                    holder.tvState.setText("关注");
                    holder.tvState.setBackgroundResource(R.drawable.shape_stroke_f93);
                }
                holder.tvState.setOnClickListener(mClickListener);
            }
            // The match name is tappable only when the match belongs to an event, meaning eventId
            // is greater than 0. The listener is cleared otherwise, because recycled cells may
            // carry one.
            if(match.getEventId()>0){
                //比赛阶段名称
                holder.tvMachName.setOnClickListener(mClickListener);
            }else{
                holder.tvMachName.setOnClickListener(null);
            }

            //从赛会详情进入时隐藏比赛名称
            if(type.equals("赛会详情")){
                holder.tvMachName.setVisibility(View.GONE);
                if(position == 0){
                    holder.lineTop.setVisibility(View.VISIBLE);
                    holder.lineTop.setBackgroundResource(R.drawable.shape_solid_white_coner_5);
                    holder.lineLine.setVisibility(View.GONE);
                }else{
                    if( holder.tvDate.getVisibility()==View.VISIBLE){
                        holder.lineLine.setVisibility(View.VISIBLE);
                    }else{
                        holder.lineLine.setVisibility(View.GONE);
                    }
                }
                holder.tvDate.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        return cell;
    }

    /**
     * Replaces the reference and redraws. notifyFavoriteOK passes the same list back, only to
     * trigger the redraw.
     */
    public void updataAdapterList(List<EventMatchDTO> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    /**
     * View references filled once by createCellHolder and reused on every bind of that cell.
     */
    public class Holder extends BeeCellHolder {
        public TextView tvDate,tvMachName,tvMatchA,tvScoreA,tvMatchB,tvScoreB,tvTime,tvArea,tvState,tvSubheading;
        public CircleImageViewNoBorder imgMatchA,imgMatchB;
        public View lineTop,lineLine;
    }

    /**
     * One listener type serves both the status button and the match name, told apart by view id in
     * onClick.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int position ;
        private MyOnClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                // The outer try also covers the tv_matchName branch, where the casts of mContext
                // can fail. Any exception is printed and the tap is ignored.
                switch (v.getId()) {
                    case R.id.tv_state:
                        try {
                            //直播中  关注处理
                            if(dataList.get(position).getIsstart() && !dataList.get(position).getIsover()){
                                if(dataList.get(position).islive() && dataList.get(position).getLiveRoomId()>0) {  //视频直播
                                    // The code 2 is sent when the host is EventDetailActivity, and
                                    // 0 otherwise. It is passed as the sixth argument to
                                    // GetMachChargeInfoManager together with match id, live room
                                    // id and event id.
                                    int type = 0;
                                    if(activity instanceof EventDetailActivity ){
                                        type = 2;
                                    }
                                    new GetMachChargeInfoManager(dataList.get(position).getId(),0,dataList.get(position).getLiveRoomId(), 0L,dataList.get(position).getEventId(),type,"").sendZzyHttprequest();
                                }else{  //文字直播
                                    // The text broadcast room receives the match id, court name
                                    // and match time as extras. FLAG_ACTIVITY_CLEAR_TOP reuses an
                                    // existing instance in the task.
                                    Intent intent = new Intent(activity, DirectBroadcastingRoomActivity.class);
                                    intent.putExtra("matchId", dataList.get(position).getId());
                                    intent.putExtra("courtName",dataList.get(position).getCourtName());
                                    intent.putExtra("time",dataList.get(position).getMatchTime());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Any host that is not an EventDetailActivity is cast to
                                    // MainActivity, so another host type throws
                                    // ClassCastException, which the catch below swallows.
                                    if(activity instanceof EventDetailActivity){
                                        ((EventDetailActivity)activity).startActivity(intent);
                                    }else{
                                        ((MainActivity)activity).startActivity(intent);
                                    }
                                }
                            }else{ //未开始关注处理
                                // Asks the model to set the follow state to the opposite of what
                                // the row shows now. The position is passed along so the result
                                // can be applied to this row.
                                model.isFavorire(position,dataList.get(position).getId(),!dataList.get(position).getIsFavorites());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_matchName:
                        // Opens the event's detail screen with its id, state description and name.
                        // FLAG_ACTIVITY_SINGLE_TOP avoids stacking a second copy when it is
                        // already on top.
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("eventId", dataList.get(position).getEventId());
                        intent.putExtra("stateDesc", dataList.get(position).getEventState());
                        intent.putExtra("eventName", dataList.get(position).getName());
                        if(mContext instanceof MainActivity){
                            ((MainActivity)mContext).startActivity(intent);
                        }else{
                            ((EventDetailActivity)mContext).startActivity(intent);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Calendar.DAY_OF_WEEK, from SUNDAY to SATURDAY, gives 日 to 六. If pTime fails to parse, c
     * keeps the current time, so today's weekday is shown.
     */
    private String getWeek(String pTime) {
        // Each check below tests a different weekday, so exactly one suffix is appended after 星期.
        String Week = "星期";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(pTime));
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

    /**
     * Compares pTime with the yyyy-MM-dd strings for yesterday, today and tomorrow, all built from
     * the device clock. Other days are shown as month 月 day 日, keeping any leading zeros from the
     * string.
     */
    public String getDate(String pTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday;
        String today;
        String tomorrow;
        Calendar calendar = Calendar.getInstance();
        // Each Calendar.getInstance call reads the clock again. Yesterday's value is made first,
        // then a fresh calendar gives today, and today plus one gives tomorrow.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        yesterday = df.format(calendar.getTime());
        calendar = Calendar.getInstance();
        today = df.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, +1);
        tomorrow = df.format(calendar.getTime());
        String showText = null;
        if (pTime.equals(today)) {
            showText = "今天";
        } else if (pTime.equals(yesterday)) {
            showText = "昨天";
        } else if (pTime.equals(tomorrow)) {
            showText = "明天";
        } else {
            // This assumes at least three "-"-separated parts. A string with fewer parts throws
            // ArrayIndexOutOfBoundsException.
            String[] timeStr = pTime.split("-");
            showText = timeStr[1] + "月" + timeStr[2] + "日";
        }
        return showText;
    }


    /**
     * 成功关注改变状态
     * @param positon
     */
    public void notifyFavoriteOK(int positon){
        // Flips the follow flag, then adjusts the count to match: plus one on follow, minus one on
        // unfollow, never below zero. For example, unfollowing with a count of 0 leaves 0.
        dataList.get(positon).setIsFavorites(!dataList.get(positon).getIsFavorites());
        if(dataList.get(positon).getIsFavorites()){
            dataList.get(positon).setFavoritesNum(dataList.get(positon).getFavoritesNum()+1);
        }else{
            if(dataList.get(positon).getFavoritesNum() > 0) {
                dataList.get(positon).setFavoritesNum(dataList.get(positon).getFavoritesNum() - 1);
            }
        }
        // Redraws so bindData shows the new button style and the new 共N人关注 line.
        updataAdapterList(dataList);
    }

    /**
     * 关注失败提示信息
     * @param msg
     */
    public void notifyFavoriteFail(String msg){
        // Shows msg as a short toast. The row state is not changed on failure.
        ToastUtil.showShortToast(mContext,msg);
    }

    /**
     * 获取关注数 高于万后处理
     * @param favoriteNum
     * @return
     */
    private String getFavoriteNum(int favoriteNum){
        String msg ;
        // Counts of 10000 or more are shown in units of 万, rounded up to one decimal place. For
        // 12345: 12345/1000.0 = 12.345, ceil gives 13, and 13/10 gives "1.3万". Exactly 10000 gives
        // "1.0万".
        if(favoriteNum >= 10000){
            msg = ""+Math.ceil(favoriteNum/1000.0)/10+"万";
        }else{
            msg = StringUtil.getChangetypeString(""+favoriteNum);
        }
        return msg;
    }

    //增加触点的响应区域
    protected void expandViewTouchDelegate(final View view, final int top,
                                           final int bottom, final int left, final int right) {
        // The work is posted to the parent's queue so getHitRect runs after layout, when the view
        // has real bounds. The cast assumes the parent is a View.
        try {
            ((View) view.getParent()).post(new Runnable() {

                @Override
                public void run() {
                    Rect bounds = new Rect();
                    view.setEnabled(true);
                    view.getHitRect(bounds);

                    // Each side of the hit rectangle is pushed outward by its own amount, in
                    // pixels, in the parent's coordinates.
                    bounds.top -= top;
                    bounds.bottom += bottom;
                    bounds.left -= left;
                    bounds.right += right;

                    TouchDelegate touchDelegate = new TouchDelegate(bounds,
                            view);

                    // A parent holds only one TouchDelegate, so this replaces any delegate the
                    // parent already had.
                    if (View.class.isInstance(view.getParent())) {
                        ((View) view.getParent()).setTouchDelegate(touchDelegate);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 扩大按钮的响应区域
    protected void setBackBtnArea(View btn) {
        // Widens the touch area of btn by 30 pixels on every side.
        expandViewTouchDelegate(btn, 30, 30, 30, 30);
    }



}

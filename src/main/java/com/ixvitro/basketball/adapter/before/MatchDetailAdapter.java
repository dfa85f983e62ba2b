/*
 * Binds a mixed list of match rows and ad items for a RecyclerView. The constructor registers a
 * match delegate and an ad delegate, and each item is drawn by the delegate that accepts its type.
 * A match row shows both teams, the scores, the court, the time and a date header, and its state
 * button reads finished, live or follow depending on the start and over flags. Tapping the event
 * name opens the event detail screen. Tapping the state button either opens the live room or
 * toggles following: it updates the row at once, then sends the new flag to the server through
 * folllow.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.admob.ADMobInformationFlowItem;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛吧的adapter
 */
public class MatchDetailAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * The data list is shared with the ad delegate, so both delegates and the date-header check
     * read the same items in the same order.
     */
    public MatchDetailAdapter(Context context, List<Object> data) {
        super(context, data);
        initMatch();
        // The match delegate registered first takes every item that is not an
        // IADMobGenInformation, which leaves those items to the delegate added here.
        addItemViewDelegate(new ADMobInformationFlowItem(context, data));
    }

    /**
     * 初始化比赛条目（非广告条目）
     */
    private void initMatch() {
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.rlv_match_detail;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                // Any non-ad item is treated as a match, and convert then casts it to
                // EventMatchDTO, so the list must hold only match DTOs besides ad objects or the
                // cast throws ClassCastException.
                return !(item instanceof IADMobGenInformation);
            }

            @Override
            public void convert(ViewHolder holder, Object item, final int position) {
                final EventMatchDTO bean = (EventMatchDTO) item;
                final TextView tv_state = holder.getView(R.id.tv_state);
                final TextView tv_subheading = holder.getView(R.id.tv_subheading);

                ImageView img_matchA = holder.getView(R.id.img_matchA);
                GlideUtils.loadCircleImageWithWebUrl(img_matchA, bean.getHostAvatarUrl());
                ImageView img_matchB = holder.getView(R.id.img_matchB);
                GlideUtils.loadCircleImageWithWebUrl(img_matchB, bean.getGuestAvatarUrl());
                // The date header appears on the first row, after a non-match row such as an ad,
                // or when this row's day string differs from the previous row's, so consecutive
                // matches on one day share a single header. The top divider is hidden only on the
                // first row. A score is shown as -- when StringUtil.isSameToZero accepts its text.
                holder
                        .setVisible(R.id.line_top, position != 0)
                        .setVisible(R.id.tv_date, position == 0 ? true : mDatas.get(position - 1) instanceof EventMatchDTO ?
                                !DateUtil.getLongTime3(bean.getMatchTime()).equals(DateUtil.getLongTime3(((EventMatchDTO) mDatas.get(position - 1)).getMatchTime()))
                                : true)
                        .setText(R.id.tv_matchName, bean.getName())
                        .setText(R.id.tv_date, getDate(DateUtil.getLongTime3(bean.getMatchTime())) + " " + DateUtil.getWeek(bean.getMatchTime()))
                        .setText(R.id.tv_scoreA, StringUtil.isSameToZero(bean.getHostScore() + "") ? "--" : bean.getHostScore() + "")
                        .setText(R.id.tv_matchA, bean.getHostName())
                        .setText(R.id.tv_scoreB, StringUtil.isSameToZero(bean.getGuestScore() + "") ? "--" : bean.getGuestScore() + "")
                        .setText(R.id.tv_matchB, bean.getGuestName())
                        .setText(R.id.tv_time, DateUtil.getLongTime6(bean.getMatchTime()))
                        .setText(R.id.tv_area, bean.getCourtName())
                        .setOnClickListener(R.id.tv_matchName, v -> {
                            // Only events with a positive id open the detail screen; otherwise the
                            // tap does nothing.
                            if (bean.getEventId() > 0) {
                                Intent intent = new Intent(mContext, EventDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("eventId", bean.getEventId());
                                intent.putExtra("stateDesc", bean.getEventState());// 赛事主状态
                                intent.putExtra("eventName", bean.getName());
                                mContext.startActivity(intent);
                            }
                        })
                        .setOnClickListener(R.id.tv_state, v -> {
                            // A running match opens the live room. A finished match falls through
                            // both branches here, and its listener is removed further down anyway.
                            if (bean.getIsstart() && !bean.getIsover()) {
                                Intent intent = new Intent(mContext, DirectBroadcastingRoomActivity.class);
                                intent.putExtra("matchId", bean.getId());
                                intent.putExtra("courtName", bean.getCourtName());
                                intent.putExtra("time", bean.getMatchTime());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            } else if (!bean.getIsstart()) {
                                // The flag and count are flipped on the list entry at this
                                // position before the views are repainted, so a later rebind of
                                // this row shows the new state. The count moves by one in the
                                // direction of the new flag, e.g. 4 followers become 5 on follow
                                // and 3 on unfollow.
                                EventMatchDTO bean1 = (EventMatchDTO) mDatas.get(position);
                                bean1.setIsFavorites(!bean.getIsFavorites());
                                bean1.setFavoritesNum(bean1.getIsFavorites() ? bean1.getFavoritesNum() + 1 : bean1.getFavoritesNum() - 1);
                                // Repaints the same way as the not-started branch below, but
                                // without hiding the subheading first.
                                if (bean.getIsFavorites()) {
                                    tv_state.setTextColor(mContext.getResources().getColor(R.color.AA));
                                    if (bean.getFavoritesNum() > 0) {
                                        tv_subheading.setVisibility(View.VISIBLE);
                                        tv_subheading.setText("共" + getFavoriteNum(bean.getFavoritesNum()) + "人关注");
                                    }
                                    tv_state.setText("已关注");
                                    tv_state.setBackgroundResource(R.drawable.shape_stroke_e2);
                                } else {
                                    tv_state.setTextColor(mContext.getResources().getColor(R.color.F93));
                                    if (bean.getFavoritesNum() > 0) {
                                        tv_subheading.setVisibility(View.VISIBLE);
                                        tv_subheading.setText("共" + getFavoriteNum(bean.getFavoritesNum()) + "人关注");
                                    }
                                    tv_state.setText("关注");
                                    tv_state.setBackgroundResource(R.drawable.shape_stroke_f93);
                                }
                                // Sends the flag as it stands after the toggle; the request's
                                // callbacks are empty, so its result does not change the row.
                                folllow(bean.getId() + "", bean.getIsFavorites());
                            }
                        });
                // Rows are recycled, so the background and subheading are cleared before each
                // state branch sets only what it needs.
                tv_state.setBackground(null);
                tv_subheading.setVisibility(View.GONE);
                if (bean.getIsstart() && bean.getIsover()) {
                    // This runs after the chained setOnClickListener above, so finished matches
                    // end up with no click handler on the state button.
                    tv_state.setOnClickListener(null);
                    tv_state.setText("已结束");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.AA));
                } else if (bean.getIsstart() && !bean.getIsover()) {
                    tv_state.setText("直播中");
                    tv_subheading.setVisibility(View.VISIBLE);
                    // Video live needs both the live flag and a positive live room id; anything
                    // else is labelled text live.
                    if (bean.islive() && bean.getLiveRoomId() > 0) {
                        tv_subheading.setText("视频直播");
                    } else {
                        tv_subheading.setText("文字直播");
                    }
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_state.setBackgroundResource(R.drawable.shape_solid_f93);
                } else if (!bean.getIsstart()) {
                    // For a match that has not started, the button shows follow or followed, and
                    // the follower line appears only when the count is above zero.
                    if (bean.getIsFavorites()) {
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.AA));
                        if (bean.getFavoritesNum() > 0) {
                            tv_subheading.setVisibility(View.VISIBLE);
                            tv_subheading.setText("共" + getFavoriteNum(bean.getFavoritesNum()) + "人关注");
                        }
                        tv_state.setText("已关注");
                        tv_state.setBackgroundResource(R.drawable.shape_stroke_e2);
                    } else {
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.F93));
                        if (bean.getFavoritesNum() > 0) {
                            tv_subheading.setVisibility(View.VISIBLE);
                            tv_subheading.setText("共" + getFavoriteNum(bean.getFavoritesNum()) + "人关注");
                        }
                        tv_state.setText("关注");
                        tv_state.setBackgroundResource(R.drawable.shape_stroke_f93);
                    }
                }
            }

        });
    }

    /**
     * 获取时间（今天、昨天、明天或x月x日）
     */
    public String getDate(String pTime) {
        // Builds yesterday, today and tomorrow as yyyy-MM-dd strings from the device clock and
        // compares pTime with them as plain strings, so pTime must use the same pattern to match.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = df.format(calendar.getTime());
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
            // Other days fall back to month and day taken from the second and third dash-separated
            // parts, keeping leading zeros, e.g. month 03 and day 05 give 03月05日. An input with
            // fewer than two dashes throws ArrayIndexOutOfBoundsException.
            String[] aa = pTime.split("-");
            showText = aa[1] + "月" + aa[2] + "日";
        }
        return showText;
    }

    /**
     * 获取关注数量的显示文本
     */
    private String getFavoriteNum(int favoriteNum) {
        String msg = "";
        // Below 10000 the count is formatted by StringUtil.getChangetypeString.
        if (favoriteNum < 10000) {
            msg = StringUtil.getChangetypeString(favoriteNum + "");
        } else {
            // 大于1万就要取整提示为x万
            double a = favoriteNum;
            double b = 1000f;
            double c = a / b;
            double d = Math.ceil(c);
            double e = d / 10;
            msg = e + "万";
        }
        return msg;
    }

    /**
     * 赛事关注
     */
    private void folllow(String eventMatchId, boolean isFavorite) {
        // The body carries only the favorite flag as the text true or false. The path id and the
        // path passed to StringUtil.getAuthorization both use the same event id string.
        Map<String, String> mapUse = new HashMap<>();
        mapUse.put("favorite", isFavorite + "");
        // The call runs on the io scheduler and delivers its result on the Android main thread.
        RetrofitUtil
                .init()
                .matchFollow(eventMatchId, GlobalData.token, StringUtil.getAuthorization("event/" + eventMatchId + "/favorite"), mapUse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

}

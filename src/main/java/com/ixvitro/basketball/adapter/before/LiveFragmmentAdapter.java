/*
 * Binds a list of LiveRoomDTO rooms to ListView rows. Each row shows a banner, a match count and a
 * nested RecyclerView of that room's matches. getView picks the nested list by liveType: type 2
 * rooms get a vertical ActivityMatchAdpter list, and all other types get a horizontal
 * LiveMatchAdpter strip. Banner taps and nested item taps all pass a room position and a match
 * index to initClick, which either opens LiveRoomActivity2 or sends a GetMachChargeInfoManager
 * request. setMatchStyle writes into the holder field that getView last assigned, so it must be
 * called during that same getView pass.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveMatchsDTO;
import com.ixvitro.basketball.data.dto.LiveRoomDTO;
import com.ixvitro.basketball.net.live.GetMachChargeInfoManager;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.live.LiveVsDialog;

import java.util.List;

/**
 * 直播界面的fragment的listview
 */
public class LiveFragmmentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Kept by reference, so later changes to the caller's list are what getView reads.
     */
    private List<LiveRoomDTO> dataList;
    private Context context;
    /**
     * Holder of the row currently being bound. getView reassigns it on every call, and
     * setMatchStyle reads it.
     */
    private ViewHolder holder;

    public LiveFragmmentAdapter(Context context, List<LiveRoomDTO> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getItem or getView for a
        // position.
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Only a fresh inflate looks up the child views; a recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_live_fragmment, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.live_match_bg1);
            holder.lineTop = convertView.findViewById(R.id.line_top);
            holder.llLive = (LinearLayout) convertView.findViewById(R.id.ll_live);
            holder.tvTimes = (TextView) convertView.findViewById(R.id.tv_times);
            holder.rlvContent = (RecyclerView) convertView.findViewById(R.id.rlv_content);
            holder.rlvActivity = (RecyclerView) convertView.findViewById(R.id.rlv_activity);
            holder.zhengTitleTV = (TextView) convertView.findViewById(R.id.live_match_title_tv);
            holder.fuTitleTV = (TextView) convertView.findViewById(R.id.live_match_fu_title_tv);
            holder.styleLL = (LinearLayout) convertView.findViewById(R.id.live_match_style_ll);
            holder.styleNameTV = (TextView) convertView.findViewById(R.id.live_match_style_name_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The top divider shows only on the first row. It is reset on every bind because a
        // recycled row may have come from position 0.
        if (position == 0) {
            holder.lineTop.setVisibility(View.VISIBLE);
        } else {
            holder.lineTop.setVisibility(View.GONE);
        }
        final LiveRoomDTO dto = dataList.get(position);
        // The banner URL is URLSetting.WebUrl followed by the room's relative bannerUrl.
        GlideUtils.loadImageLive(context, URLSetting.WebUrl + dto.bannerUrl, holder.imageView);
        // dto.matchs must be non-null, because its size goes straight into the daily match count
        // text.
        holder.tvTimes.setText("今日共有" + dataList.get(position).matchs.size() + "场比赛");
        if (dto.liveType == 2) {
            // 线下活动
            holder.llLive.setVisibility(View.GONE);
            holder.rlvActivity.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are built on every bind because a recycled row may
            // have held a different room's matches.
            holder.rlvActivity.setLayoutManager(new LinearLayoutManager(context));
            ActivityMatchAdpter activityMatchAdpter = new ActivityMatchAdpter(context, dto.matchs, dto.liveType, dto.eventId, dto.mainTitle);
            holder.rlvActivity.setAdapter(activityMatchAdpter);
            activityMatchAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                    // pos is the index inside the nested list, and position is the outer row
                    // captured as final, so initClick can find both the room and the match.
                    initClick(pos, position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // 点击事件
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In a type 2 room, a banner tap always opens the room's first match (index
                    // 0).
                    initClick(0, position);
                }
            });

        } else {
            // 实物直播
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A room with exactly one match opens it directly. With more, for example
                    // three, a LiveVsDialog gets the room and its match list instead.
                    if (dto.matchs.size() == 1) {
                        // 去直播
                        initClick(0, position);
                    } else {
                        LiveVsDialog liveVsDialog = new LiveVsDialog(LiveFragmmentAdapter.this.context,
                                dataList.get(position), dto.matchs);
                        liveVsDialog.show();
                    }

                }
            });
            holder.llLive.setVisibility(View.VISIBLE);
            holder.rlvActivity.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // Live rooms lay out their matches side by side in a horizontal strip.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rlvContent.setLayoutManager(linearLayoutManager);
            LiveMatchAdpter liveMatchAdpter = new LiveMatchAdpter(context, dto.matchs, dto.liveType, dto.eventId, dto.mainTitle);
            holder.rlvContent.setAdapter(liveMatchAdpter);
            liveMatchAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                    initClick(pos, position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        // 显示类型名字
        if (position == 0) {
            holder.styleLL.setVisibility(View.VISIBLE);
            // The label only tells liveType 2 apart from every other value, so a type 3 row can
            // start group 1 with the live label.
            setMatchStyle(dto.liveType);
        } else {
            LiveRoomDTO dto2 = dataList.get(position - 1);
            int lastLiveType = dto2.liveType < 2 ? 0 : 1;
            int nowLiveType = dto.liveType < 2 ? 0 : 1;

            if (lastLiveType != nowLiveType) {
                holder.styleLL.setVisibility(View.VISIBLE);
                setMatchStyle(dto.liveType);
            } else {
                holder.styleLL.setVisibility(View.GONE);
            }
        }
        holder.zhengTitleTV.setText(dto.mainTitle);
        holder.fuTitleTV.setText(dto.subTitle);
        // The subtitle shows only for type 2 rooms with a non-empty subTitle; the check below
        // hides it again when it is empty.
        if (dto.liveType == 2) {
            holder.fuTitleTV.setVisibility(View.VISIBLE);
        } else {
            holder.fuTitleTV.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(dto.subTitle)) {
            holder.fuTitleTV.setVisibility(View.GONE);
        }
        return convertView;
    }

    // 点击事件
    private void initClick(int pos, int position) {
        // Errors such as an index past the end of matchs are caught and printed, so a tap that
        // hits one does nothing.
        try {
            LiveRoomDTO liveRoomDTO = dataList.get(position);
            LiveMatchsDTO dto = liveRoomDTO.matchs.get(pos);
            // A match with status 2 always opens the room. Otherwise a type 2 room still opens it,
            // while other types send a GetMachChargeInfoManager request built from the match ids,
            // the room's type, eventId and mainTitle, and a fixed 0.
            if (dto.status == 2) {
                gotoLive(liveRoomDTO, dto);
            } else {
                if (liveRoomDTO.liveType != 2) {
                    // 实物
                    new GetMachChargeInfoManager(dto.matchId, liveRoomDTO.liveType, dto.roomId, dto.id, liveRoomDTO.eventId, 0, liveRoomDTO.mainTitle).sendZzyHttprequest();
                } else {
                    // 现场活动
                    gotoLive(liveRoomDTO, dto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 展示直播
    private void gotoLive(LiveRoomDTO liveRoomDTO, LiveMatchsDTO dto) {
        // The context passed to the constructor must be a MainActivity, because it is cast to one
        // before startActivity.
        Intent intent = new Intent(context, LiveRoomActivity2.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing LiveRoomActivity2 in the
        // task instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("liveType", liveRoomDTO.liveType);
        intent.putExtra("roomId", dto.roomId);
        intent.putExtra("roomMatchId", dto.id);
        intent.putExtra("matchId", dto.matchId);
        intent.putExtra("eventId", liveRoomDTO.eventId);
        intent.putExtra("mainTitle", liveRoomDTO.mainTitle);
        ((MainActivity) context).startActivity(intent);
    }

    // 设置比赛
    private void setMatchStyle(int liveType) {
        // Only liveType 2 is labelled as an on-site activity; every other type reads as a live
        // match.
        if (liveType == 2) {
            holder.styleNameTV.setText("现场活动");
        } else {
            holder.styleNameTV.setText("赛事直播");
        }
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView tvTimes;
        private LiveFragmmentMatchAdapter adapter;
        private View lineTop;
        private RecyclerView rlvContent;
        private RecyclerView rlvActivity;
        private TextView zhengTitleTV;
        private TextView fuTitleTV;
        private LinearLayout llLive;
        private LinearLayout styleLL;
        private TextView styleNameTV;
    }
}

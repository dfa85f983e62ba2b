/*
 * Renders the outer rows of a standings list, and each TeamDataInfoDTO row picks its layout by
 * getType(): 0 shows a group ranking with a header and a collapsible nested list, 1 shows a person
 * total list, 2 shows a knockout list, and any other value hides the header sections. Each row
 * fills its MyListView with a new EventDetailNewZhanjiTeamAdapter2 or
 * EventDetailNewZhanjiTeamAdapter3 built from that row's data. Clicking the collapse image flips
 * the row's isSuo flag in the shared list and calls notifyDataSetChanged, so getView runs again
 * and applies the new visibility. The holder's position field tells the click listener which item
 * to toggle when a view is recycled.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.TeamDataInfoDTO;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.MyListView;

import java.util.List;

/**
 * 组内排名小组适配器
 */
public class EventDetailNewZhanjiTeamAdapter extends android.widget.BaseAdapter {

    Context context;
    /**
     * Held by reference, so the isSuo changes made on click are written into the caller's own
     * objects.
     */
    private List<TeamDataInfoDTO> dataList;
    private int type;

    public EventDetailNewZhanjiTeamAdapter(Context context, List<TeamDataInfoDTO> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_detail_new_zhanji, null);
            viewHolder.myListView = (MyListView) convertView.findViewById(R.id.zhanji_team_mlistview);
            viewHolder.suoIV = (ImageView) convertView.findViewById(R.id.zhanji_team_suo);
            // Widens the tap area by 30 pixels on each side. The widening runs later on the
            // parent's message queue, once the image has been laid out.
            expandViewTouchDelegate(viewHolder.suoIV, 30, 30, 30, 30);
            viewHolder.touRL = (RelativeLayout) convertView.findViewById(R.id.zhanji_team_tou_rl);
            viewHolder.currentZu = (TextView) convertView.findViewById(R.id.current_zu_tv);
            viewHolder.groupNo = (TextView) convertView.findViewById(R.id.group_no_tv);

            viewHolder.topTitle = (RelativeLayout) convertView.findViewById(R.id.top_title);
            viewHolder.topShengfu = (TextView) convertView.findViewById(R.id.top_title_shengfu);
            viewHolder.topShenglv = (TextView) convertView.findViewById(R.id.zhanji_team_shenglv);

            // The listener reads the holder's position when clicked, so it must match the row
            // currently bound; the else branch refreshes it each time a view is reused.
            viewHolder.position = position;
            viewHolder.suoIV.setOnClickListener(new MyOnClickListener(viewHolder));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.position = position;
        }

        TeamDataInfoDTO info = dataList.get(position);
        if (info.getType() == 0) {    // 组内排名
            viewHolder.topShenglv.setText("胜率");
            viewHolder.topShengfu.setText("胜/负");
            viewHolder.topTitle.setVisibility(View.VISIBLE);
            // A new nested adapter is created on every bind, so a recycled view always shows this
            // row's ranking and not an earlier row's.
            viewHolder.myListView.setAdapter(new EventDetailNewZhanjiTeamAdapter2(context, info.getData()));
            // When isSuo is true the row collapses, hiding both the header block and the nested
            // list; only type 0 rows check this flag.
            if (!info.isSuo()) {
                viewHolder.touRL.setVisibility(View.VISIBLE);
                viewHolder.myListView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.touRL.setVisibility(View.GONE);
                viewHolder.myListView.setVisibility(View.GONE);
            }

            if (com.ixvitro.basketball.util.StringUtil.isNotEmpty(info.getGroupNo())) {
                viewHolder.groupNo.setText(info.getGroupNo() + "组");
            } else {
                viewHolder.groupNo.setText("");
            }
            // Both numbers are zero-padded to two digits, so a currentZu of 3 in a list of 12 rows
            // gives 03/12组. The right-hand count is the size of the whole outer list, counting
            // rows of every type.
            String s1 = "", s2 = "";
            if (info.getCurrentZu() < 10) {
                s1 = "0" + info.getCurrentZu();
            } else {
                s1 = info.getCurrentZu() + "";
            }
            if (dataList.size() < 10) {
                s2 = "0" + dataList.size();
            } else {
                s2 = dataList.size() + "";
            }
            viewHolder.currentZu.setText(s1 + "/" + s2 + "组");
        } else if (info.getType() == 1) {
            // Type 1 rows always show the header and the list whatever isSuo holds, and they reuse
            // the header labels with the win/loss label cleared.
            viewHolder.topShenglv.setText("总计");
            viewHolder.topShengfu.setText("");
            viewHolder.topTitle.setVisibility(View.GONE);
            viewHolder.touRL.setVisibility(View.VISIBLE);
            viewHolder.myListView.setAdapter(new EventDetailNewZhanjiTeamAdapter2(context, 1, info.getPersonDataList()));
            viewHolder.myListView.setVisibility(View.VISIBLE);
        } else if (info.getType() == 2) { // 淘汰赛
            viewHolder.topTitle.setVisibility(View.GONE);
            viewHolder.touRL.setVisibility(View.GONE);
            viewHolder.myListView.setAdapter(new EventDetailNewZhanjiTeamAdapter3(context, info.getTaotaiDataList()));
            viewHolder.myListView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topTitle.setVisibility(View.GONE);
            viewHolder.touRL.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView currentZu;
        TextView groupNo;
        TextView topShengfu;
        TextView topShenglv;
        MyListView myListView;
        ImageView suoIV;
        RelativeLayout touRL, topTitle;
        int position;
    }

    /**
     * 自己内部类实现监听方法
     */
    private class MyOnClickListener implements View.OnClickListener {
        ViewHolder holder;
        MyOnClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zhanji_team_suo:
                    // Flips the collapse flag on the row this holder shows; notifyDataSetChanged
                    // makes getView apply the visibility rules again.
                    if (dataList.get(holder.position).isSuo()) {
                        dataList.get(holder.position).setSuo(false);
                    } else {
                        dataList.get(holder.position).setSuo(true);
                    }
                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * 扩大view的touch范围
     * @param view
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    protected  void expandViewTouchDelegate(final View view, final int top,
                                            final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect(); //绑定大小
                view.setEnabled(true);
                // getHitRect gives the view's bounds in its parent's coordinates, which is what
                // TouchDelegate expects. Before layout the rect would be empty, which is why this
                // work is posted.
                view.getHitRect(bounds);

                // For example, a hit rect spanning 100 to 140 vertically, widened by 30 and 30,
                // becomes 70 to 170.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // A parent holds a single TouchDelegate, so this replaces any delegate set earlier
                // on the same parent.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}

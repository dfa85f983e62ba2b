/*
 * Binds a live room's banned users into ListView rows, each showing avatar, alias, minutes left
 * before automatic unbanning, ban time and who issued the ban. getView inflates a row once, caches
 * its views in a ViewHolder stored as the view tag, and gives the unban button one click listener
 * that keeps that holder. Because the holder's position is rewritten on every bind, a click
 * reports the row the view currently shows. The click is forwarded to the hosting
 * LiveRoomBlacklistActivity, so the adapter must be built with that activity as its context.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.live.LiveRoomBlacklistActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.BannedUserDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

public class LiveRoomBlacklistAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and, in the click handler, cast to LiveRoomBlacklistActivity.
     */
    private Context context;
    private List<BannedUserDTO> dataList;

    public LiveRoomBlacklistAdapter(Context context, List<BannedUserDTO> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing here.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_live_room_blacklist, null);
            holder = new ViewHolder();

            holder.img = (CircleImageViewNoBorder) convertView.findViewById(R.id.adapter_live_room_blacklist_head_img);

            holder.aliasTV = (TextView) convertView.findViewById(R.id.adapter_live_room_blacklist_alias_tv);
            holder.secondTV = (TextView) convertView.findViewById(R.id.adapter_live_room_blacklist_count_down_second_tv);
            holder.bannerTimeTV = (TextView) convertView.findViewById(R.id.adapter_live_room_blacklist_banned_time_tv);
            holder.bannedOperatorNameTV = (TextView) convertView.findViewById(R.id.adapter_live_room_blacklist_banned_operator_name_tv);

            holder.sureBTN = (Button) convertView.findViewById(R.id.adapter_live_room_blacklist_jiejin_btn);

            // Set on both the new and the recycled path so the listener created below, which keeps
            // this holder, sees the position of the row now bound rather than the one it was
            // created for.
            holder.position = position;

            // Created once per inflated row rather than per bind; it reads the position from the
            // holder only at click time.
            MyOnClickListener onClickListener = new MyOnClickListener(holder);

            holder.sureBTN.setOnClickListener(onClickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        BannedUserDTO dto = dataList.get(position);

        // Avatar paths are relative and get URLSetting.WebUrl prepended.
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.img, ImageLoaderUtil.getUserOp());

        holder.aliasTV.setText(dto.getBannedUserAlias());
        // Seconds are shown as whole minutes, rounded up, followed by the auto-unban label.
        holder.secondTV.setText(getMinutes(dto.getCountDownSecond()) + "分钟"+"后自动解禁");
        holder.bannerTimeTV.setText(dto.getBannedTime());
        holder.bannedOperatorNameTV.setText(dto.getBannedOperatorName());

        return convertView;
    }

    private long getMinutes(long countDownSecond) {

        // Dividing by 60.0 makes the division floating point before rounding up: 61 s gives 2, 60
        // s gives 1, 0 s gives 0.
        return (long) Math.ceil(countDownSecond / 60.0);
    }

    private class ViewHolder {
        CircleImageViewNoBorder img;
        TextView aliasTV;
        TextView secondTV;
        TextView bannerTimeTV;
        TextView bannedOperatorNameTV;
        Button sureBTN;
        int position;
    }

    private class MyOnClickListener implements View.OnClickListener {

        private ViewHolder holder;

        private MyOnClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Any exception here, including a ClassCastException when the context is not a
            // LiveRoomBlacklistActivity, is printed and the click is dropped.
            try {
                switch (view.getId()) {
                    // Only the unban button has this listener; its click asks the activity to show
                    // its popup for the holder's current position.
                    case R.id.adapter_live_room_blacklist_jiejin_btn:
                        ((LiveRoomBlacklistActivity) context).showPopwin(holder.position);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

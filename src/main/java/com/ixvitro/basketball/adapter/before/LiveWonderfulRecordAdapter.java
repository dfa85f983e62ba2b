/*
 * Shows the wonderful replay list: each row shows a banner, anchor name, match date, team names,
 * logos and scores, and tapping it opens NewLiveRoomActivity with liveType 3 and the record's ids.
 * getView reuses rows via a ViewHolder kept in the view tag, and the adapter's holder field points
 * at the holder of the row being bound. Rows with eventId 0 show a title block instead of the two
 * team blocks. setDataList replaces the contents of the list held since construction and refreshes
 * the view.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.NewLiveRoomActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

public class LiveWonderfulRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int width;
    private List<WonderfulRecordDTO> dataList;
    /**
     * Overwritten on every getView call with the holder of the row being bound; it carries no row
     * state between calls.
     */
    private ViewHolder holder;

    public LiveWonderfulRecordAdapter(Context context, List<WonderfulRecordDTO> dataList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.width = GlobalData.getScreenWidth(false);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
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

    /**
     * Copies datas into the list held since construction rather than swapping references, so a
     * caller sharing that list sees the change. datas must be a different list, because clear runs
     * before addAll and would empty it first; null datas makes addAll throw after the list is
     * already cleared.
     */
    public void setDataList(List<WonderfulRecordDTO> datas) {
        dataList.clear();
        dataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with parent and attachToRoot false so the row XML's layout params apply
            // while the view stays unattached.
            convertView = inflater.inflate(R.layout.adapter_live_wonderful_record, parent, false);
            this.holder = new ViewHolder();

            this.holder.bg = (ImageView) convertView.findViewById(R.id.wonderful_record_bg);
            this.holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.wonderful_record_fl);
            this.holder.anchorNameTV = (TextView) convertView.findViewById(R.id.wonderful_record_anchorName_tv);
            this.holder.matchTimeTV = (TextView) convertView.findViewById(R.id.wonderful_record_matchtime_tv);
            this.holder.hostNameTV = (TextView) convertView.findViewById(R.id.wonderful_record_host_tv);
            this.holder.guestNameTV = (TextView) convertView.findViewById(R.id.wonderful_record_guest_tv);
            this.holder.allView = (LinearLayout) convertView.findViewById(R.id.live_wonderful_record_allview);

            this.holder.hostLL = (RelativeLayout) convertView.findViewById(R.id.wonderful_record_host_ll);
            this.holder.guestLL = (RelativeLayout) convertView.findViewById(R.id.wonderful_record_guest_ll);

            this.holder.imgMatchA = (CircleImageViewNoBorder) convertView.findViewById(R.id.img_matchA);
            this.holder.imgMatchB = (CircleImageViewNoBorder) convertView.findViewById(R.id.img_matchB);


            this.holder.tvScoreA = (TextView) convertView.findViewById(R.id.tv_scoreA);
            this.holder.tvScoreB = (TextView) convertView.findViewById(R.id.tv_scoreB);
            this.holder.rlEvent0 = (RelativeLayout) convertView.findViewById(R.id.rl_event0);
            this.holder.tvTitleGone = (TextView) convertView.findViewById(R.id.tv_titleGone);

            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below can capture it; bannerUrl is loaded as given, while
        // host and guest logo paths get URLSetting.WebUrl prepended.
        final WonderfulRecordDTO dto = dataList.get(position);

        //精彩回放背景
        GlideUtils.loadImageRecord(context, dto.bannerUrl, this.holder.bg);
        //圆角头像
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.hostUrl, this.holder.imgMatchA);
        GlideUtils.loadImageTeam(context, URLSetting.WebUrl + dto.guestUrl, this.holder.imgMatchB);
        this.holder.anchorNameTV.setText(dto.anchorName);
        this.holder.matchTimeTV.setText(dto.matchDate);

        // A score that StringUtil.isSameToZero accepts shows as -- instead of a number.
        this.holder.tvScoreA.setText(StringUtil.isSameToZero(dto.hostScore)?"--":dto.hostScore);
        this.holder.tvScoreB.setText(StringUtil.isSameToZero(dto.guestScore)?"--":dto.guestScore);

        this.holder.hostNameTV.setText(dto.hostName);
        this.holder.guestNameTV.setText(dto.guestName);

        // eventId 0 shows the title block and hides both team blocks; other ids show the teams.
        if (dto.eventId == 0) {
            this.holder.tvTitleGone.setText(dto.mainTitle);
            this.holder.rlEvent0.setVisibility(View.VISIBLE);
            this.holder.hostLL.setVisibility(View.GONE);
            this.holder.guestLL.setVisibility(View.GONE);
        } else {
            // Both branches set all three blocks' visibility, since a recycled row may have been
            // bound to the other kind of record.
            this.holder.rlEvent0.setVisibility(View.GONE);
            this.holder.hostLL.setVisibility(View.VISIBLE);
            this.holder.guestLL.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, replacing the recycled row's previous one, so a tap
        // opens the record now shown.
        this.holder.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, NewLiveRoomActivity.class);
                // With SINGLE_TOP, if NewLiveRoomActivity is already at the top of the task it
                // receives this intent through onNewIntent instead of a new instance being
                // created.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // liveType 3 is sent with the record's id as roomId and albumId as roomMatchId,
                // plus its match id, event id, event name and main title.
                intent.putExtra("liveType", 3);
                intent.putExtra("roomId", dto.id);
                intent.putExtra("roomMatchId", dto.albumId);
                intent.putExtra("matchId", dto.matchId);
                intent.putExtra("eventId", dto.eventId);
                intent.putExtra("eventName", dto.eventName);
                intent.putExtra("mainTitle", dto.mainTitle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 辅助内部类
     */
    private class ViewHolder {
        private ImageView bg;
        private FrameLayout frameLayout;
        private TextView anchorNameTV;
        private TextView matchTimeTV;
        private TextView titleNameTV;
        private LinearLayout titleNameLL;
        private TextView hostNameTV;
        private TextView guestNameTV;
        private LinearLayout allView;
        private RelativeLayout hostLL;
        private RelativeLayout guestLL;

        private CircleImageViewNoBorder imgMatchA;
        private CircleImageViewNoBorder imgMatchB;

        private TextView tvScoreA;
        private TextView tvScoreB;

        private RelativeLayout rlEvent0;
        private TextView tvTitleGone;
    }

}

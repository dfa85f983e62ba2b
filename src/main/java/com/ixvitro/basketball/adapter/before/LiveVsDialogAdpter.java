/*
 * Binds live matches into RecyclerView rows for a match dialog through the shared CommonAdapter,
 * which supplies the layout id and calls convert with the holder, item and position. Each row
 * shows both team names and logos, the anchor's name, a status badge, and either the live score or
 * today's start time, chosen by the match status. Status 1 is treated as live, 0 as not started,
 * and every other value as ended. The last row hides its bottom margin view.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LiveMatchsDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

public class LiveVsDialogAdpter extends CommonAdapter<LiveMatchsDTO> {

    public LiveVsDialogAdpter(Context context, List<LiveMatchsDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_dialog_vs;
    }


    @Override
    protected void convert(ViewHolder holder, LiveMatchsDTO bean, int position) {
        //0 未开始 1直播中 2 录制(已结束)
        TextView tvTime = ((TextView) holder.getView(R.id.tv_time));
        if (bean.status == 1) {//0 未开始 1直播中 2 录制
            String score = "";
            // The score is turned into a string with + "" before the check; a side that
            // StringUtil.isSameToZero accepts shows as --, so the text reads host:guest with
            // either side possibly --.
            score = StringUtil.isSameToZero(bean.hostScore + "") ? "--" : bean.hostScore;
            score += ":";
            score += StringUtil.isSameToZero(bean.guestScore + "") ? "--" : bean.guestScore;
            tvTime.setText(score);
            // setTextSize with a plain number uses sp units: live scores get 25sp, start times
            // 23sp.
            tvTime.setTextSize(25);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.F93));
        } else {
            // The start time is prefixed with 今 (today) and cut to hours and minutes by
            // changeDate.
            tvTime.setText("今" + changeDate(bean.matchDtime));
            tvTime.setTextSize(23);
            tvTime.setTextColor(mContext.getResources().getColor(R.color.color_3));
        }

        TextView tvArea = ((TextView) holder.getView(R.id.tv_area));
        tvArea.setText("主播："+bean.anchorName);
        TextView tvState = ((TextView) holder.getView(R.id.tv_state));
        setliveColor(tvState, bean.status);

        holder.setText(R.id.tv_matchA, bean.hostName).setText(R.id.tv_matchB, bean.guestName);

        CircleImageViewNoBorder imgMatchA = (CircleImageViewNoBorder) holder.getView(R.id.img_matchA);
        CircleImageViewNoBorder imgMatchB = (CircleImageViewNoBorder) holder.getView(R.id.img_matchB);

        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + bean.hostUrl, imgMatchA);
        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + bean.guestUrl, imgMatchB);

        // Set in both branches because RecyclerView reuses holders across positions.
        if (position == mDatas.size() - 1) {
            holder.getView(R.id.view_margin).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.view_margin).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 转换时间格式，去掉秒
     */
    private String changeDate(String matchTime) {

        // Only a three-part time loses its seconds: 19:30:00 becomes 19:30, while 19:30 or any
        // other shape is returned unchanged. matchTime must not be null.
        String[] times = matchTime.split(":");
        return (times.length == 3) ? times[0] + ":" + times[1] : matchTime;
    }

    private void setAreaString(TextView textView, LiveMatchsDTO dto) {
        // Prefers the township, then the city; the literal string null counts as empty, and with
        // neither the text is cleared.
        if (!StringUtil.isEmpty(dto.township) && !dto.township.equals("null")) {
            textView.setText(dto.township);
        } else if (!StringUtil.isEmpty(dto.city) && !dto.city.equals("null")) {
            textView.setText(dto.city);
        } else {
            textView.setText("");
        }
    }

    private void setliveColor(TextView textView, int status) {

        textView.setBackground(null);
        // Status 0 gets the grey not-started badge, 1 the highlighted live badge, and any other
        // value the grey ended badge.
        if (status == 0) {//0 未开始 1直播中 2 录制(已结束)
            textView.setText("未开始");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_3));
            textView.setBackgroundResource(R.drawable.shape_solid_f5);
        } else if (status == 1) {
            textView.setText("直播");
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_solid_f93_coner15);
        } else {
            textView.setText("已结束");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_3));
            textView.setBackgroundResource(R.drawable.shape_solid_f5);
        }
    }
}

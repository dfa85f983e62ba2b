/*
 * Binds match rows. Each row shows the title passed to the constructor, a prefixed anchor name,
 * the match date, an area and a status label. The area comes from the township, falling back to
 * the city. The status label shows a trimmed start time, a live badge or an ended text, depending
 * on the match status.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.LiveMatchsDTO;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ActivityMatchAdpter extends CommonAdapter<LiveMatchsDTO> {

    private int liveType;
    private long eventId;
    private String mainTitle;

    public ActivityMatchAdpter(Context context, List<LiveMatchsDTO> datas, int liveType,long eventId, String mainTitle) {
        super(context, datas);
        this.liveType = liveType;
        this.eventId = eventId;
        this.mainTitle = mainTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_activity_match;
    }

    @Override
    protected void convert(ViewHolder holder, LiveMatchsDTO bean, int position) {
        // The main title is the same for every row; only the other fields vary per match.
        holder.setText(R.id.tv_title2, mainTitle)
                .setText(R.id.tv_anchor2, "主播：" +  bean.anchorName)
                .setText(R.id.tv_date2, bean.matchDate);

        TextView tvArea2 = holder.getView(R.id.tv_area2);
        setAreaString(tvArea2, bean);
        TextView tvState2 = holder.getView(R.id.tv_state2);
        setliveColor(bean, tvState2, bean.status);
    }

    /**
     * 分割时间
     *
     * @param time
     * @return
     */
    private String changeDate(String time) {
        String newTime = null;
        // Time must not be null, since split is called on it directly.
        String[] times = time.split(":");
        // For example, "19:30:00" splits into three parts and becomes "19:30". Text such as
        // "19:30" has only two parts and is returned unchanged.
        if (times.length == 3) {
            newTime = times[0] + ":" + times[1];
        } else {
            newTime = time;
        }
        return newTime;
    }

    /**
     * 设置地区
     *
     * @param textView
     * @param dto
     */
    private void setAreaString(TextView textView, LiveMatchsDTO dto) {
        // The literal text "null" counts as missing just like an empty value. If both township and
        // city are missing, the text is cleared so a recycled row does not keep an old area.
        if (!StringUtil.isEmpty(dto.township) && !dto.township.equals("null")) {
            textView.setText(dto.township);
        } else if (!StringUtil.isEmpty(dto.city) && !dto.city.equals("null")) {
            textView.setText(dto.city);
        } else {
            textView.setText("");
        }
    }

    /**
     * 设置字体和背景
     *
     * @param bean
     * @param tv
     * @param status
     */
    private void setliveColor(LiveMatchsDTO bean, TextView tv, int status) {
        // The background is cleared first because only the live status sets one. Without this, a
        // recycled row would keep the badge.
        tv.setBackground(null);
        // Status 0 shows the start time and 1 shows the live badge. Every other value, including
        // negatives, shows the ended text.
        if (status == 0) {
            tv.setText(changeDate(bean.matchDtime));
            tv.setTextColor(mContext.getResources().getColor(R.color.AA));
        } else if (status == 1) {
            tv.setText("直播中");
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.shape_solid_f93);
        } else {
            tv.setText("已结束");
            tv.setTextColor(mContext.getResources().getColor(R.color.AA));
        }
    }

}

/*
 * Renders each of one room's LiveMatchsDTO matches as a card through CommonAdapter. The card shows
 * the anchor name, a status badge, both team names, scores and team logos. convert fills the card
 * from the bean, and setliveColor turns the match status into a start time, a live badge or an
 * ended label.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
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

public class LiveMatchAdpter extends CommonAdapter<LiveMatchsDTO> {
    private int liveType;
    private long eventId;
    private String mainTitle;

    public LiveMatchAdpter(Context context, List<LiveMatchsDTO> datas, int liveType, long eventId, String mainTitle) {
        super(context, datas);
        this.liveType = liveType;
        this.eventId = eventId;
        this.mainTitle = mainTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_live_match;
    }

    @Override
    protected void convert(ViewHolder holder, LiveMatchsDTO bean, int position) {
        TextView tvArea = (TextView) holder.getView(R.id.tv_area);
        // Despite its id, this view shows the anchor name with a prefix.
        tvArea.setText("主播：" + bean.anchorName);
        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        setliveColor(bean, tvState, bean.status);
        holder.setText(R.id.tv_matchA, bean.hostName)
                .setText(R.id.tv_matchB, bean.guestName)
                .setText(R.id.tv_scoreA, StringUtil.isSameToZero(bean.hostScore) ? "--" : bean.hostScore)
                .setText(R.id.tv_scoreB, StringUtil.isSameToZero(bean.guestScore) ? "--" : bean.guestScore);
        CircleImageViewNoBorder imgMatchA = (CircleImageViewNoBorder) holder.getView(R.id.img_matchA);
        CircleImageViewNoBorder imgMatchB = (CircleImageViewNoBorder) holder.getView(R.id.img_matchB);

        // Team logo URLs are URLSetting.WebUrl followed by the relative hostUrl or guestUrl.
        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + bean.hostUrl, imgMatchA);
        GlideUtils.loadImageTeam(mContext, URLSetting.WebUrl + bean.guestUrl, imgMatchB);
    }

    /**
     * 改变时间的格式
     */
    private String changeDate(String str) {
        // "20:00:00" becomes "20:00"; a string that does not split into three parts is returned
        // unchanged.
        String[] aa = str.split(":");
        if (aa.length == 3) {
            return aa[0] + ":" + aa[1];
        }
        return str;
    }

    /**
     * 设置地点文本,如果区县为空，显示市
     *
     * @param textView
     * @param dto
     */
    private void setAreaString(TextView textView, LiveMatchsDTO dto) {
        if (!StringUtil.isEmpty(dto.township) && !dto.township.equals("null")) {
            textView.setText(dto.township);
        } else if (!StringUtil.isEmpty(dto.city) && !dto.city.equals("null")) {
            textView.setText(dto.city);
        } else {
            textView.setText("");
        }
    }

    private void setliveColor(LiveMatchsDTO bean, TextView textView, int status) {
        // The background is cleared first because a recycled view may still carry the live badge,
        // and only status 1 sets one again.
        textView.setBackground(null);
        // A not-yet-live match shows its start time in place of a label, for example "19:30" from
        // "19:30:00". Status 1 is live, and any other value is ended.
        if (status == 0) {
            textView.setText(changeDate(bean.matchDtime));
            textView.setTextColor(mContext.getResources().getColor(R.color.AA));
        } else if (status == 1) {
            textView.setText("直播");
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_solid_f93_coner3);
        } else {
            textView.setText("已结束");
            textView.setTextColor(mContext.getResources().getColor(R.color.AA));
        }
    }
}

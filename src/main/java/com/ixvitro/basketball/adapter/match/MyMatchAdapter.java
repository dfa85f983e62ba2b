/*
 * Renders each event summary as a card with logo, title, a derived area label, follower count,
 * creation time and a right-hand badge. The type field, fixed at construction, picks the badge
 * mode. Mode 0 shows a coloured state badge chosen from the event's state description. Any other
 * value shows an edit button that opens MatchCreatActivity.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.creat.MatchCreatActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyMatchAdapter extends CommonAdapter<EventSummaryDTO> {
    /**
     * Badge mode; the two-argument constructor leaves it at 0, the state-badge mode.
     */
    private int type;

    public MyMatchAdapter(Context context, List<EventSummaryDTO> datas) {
        super(context, datas);
    }

    public MyMatchAdapter(Context context, List<EventSummaryDTO> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_main_match_fragment;
    }

    @Override
    protected void convert(ViewHolder holder, EventSummaryDTO dto, int position) {
       ImageView img=holder.getView(R.id.img);
        // The DTO's logo path is appended to URLSetting.WebUrl to form the address handed to
        // Glide.
        GlideUtils.loadImageWithConer(mContext, URLSetting.WebUrl+dto.getLogoUrl(),img,R.drawable.match_error,5);
        // The area is built in order: province, then city, then township as a fallback.
        String area = "";
        if (StringUtil.isNotEmpty(dto.getProvince())) {
            area = dto.getProvince();
        }
        if (StringUtil.isNotEmpty(dto.getCity())) {
            // Province and city are joined, and the placeholders 全省 and 全市 are stripped from the
            // result. For province 全省 and city 全市 the area becomes empty, which lets the township
            // branch below take over. Stripping happens only when a city is present, so a lone
            // province of 全省 is kept as is.
            area = (area + dto.getCity()).replace("全省", "").replace("全市", "").toString();
        }
        // Township is used only when province and city together produced nothing.
        if (area.equals("") && StringUtil.isNotEmpty(dto.getTownship())) {
            area = dto.getTownship();
        }
        // The follower count is shown as the number followed by 关注, and the creation time is
        // formatted by DateUtil.getLongTime3.
        holder.setText(R.id.tv_title,dto.getName()).setText(R.id.tv_area,area)
                .setText(R.id.tv_follow,dto.getFavoriteCount()+"关注").setText(R.id.tv_time, DateUtil.getLongTime3(dto.getCreateTime()));
        TextView tvState=holder.getView(R.id.tv_state);
        // In state mode, 编排中, 报名中, 筹备中 and 审核中 share the blue style, 比赛中 uses the F93 style, and
        // 已结束 the grey AA style with the e2 border. A description matching none of these leaves
        // the badge view untouched.
        if (type==0){
            if (dto.getStateDesc().equals("编排中")) {
                tvState.setText("编排中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.blue_239));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_blue239));
            } else if (dto.getStateDesc().equals("报名中")) {
                tvState.setText("报名中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.blue_239));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_blue239));
            } else if (dto.getStateDesc().equals("比赛中")) {
                tvState.setText("比赛中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.F93));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_f93));
            } else if (dto.getStateDesc().equals("已结束")) {
                tvState.setText("已结束");
                tvState.setTextColor(mContext.getResources().getColor(R.color.AA));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_e2));
            } else if (dto.getStateDesc().equals("筹备中")) {
                tvState.setText("筹备中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.blue_239));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_blue239));
            } else if (dto.getStateDesc().equals("审核中")) {
                tvState.setText("审核中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.blue_239));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_blue239));
            }
        }else {
            // In edit mode the badge becomes a grey 编辑 button, and tapping it opens
            // MatchCreatActivity with 1, the same for every row.
            tvState.setText("编辑");
            tvState.setTextColor(mContext.getResources().getColor(R.color.AA));
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_e2));
        tvState.setOnClickListener(v -> MatchCreatActivity.startActivity(mContext,1));
        }
    }

}

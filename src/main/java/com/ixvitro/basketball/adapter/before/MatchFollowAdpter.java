/*
 * Fills each notice row with its creation date, title and content text, using the layout returned
 * by getLayoutId.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.SysNoticeDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 关注
 */
public class MatchFollowAdpter extends CommonAdapter<SysNoticeDTO> {
    public MatchFollowAdpter(Context context, List<SysNoticeDTO> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_follow;
    }

    @Override
    protected void convert(ViewHolder holder, SysNoticeDTO bean, int position) {
        // The creation time is formatted by DateUtil with the pattern yyyy.MM.dd, so only the day
        // shows.
        holder
                .setText(R.id.tv_date, DateUtil.getDateToString(bean.getCreateTime(), "yyyy.MM.dd"))
                .setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_content, bean.getContent());
    }
}

/*
 * A RecyclerView adapter for system notices on the shared CommonAdapter base, filling one
 * rlv_match_follow row per notice. Each row shows a fixed system icon, the creation date, the
 * title, and the content after StringUtil.tagfilter.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.SysNoticeDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SystemMsgAdpter extends CommonAdapter<SysNoticeDTO> {
    public SystemMsgAdpter(Context context, List<SysNoticeDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_follow;
    }

    @Override
    protected void convert(ViewHolder holder, SysNoticeDTO bean, int position) {
        ImageView imgLeft = holder.getView(R.id.img_left);
        imgLeft.setImageResource(R.drawable.ic_system_small);
        // The date pattern gives a four-digit year, two-digit month and two-digit day joined by
        // dots.
        holder.setText(R.id.tv_date, DateUtil.getDateToString(bean.getCreateTime(), "yyyy.MM.dd"))
                .setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_content, StringUtil.tagfilter(bean.getContent()));

    }
}

/*
 * Binds event notices into a RecyclerView list through CommonAdapter. Each row shows the notice
 * title, colored by its read state, and a shortened creation time. Tapping a row marks that notice
 * read, refreshes the list and opens the notice detail screen with that notice.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.EventDetailNoticeDetailActivity;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 赛会公告列表，点击打开公告详情
 */
public class EventNotice2Adpter extends CommonAdapter<EventNoticeDTO> {

    public EventNotice2Adpter(Context context, List<EventNoticeDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_event_detail_notice;
    }

    @Override
    protected void convert(ViewHolder holder, final EventNoticeDTO dto, int position) {
        TextView title = holder.getView(R.id.event_detail_notice_title);
        title.setTextColor(mContext.getResources().getColor(dto.getIsRead()
                ? R.color.event_notice_detail_readed : R.color.event_notice_detail_reading));
        title.setText(dto.getTitle());
        // The formatted time is split on hyphens, and only a result with exactly three parts is
        // used, showing its last two. For a string a-b-c the row shows b-c.
        String timeStr[] = DateUtil.getLongTime3(dto.getCreateTime()).split("-");
        if (timeStr.length == 3) {
            holder.setText(R.id.event_detail_notice_time, timeStr[1] + "-" + timeStr[2]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the shared DTO before the refresh, so the rebind draws the
                // title in the read color.
                dto.setIsRead(true);
                notifyDataSetChanged();
                EventDetailNoticeDetailActivity.startActivity(mContext, dto);
            }
        });
    }
}

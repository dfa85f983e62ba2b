/*
 * Lists players, each shown as name and playno joined by '#', e.g. name A with playno 7 shows
 * "A#7". The top line, centre line and left title are visible only on the first row, so together
 * they act as a column header.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.LivePlayerBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LiveNameAdpter extends CommonAdapter<LivePlayerBean> {


    public LiveNameAdpter(Context context, List<LivePlayerBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_live_name;
    }

    @Override
    protected void convert(ViewHolder holder, LivePlayerBean livePlayerBean, int position) {
        holder.setVisible(R.id.line_top, position == 0)
                .setVisible(R.id.line_center, position == 0)
                .setVisible(R.id.tv_titleLeft, position == 0)
                .setText(R.id.tv_valueLeft, livePlayerBean.getName() + "#" + livePlayerBean.getPlayno());
    }
}

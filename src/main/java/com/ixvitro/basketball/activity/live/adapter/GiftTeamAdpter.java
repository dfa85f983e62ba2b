/*
 * Binds player names as selectable labels. Each row shows the name and number joined by "#", so
 * playno 23 gives "Name#23". The selected state comes from the bean's own flag, not from the
 * adapter.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.BriefMatchPlayerDTO;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GiftTeamAdpter extends CommonAdapter<BriefMatchPlayerDTO> {

    public GiftTeamAdpter(Context context, List<BriefMatchPlayerDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_gift_team;
    }

    @Override
    protected void convert(ViewHolder holder, BriefMatchPlayerDTO bean, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.getName() + "#" + bean.getPlayno());
        // Both branches set the state because recycled views keep whatever state they were last
        // given.
        if(bean.getIsSelect()){
            tvName.setSelected(true);
        }else{
            tvName.setSelected(false);
        }
    }
}

/*
 * Shows team emblem images as circles and marks at most one of them as chosen. The chosen index is
 * kept in SELET, which starts at -1 so that no item matches. setSELET stores a new index and calls
 * notifyDataSetChanged, and during the rebind convert sets the selected state of each row's frame
 * view.
 */
package com.ixvitro.basketball.adapter.team;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.TeamEmblemBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamEmblemAdpter extends CommonAdapter<TeamEmblemBean> {
    private int SELET = -1;

    public TeamEmblemAdpter(Context context, List<TeamEmblemBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_team_emblem;
    }

    @Override
    protected void convert(ViewHolder holder, TeamEmblemBean teamEmblemBean, final int position) {
        ImageView img = holder.getView(R.id.img);
        GlideUtils.loadCircleImageWithWebUrl(img, teamEmblemBean.getImgUrl());

        View imgKunag = holder.getView(R.id.img_kuang);
        // Both branches set the state explicitly because a recycled row may still carry the
        // previous selection.
        if (position == SELET) {
            imgKunag.setSelected(true);
        } else {
            imgKunag.setSelected(false);
        }
    }

    public int getSELET() {
        return SELET;
    }

    public void setSELET(int SELET) {
        this.SELET = SELET;
        notifyDataSetChanged();

    }
}

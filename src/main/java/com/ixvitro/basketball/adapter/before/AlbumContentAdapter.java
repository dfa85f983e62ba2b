/*
 * Binds one album video record into a grid cell: a rounded cover image, circular host and guest
 * logos, and text for the match time, anchor, team names and scores. Images load through
 * GlideUtils and text goes through the ViewHolder's chained setters.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AlbumContentAdapter extends CommonAdapter<WonderfulRecordDTO> {
    public AlbumContentAdapter(Context context, List<WonderfulRecordDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_album_content;
    }

    @Override
    protected void convert(ViewHolder holder, WonderfulRecordDTO dto, int position) {
        // Cover uses corner radius 5 and falls back to the load-failed drawable.
        GlideUtils.loadConerImage((ImageView) holder.getView(R.id.img), dto.bannerUrl, 5, R.drawable.live_fragment_record_load_failed);
        GlideUtils.loadCircleImageWithWebUrl((ImageView) holder.getView(R.id.img_host), dto.hostUrl);
        GlideUtils.loadCircleImageWithWebUrl((ImageView) holder.getView(R.id.img_guest), dto.guestUrl);
        // Each score shows "--" when StringUtil.isSameToZero holds for it, otherwise the raw score
        // string.
        holder.setText(R.id.tv_data, dto.matchDtime).setText(R.id.tv_anchor, dto.anchorName)
                .setText(R.id.tv_host, dto.hostName)
                .setText(R.id.tv_guest, dto.guestName)
                .setText(R.id.tv_hostScore, StringUtil.isSameToZero(dto.hostScore) ? "--" : dto.hostScore)
                .setText(R.id.tv_guestScore, StringUtil.isSameToZero(dto.guestScore) ? "--" : dto.guestScore);
        // Only records with eventId 0 set and show the title line; for other records its text and
        // visibility stay as the layout or an earlier bind left them.
        if (dto.eventId == 0) {
            holder.setText(R.id.tv_titleGone, dto.mainTitle).setVisible(R.id.tv_titleGone, true);
        }
    }
}

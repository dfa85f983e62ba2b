/*
 * Shows event poster images from a list of address strings, loading each one into the row's poster
 * view with GlideUtils.loadImageWithWebUrl on every bind.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 赛事海报图片，每项为图片地址
 */
public class MatchPosterAdapter extends CommonAdapter<String> {
    public MatchPosterAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_poster;
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        GlideUtils.loadImageWithWebUrl(mContext, url, (ImageView) holder.getView(R.id.img_poster));
    }
}

/*
 * Binds highlight titles into a text list: each row sets its content text from the bean's title
 * and binds nothing else, so the list order and count match the data list exactly.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.HighlightsTitleListBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HighlightsAdpter extends CommonAdapter<HighlightsTitleListBean> {

    public HighlightsAdpter(Context context, List<HighlightsTitleListBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_highlights;
    }

    @Override
    protected void convert(ViewHolder holder, HighlightsTitleListBean bean, int position) {
        holder.setText(R.id.tv_content, bean.getTitle());
    }
}

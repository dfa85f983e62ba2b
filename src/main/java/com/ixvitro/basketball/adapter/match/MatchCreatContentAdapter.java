/*
 * Lists the games under one date while a schedule is being built. Each string is put unchanged
 * into the row's content text through CommonAdapter.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 创建赛程中同一日期下的比赛列表，每项为一场比赛的内容
 */
public class MatchCreatContentAdapter extends CommonAdapter<String> {
    public MatchCreatContentAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_creat_content;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_content, item);
    }
}

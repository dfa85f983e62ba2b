/*
 * Binds each outer entry to a row holding its own vertical nested list, driven by
 * MatchCreatContentAdapter. Tapping img_add appends a blank entry to that row's inner list and
 * refreshes it. Tapping the add-date text, shown only on the last row, appends a blank entry to
 * the outer list and rebinds every row.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MatchCreatAdapter extends CommonAdapter<String> {
    public MatchCreatAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_match_creat;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        RecyclerView rlv = holder.getView(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        // The inner list is created anew on each bind with one seed entry, so a rebound row starts
        // again from that single entry; nested scrolling is turned off below so the inner list
        // moves with the outer one.
        List<String > dataList=new ArrayList<>();
        dataList.add("test");
        MatchCreatContentAdapter matchCreatContentAdapter=new MatchCreatContentAdapter(mContext,dataList);
        rlv.setAdapter(matchCreatContentAdapter);
        rlv.setNestedScrollingEnabled(false);
        holder.setOnClickListener(R.id.img_add, v -> {
            dataList.add("");
            matchCreatContentAdapter.notifyDataSetChanged();
        }).setVisible(R.id.tv_addOtherDateMatch,position==mDatas.size()-1).setOnClickListener(R.id.tv_addOtherDateMatch, v -> {
            mDatas.add("");
            notifyDataSetChanged();
        });
    }
}

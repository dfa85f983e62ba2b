/*
 * Lists one column of stat strings. The column title, top line and centre line show only on the
 * first row, so together they form a header.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ValueAdpter extends CommonAdapter<String> {
    /**
     * Index into the title arrays; LiveHGDataAdpter passes its own row position here.
     */
    private int type;
    private String[] TitleValue = new String[]{"得分", "两分", "三分", "罚球", "篮板", "助攻", "抢断", "盖帽", "失误", "犯规"};
    private String[] ThreeTitleValue = new String[]{"得分", "一分", "两分", "罚球", "篮板", "助攻", "抢断", "盖帽", "失误", "犯规"};
    private boolean isThreePeople;

    public ValueAdpter(Context context, List<String> datas, int type,boolean isThreePeople) {
        super(context, datas);
        this.type = type;
        this.isThreePeople=isThreePeople;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_name;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setVisible(R.id.line_top, position == 0)
                .setVisible(R.id.line_center, position == 0)
                .setVisible(R.id.tv_title, position == 0)
                .setText(R.id.tv_title, type < TitleValue.length ? isThreePeople?ThreeTitleValue[type]:TitleValue[type] : "")
                .setText(R.id.tv_value, s);
    }
}

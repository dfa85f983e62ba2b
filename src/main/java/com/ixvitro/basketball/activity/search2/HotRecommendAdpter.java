/*
 * Binds the hot-search recommendation rows, each showing a rank number and the recommended name.
 * The first three ranks get their own stroke background and text colour, and later rows keep the
 * layout's default look. Search2Activity supplies the shared list and reacts to row clicks by
 * searching the tapped name.
 */
package com.ixvitro.basketball.activity.search2;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.HotRecommendBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HotRecommendAdpter extends CommonAdapter<HotRecommendBean> {
    public HotRecommendAdpter(Context context, List<HotRecommendBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_hotrecommend;
    }

    @Override
    protected void convert(ViewHolder holder, HotRecommendBean hotRecommendBean, int position) {
        TextView tvNum = holder.getView(R.id.tv_number);
        // Positions are zero-based, so the shown rank is position + 1. The expression is evaluated
        // left to right, so position 0 first adds to 1 and then becomes the string "1", not "01".
        tvNum.setText(position + 1 + "");
        // Only positions 0 to 2 change the background and colour. Every other position falls to
        // default and keeps whatever the view already has.
        switch (position) {
            case 0:
                tvNum.setBackgroundResource(R.drawable.shape_stroke3_f93);
                tvNum.setTextColor(Color.parseColor("#F93E19"));
                break;
            case 1:
                tvNum.setBackgroundResource(R.drawable.shape_stroke3_f96);
                tvNum.setTextColor(Color.parseColor("#F96D19"));
                break;
            case 2:
                tvNum.setBackgroundResource(R.drawable.shape_stroke3_f9b);
                tvNum.setTextColor(Color.parseColor("#F9B719"));
                break;
            default:
                break;
        }
        holder.setText(R.id.tv_content, hotRecommendBean.getName());
    }
}

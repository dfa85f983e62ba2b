/*
 * Binds a ranking list of supporters: each row gets a rank marker, a circular avatar, a name and a
 * support value. convert picks the marker from the row position, then fills the rest from the
 * ResultsBean. The ranking order therefore comes entirely from the order of the list that is
 * passed in.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.ContributionBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ContributionAdpter extends CommonAllAdapter<ContributionBean.ResultsBean> {


    public ContributionAdpter(Context context, List<ContributionBean.ResultsBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_contribution;
    }

    @Override
    protected void convert(ViewHolder holder, ContributionBean.ResultsBean resultsBean, int position) {
        ImageView imgDecoration = holder.getView(R.id.img_decoration);
        TextView tvNum = holder.getView(R.id.tv_num);
        // Rows are recycled, so each branch sets the visibility of both the medal and the number.
        // The first three rows show medal images. Later rows show the one-based rank as
        // text.
        switch (position) {
            // Positions 0, 1 and 2 map to the first, second and third medal images in that order.
            case 0://第一
                imgDecoration.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                imgDecoration.setImageResource(R.drawable.ic_decoration_first);
                break;
            case 1://第二
                imgDecoration.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                imgDecoration.setImageResource(R.drawable.ic_decoration_second);
                break;
            case 2://第三
                imgDecoration.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                imgDecoration.setImageResource(R.drawable.ic_decoration_three);
                break;
            default:
                imgDecoration.setVisibility(View.GONE);
                tvNum.setVisibility(View.VISIBLE);
                // The rank is position plus one, so position 3 shows "4".
                tvNum.setText("" + (position + 1));
                break;
        }

        ImageView imgHead = holder.getView(R.id.img_head);
        // The avatar is loaded through GlideUtils as a circle from the bean's URL.
        GlideUtils.loadCircleImageWithWebUrl(imgHead, resultsBean.getAvatarUrl());
        // The support value is cast to int, which drops any fraction: 12.9 shows as "助威值：12".
        holder.setText(R.id.tv_name, resultsBean.getUserName())
                .setText(R.id.tv_rankingNum, "助威值：" + ((int) resultsBean.getValueAmt()));
    }
}

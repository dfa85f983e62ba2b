/*
 * Binds information articles into recycler rows, each with a rounded-corner cover image, title,
 * creation date and read count. Only the first row shows the tips header.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.sns.OtherInfomationBean;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OtherInfoAdapter extends CommonAdapter<OtherInfomationBean.ResultsBean> {


    public OtherInfoAdapter(Context context, List<OtherInfomationBean.ResultsBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_other_info;
    }

    @Override
    protected void convert(ViewHolder holder, OtherInfomationBean.ResultsBean resultsBean, int position) {
        // Because visibility is set from the position check on every bind, recycled rows do not
        // carry the tips header over.
        holder.setVisible(R.id.tv_tips, position == 0);
        ImageView img = holder.getView(R.id.img);
        GlideUtils.loadConerImageWithWebUrl(img, resultsBean.getUri(),4);
        // Dates use the yyyy-MM-dd pattern. A read count of 0 shows only the read label; any other
        // count is shown in front of it, so 12 → "12人阅读".
        holder.setText(R.id.tv_title, resultsBean.getInformationTitle())
                .setText(R.id.tv_date, DateUtil.getDateToString(resultsBean.getCreateTime(), "yyyy-MM-dd"))
                .setText(R.id.tv_viewNum, resultsBean.getShowReadCount() == 0 ? "阅读" : resultsBean.getShowReadCount() + "人阅读");
    }
}

/*
 * Binds product rows with a rounded image, a title, a store badge and a price split into an
 * integer part and a fraction part. convert turns the price into a string and passes it to
 * getPriceFront and getPriceAfter. Both split at the first dot, so the two parts can be styled in
 * separate views.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.ad.HotSellListBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HotSellAdpter extends CommonAllAdapter<HotSellListBean.ResultsBean> {

    public HotSellAdpter(Context context, List<HotSellListBean.ResultsBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_hot_sell;
    }

    @Override
    protected void convert(ViewHolder holder, HotSellListBean.ResultsBean resultsBean, int position) {
        ImageView imgGood = holder.getView(R.id.img_good);
        // Image corners are rounded with radius 4 by GlideUtils.
        GlideUtils.loadConerImage(imgGood, resultsBean.getPic(), 4);
        holder.setText(R.id.tv_name, resultsBean.getTitle())
                .setImageResource(R.id.img_type, resultsBean.getUserType() == 0 ? R.drawable.ic_taobao : R.drawable.ic_tianmao)
                .setText(R.id.tv_price1, getPriceFront(resultsBean.getPrice() + ""))
                .setText(R.id.tv_price2, getPriceAfter(resultsBean.getPrice() + ""));
    }

    /**
     * Returns the text before the first dot, so "12.5" gives "12"; empty input gives "0".
     */
    private String getPriceFront(String price) {
        String p = "";
        if(StringUtil.isEmpty(price)){
           p = "0";
        }else{
            int i = price.indexOf(".");
            if(i > 0){
                p = price.substring(0, i);
            }else{
                p = "0";
            }
        }
        return p;
    }

    /**
     * Returns the dot and its digits, padded with at most one zero: "12.5" gives ".50" and "12.25"
     * stays ".25". Empty input gives ".00".
     */
    private String getPriceAfter(String price) {
        String p = "";
        if(StringUtil.isEmpty(price)){
            p = ".00";
        }else{
            int i = price.indexOf(".");
            if(i > 0){
                p = price.substring(i, price.length());
                if(p.length() < 3){
                    p += "0";
                }
            }else{
                p = ".00";
            }
        }
        return p;
    }
}

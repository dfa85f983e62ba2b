/*
 * Binds a list of gifts with at most one selected item. SELECT holds the chosen index, and
 * setSELECT changes it and redraws every row. The getters then read the chosen gift's id, currency
 * and price from mDatas.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GiftAdpter extends CommonAdapter<GiftDTO> {

    /**
     * -1 means nothing is selected; the getters index mDatas with this value, so they need a valid
     * position set through setSELECT first.
     */
    private int SELECT = -1;

    public GiftAdpter(Context context, List<GiftDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_gift;
    }

    @Override
    protected void convert(ViewHolder holder, GiftDTO giftDTO, int position) {
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        // Selection is set in both branches because recycled rows keep their old selected state.
        if(position == SELECT){
            rlContent.setSelected(true);
        }else{
            rlContent.setSelected(false);
        }
        ImageView imgGood = holder.getView(R.id.img_good);
        GlideUtils.loadImageWithWebUrl(mContext, giftDTO.getGiftLogo(), imgGood);
        holder.setText(R.id.tv_giftName, giftDTO.getGiftName())
                .setText(R.id.tv_goldCoinNum, giftDTO.getGiftPrice() + (giftDTO.getCurrencyId() == 1 ? "金币" : "积分"));
    }

    public long getSelectGiftId(){
        return mDatas.get(SELECT).getId();
    }

    public long getSelectCurrencyId(){
        return mDatas.get(SELECT).getCurrencyId();
    }

    public int getGiftPrice(){
        return mDatas.get(SELECT).getGiftPrice();
    }

    public void setSELECT(int SELECT) {
        this.SELECT = SELECT;
        // A full refresh is needed so the previously selected row is redrawn as unselected too.
        notifyDataSetChanged();
    }
}

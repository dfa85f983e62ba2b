/*
 * Shows the points-store goods list: each row has a rounded product picture, name, money price and
 * points price, with parts hidden according to how the item can be exchanged. The list starts
 * empty and is filled or replaced only through updateListView, which keeps the given list and
 * redraws. Tapping a row opens the goods detail screen by id; tapping the exchange button opens
 * the order screen only when the stored user info has an address, name and telephone, otherwise a
 * dialog offers to open the address editor. That user info comes from the constructor or setData
 * and is read at tap time.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.integral.IntegralDetailActivity;
import com.ixvitro.basketball.activity.integral.IntegralOrderDetailActivity;
import com.ixvitro.basketball.activity.integral.ModifyReceiverAddressActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTO;
import com.ixvitro.basketball.data.dto.integral.UserIntegralInfoDTO;
import com.ixvitro.basketball.util.GlideRoundTransform;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class IntegralStoreMainAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private Context ctx;
    private List<IntegralGoodDTO> GoodsList = new ArrayList<>();
    /**
     * Holds the most recent missing-address dialog; each call to showDialog2 replaces it with a
     * new one.
     */
    CustomDialog dialog2;
    private GlideRoundTransform transform;
    private UserIntegralInfoDTO data;

    public UserIntegralInfoDTO getData() {
        return data;
    }

    public void setData(UserIntegralInfoDTO data) {
        this.data = data;
    }

    /**
     * The user info may be null here; the exchange check treats null as missing details and shows
     * the address dialog.
     */
    public IntegralStoreMainAdapter(Context ctx, UserIntegralInfoDTO data) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.data = data;
        transform = new GlideRoundTransform(ctx, 3);
    }

    @Override
    public int getCount() {
        return GoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return GoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.adapter_integral_store_main, null);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.store_pic);
            holder.storeJifen = (TextView) convertView.findViewById(R.id.store_jifen);
            holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
            holder.storeExchange = (Button) convertView.findViewById(R.id.store_exchange);
            holder.mainview = (RelativeLayout) convertView.findViewById(R.id.store_mainview);
            holder.storePrice = (TextView) convertView.findViewById(R.id.store_price);
            holder.priceLL = (LinearLayout) convertView.findViewById(R.id.store_price_ll);
            holder.huoTV = (TextView) convertView.findViewById(R.id.store_huo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IntegralGoodDTO dto = GoodsList.get(position);
        // The picture URL is WebUrl joined with the item's picture path, drawn with all corners
        // rounded through RoundedCornersTransformation.
        GlideUtils.loadCustRoundCircleImage(ctx, URLSetting.WebUrl + dto.getPicurl(), holder.pic, RoundedCornersTransformation.CornerType.ALL, 3, 0);
        holder.storeName.setText(dto.getName());
        holder.storePrice.setText("售价：" + dto.getMoney() + "元");
        holder.storeJifen.setText("积分：" + dto.getIntegral() + "");
        // The exchange button's layout params are changed in place, so the new top margin takes
        // effect when the row lays out; the cast needs the button's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.storeExchange.getLayoutParams();
        // ALL shows both prices and the extra label with a 10dp top margin for the button;
        // INTEGRAL hides the money price and uses 27dp; any other type hides the points line and
        // the label and also uses 27dp. A null exchange type throws here.
        if(dto.getExchangeType().equals("ALL")) {
            holder.priceLL.setVisibility(View.VISIBLE);
            holder.storeJifen.setVisibility(View.VISIBLE);
            holder.huoTV.setVisibility(View.VISIBLE);
            params.setMargins(0, ZzyUtil.dip2px(ctx, 10), 0, 0);
        } else if(dto.getExchangeType().equals("INTEGRAL")) {
            holder.priceLL.setVisibility(View.GONE);
            holder.storeJifen.setVisibility(View.VISIBLE);
            params.setMargins(0, ZzyUtil.dip2px(ctx, 27), 0, 0);
        } else {
            holder.priceLL.setVisibility(View.VISIBLE);
            holder.storeJifen.setVisibility(View.GONE);
            holder.huoTV.setVisibility(View.GONE);
            params.setMargins(0, ZzyUtil.dip2px(ctx, 27), 0, 0);
        }

        // One listener per bind carries the current position and is shared by the button and the
        // row; onClick tells them apart by view id.
        Onclick onclick = new Onclick(position);
        holder.storeExchange.setOnClickListener(onclick);
        holder.mainview.setOnClickListener(onclick);
        return convertView;
    }

    private void showIsExchange(long gid) {

        String msg = "确定要兑换该商品吗？";
        CustomDialog Exchange = new CustomDialog(ctx,
                R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, msg,
                new CustomDialog.onCustomDialogLister() {

                    @Override
                    public void CustomDialogSeletor(boolean status, String content) {
                    }
                });
        Exchange.show();
    }

    /**
     * 列表整体刷新
     *
     * @param GoodsList
     */
    public void updateListView(List<IntegralGoodDTO> GoodsList) {
        // The given list is kept by reference, not copied, so later changes to it appear on the
        // next redraw.
        this.GoodsList = GoodsList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView pic;
        TextView storeJifen;
        TextView storeName;
        TextView storePrice;
        TextView huoTV;
        RelativeLayout mainview;
        Button storeExchange;
        LinearLayout priceLL;
    }

    /**
     * The dialog can't be dismissed by cancelling, so the user must answer; a positive answer
     * opens the address editor with the current user info.
     */
    private void showDialog2() {

        String msg = "收货地址尚未填写。";
        dialog2 = new CustomDialog(ctx,
                R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, null, msg,
                new CustomDialog.onCustomDialogLister() {

                    @Override
                    public void CustomDialogSeletor(boolean status, String content) {
                        if (status) {
                            ModifyReceiverAddressActivity.startActivity(ctx,data);
                        }
                    }
                });
        dialog2.setCancelable(false);
        dialog2.show();
    }

    /**
     * Looks up the item by its stored position at tap time, so it reads whatever list
     * updateListView set last.
     */
    private class Onclick implements View.OnClickListener {
        private int position;

        private Onclick(int positon) {
            this.position = positon;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.store_mainview:
                    IntegralDetailActivity.startActivity(ctx, GoodsList.get(position).getId());
                    break;
                case R.id.store_exchange:
                    // data must be non-null and all three of its fields must pass
                    // StringUtil.isNotEmpty before the order screen opens with this item and the
                    // user info.
                    if (data != null && StringUtil.isNotEmpty(data.getAddress()) && StringUtil.isNotEmpty(data.getName()) && StringUtil.isNotEmpty(data.getTelphone())) {
                        IntegralOrderDetailActivity.startActivity(ctx, GoodsList.get(position), data, 0);
                    } else {
                        showDialog2();
                    }
                    break;
            }
        }

    }

}

/*
 * Shows the payment choices for one exchangeable product, one row per way of paying, each with an
 * icon, a cost line and a selected or unselected mark. The constructor builds the rows once from
 * the product's exchange type; getView then picks the icon and cost text by matching each row's
 * pay name, so the labels used in both places must stay identical strings. getDataList hands out
 * the live list, so the rows' selection flags can be changed from outside and redrawn with
 * notifyDataSetChanged.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTO;
import com.ixvitro.basketball.data.dto.integral.PayWayDTO;

import java.util.ArrayList;
import java.util.List;

public class IntegralOrderDetailAdapter extends android.widget.BaseAdapter {

    Context context;
    List<PayWayDTO> dataList;
    IntegralGoodDTO productDTO;

    public IntegralOrderDetailAdapter(Context context, IntegralGoodDTO productDTO) {
        this.context = context;
        this.dataList = new ArrayList<>();
        this.productDTO = productDTO;
        // INTEGRAL gives one points row, MONEY gives the Alipay and WeChat Pay rows, and any other
        // type gives all three; in every branch the first row is the only one marked selected.
        // Each row carries both the points and the money amount, and getView chooses which to
        // show. A null exchange type throws here.
        if(productDTO.getExchangeType().equals("INTEGRAL")) {
            dataList.add(new PayWayDTO("积分兑换", productDTO.getIntegral(), true, productDTO.getMoney()));
        } else if(productDTO.getExchangeType().equals("MONEY")){
            dataList.add(new PayWayDTO("支付宝支付", productDTO.getIntegral(), true, productDTO.getMoney()));
            dataList.add(new PayWayDTO("微信支付", productDTO.getIntegral(), false, productDTO.getMoney()));
        } else{
            dataList.add(new PayWayDTO("积分兑换", productDTO.getIntegral(), true, productDTO.getMoney()));
            dataList.add(new PayWayDTO("支付宝支付", productDTO.getIntegral(), false, productDTO.getMoney()));
            dataList.add(new PayWayDTO("微信支付", productDTO.getIntegral(), false, productDTO.getMoney()));
        }

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_integral_order_detail, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.pay_way_image);
            holder.name = (TextView) convertView.findViewById(R.id.pay_way_name);
            holder.cost = (TextView) convertView.findViewById(R.id.pay_way_cost);
            holder.select = (ImageView) convertView.findViewById(R.id.pay_way_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PayWayDTO dto = dataList.get(position);
        holder.name.setText(dto.getPayName());

        // A points row shows the points amount stored as the row's price; for a product costing
        // 500 points and 20 yuan it reads 需500积分, while the money rows read 付款20元.
        if(dto.getPayName().equals("积分兑换")) {
            Glide.with(context).load(R.drawable.pay_way_jifen).into(holder.image);
            holder.cost.setText("需" + dto.getPrice() + "积分");
        } else if(dto.getPayName().equals("支付宝支付")) {
            Glide.with(context).load(R.drawable.pay_way_zhifubao).into(holder.image);
            holder.cost.setText("付款" + dto.getMoney() + "元");
        } else {
            Glide.with(context).load(R.drawable.pay_way_weixin).into(holder.image);
            holder.cost.setText("付款" + dto.getMoney() + "元");
        }

        // One of the two mark drawables is loaded on every bind, so a recycled row never keeps the
        // previous row's mark.
        if(dto.isSelect()) {
            Glide.with(context).load(R.drawable.pay_way_xuanzhong).into(holder.select);
        } else {
            Glide.with(context).load(R.drawable.pay_way_weixuanzhong).into(holder.select);
        }

        return convertView;
    }

    class Holder {
        ImageView image;
        TextView name;
        TextView cost;
        ImageView select;
    }

    /**
     * Returns the adapter's own list, not a copy; changes to its rows show after
     * notifyDataSetChanged.
     */
    public List<PayWayDTO> getDataList() {
        return dataList;
    }
}

/*
 * Lists the user's exchange records, showing the goods name, application time, cost and a rounded
 * logo, with a button on each row that opens an IntegralDialog with the shipping details. Data
 * arrives through updateListView, which swaps in the new list and refreshes the view; until then
 * the list is empty. Each row's listener holds its ViewHolder, and the holder's position is
 * refreshed on every bind so that a click reads the record currently shown.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.RecordDTO;
import com.ixvitro.basketball.model.IntegralStoreMainModel;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideRoundTransform;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.dialog.IntegralDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ExchangeListAdapter extends android.widget.BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 until updateListView is called.
     */
    private List<RecordDTO> RecordList = new ArrayList<RecordDTO>();
    private Context ctx;
    private LayoutInflater inflater;

    private GlideRoundTransform transform;
    private IntegralStoreMainModel model;

    public ExchangeListAdapter(Context context) {
        ctx = context;
        inflater = LayoutInflater.from(context);

        transform = new GlideRoundTransform(context, 3);

    }

    @Override
    public int getCount() {
        return RecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return RecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_exchange_list_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.exchange_good_name);
            holder.day = (TextView) view.findViewById(R.id.exchange_good_date);
            holder.wuliu = (Button) view.findViewById(R.id.exchange_good_wuliu);
            holder.image = (ImageView) view.findViewById(R.id.exchange_good_image);
            holder.costStyle = (TextView) view.findViewById(R.id.exchange_good_content);


            // Set here and again in the else branch, so a reused holder's listener always points
            // at the current record.
            holder.positon = position;

            holder.wuliu.setOnClickListener(new MyOnClickListener(holder));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.positon = position;
        }
        RecordDTO record = RecordList.get(position);
        holder.name.setText(record.getGoodsName());
        holder.day.setText(DateUtil.getLongTime(record.getApplyTime()));
        // Cash records show the money amount followed by 元; other records show the integral cost
        // followed by 积分.
        if (record.isCash()) {
            holder.costStyle.setText("消费" + record.getMoney() + "元");
        } else {
            holder.costStyle.setText("消费" + record.getIntegral() + "积分");
        }
        // The logo path is relative and is joined to URLSetting.WebUrl, then loaded through
        // GlideUtils with all corners rounded.
        GlideUtils.loadCustRoundCircleImage(ctx, URLSetting.WebUrl + record.getGoodsLogo(), holder.image,
                RoundedCornersTransformation.CornerType.ALL, 3, 0);

        return view;
    }

    /**
     * 更新列表数据,刷新界面
     */
    public void updateListView(List<RecordDTO> RecordList) {
        // Stores the given list without copying it, so later changes to that list appear on the
        // next refresh. A null list would make getCount throw.
        this.RecordList = RecordList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView name;
        TextView day;
        Button wuliu;
        int positon;
        ImageView image;
        TextView costStyle;


    }

    public IntegralStoreMainModel getModel() {
        return model;
    }

    public void setModel(IntegralStoreMainModel model) {
        this.model = model;
    }

    /**
     * 自己内部类实现监听方法
     */
    class MyOnClickListener implements View.OnClickListener {
        ViewHolder holder;
        MyOnClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // An empty express order number gives the fixed text 尚未发货. Otherwise the message is
            // the express company and the order number joined by a colon.
            String msg = RecordList.get(holder.positon).getExpressOrder();
            if (StringUtil.isEmpty(msg)) {
                msg = "尚未发货";
            } else {
                msg = RecordList.get(holder.positon).getExpressCompany() + ":" + RecordList.get(holder.positon).getExpressOrder();
            }
            IntegralDialog dialog = new IntegralDialog(ctx, "物流单号", msg);
            dialog.show();
        }
    }
}

/*
 * Backs a grid of recharge amounts in which a tap selects one amount. Selection is stored in each
 * RechargeDTO's isSelect flag. A tap on a cell's frame clears every flag, sets the tapped one and
 * redraws, and getCheckItem later reads back the first flagged item. The isPayWap flag from the
 * constructor switches cells between showing only the currency name and showing amount plus name
 * with a price line.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.RechargeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金额适配器
 * 
 */
public class RechargeMoneyGvAdapter extends android.widget.BaseAdapter {

	private List<RechargeDTO> dataList = new ArrayList<RechargeDTO>();
	private Context context;
	private LayoutInflater inflater;
	private boolean isPayWap=false;

	/**
	 * 构造传递数据
	 */
	public RechargeMoneyGvAdapter(Context context,boolean isPayWap) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isPayWap=isPayWap;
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

	public void setDataList(List<RechargeDTO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/**
	 * 获得当前金额项
	 * 
	 * @return
	 */
	public RechargeDTO getCheckItem() {
		// Returns the first item whose flag is set, or null when none is, so callers must handle
		// the case with no selection.
		RechargeDTO rechargeDTO = null;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getIsSelect()) {
				rechargeDTO = dataList.get(i);
				break;
			}
		}
		return rechargeDTO;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_recharge_money_gv,
					null);
			holder.money = (TextView) convertView
					.findViewById(R.id.recharge_money_gv_noney);
			holder.name = (TextView) convertView
					.findViewById(R.id.recharge_money_gv_name);
			holder.allview = (RelativeLayout) convertView
					.findViewById(R.id.recharge_money_gv_allView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeDTO rechargeDTO = dataList.get(position);
		// Both branches set the money view's visibility because cells are reused across positions.
		if(isPayWap){
			holder.money.setVisibility(View.GONE);
			holder.name.setText(rechargeDTO.getCurrencyName());
		}else{
			holder.name.setText(rechargeDTO.getCurrencyNum()+rechargeDTO.getCurrencyName());
			holder.money.setVisibility(View.VISIBLE);
			// intValue drops any fraction, so an amount of 6.5 shows as "¥ 6".
			holder.money.setText("¥ "+rechargeDTO.getMoney().intValue());
		}
		if (rechargeDTO.getIsSelect()) {
			holder.allview.setBackgroundResource(R.drawable.jinekuang2);
		} else {
			holder.allview.setBackgroundResource(R.drawable.jinekuang);
		}
		// A new listener is bound on every bind so it carries this row's position, not the
		// position the recycled cell was created for.
		holder.allview.setOnClickListener(new Onclick(position));
		return convertView;
	}

	private class ViewHolder {
		private TextView money;
		private TextView name;
		private RelativeLayout allview;
	}

	/**
	 * 金额项的点击选中效果
	 * 
	 */
	private class Onclick implements View.OnClickListener {

		private int position;

		private Onclick(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			// 将之前点中的情况改为false
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).getIsSelect()) {
					dataList.get(i).setIsSelect(false);
				}
			}

			// 设置新点中的按钮为true
			dataList.get(position).setIsSelect(true);
			// notifyDataSetChanged reruns getView for the visible cells, so the background
			// drawables follow the new flags.
			notifyDataSetChanged();
		}
	}

}

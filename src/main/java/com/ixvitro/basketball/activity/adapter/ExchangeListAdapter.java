/*
 * Shows a points-exchange history: each row holds the points spent, the goods name, and the apply
 * time split into a date part and a time part. The list starts empty and is replaced through
 * updateListView.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.integral.RecordDTO;
import com.ixvitro.basketball.model.IntegralStoreMainModel;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/** 数据、数量 **/
	private List<RecordDTO> RecordList = new ArrayList<RecordDTO>();

	/** 上下文 **/
	private Context ctx;
	
	/**
	 * Only stored and returned through the getter and setter; nothing in this adapter calls it.
	 */
	private IntegralStoreMainModel model;
	
	/**
	 * The inflater is created once here and reused for every new row.
	 */
	public ExchangeListAdapter(Context context) {
		ctx = context;
		inflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		return RecordList.size();
	}

	public Object getItem(int position) {
		return RecordList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	private static class ViewHolder {
		TextView jifen;
		TextView name;
		TextView day;
		TextView second;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate and look up their views; recycled rows reuse the holder stored in
		// the view's tag.
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_exchange_list_item, null);
			holder = new ViewHolder();
			holder.jifen = (TextView) view.findViewById(R.id.exchange_good_number);
			holder.name = (TextView) view.findViewById(R.id.exchange_good_name);
			holder.day = (TextView) view.findViewById(R.id.exchange_good_date_day);
			holder.second = (TextView) view.findViewById(R.id.exchange_good_date_second);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		RecordDTO dto = RecordList.get(position);

		// Concatenating with an empty string turns the numeric points value into text.
		holder.jifen.setText(dto.getIntegral() + "");
		holder.name.setText(dto.getGoodsName());
		
		// Expects one space between date and time; for any other part count both date views are
		// left untouched.
		String[] data = DateUtil.getLongTime(dto.getApplyTime()).split(" ");
		if (data.length == 2) {
			holder.day.setText(data[0]);
			holder.second.setText(data[1]);
		}
		
		return view;
	}

	/**
	 * 更新列表
	 * 
	 * @param RecordList
	 */
	public void updateListView(List<RecordDTO> RecordList) {
		// Keeps the caller's list itself rather than a copy, so later changes to it show up on the
		// next redraw.
		this.RecordList = RecordList;
		notifyDataSetChanged();
	}

	public IntegralStoreMainModel getModel() {
		return model;
	}

	public void setModel(IntegralStoreMainModel model) {
		this.model = model;
	}

}

/*
 * Shows a list of account transactions. Each row shows a day and a time derived from the
 * transaction time, and an icon picked by currency name and direction. It also shows a signed
 * amount followed by the currency name, and a detail text. The list is given to the constructor
 * and replaced through setDataList, which redraws. getView reuses inflated rows through a
 * ViewHolder stored with setTag.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.AccountflowDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

public class MyPurseAdapter extends BaseAdapter {
	private Context context;
	private List<AccountflowDTO> dataList;

	/**
	 * The list is kept by reference and must not be null, because getCount calls size on it.
	 */
	public MyPurseAdapter(Context context, List<AccountflowDTO> list) {
		dataList = list;
		this.context = context;
	}

	public void setDataList(List<AccountflowDTO> list) {
		this.dataList = list;
		notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_my_purse, null);
			holder = new ViewHolder();
			holder.day = (TextView) view
					.findViewById(R.id.adapter_my_purse_date_day);
			holder.time = (TextView) view
					.findViewById(R.id.adapter_my_purse_date_time);
			holder.image = (CircleImageViewNoBorder) view
					.findViewById(R.id.adapter_my_purse_img);
			holder.title = (TextView) view
					.findViewById(R.id.adapter_my_purse_title);
			holder.message = (TextView) view
					.findViewById(R.id.adapter_my_purse_message);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		AccountflowDTO dto = dataList.get(position);
		String date = DateUtil.getLongTime5(dto.getTransTime());
		// The formatted time is split on a space into a day part and a time part. If there are not
		// exactly two parts, both labels keep whatever a recycled row showed before.
		String[] dataStr = date.split(" ");
		if (dataStr.length == 2) {
			holder.day.setText(dataStr[0]);
			holder.time.setText(dataStr[1]);
		}
		// Orient "0" uses the incoming icon and any other value uses the outgoing icon. 人民币 reuses
		// the 球币 icons. A currency matching none of the three leaves the previous image on a
		// recycled row.
		if (dto.getCurrencyName().equals("金币")) {
			if (dto.getOrient().equals("0")) {
				holder.image.setImageResource(R.drawable.jinbishouyi);
			} else {
				holder.image.setImageResource(R.drawable.jinbizhichu);
			}
		} else if (dto.getCurrencyName().equals("球币")) {
			if (dto.getOrient().equals("0")) {
				holder.image.setImageResource(R.drawable.qiubishouyi);
			} else {
				holder.image.setImageResource(R.drawable.qiubizhichu);
			}
		} else if (dto.getCurrencyName().equals("人民币")) {
			if (dto.getOrient().equals("0")) {
				holder.image.setImageResource(R.drawable.qiubishouyi);
			} else {
				holder.image.setImageResource(R.drawable.qiubizhichu);
			}
		}
		// Orient "0" shows receiveAmt with a plus sign; any other orient shows payAmt with a minus
		// sign. For example, orient "0", receiveAmt 50 and currency 金币 give "+ 50金币".
		holder.title.setText((dto.getOrient().equals("0") ? ("+ " + dto
				.getReceiveAmt()) : ("- " + dto.getPayAmt()))
				+ dto.getCurrencyName());
		holder.message.setText(dto.getDetail());
		return view;
	}

	/**
	 * Holds the five child views of a row so they are looked up only when the row is inflated.
	 */
	private class ViewHolder {
		private TextView day;
		private TextView time;
		private CircleImageViewNoBorder image;
		private TextView title;
		private TextView message;
	}
}

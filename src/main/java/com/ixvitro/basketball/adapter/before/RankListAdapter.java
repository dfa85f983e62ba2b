/*
 * Shows a ranking of players, one row per entry, with avatar, alias, signature, rank badge and the
 * ranked value. upDataList swaps in a new list and asks the list view to redraw. getView then
 * inflates or reuses a row, fills it from the entry and styles ranks 1 to 3 differently. The
 * ranked value is rounded to one decimal by convert, and shown as a percentage when the entry's
 * property name is "shootrate".
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜的适配器
 *
 */
public class RankListAdapter extends android.widget.BaseAdapter {

	/**
	 * Starts as an empty list so getCount works before the first upDataList call.
	 */
	private List<SingleScoreSortDTO> dataList = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	private ViewHolder holder;
	private DecimalFormat df;

	/**
	 * 构造适配器
	 *
	 * @param context
	 */
	public RankListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		df = new DecimalFormat("###.0");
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

	/**
	 * 更新数据
	 *
	 * @param dataList
	 */
	public void upDataList(List<SingleScoreSortDTO> dataList) {
		// The given list is kept by reference, not copied. A null list would make getCount throw.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_rank_list, null);
			holder = new ViewHolder();
			holder.rank = (TextView) convertView.findViewById(R.id.rank_list_rank);
			holder.alias = (TextView) convertView.findViewById(R.id.rank_list_name);
			holder.sign = (TextView) convertView.findViewById(R.id.rank_list_sign);
			holder.properValue = (TextView) convertView.findViewById(R.id.rank_list_properValue);
			holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.rank_list_pic);
			holder.myLL = (LinearLayout) convertView.findViewById(R.id.rank_list_my_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SingleScoreSortDTO single = dataList.get(position);
		// Rows are recycled, so the visibility is set in both branches. Only the row at position 0
		// shows the myLL block.
		if (position == 0) {
			holder.myLL.setVisibility(View.VISIBLE);
		} else {
			holder.myLL.setVisibility(View.GONE);
		}
		holder.rank.setText(single.getRank() + "");
		// Ranks 1 to 3 get medal backgrounds with white text. Other ranks clear the background and
		// use black, so a recycled medal row does not keep its badge.
		if (single.getRank() == 1) {
			holder.rank.setBackgroundResource(R.drawable.icon_medal_1);
			holder.rank.setTextColor(Color.WHITE);
		} else if (single.getRank() == 2) {
			holder.rank.setBackgroundResource(R.drawable.icon_medal_2);
			holder.rank.setTextColor(Color.WHITE);
		} else if (single.getRank() == 3) {
			holder.rank.setBackgroundResource(R.drawable.icon_medal_3);
			holder.rank.setTextColor(Color.WHITE);
		} else {
			holder.rank.setBackground(null);
			holder.rank.setTextColor(Color.BLACK);
		}
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + single.getAvatarUrl(), holder.pic,
				ImageLoaderUtil.getUserOp());
		holder.alias.setText(single.getAlias());
		if (StringUtil.isNotEmpty(single.getSign())) {
			holder.sign.setText(single.getSign());
		} else {
			holder.sign.setText(R.string.no_sign_message);
		}

		// Values for "shootrate" are fractions. For example, 0.4567 becomes 45.67, convert gives
		// 45.7, and the row shows "45.7%". Other values go through convert alone, so 12.34 shows
		// as "12.3".
		if (single.getPropername().equals("shootrate")) {
			double double1 = convert(single.getProperValue() * 100);
			holder.properValue.setText(double1 + "%");
		} else {
			holder.properValue.setText(convert(single.getProperValue()) + "");
		}
		// The top three values are larger and in a different color. Both branches set both color
		// and size so recycled rows are restyled.
		if (single.getRank() <= 3) {
			holder.properValue.setTextColor(Color.parseColor("#faa701"));
			holder.properValue.setTextSize(24);
		} else {
			holder.properValue.setTextColor(Color.parseColor("#09bb07"));
			holder.properValue.setTextSize(20);
		}
		return convertView;
	}

	/**
	 * Rounds to one decimal by scaling by 10, rounding half up to a long and dividing by 10.0. For
	 * example, 3.25 becomes round(32.5)=33 and then 3.3. Dividing the long by the int 10 would
	 * truncate 33 to 3.
	 */
	public double convert(double value) {
		long l1 = Math.round(value * 10); // 四舍五入
		double ret = l1 / 10.0; // 注意：使用 10.0 而不是 10
		return ret;
	}

	class ViewHolder {
		CircleImageViewNoBorder pic;
		TextView alias;
		TextView sign;
		TextView rank;
		TextView properValue;
		LinearLayout myLL;
		RelativeLayout ranRL;
	}

}

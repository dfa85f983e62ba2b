/*
 * Shows a player's statistics as rows, each with a colored background, a value rounded to one
 * decimal and an optional rank label. updataList sets the data along with the year, event id and
 * user id that a tap passes on. Tapping a row opens RankListActivity only when the shown user is
 * the signed-in account. The row's label is looked up in one of two label-to-key tables, and type
 * 2 selects the table of maximum stats.
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.RankListActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonalStatisticAdapter extends BaseAdapter {
	private List<PersonalStatisticDTO> dataList = new ArrayList<PersonalStatisticDTO>();
	private LayoutInflater inflater;
	private ViewHolder holder;
	/**
	 * year, eventId and userId are set only by updataList and are used only when a row is tapped.
	 */
	private int year;
	private long eventId;
	private long userId;
	/**
	 * Selects the lookup table for taps: 2 uses TechType3, and any other value uses TechType.
	 */
	private int type = 0;

	/**
	 * Twelve backgrounds cycled by position % 12. For example, position 13 gives index 1, which is
	 * round_c2.
	 */
	private int[] drawbleId = { R.drawable.round_c1, R.drawable.round_c2,
			R.drawable.round_c3, R.drawable.round_c4, R.drawable.round_c5,
			R.drawable.round_c6, R.drawable.round_c7, R.drawable.round_c8,
			R.drawable.round_c9, R.drawable.round_c10, R.drawable.round_c11,
			R.drawable.round_c12 };
	/**
	 * Each pair is a display label, matched against dto.getType(), and the key passed to
	 * RankListActivity. All labels are distinct, so a tap starts at most one activity.
	 */
	private String[][] TechType = { { "命中率", "shootrate" },
			{ "得分", "score" }, { "效率值", "effect" }, { "三分", "threepoint" },
			{ "二分", "twopoint" }, { "罚篮", "shot" }, { "篮板", "rebound" },
			{ "助攻", "assists" }, { "盖帽", "nutcap" }, { "抢断", "steal" },
			{ "出场次数", "total" }, { "首发", "firstCount" } };
	private String[][] TechType3 = { { "得分", "maxScore" },
			{ "三分", "maxThreepoint" }, { "助攻", "maxAssists" },
			{ "篮板", "maxRebound" }, { "盖帽", "maxNutcap" }, { "抢断", "maxSteal" } };

	private Activity activity;
	private DecimalFormat df;

	public PersonalStatisticAdapter(Activity context) {
		activity = context;
		this.inflater = LayoutInflater.from(activity);
		// US symbols force '.' as the decimal separator, so the formatted text can be read back by
		// Double.parseDouble.
		df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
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

	public void updataList(List<PersonalStatisticDTO> datalist, int year,
			long aid, long userId) {
		this.dataList = datalist;
		this.year = year;
		this.eventId = aid;
		this.userId = userId;
		notifyDataSetChanged();
	}

	/**
	 * Empties the current list in place, which is the same object the caller passed to updataList.
	 */
	public void clearDataList() {
		this.dataList.clear();
		notifyDataSetChanged();
	}

	public int getType() {
		return type;
	}

	/**
	 * Does not redraw; it only changes which table later taps use.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.adapter_persnal_statistic, null);
			holder = new ViewHolder();
			holder.data1 = (TextView) convertView.findViewById(R.id.data_tv);
			holder.data2 = (TextView) convertView.findViewById(R.id.data_tv2);
			holder.data_rl = (RelativeLayout) convertView
					.findViewById(R.id.data_rl);
			holder.name = (TextView) convertView.findViewById(R.id.static_name);
			holder.rank = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.mainView = convertView.findViewById(R.id.mainview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PersonalStatisticDTO dto = dataList.get(position);
		holder.data_rl.setBackgroundResource(drawbleId[position % 12]);
		holder.data2
				.setVisibility(dto.getIsShowtwo() ? View.VISIBLE : View.INVISIBLE);
		// The value is rounded to one decimal through text and shown with Double's own formatting.
		// For example, 12.34 becomes "12.3", and 5 becomes "5.0".
		double data = Double.parseDouble(df.format(dto.getData()));
		holder.data1.setText(data + "");
		holder.name.setText(dto.getType());
		// 排名设置
		if (dto.getRank() == 0) {
			holder.rank.setVisibility(View.INVISIBLE);
		} else {
			holder.rank.setVisibility(View.VISIBLE);
			holder.rank.setText("第" + dto.getRank() + "名");
			// First place gets the highlight color, and every other rank gets grey.
			if (dto.getRank() == 1) {
				holder.rank.setTextColor(Color.parseColor("#FE9A00"));
			} else {
				holder.rank.setTextColor(Color.parseColor("#e0e0e0"));
			}
		}
		// 排名查看
		Onclick onclick = new Onclick(position);
		// A new listener is bound on every call, so a recycled view taps through to its current
		// position.
		holder.mainView.setOnClickListener(onclick);
		return convertView;
	}

	private class Onclick implements View.OnClickListener {
		private int position;

		private Onclick(int p) {
			position = p;
		}

		@Override
		public void onClick(View view) {
			// Taps on another user's statistics do nothing.
			if (userId == GlobalData.curAccount.getId()) {
				if (type == 2) {
					for (int i = 0; i < TechType3.length; i++) {
						// If no label matches the row's type, the tap does nothing.
						if (TechType3[i][0].equals(dataList.get(position)
								.getType())) {
							RankListActivity.startActivity(activity, year,
									eventId, userId, TechType3[i][1],
									TechType3[i][0], type);
						}
					}
				} else {
					for (int i = 0; i < TechType.length; i++) {
						if (TechType[i][0].equals(dataList.get(position)
								.getType())) {
							RankListActivity.startActivity(activity, year,
									eventId, userId, TechType[i][1],
									TechType[i][0], type);
						}
					}

				}
			}

		}
	}

	class ViewHolder {
		TextView data1;
		TextView data2;
		RelativeLayout data_rl;
		TextView name;
		TextView rank;
		View mainView;
	}
}

/*
 * Lists a user's honors in a ListView grouped by year. Each row shows the honor text, and a year
 * header appears above an item whose year differs from the previous item's. The year is the part
 * of the formatted create time before the first '-'. Consecutive items from the same year
 * therefore share one header. updataList swaps in the caller's list and refreshes.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.TeamUserHonorDTO;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalHonorAdpater extends android.widget.BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 before the first updataList call.
	 */
	private List<TeamUserHonorDTO> dataList = new ArrayList<TeamUserHonorDTO>();
	private LayoutInflater inflater;
	private ViewHolder holder;

	public PersonalHonorAdpater(Context context) {
		inflater = LayoutInflater.from(context);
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
	 * Keeps the caller's list by reference. Later changes to that list appear after the next
	 * refresh.
	 */
	public void updataList(List<TeamUserHonorDTO> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On first use, inflates the row and caches its three child views in a holder stored as
		// the tag. Recycled rows read the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adpater_personal_honor,
					null);
			holder = new ViewHolder();
			holder.top = (LinearLayout) convertView
					.findViewById(R.id.top_year_ll);
			holder.yearTV = (TextView) convertView
					.findViewById(R.id.honor_year_tv);
			holder.contextTV = (TextView) convertView
					.findViewById(R.id.honor_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeamUserHonorDTO dto = dataList.get(position);
		// The first row always shows the header, because there is no previous item to compare
		// with.
		if (position == 0) {
			String[] time = DateUtil.getLongTime3(dto.getCreateTime()).split("-");
			holder.top.setVisibility(View.VISIBLE);
			holder.yearTV.setText(time[0] + "年");
		} else {//数据集合中的前一个TeamUserHonorDTO数据
			TeamUserHonorDTO dto2 = dataList.get(position - 1);
			//当前TeamUserHonorDTO数据结构
			String[] time = DateUtil.getLongTime3(dto.getCreateTime()).split(
					"-");
			//取出前一项数据
			String[] time2 = DateUtil.getLongTime3(
					dto2.getCreateTime()).split("-");
		//如果 当前创建时间（年份）与 前一项数据的创建时间（年份） 相同。既  在同一年
			if (time[0].equals(time2[0])) {
				// Hidden explicitly, since a recycled row may still show a header from an earlier
				// position.
				holder.top.setVisibility(View.GONE);
			} else {
				//否则 当前一项的年份与前一项不同 显示当前数据的年份 ；  相同则不显示
				holder.top.setVisibility(View.VISIBLE);
				holder.yearTV.setText(time[0] + "年");
			}
		}
		// Runs for every row regardless of the header branch.
		holder.contextTV.setText(dto.getHonor());
		return convertView;
	}

	class ViewHolder {
		LinearLayout top;
		TextView yearTV;
		TextView contextTV;
	}

}

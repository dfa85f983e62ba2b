/*
 * Shows alliance member teams as rows with the team avatar, name, member count and average height.
 * The backing list starts empty and is replaced through setDataList. getView either inflates a row
 * and stores a Holder in its tag, or reuses the tag of a recycled row, and then binds the DTO at
 * that position.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class AllianceMemberAdapter extends android.widget.BaseAdapter {

	private List<AllianceMemberDTO> dataList = new ArrayList<AllianceMemberDTO>();
	private LayoutInflater inflater;
	/**
	 * Holds whichever row getView touched last. It is overwritten on every call, so it only has
	 * meaning inside a single getView.
	 */
	private Holder holder;
	private Context context;

	public AllianceMemberAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public List<AllianceMemberDTO> getDataList() {
		return dataList;
	}

	/**
	 * Replaces the backing list and asks the list view to rebind, so getCount and getView then
	 * read the new list.
	 */
	public void setDataList(List<AllianceMemberDTO> dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myteam_list_view_item, null);
			holder = new Holder();
			holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.head_pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.personCount = (TextView) convertView.findViewById(R.id.person_count_tv);
			holder.heightNum = (TextView) convertView.findViewById(R.id.height_num_tv);
			holder.right = (ImageView) convertView.findViewById(R.id.icon_list_right);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		AllianceMemberDTO dto = dataList.get(position);
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic, ImageLoaderUtil.getTeamOp());
		holder.name.setText(dto.getTeamName());
		holder.personCount.setText("(" + dto.getMemberSize() + "人)");
		// The arrow icon of the item layout is hidden on every row.
		holder.right.setVisibility(View.GONE);
		// intValue drops the fraction; for example, 178.9 becomes 178CM.
		holder.heightNum.setText(dto.getAverageHeight().intValue() + "CM");
		return convertView;
	}

	private class Holder {
		CircleImageViewNoBorder pic;
		TextView name, personCount, heightNum;
		ImageView right;
	}

}

/*
 * Shows alliance member teams as rows of avatar, team name, member count and average height. Row
 * views are reused through a Holder stored as each view's tag. The list starts empty and is
 * replaced through setDataList, which also redraws; getView reads it by position. The right-arrow
 * icon of the shared row layout is hidden on every row.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class AllianceMemberAdapter extends BaseAdapter {
	
	private List<AllianceMemberDTO> dataList = new ArrayList<AllianceMemberDTO>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Overwritten on every getView call, so it only means the row currently being bound.
	 */
	private Holder holder;
	
	
	public AllianceMemberAdapter(Context c){
		context = c;
		inflater = LayoutInflater.from(context);
	}


	/**
	 * @return the dataList
	 */
	public List<AllianceMemberDTO> getDataList() {
		return dataList;
	}


	/**
	 * @param dataList the dataList to set
	 */
	public void setDataList(List<AllianceMemberDTO> dataList) {
		// The list is stored as given, so changes made to it later show after the next redraw.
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
		if(convertView == null){
			// Inflated once per recycled row; the Holder set as its tag lets later binds skip the
			// view lookups.
			convertView = inflater.inflate(R.layout.myteam_list_view_item, null);
			holder = new Holder();
			holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.head_pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.personCount = (TextView) convertView.findViewById(R.id.person_count_tv);
			holder.heightNum = (TextView) convertView.findViewById(R.id.height_num_tv);
			holder.right = (ImageView) convertView.findViewById(R.id.icon_list_right);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		AllianceMemberDTO dto = dataList.get(position);
		
		// Each team's avatar path is appended to a fixed host prefix.
		ImageLoader.getInstance().displayImage("http://203.0.113.10"+dto.getAvatarUrl(), holder.pic, BasketballApplication.defaultDisplayImageOptions);
		holder.name.setText(dto.getTeamName());
		holder.personCount.setText("("+dto.getMemberSize()+"人)");
		holder.right.setVisibility(View.GONE);
		// intValue drops the fraction, e.g. 182.6 shows as "182CM"; a null average height throws
		// here.
		holder.heightNum.setText(dto.getAverageHeight().intValue()+"CM");
		return convertView;
	}
	
	private class Holder{
		CircleImageViewNoBorder pic;
		TextView name;
		TextView personCount;
		TextView heightNum;
		ImageView right;
	}

}

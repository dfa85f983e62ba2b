/*
 * Lists alliance member teams with a delete button on each row. It builds on the project's own
 * BaseAdapter, which takes the row layout from createLayoutid, caches views through
 * createCellHolder and fills them in bindData. A delete click hands the row position and team id
 * to the owning activity's delete method. remove drops a row by index and redraws.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.alliance.AllianceMemberManangerActivity;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class AllianceMemberManangerAdapter extends BaseAdapter {
	
	private List<AllianceMemberDTO> dataList;
	private AllianceMemberManangerActivity activity;

	/**
	 * The raw list is assigned to a typed field unchecked; its items must be AllianceMemberDTO or
	 * bindData fails with a ClassCastException. The same list is also passed to the superclass.
	 */
	public AllianceMemberManangerAdapter(Context c, ArrayList dataList,AllianceMemberManangerActivity activity) {
		super(c, dataList);
		this.dataList = dataList;
		this.activity = activity;
	}

	@Override
	public int createLayoutid() {
		return R.layout.myteam_list_view_item;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.pic = (CircleImageViewNoBorder) cellView.findViewById(R.id.head_pic);
		holder.name = (TextView) cellView.findViewById(R.id.name);
		holder.personCount = (TextView) cellView.findViewById(R.id.person_count_tv);
		holder.heightNum = (TextView) cellView.findViewById(R.id.height_num_tv);
		holder.right = (ImageView) cellView.findViewById(R.id.icon_list_right);
		holder.delete = (Button) cellView.findViewById(R.id.alliance_delete_btn);
		return holder;
	}

	@Override
	protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
		Holder holder = (Holder) bHolder;
		final AllianceMemberDTO dto = dataList.get(position);
		
		ImageLoader.getInstance().displayImage("http://203.0.113.10"+dto.getAvatarUrl(), holder.pic, BasketballApplication.defaultDisplayImageOptions);
		holder.name.setText(dto.getTeamName());
		holder.personCount.setText("("+dto.getMemberSize()+"人)");
		// In the shared row layout the arrow is hidden and the delete button shown, which turns
		// the row into a management row.
		holder.right.setVisibility(View.GONE);
		// intValue drops the fraction, e.g. 178.4 shows as "178CM".
		holder.heightNum.setText(dto.getAverageHeight().intValue()+"CM");
		holder.delete.setVisibility(View.VISIBLE);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position and id captured at bind time go to the activity; remove(position)
				// is the call that drops the row from this list.
				activity.delete(position,dto.getId());
			}
		});
		return cellView;
	}
	
	/**
	 * Removes by index; an index outside the list throws IndexOutOfBoundsException.
	 */
	public void remove(int position){
		dataList.remove(position);
		this.notifyDataSetChanged();
	}
	
	private class Holder extends BeeCellHolder{
		CircleImageViewNoBorder pic;
		TextView name;
		TextView personCount;
		TextView heightNum;
		ImageView right;
		Button delete;
	}
}

/*
 * Lists alliances with logo, name, team count and, on tab 0, a review status, on top of the
 * package's own BaseAdapter. That base takes a layout id, a holder from createCellHolder and row
 * filling from bindData. updataList switches the tab and the list together and then notifies, so
 * rows are never drawn with a new tab against an old list.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class MyAllianceAdapter extends BaseAdapter {

	/**
	 * Tab 0 shows each alliance's review status; any other tab leaves that text blank.
	 */
	private int tabid = 0;
	private List<AllianceDTO> showList;

	public MyAllianceAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
		showList = dataList;
	}

	@Override
	public int createLayoutid() {
		return R.layout.adapter_alliance_list_item;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();

		holder.pic = (CircleImageViewNoBorder) cellView
				.findViewById(R.id.my_alliance_pic);
		holder.name = (TextView) cellView.findViewById(R.id.my_alliance_name);
		holder.num = (TextView) cellView.findViewById(R.id.my_alliance_num);
		holder.examineState = (TextView) cellView.findViewById(R.id.alliance_examine_state);

		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder bHolder) {
		Holder holder = (Holder) bHolder;
		AllianceDTO dto = (AllianceDTO) getItem(position);
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.1" + dto.getLogoUrl(), holder.pic,
				BasketballApplication.unionDO);
		holder.name.setText(dto.getAllianceName());
		// The member size is wrapped as a team count, so 5 shows as "球队数：5队".
		holder.num.setText("球队数：" + dto.getMemberSize() + "队");
		if(tabid == 0){
			holder.examineState.setText(getState(dto.getExamineState()));
		}else{
			// The status text is cleared explicitly because a recycled row may still show a status
			// from tab 0.
			holder.examineState.setText("");
		}
		return cellView;
	}

	public void updataList(int tabid, List<AllianceDTO> list) {
		this.tabid = tabid;
		showList = list;
		// The base adapter counts and reads rows from dataList, so it takes the new list too.
		dataList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Maps NOCHECK and REFUSE to their labels; any other state gives an empty string, so no status
	 * is shown.
	 */
	private String getState(String state){
		String name = "";
		if(state.equals("NOCHECK"))
			name = "审核中";
		else if(state.equals("REFUSE"))
			name = "审核不通过";
		return name;
	}

	public class Holder extends BeeCellHolder {
		CircleImageViewNoBorder pic;
		TextView name;
		TextView num;
		TextView examineState;
	}
}

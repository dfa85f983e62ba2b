/*
 * Supplies the rows of a court list to the project's cell-based base adapter. It gives the row
 * layout, looks up each row's picture, name and location views into a Holder, and bindData returns
 * the row view without changing it.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;

import java.util.ArrayList;

public class MyCourtAdapter extends BaseAdapter {

	public MyCourtAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	public int createLayoutid() {
		return R.layout.my_court_listview_item;
	}

	@Override
	protected com.ixvitro.basketball.fragment.adapter.BaseAdapter.BeeCellHolder createCellHolder(
			View cellView) {
		Holder holder = new Holder();
		holder.courtPic = (ImageView) cellView.findViewById(R.id.my_court_iv);
		holder.courtName = (TextView) cellView.findViewById(R.id.my_court_name);
		holder.courtLocation =(TextView) cellView.findViewById(R.id.my_court_location);
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			com.ixvitro.basketball.fragment.adapter.BaseAdapter.BeeCellHolder h) {
		Holder holder = (Holder)h;
		return cellView;
	}

	/**
	 * Keeps the three court-row views that createCellHolder looks up in the row layout.
	 */
	public class Holder extends BeeCellHolder {

		public ImageView courtPic;
		public TextView courtName;
		public TextView courtLocation;

	}

}

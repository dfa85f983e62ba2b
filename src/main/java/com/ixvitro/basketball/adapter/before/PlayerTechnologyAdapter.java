/*
 * Fills in the project's base cell adapter for a player grid. createLayoutid names the cell
 * layout, createCellHolder looks up the number and name text views of a cell once, and bindData
 * casts the holder back and returns the cell view it was given.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

import java.util.ArrayList;

public class PlayerTechnologyAdapter extends BaseAdapter {
	
	public PlayerTechnologyAdapter(Context ctx, ArrayList dataList)
	{
		super(ctx, dataList);
	}
	
	protected BeeCellHolder createCellHolder(View cellView)
	{
		Holder cellHolder = new Holder();
		
		cellHolder.num = (TextView)cellView.findViewById(R.id.player_gridview_number);
		cellHolder.name = (TextView)cellView.findViewById(R.id.player_gridview_name);
		
		return cellHolder;
	}
	
	protected View bindData(int cellIndex, View cellView, ViewGroup parent, BaseAdapter.BeeCellHolder cellHolder)
	{
		Holder holder = (Holder)cellHolder;
		
		return cellView;
	}
	
	public int createLayoutid()
	{
		return R.layout.player_technology_gridview_item;
	}
	
	/**
	 * Keeps the two text views found by createCellHolder so bindData can reach them without
	 * another lookup.
	 */
	public class Holder extends BaseAdapter.BeeCellHolder
	{
		public TextView num;
		public TextView name;
	}
	
}

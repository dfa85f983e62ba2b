/*
 * Plugs a ranking row into the project's shared base adapter by overriding its hooks.
 * createLayoutid names the row layout, createCellHolder looks up the rank number, nickname and
 * goal text views, and bindData casts the holder and returns the cell.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;

import java.util.ArrayList;

public class PlayerDataRankingAdapter extends BaseAdapter {

	public PlayerDataRankingAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		Holder holder = new Holder();
		// Each view is looked up once per cell and kept in the Holder.
		holder.num = (TextView) cell.findViewById(R.id.ranking_num);
		holder.nickname = (TextView) cell.findViewById(R.id.ranking_nickname);
		holder.goal = (TextView) cell.findViewById(R.id.ranking_goal);

		return holder;
	}

	@Override
	protected View bindData(int position, View cell, ViewGroup parent,
			BeeCellHolder holder) {
		Holder h = (Holder) holder;

		return cell;
	}

	@Override
	public int createLayoutid() {
		return R.layout.player_data_ranking_list_item;
	}

	public class Holder extends BeeCellHolder {
		public TextView num;
		public TextView nickname;
		public TextView goal;
	}

}

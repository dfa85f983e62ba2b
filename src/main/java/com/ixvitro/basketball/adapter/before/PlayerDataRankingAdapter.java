/*
 * Adapts a raw ArrayList to rows built from player_data_ranking_list_item through the superclass
 * hooks. createCellHolder looks up the rank number, nickname and goal text views once per row view
 * and stores them in a Holder. bindData receives that holder back for each position and returns
 * the row view.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

import java.util.ArrayList;

public class PlayerDataRankingAdapter extends BaseAdapter{

	public PlayerDataRankingAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}


	public class Holder extends BeeCellHolder {
		public TextView num;
		public TextView nickname;
		public TextView goal;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.num = (TextView) cellView.findViewById(R.id.ranking_num);
		holder.nickname = (TextView) cellView.findViewById(R.id.ranking_nickname);
		holder.goal = (TextView) cellView.findViewById(R.id.ranking_goal);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder cellHolder) {
		// The cast holds because createCellHolder here creates only Holder instances.
		Holder holder = (Holder) cellHolder;
		return cellView;
	}

	@Override
	public int createLayoutid() {
		return R.layout.player_data_ranking_list_item;
	}
}

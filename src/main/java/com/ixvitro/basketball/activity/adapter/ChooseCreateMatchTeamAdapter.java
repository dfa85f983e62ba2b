/*
 * Lists teams as candidates when a match is created, each row with a choose button. Choosing
 * broadcasts the team's id and name under the action "hostTeam" and then finishes the hosting
 * activity. A tap on the row body asks the model to load that team's info. It follows the
 * project's BaseAdapter pattern: createLayoutid gives the row layout, createCellHolder caches its
 * views, and bindData fills them per position. Finishing casts the context to Activity, so the
 * context passed in must be one.
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.model.event.ChooseCreateMatchTeamModel;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.ArrayList;
import java.util.List;

public class ChooseCreateMatchTeamAdapter extends BaseAdapter {
	private List<BatchTeamSummaryDTO> results;
	private ChooseCreateMatchTeamModel model;
	

	/**
	 * The raw list is assigned unchecked to results and must hold BatchTeamSummaryDTO items, or
	 * bindData throws ClassCastException.
	 */
	public ChooseCreateMatchTeamAdapter(Context c, ArrayList dataList,ChooseCreateMatchTeamModel model) {
		super(c, dataList);
		this.results = dataList;
		this.model = model;
	}

	@Override
	public int createLayoutid() {
		return R.layout.myteam_list_view_item;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.pic = (ImageView) cellView.findViewById(R.id.head_pic);
		holder.nameTV = (TextView) cellView.findViewById(R.id.name);
		holder.personCountTV = (TextView) cellView.findViewById(R.id.person_count_tv);
		holder.winRateTV = (TextView) cellView.findViewById(R.id.win_rate_tv);
		holder.matchTV = (TextView) cellView.findViewById(R.id.match_tv);
		// teamRL and mainView are looked up by the same id, so both refer to the same layout.
		holder.teamRL = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
		holder.heightTV = (TextView) cellView.findViewById(R.id.height_num_tv);
		holder.right_arrow = (ImageView) cellView.findViewById(R.id.icon_list_right);
		holder.choose_btn = (Button) cellView.findViewById(R.id.choose_btn);
		holder.mainView = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
		Holder holder = (Holder) bHolder;
		final BatchTeamSummaryDTO dto = results.get(position);
		// The arrow of the shared row layout is swapped for the choose button.
		holder.right_arrow.setVisibility(View.GONE);
		holder.choose_btn.setVisibility(View.VISIBLE);
		// A null avatar shows the empty-uri image instead of loading.
		if (dto.getAvatarUrl() != null) {
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + dto.getAvatarUrl(), holder.pic, BasketballApplication.defaultDisplayImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(null, holder.pic, BasketballApplication.defaultDisplayImageOptions);
		}
		holder.nameTV.setText(dto.getName());
		// intValue drops the fraction, e.g. 175.9 shows as "175CM"; a null height throws.
		holder.heightTV.setText(dto.getAverageHeight().intValue() + "CM");
		holder.personCountTV.setText("(" + dto.getMemberSize() + "人)");
		// One listener serves both the button and the row body and tells them apart by view id in
		// onClick.
		OnClick click = new OnClick(dto);
		holder.choose_btn.setOnClickListener(click);
		holder.mainView.setOnClickListener(click);
		return cellView;
	}

	public class Holder extends BeeCellHolder {
		public ImageView pic;
		public TextView nameTV, personCountTV, winRateTV, matchTV;
		public TextView heightTV;
		public RelativeLayout teamRL;
		public ImageView right_arrow;
		public Button choose_btn;
		public RelativeLayout mainView;
	}
	
	private class OnClick implements View.OnClickListener{
		BatchTeamSummaryDTO dto;
		
		public OnClick(BatchTeamSummaryDTO teamSummaryDTo) {
			this.dto =teamSummaryDTo;
		}

		@Override
		public void onClick(View v) {
			// A click on a view with any other id does nothing.
			switch (v.getId()) {
			case R.id.choose_btn:
				Intent intent = new Intent();
				intent.setAction("hostTeam");
				intent.putExtra("teamId", dto.getId());
				intent.putExtra("teamName", dto.getName());
				// The broadcast is sent before finish, so receivers get the chosen team as the
				// chooser closes; mContext comes from the base adapter.
				mContext.sendBroadcast(intent);
				((Activity) mContext).finish();
				break;
			// team_item_rl is mainView's id, so a tap on the row body lands here.
			case R.id.team_item_rl:
				model.getTeamInfo(dto.getId());
				break;
			}
		}
		
	}
}

/*
 * Lists the teams in a user summary, showing each team's avatar, name, player role and jersey
 * number. The role and number icons are hidden when those values are absent, and the right arrow
 * is hidden when type is 1. bindData reads rows from results, the list passed to the constructor,
 * instead of going through getItem.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.user.SummaryInfoDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class MyBasketballTeamAdapter extends BaseAdapter {
	
	private List<SummaryInfoDTO> results;
	/**
	 * A value of 1 hides the right arrow icon on every row; any other value shows it.
	 */
	private int type;

	public MyBasketballTeamAdapter(Context context, ArrayList dataList, int type) {
		super(context, dataList);
		results = dataList;
		this.type = type;
	}

	@Override
	public int createLayoutid() {
		return R.layout.mybasketball_team_listvie_item;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		
		holder.teamName = (TextView) cellView.findViewById(R.id.basketball_team_name_tv);
		holder.teamLocation = (TextView) cellView.findViewById(R.id.player_ball_team_location_tv);
		holder.teamNumber = (TextView) cellView.findViewById(R.id.player_ball_team_number_tv);
		holder.pic = (CircleImageViewNoBorder) cellView
				.findViewById(R.id.teampic);
		holder.rightPic = (ImageView) cellView.findViewById(R.id.list_right_icon);
		holder.teamLocationIV = (ImageView) cellView.findViewById(R.id.player_ball_team_location_iv);
		holder.teamNumberIV = (ImageView) cellView.findViewById(R.id.player_ball_team_number_iv);
		return holder;
	} 

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder bHolder) {
		Holder holder = (Holder) bHolder;
		SummaryInfoDTO dto = results.get(position);
		// With no avatar, the loader is still called with a null URL, so a recycled row gets a new
		// request instead of keeping the previous team's image.
		if(dto.getAvatarUrl() != null)
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.1" + dto.getAvatarUrl(), holder.pic,
				BasketballApplication.defaultDisplayImageOptions);
		else
		ImageLoader.getInstance().displayImage(null, holder.pic,
				BasketballApplication.defaultDisplayImageOptions);
		holder.teamName.setText(dto.getTeamName());

		// An empty role hides the icon and clears the text; INVISIBLE keeps the icon's space so
		// columns stay aligned.
		if (StringUtil.isEmpty(dto.getPlayerRole())) {
			holder.teamLocationIV.setVisibility(View.INVISIBLE);
			holder.teamLocation.setText("");

		} else {
			holder.teamLocationIV.setVisibility(View.VISIBLE);
			holder.teamLocation.setText(dto.getPlayerRole());
		}
		// Only positive numbers are shown, so 7 becomes "7号" while 0 is treated as having no
		// number.
		if (dto.getPlayerNo() > 0) {
			
			holder.teamNumberIV.setVisibility(View.VISIBLE);
			holder.teamNumber.setText(dto.getPlayerNo() + "号");
		} else {
			
			holder.teamNumberIV.setVisibility(View.INVISIBLE);
			holder.teamNumber.setText("");
		}
		if(type == 1){
			holder.rightPic.setVisibility(View.INVISIBLE);
		}else{
			holder.rightPic.setVisibility(View.VISIBLE);
		}
		return cellView;
	}

	public class Holder extends BeeCellHolder {
		public CircleImageViewNoBorder pic;
		public TextView teamName;
		public TextView teamLocation;
		public TextView teamNumber;
		public ImageView rightPic;
		public ImageView teamLocationIV;
		public ImageView teamNumberIV;
	}
}

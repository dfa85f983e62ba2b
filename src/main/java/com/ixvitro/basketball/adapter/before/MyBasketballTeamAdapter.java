/*
 * Lists the user's basketball teams, each with its avatar, team name, player role and jersey
 * number. A role or number icon is hidden when its value is missing. type decides whether the
 * arrow icon on the right is shown.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.SummaryInfoDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class MyBasketballTeamAdapter extends BaseAdapter {

	private List<SummaryInfoDTO> results;
	/**
	 * 1 hides the right-hand icon, and any other value shows it.
	 */
	private int type;
	public MyBasketballTeamAdapter(Context c, ArrayList dataList,int type) {
		super(c, dataList);
		// Rows are read from the same list that is handed to the base adapter.
		results=dataList;
		this.type=type;
	}

	@Override
	public int createLayoutid() {
		return R.layout.mybasketball_team_listvie_item;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder=new Holder();
		holder.teamName=(TextView) cellView.findViewById(R.id.basketball_team_name_tv);
		holder.teamLocation=(TextView) cellView.findViewById(R.id.player_ball_team_location_tv);
		holder.teamNumber=(TextView) cellView.findViewById(R.id.player_ball_team_number_tv);
		holder.pic=(CircleImageViewNoBorder)cellView.findViewById(R.id.teampic);
		holder.rightPic=(ImageView)cellView.findViewById(R.id.list_right_icon);
		holder.teamLocationIV=(ImageView)cellView.findViewById(R.id.player_ball_team_location_iv);
		holder.teamNumberIV=(ImageView)cellView.findViewById(R.id.player_ball_team_number_iv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		Holder holder=(Holder) h;
		SummaryInfoDTO dto=results.get(position);
		// The avatar path is relative and is prefixed with URLSetting.WebUrl.
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(),holder.pic, 
				ImageLoaderUtil.getTeamOp());
		holder.teamName.setText(dto.getTeamName());
		
		// An empty role hides its icon with INVISIBLE so the row keeps its layout. The text is
		// cleared so a recycled row does not show another team's role.
		if(StringUtil.isEmpty(dto.getPlayerRole())){
			holder.teamLocationIV.setVisibility(View.INVISIBLE);
			holder.teamLocation.setText("");
		}else{
			holder.teamLocationIV.setVisibility(View.VISIBLE);
			holder.teamLocation.setText(dto.getPlayerRole());
		}
		
		// Only a positive number is shown, e.g. 23 gives "23号"; 0 or below hides the icon and
		// clears the text.
		if(dto.getPlayerNo()>0){
			holder.teamNumberIV.setVisibility(View.VISIBLE);
			holder.teamNumber.setText(dto.getPlayerNo()+"号");
		}else{
			holder.teamNumberIV.setVisibility(View.INVISIBLE);
			holder.teamNumber.setText("");
		}
		
		if (type==1) {
			holder.rightPic.setVisibility(View.INVISIBLE);
		} else {
			holder.rightPic.setVisibility(View.VISIBLE);
		}
		
		return cellView;
	}
	
	public class Holder extends BeeCellHolder{
		public CircleImageViewNoBorder pic;
		public TextView teamName;
		public TextView teamLocation;
		public TextView teamNumber;
		public ImageView rightPic;
		public ImageView teamLocationIV;
		public ImageView teamNumberIV;
	}

}

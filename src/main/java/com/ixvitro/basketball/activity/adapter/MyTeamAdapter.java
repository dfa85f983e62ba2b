/*
 * Supplies the rows of a team list to the project's cell-based base adapter, reading teams from
 * the same list handed to super. bindData fills the avatar, height, name, member count and win
 * rate for each row. Tapping a row sets the team's captain flag from the local TeamDao captain ids
 * and turns the DTO into JSON. If the team id is stored locally it opens ChatActivity; otherwise
 * it asks the model, if one was set through setModel, for the team's details.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.model.team.MyTeamDataModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.JsonMapper;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends BaseAdapter{
	/**
	 * Null until setModel is called; while it is null, tapping a team that is not stored locally
	 * does nothing.
	 */
	private MyTeamDataModel model;
	private List<BBTeamDTO> results;
	public MyTeamAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
		// Kept as a raw list, so every element must be a BBTeamDTO or the cast in bindData fails.
		this.results = dataList;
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
		holder.personCountTV = (TextView) cellView
				.findViewById(R.id.person_count_tv);
		holder.winRateTV = (TextView) cellView
				.findViewById(R.id.win_rate_num_tv);
		holder.matchTV = (TextView) cellView.findViewById(R.id.match_tv);
		holder.teamRL = (RelativeLayout) cellView
				.findViewById(R.id.team_item_rl);
		holder.height = (TextView) cellView.findViewById(R.id.height_num_tv);

		return holder;
	}

	@Override
	protected View bindData(final int position, View cellView, ViewGroup parent,
			BeeCellHolder h) {
		Holder holder = (Holder) h;
		final BBTeamDTO bbTeamDTO = results.get(position);
		ImageLoader.getInstance()
				.displayImage("http://203.0.113.10" + bbTeamDTO.getAvatarUrl(),
						holder.pic, BasketballApplication.teamDO);
		// Values are shown as fixed-format text: height 180 shows as "180CM", num 5 as "(5人)", and
		// winrate 60 as "60%".
		holder.height.setText(bbTeamDTO.getHeight() + "CM");
		holder.nameTV.setText(bbTeamDTO.getTeamName());
		holder.personCountTV.setText("(" + bbTeamDTO.getNum() + "人)");
		holder.winRateTV.setText(bbTeamDTO.getWinrate() + "%");
		holder.teamRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is reset first so that a true value left by an earlier tap cannot
				// remain; it becomes true only if the team id is in the current account's captain
				// id list.
				bbTeamDTO.setIsCaptain(false);
				List<Long> list = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(), null);
				for(Long a: list){
					if(a.longValue() == bbTeamDTO.getId()){
						bbTeamDTO.setIsCaptain(true);
						break;
					}
				}
				// Serialized after the captain flag is set, so ChatActivity receives the JSON with
				// that flag included.
				String name = JsonMapper.nonDefaultMapper().toJson(bbTeamDTO);
				List<Long> bbTeamDTOs = TeamDao.getIntance().getDBIdList();
				// Teams already in the local database open a chat directly with mode 2; any other
				// team needs its details fetched through the model first.
				if (bbTeamDTOs.contains(bbTeamDTO.getId())) {
					ChatActivity.startActivity(mContext, name, 2);
				}else{
					if(model != null){
						model.getTeamDetail(bbTeamDTO.getId());
					}
				}
			}
		});
		return cellView;
	}
	
	public class Holder extends BeeCellHolder {

		public ImageView pic;
		public TextView nameTV;
		public TextView personCountTV;
		public TextView winRateTV;
		public TextView matchTV;
		public RelativeLayout teamRL;
		public TextView height;
	}

	public MyTeamDataModel getModel() {
		return model;
	}

	public void setModel(MyTeamDataModel model) {
		this.model = model;
	}
}

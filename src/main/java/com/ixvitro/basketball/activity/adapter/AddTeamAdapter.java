/*
 * Binds team search results to rows showing avatar, name, average height, member count and an
 * optional honour line, each with a join button. The button reads 申请中 with no background when the
 * team has already been applied to, and 加入 with an outlined background otherwise. A press calls
 * AddTeamModel.applyTeam with the team id and row position unless the team is already applied to.
 * The model must be supplied through setModel before any press, and setResults can replace the
 * list that rows are read from.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.model.team.AddTeamModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队列表适配
 *
 */
public class AddTeamAdapter extends BaseAdapter {

	private List<BBTeamSearchDTO> results;
	private AddTeamModel model;
	public AddTeamAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
		// Unchecked cast: the caller must pass a list of BBTeamSearchDTO, or the failure shows up
		// only when a row is read.
		results = (List<BBTeamSearchDTO>) dataList;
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

		holder.winRateTV = (TextView) cellView.findViewById(R.id.win_rate_tv);
		holder.matchTV = (TextView) cellView.findViewById(R.id.match_tv);

		holder.teamRL = (RelativeLayout) cellView.findViewById(R.id.team_item_rl);
		holder.heightTV = (TextView) cellView.findViewById(R.id.height_num_tv);
		holder.right_arrow=(ImageView)cellView.findViewById(R.id.icon_list_right);
		holder.add_team = (Button) cellView.findViewById(R.id.add_team_btn);
		holder.honorLL = (LinearLayout)cellView.findViewById(R.id.honor_ll);
		holder.honorName = (TextView) cellView.findViewById(R.id.match_tv);
		holder.honor = (TextView) cellView.findViewById(R.id.match_location_tv);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder cellHolder) {
		Holder holder = (Holder) cellHolder;
		BBTeamSearchDTO teamDO=results.get(position);
		
		holder.right_arrow.setVisibility(View.GONE);
		// A new listener is made on each bind, so a recycled row's button always refers to the
		// position it currently shows.
		Click click = new Click(position);
		holder.add_team.setOnClickListener(click);
		holder.add_team.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10" + teamDO.getAvatarUrl(), holder.pic,BasketballApplication.teamDO);
		holder.nameTV.setText(teamDO.getTeamName());
		// The average height is truncated rather than rounded; 185.7 is shown as "185CM".
		holder.heightTV.setText(teamDO.getAverageHeight().intValue()+"CM");
		
		// A team of 12 members is shown as "(12人)".
		holder.personCountTV.setText("(" + teamDO.getMemberSize() + "人)");
		if(StringUtil.isEmpty(teamDO.getHonor())){
			holder.honorLL.setVisibility(View.GONE);
		}else{
			holder.honorLL.setVisibility(View.VISIBLE);
			holder.honorName.setText(teamDO.getHonor());
			// The second honour text is cleared so a recycled row does not keep text from another
			// team.
			holder.honor.setText(null);
		}
		
		if(teamDO.getIsApply()){
			holder.add_team.setText("申请中");
			holder.add_team.setBackground(null);
		}else{
			holder.add_team.setText("加入");
			holder.add_team.setBackgroundResource(R.drawable.general_message_btn_gray_line_bg_shape);
		}
		
		return cellView;

	}
	private class Click implements View.OnClickListener{
		private int position;
		
		private Click(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View arg0) {
			// The applied flag is read again at press time from results, so a row updated after
			// binding is not applied to twice.
			if(!results.get(position).getIsApply()){
				model.applyTeam(results.get(position).getId(), position);
			}
		}
	};
	public class Holder extends BeeCellHolder{
		public ImageView pic;
		public TextView nameTV;
		public ImageView right_arrow;
		
		public TextView personCountTV;

		public TextView winRateTV;
		public TextView matchTV;
		public RelativeLayout teamRL;
		
		public TextView heightTV;
		public Button add_team;
		
		public LinearLayout honorLL;
		public TextView honorName;
		public TextView honor;
	}
	
	
	public AddTeamModel getModel() {
		return model;
	}

	public List<BBTeamSearchDTO> getResults() {
		return results;
	}

	
	/**
	 * bindData and Click read from this reference; the list passed to super in the constructor is
	 * not replaced.
	 */
	public void setResults(List<BBTeamSearchDTO> results) {
		this.results = results;
	}

	public void setModel(AddTeamModel model) {
		this.model = model;
	}


}

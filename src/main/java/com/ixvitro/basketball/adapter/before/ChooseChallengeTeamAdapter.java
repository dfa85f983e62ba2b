/*
 * Lists teams to choose a challenge opponent from. Each row shows an avatar, name, height, member
 * count, win rate and, when present, honor text. It extends Android's BaseAdapter directly:
 * getView inflates the shared team row once per recycled view, caches its views in a ViewHolder
 * tag and fills them from listData. The row's arrow and add-team button are hidden on each bind.
 * upDataAdapter swaps in a new list and redraws.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseChallengeTeamAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder holder;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The empty starting list is replaced by the constructor argument, so a null argument makes
	 * getCount throw.
	 */
	private List<BBTeamDTO> listData = new ArrayList<BBTeamDTO>();

	public ChooseChallengeTeamAdapter(Context c, List<BBTeamDTO> listData) {
		super();
		this.context = c;
		inflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myteam_list_view_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.nameTV = (TextView) convertView.findViewById(R.id.name);
			holder.personCountTV = (TextView) convertView.findViewById(R.id.person_count_tv);
			holder.winRateTV = (TextView) convertView.findViewById(R.id.win_rate_num_tv);
			holder.matchTV = (TextView) convertView.findViewById(R.id.match_tv);
			holder.teamRL = (RelativeLayout) convertView.findViewById(R.id.team_item_rl);
			holder.heightTV = (TextView) convertView.findViewById(R.id.height_num_tv);
			holder.right_arrow = (ImageView) convertView.findViewById(R.id.icon_list_right);
			holder.add_team = (Button) convertView.findViewById(R.id.add_team_btn);
			holder.honorLL = (LinearLayout) convertView.findViewById(R.id.honor_ll);
			holder.honorName = (TextView) convertView.findViewById(R.id.match_tv);
			holder.honor = (TextView) convertView.findViewById(R.id.match_location_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns Object, so the cast is needed; it reads listData by position.
		BBTeamDTO dto = (BBTeamDTO) getItem(position);
		
		holder.right_arrow.setVisibility(View.GONE);
		holder.add_team.setVisibility(View.GONE);
		// The avatar host prefix here comes from URLSetting.PhpWebUrl.
		ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl + dto.getAvatarUrl(), holder.pic, BasketballApplication.defaultDisplayImageOptions);
		holder.nameTV.setText(dto.getTeamName());
		holder.heightTV.setText(dto.getHeight()+"CM");
		holder.personCountTV.setText("("+dto.getMemberSize()+"人)");
		holder.winRateTV.setText(dto.getWinrate()+"%");
		// When StringUtil.isEmpty reports the honor empty, the whole honor row is hidden, so a
		// recycled row never shows an earlier team's honor.
		if (StringUtil.isEmpty(dto.getHonor())) {
			holder.honorLL.setVisibility(View.GONE);
		} else {
			holder.honorLL.setVisibility(View.VISIBLE);
			holder.honorName.setText(dto.getHonor());
			// The location text in the honor row is cleared, so a recycled row keeps no earlier
			// value.
			holder.honor.setText(null);
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView pic;
		public TextView nameTV, personCountTV, winRateTV, matchTV;
		public TextView heightTV;
		public RelativeLayout teamRL;
		public ImageView right_arrow;
		public Button add_team;
		public LinearLayout honorLL;
		public TextView honorName;
		public TextView honor;
	}

	/**
	 * Stores the given list as it is and redraws every row from it.
	 */
	public void upDataAdapter(List<BBTeamDTO> listData) {
		this.listData = listData;
		this.notifyDataSetChanged();
	}
}

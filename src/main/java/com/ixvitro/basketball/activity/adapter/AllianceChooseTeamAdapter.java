/*
 * Binds teams to list rows that show a name, avatar, member count, average height, win rate and
 * optional honor text, plus one of two checkboxes. The shown checkbox writes its state back into
 * each team's status through ChangeSelect, and list mirrors this as the ids of ticked teams. When
 * type is 1 the selectable checkbox shows on every row. Otherwise a team whose
 * getIsApplyCurrentAlliance is true shows checkBox_not instead. updateListView swaps the backing
 * list and redraws, but leaves the collected ids in place.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class AllianceChooseTeamAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	private List<BBTeamForAllianceDTO> dataList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Ids of ticked teams, in tick order. ChangeSelect adds an id only if it is absent, so each id
	 * appears at most once.
	 */
	private List<Long> list = new ArrayList<Long>();
	/**
	 * A value of 1 shows the selectable checkbox on every row; any other value lets
	 * already-applied teams show checkBox_not.
	 */
	private int type;

	public AllianceChooseTeamAdapter(Context context, List<BBTeamForAllianceDTO> bbTeams, int type) {
		this.ctx = context;
		this.inflater = LayoutInflater.from(context);
		this.dataList = bbTeams;
		this.type = type;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids follow positions in whatever list updateListView
		// last set.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated and looked up once per recycled row and cached in the tag; later
		// binds only read the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_alliance_choose_team_list_item, null);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
			holder.checkBox_not = (CheckBox) convertView.findViewById(R.id.check_not);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.personNum = (TextView) convertView.findViewById(R.id.person_count_tv);
			holder.avaHeight = (TextView) convertView.findViewById(R.id.height_num_tv);
			holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.head_pic);
			holder.honor_ll = (LinearLayout) convertView.findViewById(R.id.honor_ll);
			holder.match_tv = (TextView) convertView.findViewById(R.id.match_tv);
			holder.win_rate_num_tv = (TextView) convertView.findViewById(R.id.win_rate_num_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		final BBTeamForAllianceDTO dto = dataList.get(position);
		holder.name.setText(dto.getName());
		// The team's avatar path is appended to a fixed host prefix.
		imageLoader.displayImage("http://203.0.113.10" + dto.getAvatarUrl(), holder.pic, BasketballApplication.defaultDisplayImageOptions);
		holder.personNum.setText("("+dto.getMemberSize()+"人)");
		// The listener is attached before setChecked below. So when a recycled row's checked state
		// changes while binding, this position's listener fires, restating this row's own status;
		// its id in list follows that status.
		ChangeSelect changeSelect = new ChangeSelect(position);
		holder.checkBox.setOnCheckedChangeListener(changeSelect);
		
		if (type == 1) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox_not.setVisibility(View.INVISIBLE);
			holder.checkBox.setChecked(dto.getStatus());
		} else if (dto.getIsApplyCurrentAlliance()){
			holder.checkBox_not.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.INVISIBLE);
		}else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox_not.setVisibility(View.INVISIBLE);
			holder.checkBox.setChecked(dto.getStatus());
		}
		
		// The honor row is made visible only when honor text is present, and hidden otherwise.
		if(StringUtil.isNotEmpty(dto.getHonor())){
			holder.honor_ll.setVisibility(View.VISIBLE);
			holder.match_tv.setText(dto.getHonor());
		} else {
			holder.honor_ll.setVisibility(View.GONE);
		}
		
		// The int cast drops the fraction, e.g. an average of 185.7 shows as "185cm".
		holder.avaHeight.setText((int) dto.getAverageHeight()+"cm");
		holder.win_rate_num_tv.setText(dto.getWinrate()+"%");
		return convertView;
	}
	
	/**
	 * Bound to one row position, it reads dataList when the check changes, so it uses whatever
	 * list is current then.
	 */
	private class ChangeSelect implements CompoundButton.OnCheckedChangeListener {

		private int position;

		private ChangeSelect(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tick is kept in the row's status, so a recycled row shows it again.
			dataList.get(position).setStatus(isChecked);
			if (isChecked) {
				// Rebinding a row whose status is set fires this again; its id stays listed once.
				if (!list.contains(dataList.get(position).getId())) {
					list.add(dataList.get(position).getId());
				}
			} else {
				// The id is removed by value, not by index, because a long or Long id cannot match
				// remove(int). An id that is not in list leaves it unchanged.
				list.remove(dataList.get(position).getId());
			}
		}
	}
	
	private static class ViewHolder {
		CheckBox checkBox, checkBox_not;
		TextView name;
		TextView personNum;
		TextView avaHeight, win_rate_num_tv;
		CircleImageViewNoBorder pic;
		LinearLayout honor_ll;
		TextView match_tv;
	}

	/**
	 * The new list is kept as given and redrawn; ids already in list are not cleared.
	 */
	public void updateListView(List<BBTeamForAllianceDTO> dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}
}

/*
 * Binds alliance team DTOs to rows showing avatar, member count, average height, win rate, an
 * optional honour and a tick box, and it tracks which team ids are ticked. getView fills a
 * recycled ViewHolder and attaches a fresh ChangeSelect tied to the row's position. It then
 * restores the tick from the DTO's status. ChangeSelect writes any change back into that status
 * and keeps the id list in step. The type field decides whether teams already applied to the
 * current alliance still get the selectable box or show the other one.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class AllianceChooseTeamAdapter extends android.widget.BaseAdapter {

	/**
	 * One loader serves every row; it fetches each avatar from WebUrl joined to the DTO's avatar
	 * path.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LayoutInflater inflater;
	private List<BBTeamForAllianceDTO> dataList;
	private int type;
	private Context ctx;

	/**
	 * Ids of ticked teams, in the order they were ticked. Only ChangeSelect adds or removes
	 * entries, and updateListView leaves this list as it is.
	 */
	private List<Long> list = new ArrayList<Long>();

	public AllianceChooseTeamAdapter(Context context, List<BBTeamForAllianceDTO> dataList,int type) {
		this.ctx = context;
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle. A row is inflated and its child
		// views are cached in a holder on the tag, so later binds skip findViewById.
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

		BBTeamForAllianceDTO dto = dataList.get(position);
		holder.name.setText(dto.getName());
		imageLoader.displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic,
				ImageLoaderUtil.getDefaultOp());
		holder.personNum.setText("(" + dto.getMemberSize() + "人)");

		// 每次绑定时新建一个ChangeSelect，绑定当前位置到checkBox
		ChangeSelect changeSelect = new ChangeSelect(position);
		// The listener is attached before setChecked below. Restoring a row's status therefore
		// fires it whenever the checked state actually changes; it then restates this row's own
		// status, and its id in list follows that status.
		holder.checkBox.setOnCheckedChangeListener(changeSelect);
		
		// With type 1 every row gets the selectable box. Otherwise a team whose
		// getIsApplyCurrentAlliance is true shows checkBox_not, and its status is not written into
		// checkBox.
		if(type ==1){
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox_not.setVisibility(View.INVISIBLE);
			holder.checkBox.setChecked(dto.getStatus());
		}else{
			if(dto.getIsApplyCurrentAlliance()){
				holder.checkBox_not.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.INVISIBLE);
			}else{
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox_not.setVisibility(View.INVISIBLE);
				holder.checkBox.setChecked(dto.getStatus());
			}
		}

		if (StringUtil.isNotEmpty(dto.getHonor())) {// 只有荣誉不为空，就显示
			holder.honor_ll.setVisibility(View.VISIBLE);
			holder.match_tv.setText(dto.getHonor());
		} else {
			holder.honor_ll.setVisibility(View.GONE);
		}

		// The cast drops the fraction, so an average of 182.7 shows as 182cm.
		holder.avaHeight.setText((int)dto.getAverageHeight() + "cm");
		holder.win_rate_num_tv.setText(dto.getWinrate() + "%");

		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView personNum;
		TextView avaHeight;
		CircleImageViewNoBorder pic;
		CheckBox checkBox,checkBox_not;
		LinearLayout honor_ll;

		TextView match_tv, win_rate_num_tv;
	}

	/**
	 * Swaps the list reference and rebinds. Positions held by ChangeSelect objects then index the
	 * new list.
	 */
	public void updateListView(List<BBTeamForAllianceDTO> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	/**
	 * 监听CheckBox的选中状态
	 *
	 */
	private class ChangeSelect implements CompoundButton.OnCheckedChangeListener {
		/**
		 * This is the row index at bind time. The DTO is looked up through dataList when the event
		 * fires, not kept here.
		 */
		private int position;

		private ChangeSelect(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tick is kept in the row's status, so a recycled row shows it again and the screen
			// sends it.
			dataList.get(position).setStatus(isChecked);
			if(isChecked){//选中状态
				// Rebinding a row whose status is set fires this again; its id stays listed once.
				if (!list.contains(dataList.get(position).getId())) {
					list.add(dataList.get(position).getId());
				}
			}else{
				// Long.valueOf makes the remove(Object) overload explicit, so the id is matched by
				// value rather than taken as an index. An id that is not in the list leaves the
				// list unchanged.
				list.remove(Long.valueOf(dataList.get(position).getId()));
			}
		}

	}
}

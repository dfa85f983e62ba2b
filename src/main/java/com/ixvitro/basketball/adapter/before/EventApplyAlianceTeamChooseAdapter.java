/*
 * Lists teams for event enrollment, showing each team's avatar, name, captain, chosen competition
 * group and a section header. A header appears on the first row and on each row whose isJoin
 * differs from the previous row's. Tapping a row's choose area passes the row position to
 * showChoosePop on the activity's static Instance. getGroupName, getGroupId and getTeamId read the
 * chosen groups back from the same list.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.event.EventApplyAlianceTeamChooseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.BBTeamEnrollDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EventApplyAlianceTeamChooseAdapter extends android.widget.BaseAdapter {
	private List<BBTeamEnrollDTO> teamEnrolls = new ArrayList<BBTeamEnrollDTO>();
	private Context context;
	private LayoutInflater inflater;

	public EventApplyAlianceTeamChooseAdapter(Context _context) {
	    this.context=_context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return teamEnrolls.size();

	}

	@Override
	public Object getItem(int position) {
		return teamEnrolls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (converView == null) {
			converView = inflater.inflate(
					R.layout.adapter_event_apply_aliance_team_choose, null);
			holder = new ViewHolder();
			holder.alliance_teamnumber_tv = (TextView) converView
					.findViewById(R.id.alliance_teamnumber_tv);
			/** 球队头像 **/
			holder.pic = (ImageView) converView.findViewById(R.id.head_pic);
			/** 球队名字 **/
			holder.nameTV = (TextView) converView.findViewById(R.id.name);

			/** 父标签 **/
			holder.event_apply_parent_tv = (TextView) converView
					.findViewById(R.id.event_apply_parent_tv);
			/** 整个的父标签 **/
			holder.top_parent_ll = (LinearLayout) converView
					.findViewById(R.id.top_parent_ll);

			holder.choose_rl = (RelativeLayout) converView
					.findViewById(R.id.choose_rl);

			holder.choose_group_tv = (TextView) converView
					.findViewById(R.id.choose_group_tv);
			
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		// The avatar URL is appended to the web base URL; the default display options handle
		// loading and failure.
		BBTeamEnrollDTO team = teamEnrolls.get(position);
		// 设置头像
		ImageLoader.getInstance().displayImage(
				URLSetting.WebUrl + team.getAvatarUrl(), holder.pic,
				ImageLoaderUtil.getDefaultOp());
		// 设置球队名
		holder.nameTV.setText(team.getName());
		// 设置球队队长
		holder.alliance_teamnumber_tv.setText("队长：" + team.getCaptainName());

		// The first row's header always reads as joinable teams. Later rows show a header only
		// where isJoin flips, and that header always reads as joined teams. For isJoin false,
		// false, true, true, headers appear on rows 0 and 2.
		if (position == 0) {
			holder.top_parent_ll.setVisibility(View.VISIBLE);
			holder.event_apply_parent_tv.setText("可参加的球队（只能参加一个竞赛组）");
		} else {
			BBTeamEnrollDTO state = teamEnrolls.get(position - 1);
			if (team.getIsJoin() == state.getIsJoin()) {
				holder.top_parent_ll.setVisibility(View.GONE);
			} else {
				holder.top_parent_ll.setVisibility(View.VISIBLE);
				holder.event_apply_parent_tv.setText("已参加的球队");
			}
		}
		
		//设置选择的竞赛组
		if (!StringUtil.isEmpty(team.getGroupName())&&!team.getGroupName().equals("不参加")) {
			// An empty group name and the literal "不参加" both display as "不参加".
			holder.choose_group_tv.setText(team.getGroupName());
		} else {
			holder.choose_group_tv.setText("不参加");
		}
		
		//如果该球队已经参加
		if(team.getIsJoin()){
			// Teams that have already joined hide the choose area, so no group can be picked for
			// them.
			holder.choose_rl.setVisibility(View.GONE);			
		}else{
			holder.choose_rl.setVisibility(View.VISIBLE);			
		}
		
		// A new listener is attached on each bind so it carries the current position; its switch
		// acts only on clicks from choose_rl.
		Onclick onclick=new Onclick(position);
		holder.choose_rl.setOnClickListener(onclick);
	
		return converView;
	}

	public void updateListView(List<BBTeamEnrollDTO> teamEnrolls) {
		this.teamEnrolls = teamEnrolls;
		notifyDataSetChanged();
	}
	
	/**
	 * 按钮监听器
	 *
	 */
	private class Onclick implements View.OnClickListener{
        private int position;
        
        private Onclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.choose_rl:
				// The position indexes teamEnrolls, the list this adapter currently shows.
				EventApplyAlianceTeamChooseActivity.Instance.showChoosePop(position);
				break;

			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * 获取另外参加联赛球队的groupName名字
	 * @param position
	 * @return
	 */
	public List<String> getGroupName(int position){
		// Collects the groups chosen by the teams, skipping empty names, "不参加" and any name equal
		// to the group of the team at position; duplicates are kept. For groups A, B, A, 不参加 with
		// position 1 (B), the result is [A, A].
		List<String> list=new ArrayList<String>();
		for (BBTeamEnrollDTO data : teamEnrolls) {
			if (StringUtil.isNotEmpty(data.getGroupName())&&!data.getGroupName().equals("不参加")&&!data.getGroupName().equals(teamEnrolls.get(position).getGroupName())) {
				list.add(data.getGroupName());
			}
		}
		return list;
	}
	
	
	/**
	 * 获取联赛id
	 * @return
	 */
	public List<Long> getGroupId(){
		// Returns the group ids of teams with a real group chosen, in list order.
		List<Long> list=new ArrayList<Long>();
		for (BBTeamEnrollDTO data : teamEnrolls) {
			if (StringUtil.isNotEmpty(data.getGroupName())&&!data.getGroupName().equals("不参加")) {
				list.add(data.getGroupId());
			}
		}
		return list;
	}
	
	/**
	 * 获取球队id
	 * @return
	 */
	public List<Long> getTeamId(){
		// Uses the same filter as getGroupId, so both lists have equal length and entry i of each
		// comes from the same team.
		List<Long> list=new ArrayList<Long>();
		for (BBTeamEnrollDTO data : teamEnrolls) {
			if (StringUtil.isNotEmpty(data.getGroupName())&&!data.getGroupName().equals("不参加")) {
				list.add(data.getId());
			}
		}
		return list;
	}
	

	@SuppressWarnings("unused")
	private static class ViewHolder {
		public TextView alliance_teamnumber_tv;
		public ImageView pic;
		public TextView nameTV;
		public TextView event_apply_parent_tv;
		public LinearLayout top_parent_ll;
		public RelativeLayout choose_rl;
		public TextView choose_group_tv;
	}
}

/*
 * Feeds an expandable list in which each group is a category string and its children are team
 * summaries found in the map under that same string. The constructor's list sets the group order.
 * Every group lookup goes through the map, so each string in the list needs a non-null entry
 * there. Group rows show the category text. Child rows show a team's avatar, name and join arrow,
 * then either an alliance's team count or a team's win rate, height and member count, and finally
 * an optional honor line. Both row kinds are recycled through holder objects kept in each view's
 * tag.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;
import java.util.Map;

public class EventDetailApplyAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Child lists keyed by category; getChild, getChildView and getChildrenCount all reach them
	 * through the string at the group's index in parent.
	 */
	private Map<String, List<TeamSummaryDTO>> map;
	/**
	 * Group names in display order; the group position is an index into this list, and the group
	 * row shows the string itself.
	 */
	private List<String> parent = null;



	// 构造器
	public EventDetailApplyAdapter(Context context,List<String> list, Map<String, List<TeamSummaryDTO>> map) {
		this.context = context;
		this.map = map;
		this.parent = list;
	}

	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String katagory = parent.get(groupPosition);// 获取父列表
		List<TeamSummaryDTO> child = map.get(katagory);// 获取子列表
		// Lookup goes group position, then category string, then map list, then child index, so
		// group 1 child 2 is the third summary stored under the second category.
		return child.get(childPosition);// 获取子列表的某一个项
	}
	

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the child's index inside its group, so the first team of every group gets
		// 0.
		return childPosition;
	}
	

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
       ChildViewHolder holder = null;
		// A new row is inflated and its views looked up once, with the holder stored as the tag; a
		// recycled row takes that holder back from the tag.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.myteam_list_view_item, null);
			holder = new ChildViewHolder();
			holder.pic = (ImageView)convertView.findViewById(R.id.head_pic);
			holder.nameTV = (TextView)convertView.findViewById(R.id.name);
			holder.personCountTV = (TextView) convertView.findViewById(R.id.person_count_tv);
			holder.winRateTV = (TextView) convertView.findViewById(R.id.win_rate_num_tv);
			holder.matchTV = (TextView)convertView.findViewById(R.id.match_tv);
			holder.teamRL = (RelativeLayout)convertView.findViewById(R.id.team_item_rl);
			holder.heightTV = (TextView) convertView.findViewById(R.id.height_num_tv);
			holder.icon_list_right=(ImageView)convertView.findViewById(R.id.icon_list_right);
			holder.honor_ll = (LinearLayout) convertView.findViewById(R.id.honor_ll);
			holder.no_apply_rl = (RelativeLayout)convertView.findViewById(R.id.no_apply_team_rl);
			holder.win_rate_ll = (LinearLayout) convertView.findViewById(R.id.win_rate_ll);
			holder.alliance_teamnumber_ll = (LinearLayout) convertView.findViewById(R.id.alliance_teamnumber_ll);
			holder.alliance_teamnumber_tv = (TextView) convertView.findViewById(R.id.alliance_teamnumber_tv);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder)convertView.getTag();
		}

        // Uses this.parent because the ViewGroup parameter named parent hides the field inside
        // this method.
        String katagory = this.parent.get(groupPosition);// 父列表
        final TeamSummaryDTO summary = map.get(katagory).get(childPosition);// 获取子列表里的某一项对象

        // The avatar path is appended to the web base URL; without one a placeholder drawable is
        // set, which also replaces any image left over from a recycled row.
        if (summary.getAvatarUrl()!= null) {//队伍头像
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + summary.getAvatarUrl(),
                    holder.pic, ImageLoaderUtil.getDefaultOp());//加载LOGO
        }else{
            holder.pic.setImageResource(R.drawable.product_nothing_n);
        }
		// INVISIBLE hides the arrow for joined teams but keeps its space, so row layout does not
		// shift.
		if(summary.getIsJoin()){//已经加入的队伍箭头
			holder.icon_list_right.setVisibility(View.INVISIBLE);
		}else{
			holder.icon_list_right.setVisibility(View.VISIBLE);
		}
		holder.nameTV.setText(summary.getName());
		// Both branches set all three toggled views, because a recycled row may last have shown
		// the other kind of entry.
		if (summary.getIsAlliance()) {
			holder.win_rate_ll.setVisibility(View.GONE);
			holder.alliance_teamnumber_ll.setVisibility(View.VISIBLE);
			holder.personCountTV.setVisibility(View.GONE);//联赛去掉人数显示
			// For alliances memberSize is shown as a team count, e.g. 8 gives "球队数：8队".
			holder.alliance_teamnumber_tv.setText("球队数：" + summary.getMemberSize() + "队");
		} else {
			holder.win_rate_ll.setVisibility(View.VISIBLE);
			holder.alliance_teamnumber_ll.setVisibility(View.GONE);
			holder.personCountTV.setVisibility(View.VISIBLE);

			Double Height = summary.getAverageHeight();
			holder.winRateTV.setText(summary.getWinrate()+"%");
			// intValue truncates rather than rounds, so an average of 185.7 shows "185cm".
			holder.heightTV.setText(Height.intValue()+"cm");
			holder.personCountTV.setText("("+summary.getMemberSize()+"人"+")");
		}

		// An empty honor hides the honor block and clears its text so no earlier row's honor stays
		// in a recycled view.
		if(StringUtil.isEmpty(summary.getHonor())){//荣誉显示
			holder.honor_ll.setVisibility(View.GONE);
			holder.matchTV.setText(null);
		}else{
			holder.honor_ll.setVisibility(View.VISIBLE);
			holder.matchTV.setText(summary.getHonor());//荣誉显示
		}

		return convertView;
	}
	

	
	@Override
	public int getChildrenCount(int groupPosition) {

		String katagory = parent.get(groupPosition);// 显示父列表
		// The child count is the size of the map list for that group's category string.
		return map.get(katagory).size();
	}
	

	@Override
	public Object getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}


	@Override
	public int getGroupCount() {
		return parent.size();
	}


	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ParentViewHolder holder =null;
		// Same recycle pattern as the child rows: the holder is built once and kept in the tag.
		if (convertView == null) {
        	LayoutInflater infalInflater = (LayoutInflater) context
        			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.adapter_event_detail_apply_parent, null);
            holder = new ParentViewHolder();
            holder.title=(TextView)convertView.findViewById(R.id.event_apply_parent_tv);
            convertView.setTag(holder);
        }else{
        	holder=(ParentViewHolder) convertView.getTag();
        }
        // this.parent is the group-name list, not the ViewGroup parameter.
        holder.title.setText(this.parent.get(groupPosition)); //给itemView里面的控件赋值

		return convertView;
	}


	@Override
	public boolean hasStableIds() {
		return true;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * Views of one child row, looked up once when the row is inflated.
	 */
	private static class ChildViewHolder {
		public ImageView pic;
		public ImageView icon_list_right;
		public TextView nameTV;
		public TextView matchTV;
		public TextView match_location_tv;
		public TextView personCountTV;
		public RelativeLayout teamRL;
		public RelativeLayout no_apply_rl;
		public LinearLayout win_rate_ll;
		public TextView winRateTV;
		public TextView heightTV;
		public LinearLayout honor_ll;
		public LinearLayout alliance_teamnumber_ll;
		public TextView alliance_teamnumber_tv;
	}
	
	private static class ParentViewHolder {
		TextView title;
	}
}

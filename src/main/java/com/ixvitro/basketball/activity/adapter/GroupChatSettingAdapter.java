/*
 * Fills a grid of group members for the chat settings screen, where the last one or two entries
 * are control tiles rather than people. The num mode decides their meaning: with num == 1 the last
 * entry opens LaunchGroupChatActivity for the group; otherwise the last entry toggles delete mode
 * and the one before it opens LaunchGroupChatActivity. Each entry's groupType picks its picture: a
 * member avatar, an add image or a delete image. In delete mode a delete button appears on member
 * rows, and its tap goes to the hosting GroupChatSettingActivity, which can call deleteRemove to
 * drop the entry.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatSettingActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.List;

public class GroupChatSettingAdapter extends BaseAdapter{
	
	private List<GroupChatMemberDTO> results;
	private Context context;
	/**
	 * Compared only with 1, in click2; any other value selects the two-tile layout.
	 */
	private int num = 1;
	/**
	 * Delete mode flag, changed through showDelete.
	 */
	private boolean isshow = false;
	private long groupId;
	private long creatorId;
	private LayoutInflater mInflater; 
	
	  /**
	   * 保存选中的项
	   */
	  private List<Boolean> isSelect;
	
	public GroupChatSettingAdapter(Context context, List<GroupChatMemberDTO> results ,int num, long groupId, long creatorId) {
		this.context = context;
		this.results = results;
		this.num = num;
		this.groupId = groupId;
		this.creatorId = creatorId;
		StringUtil.printLog("aaa", "num="+num +",groupId="+groupId+",creatorId="+creatorId);
		mInflater= LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int arg0) {
		return results.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Does not notify, so rows already bound keep their look until redrawn; the click listeners
	 * read num at tap time.
	 */
	public void setnum(int num)
	{
		this.num = num;
	}
	
	public void updataList(List<GroupChatMemberDTO> dtos)
	{
		this.results = dtos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			
			convertView = mInflater.inflate(
					R.layout.adapter_group_chat_setting, null);
			
			holder = new ViewHolder();
			holder.pic = (CircleImageViewNoBorder) convertView
					.findViewById(R.id.group_chat_pic);
			holder.mainView = convertView.findViewById(R.id.main_view);
			holder.name = (TextView)convertView.findViewById(R.id.nickname);
			holder.delImg = (Button)convertView.findViewById(R.id.delete_btn);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// New listeners are set on each bind because a recycled row may now stand for another
		// position.
		holder.mainView.setOnClickListener(new click2(position));
		holder.delImg.setOnClickListener(new click(position));
		 holder.name.setText(results.get(position).getAlias());
		 // groupType 0 loads the member's avatar from the server, 1 shows the add drawable, and
		 // any other value shows the delete drawable.
		 if(results.get(position).getGroupType() == 0)
		 {
			 ImageLoader
				.getInstance()
				.displayImage(
						"http://203.0.113.10"+results.get(position).getAvatarUrl(),
						holder.pic,
						BasketballApplication.defaultDisplayImageOptions);
		 }else if(results.get(position).getGroupType() == 1)
		 {
			 ImageLoader
				.getInstance()
				.displayImage(
						"drawable://" + R.drawable.group_chat_add_avatar,
						holder.pic,
						BasketballApplication.defaultDisplayImageOptions);
		 }else{
			 ImageLoader
			 .getInstance()
			 .displayImage(
					 "drawable://" + R.drawable.group_chat_delete_avatar,
					 holder.pic,
					 BasketballApplication.defaultDisplayImageOptions);
		 }
		
		 // The button shows only in delete mode, only before the last two positions and only for
		 // users other than the creator; with three members plus two tiles, positions 0 to 2 can
		 // show it and 3 and 4 never do.
		 if(isshow)
		 {
			 if(position < results.size() -2)
			 {
				 if(creatorId != results.get(position).getUserId())
				 {
					 holder.delImg.setVisibility(View.VISIBLE);
				 }else{
					 holder.delImg.setVisibility(View.GONE);
				 }
				 
			 }else{
				 holder.delImg.setVisibility(View.GONE);
			 }		 
		 }else{
			 holder.delImg.setVisibility(View.GONE);
		 }

		return convertView;
	}
	 
	
	private static class ViewHolder {

		CircleImageViewNoBorder pic;
		View mainView;
		TextView name;
		Button delImg;
	}
	
	 private class click2  implements View.OnClickListener
	 {
		 private int poc;
		 private click2(int num)
		 {
			 this.poc = num;
		 }

		@Override
		public void onClick(View v) {
		    if(num == 1)
		    {
				// The tile check uses the list size at tap time, not at bind time.
				if(poc == results.size() -1)
				{
					LaunchGroupChatActivity.startActivity(context,1,groupId);
				}else{
					ContactDetailInfoActivity.startActivity(context, results.get(poc).getUserId(),0);
				}
		    	
		    	
		    }else{
		    	if(poc == results.size() -1)
				{
					// Toggles delete mode and redraws every row.
					showDelete(isshow?false:true);
				}else if(poc == results.size() -2)
				{
					LaunchGroupChatActivity.startActivity(context,1,groupId);
				}else{
					ContactDetailInfoActivity.startActivity(context, results.get(poc).getUserId(),0);
				}
		    }
			
		}
		 
	 }
	 
	 
	 public void showDelete(boolean isShow)
		{
		    isshow = isShow;
			notifyDataSetChanged();
			
		}
	 
	 /**
	  * Removes by index, so later entries shift down one; the notify rebinds the rows, which sets
	  * listeners with the new positions.
	  */
	 public void deleteRemove(int poc)
			{
			    results.remove(poc);
				notifyDataSetChanged();
				
			}
	 
	 
	 /**
	  * The context passed to the constructor has to be a GroupChatSettingActivity, since the tap
	  * casts it to one and calls its remove with this row's position.
	  */
	 private class click implements View.OnClickListener
	 {

		 private int poc;
		 private click(int num)
		 {
			 this.poc = num;
		 }
		 
		@Override
		public void onClick(View v) {
			((GroupChatSettingActivity)context).remove(poc);

		}	 
	 }
}

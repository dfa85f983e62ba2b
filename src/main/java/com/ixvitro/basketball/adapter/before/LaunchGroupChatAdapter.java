/*
 * Binds contact results to an alphabetized, selectable list for picking group chat members, with a
 * letter header on the first row of each letter group and role icons for each user. Users whose
 * ids are in the gray list get a disabled box; everyone else gets a tick box whose listener
 * records the user id in an id list. getSectionForPosition and getPositionForSection map between
 * row positions and first-letter character codes. getCheckList gathers the chosen ids from each
 * entry's status.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class LaunchGroupChatAdapter extends BaseAdapter {

	private List<Results> results;
	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Ids added and removed by ChangeSelect as boxes are ticked.
	 */
	private List<Long> list = new ArrayList<Long>();
	/**
	 * Ids whose rows show the disabled box; setGrayList replaces the whole list.
	 */
	private List<Long> grayList = new ArrayList<Long>();
	/**
	 * Output list reused by getCheckList and rebuilt on each call.
	 */
	private List<Long> checkList = new ArrayList<Long>();

	public LaunchGroupChatAdapter(Context ctx, List<Results> results) {
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.results = results;

	}

	public int getCount() {
		return results.size();
	}

	public Results getItem(int position) {
		return results.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_invited_players_contact_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.alpha = (TextView) convertView
					.findViewById(R.id.header);
			viewHolder.avatarPic = (CircleImageViewNoBorder) convertView
					.findViewById(R.id.avatar);
			viewHolder.nameTextview = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check);
			viewHolder.sign_tv = (TextView)convertView
					.findViewById(R.id.sign_tv);
			viewHolder.tabs_LL = (LinearLayout)convertView
					.findViewById(R.id.tabs_ll);
			viewHolder.checkBox_not = (CheckBox)convertView
					.findViewById(R.id.check_not);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		final Results results = getItem(position);
		ImageLoader.getInstance().displayImage(
				URLSetting.WebUrl
						+ results.getUserInfoDTO().getAvatarUrl(),
				viewHolder.avatarPic,
				ImageLoaderUtil.getUserOp());
		viewHolder.nameTextview.setText(results.getUserInfoDTO().getAlias());
		// The first row always shows its letter header, and later rows show it only when their
		// letter differs from the previous row's: "A","A","B" gives headers on rows 0 and 2. If
		// either letter is null, the header's visibility is left as it was.
		if (position == 0) {
			viewHolder.alpha.setVisibility(View.VISIBLE);
			viewHolder.alpha.setText(results.getSortLetters());
		} else {
			Results temp2 = getItem(position - 1);
			if (results.getSortLetters() != null
					&& temp2.getSortLetters() != null) {
				if (results.getSortLetters().equals(
						temp2.getSortLetters()))
					viewHolder.alpha.setVisibility(View.GONE);
				else {
					viewHolder.alpha.setVisibility(View.VISIBLE);
					viewHolder.alpha.setText(results
							.getSortLetters());
				}
			}
		}

        //设置当前用户角色
        {
            // Cleared first because recycled rows keep earlier icons; one icon is then added for
            // each non-null role.
            viewHolder.tabs_LL.removeAllViews();
            if(results.getUserInfoDTO().getPlayer() != null){
                viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
            }
            if(results.getUserInfoDTO().getCoach() != null){
                viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
            }
            if(results.getUserInfoDTO().getReferee() != null){
                viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
            }
        }

		// An empty sign falls back to the no-sign message.
		if(StringUtil.isEmpty(results.getSignStr())){
			viewHolder.sign_tv.setText(R.string.no_sign_message);
		}else{
			viewHolder.sign_tv.setText(results.getSignStr());
		}
		// The listener is attached before setChecked below, so restoring the box on a recycled row
		// fires it for this position when the state changes, adding or removing this user's id.
		ChangeSelect changeSelect = new ChangeSelect(position);
		viewHolder.checkBox.setOnCheckedChangeListener(changeSelect);

		if (grayList
				.contains(results.getUserInfoDTO().getId())) {
			viewHolder.checkBox_not.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox_not.setVisibility(View.INVISIBLE);
			viewHolder.checkBox.setChecked(results.getStatus());
		}

		return convertView;
	}

	public void updateListView(List<Results> list) {
		this.results = list;
		notifyDataSetChanged();
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter, e.g. "B" gives 66, or 0 when the
		// letter is null.
		return results.get(position).getSortLetters() != null ? results
				.get(position).getSortLetters().charAt(0) : 0;
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans rows in order for the first whose uppercased first letter equals the section code,
		// returning -1 when none matches. A null or empty sort letter throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = results.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	private class ChangeSelect implements CompoundButton.OnCheckedChangeListener {

		private int position;

		private ChangeSelect(int position) {
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				list.add(results.get(position).getUserInfoDTO().getId());
			} else {
				list.remove(results.get(position).getUserInfoDTO().getId());
			}
		}
	}


	private static class ViewHolder {
		TextView alpha;
		TextView nameTextview;
		CheckBox checkBox;
		CheckBox checkBox_not;
		CircleImageViewNoBorder avatarPic;
		LinearLayout tabs_LL;
		TextView sign_tv;

	}

	private ImageView setimage(int drawbleid){
    	// Role icons are fixed at 14dp square, converted to pixels.
    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
    			ZzyUtil.dip2px(ctx,14),ZzyUtil.dip2px(ctx,14));
   	 ImageView imageView = new ImageView(ctx);
   	 imageView.setLayoutParams(params);
   	 imageView.setImageResource(drawbleid);
   	 return imageView;
   }

	public List<Long> getGrayList() {
		return grayList;
	}

	public void setGrayList(List<Long> grayList) {
		// Stores the caller's list by reference without redrawing, so the change shows on the next
		// bind.
		this.grayList = grayList;
	}

	public List<Long> getCheckList() {
		// Built from each entry's status flag rather than the id list, with duplicate ids skipped.
		// The same list object is returned each time and cleared on the next call, so a caller
		// keeping the result should copy it.
		checkList.clear();
		for (Results dto : results) {
			if (dto.getStatus()) {
				if (!checkList.contains(dto.getUserInfoDTO().getId()))
					checkList.add(dto.getUserInfoDTO().getId());
			}
		}
		return checkList;
	}
	
}

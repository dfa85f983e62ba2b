/*
 * Lists contacts of type Results, each row showing an avatar, alias, role icons and an honor or
 * signature line, with a letter header above the first row of each letter group. updateListView
 * swaps in a whole new list and refreshes the ListView. For each row, getView asks
 * getSectionForPosition for that row's letter code, then asks getPositionForSection where that
 * letter first appears, and shows the header only when the two positions match. Each row's child
 * views are cached in a ViewHolder stored in the row's tag, so recycled rows skip the lookups.
 */
package com.ixvitro.basketball.widget.custom.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Starts empty, so getCount returns 0 and no rows are drawn until updateListView is first
	 * called.
	 */
	private List<Results> list = new ArrayList<Results>();
	private Context mContext;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row currently being
	 * bound.
	 */
	private ViewHolder viewHolder = null;
	
	public SortAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<Results> list){
		synchronized (list) {
			// The adapter keeps the caller's list object itself, so later changes to that list
			// show up on the next redraw.
			this.list = list;
		}
		
		// Makes the ListView query getCount and getView again for the new list.
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		try {
			// The whole binding sits in a try block; any exception is printed, and the view is
			// returned as far as it got bound.
			final Results mContent = list.get(position);
			
			// A new row is inflated only when no recycled view is passed in; otherwise the cached
			// holder is read back from the tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.row_contact, null);
				viewHolder.alpha = (TextView) view.findViewById(R.id.header);
				viewHolder.avatarPic = (CircleImageViewNoBorder) view.findViewById(R.id.avatar);
				viewHolder.unreadMsgView = (TextView) view.findViewById(R.id.unread_msg_number);
				viewHolder.nameTextview = (TextView) view.findViewById(R.id.name);
				viewHolder.mainView = view.findViewById(R.id.contact_list_item_main);
				viewHolder.tabs_LL = (LinearLayout) view.findViewById(R.id.tabs_ll);
				viewHolder.sign_tv = (TextView) view.findViewById(R.id.signature);
				viewHolder.lllLayout = (LinearLayout) view.findViewById(R.id.lllayout);
				view.setTag(viewHolder);
			} else {
				viewHolder= (ViewHolder) view.getTag();
			}
			// The avatar URL is URLSetting.WebUrl followed by the user's stored avatar path.
			ImageLoader.getInstance().displayImage((URLSetting.WebUrl + list.get(position).getUserInfoDTO().getAvatarUrl()), viewHolder.avatarPic, ImageLoaderUtil.getUserOp());

			//根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);
			
			// For sort letters A, A, B at positions 0 to 2, positions 0 and 2 show a header and
			// position 1 does not. The GONE branch is needed because a recycled row may still have
			// a visible header from an earlier position.
			if(position == getPositionForSection(section)){
				viewHolder.alpha.setVisibility(View.VISIBLE);
				viewHolder.alpha.setText(mContent.getSortLetters());
			}else{
				viewHolder.alpha.setVisibility(View.GONE);
			}

			viewHolder.nameTextview.setText(list.get(position).getUserInfoDTO().getAlias());
			
			// On screens 480 or less wide, the name is capped at 170dp; on wider screens, at
			// 210dp.
			if (GlobalData.getScreenWidth(false) <= 480) {
				viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 170));
			}else {
				viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 210));
			}

			// Clears icons left on a recycled row, then adds one 14dp icon for each non-null role,
			// in the order player, coach, referee.
			viewHolder.tabs_LL.removeAllViews();
			if (list.get(position).getUserInfoDTO().getPlayer() != null) {
				viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
			}
			if (list.get(position).getUserInfoDTO().getCoach() != null) {
				viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
			}
			if (list.get(position).getUserInfoDTO().getReferee() != null) {
				viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
			}
			// Honor takes precedence. The signature is shown only when honor is empty, and the
			// no_sign_message text when both are empty.
			if (StringUtil.isEmpty(list.get(position).getUserInfoDTO().getHonor())) {
				if (StringUtil.isNotEmpty(list.get(position).getUserInfoDTO().getSign())) {
					viewHolder.sign_tv.setText(list.get(position).getUserInfoDTO().getSign());
				}else {
					viewHolder.sign_tv.setText(R.string.no_sign_message);
				}
			}else {
				viewHolder.sign_tv.setText(list.get(position).getUserInfoDTO().getHonor());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
		
	}
	/**
	 * Caches a row's child views, so findViewById runs only when a row is inflated.
	 */
	static final class ViewHolder {
		TextView tvHeader, unreadMsgView,sign_tv,alpha;
		View mainView;
		CircleImageViewNoBorder avatarPic;
		TextView nameTextview;
		LinearLayout tabs_LL,lllLayout;
	}
	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter, for example 66 for "B", or 0 when
		// the sort letters are null.
		return list.get(position).getSortLetters() != null ? list.get(position).getSortLetters().charAt(0) : 0; 
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the start and returns the first index whose sort letters, upper-cased, begin
		// with the given code, or -1 if none do. Each call is linear in the list size, and getView
		// makes one call per row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr != null) {
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}

		return -1;
	}

	public Object[] getSections() {
		return null; 
	}
	/**
	 * Builds a 14dp by 14dp ImageView for the given drawable, to be added to a row's role-icon
	 * strip.
	 */
	private ImageView setimage(int drawbleid){
		ImageView image = new ImageView(mContext);
		ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(ZzyUtil.dip2px(mContext, 14), ZzyUtil.dip2px(mContext, 14));
		image.setLayoutParams(pa);
		image.setImageResource(drawbleid);
		return image;
	}
}

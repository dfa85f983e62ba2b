/*
 * Shows a list of users with an avatar, alias, role icons and signature, and opens the contact
 * detail screen when a row is tapped. Rows are recycled through a view holder kept in each view's
 * tag, and updateListView swaps in a new list and redraws.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class FansFavoriteAdapter extends BaseAdapter {
	private int tabsWidth;
	private int lllayoutWidth;
	/**
	 * Holds the holder of whichever row getView handled last; it is reassigned on every call, so
	 * it is only valid inside one getView pass.
	 */
	private ViewHolder viewHolder = null;
	private List<View> views = new ArrayList<>();
	private Context mContext;
	/**
	 * 用户
	 */
	private List<UserSummaryDTO> datalist = new ArrayList<>();

	public FansFavoriteAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 更新用户列表
	 * 
	 * @param list
	 */
	public void updateListView(List<UserSummaryDTO> list) {
		// Takes the caller's list as is; getCount and the click handler both read this field.
		this.datalist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows inflate and look up all views once; recycled rows pull their holder back from
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.row_contact, null);
			viewHolder.alpha = (TextView) convertView.findViewById(R.id.header);
			viewHolder.avatarPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.avatar);
			viewHolder.unreadMsgView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			viewHolder.nameTextview = (TextView) convertView.findViewById(R.id.name);
			viewHolder.mainView = convertView.findViewById(R.id.contact_list_item_main);
			viewHolder.tabs_LL = (LinearLayout) convertView.findViewById(R.id.tabs_ll);
			viewHolder.sign_tv = (TextView) convertView.findViewById(R.id.signature);
			viewHolder.lllLayout = (LinearLayout) convertView.findViewById(R.id.lllayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserSummaryDTO mContent = datalist.get(position);

		// The section header view in the row layout is always hidden in this list.
		viewHolder.alpha.setVisibility(View.GONE);
		// update head pic
		ImageLoader.getInstance().displayImage("http://203.0.113.10" + mContent.getAvatarUrl(), viewHolder.avatarPic,
				BasketballApplication.defaultDisplayImageOptions);
		// update name
		viewHolder.nameTextview.setText(mContent.getAlias());
		// Narrow screens, 480 or less, cap the name at 170dp and wider ones at 210dp, leaving room
		// for the role icons beside it.
		if (GlobalData.getScreenWidth(false) <= 480) {
			viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 170));
		} else {
			viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 210));
		}
		// update tabs
		viewHolder.tabs_LL.removeAllViews();

		if (mContent.getIsPlayer()) {
			// A recycled row keeps the icons it was given before, so its tab container is emptied
			// first; icons are then added in the order player, coach, referee, and a user with no
			// roles gets none.
			viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
		}
		if (mContent.getIsCoach()) {
			viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
		}
		if (mContent.getIsReferee()) {
			viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
		}
		// update sign
		if (StringUtil.isNotEmpty(mContent.getSign())) {
			viewHolder.sign_tv.setText(mContent.getSign());
		} else {
			viewHolder.sign_tv.setText(R.string.no_sign_message);
		}

		// A new listener is made for each bind, so a recycled row always points at its current
		// position.
		Onclick onclick = new Onclick(position);
		viewHolder.mainView.setOnClickListener(onclick);

		return convertView;
	}

	/**
	 * Makes a 14dp by 14dp icon view from a drawable resource id.
	 */
	private ImageView setimage(int drawbleid) {
		ImageView image = new ImageView(mContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ZzyUtil.dip2px(mContext, 14), ZzyUtil.dip2px(mContext, 14));
		image.setLayoutParams(params);
		image.setImageResource(drawbleid);
		return image;
	}

	private class Onclick implements View.OnClickListener {
		private int position;

		private Onclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Looks up the user in datalist when tapped, so the id comes from whatever list is
			// current at that moment.
			ContactDetailInfoActivity.startActivity(mContext, datalist.get(position).getId(), 0);
		}
	}

	static final class ViewHolder {
		TextView tvHeader;
		TextView unreadMsgView;
		TextView nameTextview;
		TextView alpha;
		CircleImageViewNoBorder avatarPic;
		View mainView;
		LinearLayout tabs_LL;
		TextView sign_tv;
		LinearLayout lllLayout;
	}

}

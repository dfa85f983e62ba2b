/*
 * Lists the users who joined an engagement. Each row shows an avatar, alias, role icons, a
 * signature line and an optional telephone button. When isshowCancel is positive, one extra row is
 * added after the users. It shows a single button that cancels the activity (1) or asks to delete
 * its record (2). BtnOnClickListener handles taps by view id: it can dial a number, broadcast a
 * delete request with the row position, open the contact's details, or act on the trailing button.
 * The trailing button depends on setModel and the detail activity's static instance being set
 * first.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.custom.listview.SwipeListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTO;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.model.engagement.PlayerEngagementDetailModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class PlayerEngagementDetailAdapter extends BaseAdapter {
	/**
	 * Replaced by reference in setDataList and UpdataList, while addItems appends to whichever
	 * list is current.
	 */
	private List<GetUserPicAliasDto> dataList = new ArrayList<GetUserPicAliasDto>();
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Read in getView only; the setter does not redraw.
	 */
	private boolean isShowTel = false;
	/**
	 * Supplies the telephone number dialed by the phone button, which is the same number on every
	 * row.
	 */
	private BBInvitationDTO data = new BBInvitationDTO();
	private PlayerEngagementDetailModel model;
	/**
	 * 0 adds no extra row. Any positive value adds one; 1 labels it as cancel and 2 as delete.
	 */
	private int isshowCancel = 0;

	private ViewHolder viewHolder;

	private DisplayImageOptions options;
	/**
	 * Optional; when set, its ismIsShown() state can block opening contact details.
	 */
	private SwipeListView joinedLv;

	public PlayerEngagementDetailAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		options = BasketballApplication.defaultDisplayImageOptions;
	}

	@Override
	public int getCount() {
		int size = 0;
		// Example: 5 users with isshowCancel 1 give 6 rows, and the button row is at position 5.
		if (isshowCancel > 0) {
			size = dataList.size() + 1;
		} else {
			size = dataList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below dataList.size() map to a user; the trailing button row has no item.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean getIsShowTel() {
		return isShowTel;
	}

	public void setIsShowTel(boolean isShowTel) {
		this.isShowTel = isShowTel;
	}

	public BBInvitationDTO getData() {
		return data;
	}

	public void setData(BBInvitationDTO data) {
		this.data = data;
	}

	public SwipeListView getJoinedLv() {
		return joinedLv;
	}

	public void setJoinedLv(SwipeListView joinedLv) {
		this.joinedLv = joinedLv;
	}

	public void clearDataList() {
		dataList = new ArrayList<GetUserPicAliasDto>();
		notifyDataSetChanged();
	}

	public void setDataList(List<GetUserPicAliasDto> datas) {
		// Swaps the list without redrawing; the caller must call notifyDataSetChanged.
		synchronized (dataList) {
			this.dataList = datas;
		}
	}

	public void UpdataList(List<GetUserPicAliasDto> datas) {
		this.dataList = datas;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place without redrawing, so the current list must accept additions.
	 */
	public void addItems(List<GetUserPicAliasDto> items) {
		synchronized (dataList) {
			dataList.addAll(items);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			viewHolder = new ViewHolder();

			// Uses the shared contact row layout, so this adapter ignores several of the views it
			// finds.
			convertView = inflater.inflate(R.layout.row_contact, null);

			viewHolder.alpha = (TextView) convertView.findViewById(R.id.header);
			viewHolder.avatarPic = (CircleImageViewNoBorder) convertView
					.findViewById(R.id.avatar);
			viewHolder.unreadMsgView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			viewHolder.nameTextview = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.mainView = convertView
					.findViewById(R.id.contact_list_item_main);
			viewHolder.tabs_LL = (LinearLayout) convertView
					.findViewById(R.id.tabs_ll);
			viewHolder.sign_tv = (TextView) convertView
					.findViewById(R.id.signature);
			viewHolder.lllLayout = (LinearLayout) convertView
					.findViewById(R.id.lllayout);
			viewHolder.telBtn = (Button) convertView
					.findViewById(R.id.telephone_btn);
			viewHolder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.item_load_modify_match_record_delete_layout);
			viewHolder.personView = (RelativeLayout) convertView
					.findViewById(R.id.person_main_rl);

			viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
			viewHolder.cancel = (Button) convertView
					.findViewById(R.id.widget_button);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BtnOnClickListener listener = new BtnOnClickListener(position);

		// Positions inside the list are user rows, and the one position past the end is the button
		// row.
		if (position < dataList.size()) {
			viewHolder.bottom_view
					.setBackgroundResource(R.color.driver_line_color);
			GetUserPicAliasDto dto = dataList.get(position);
			ImageLoader.getInstance()
					.displayImage("http://203.0.113.10" + dto.getAvatarUrl(),
							viewHolder.avatarPic,
							BasketballApplication.defaultDisplayImageOptions);

			// User rows never show the alphabet header.
			viewHolder.alpha.setVisibility(View.GONE);
			viewHolder.nameTextview.setText(dto.getAlias());
			// The name is capped at 130dp on screens 480 pixels wide or less, and at 160dp on
			// wider ones.
			if (GlobalData.getScreenWidth(false) <= 480) {
				viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext,
						130f));
			} else {
				viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext,
						160f));
			}
			// Recycled rows keep their old icons, so they are cleared before adding one 14dp icon
			// per role flag, up to three.
			viewHolder.tabs_LL.removeAllViews();
			if (dto.getIsPlayer()) {
				viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
			}
			if (dto.getIsCoach()) {
				viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
			}
			if (dto.getIsReferee()) {
				viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
			}
			// Honor text takes precedence over the signature, and a placeholder string is used
			// when both are empty.
			if (StringUtil.isNotEmpty(dto.getHonor())) {
				viewHolder.sign_tv.setText(dto.getHonor());
			} else if (StringUtil.isNotEmpty(dto.getSign())) {
				viewHolder.sign_tv.setText(dto.getSign());
			} else {
				viewHolder.sign_tv.setText(R.string.no_sign_message);
			}

			if (isShowTel) {
				if (viewHolder.telBtn.getVisibility() == View.GONE) {
					viewHolder.telBtn.setVisibility(View.VISIBLE);
				}
			} else {
				if (viewHolder.telBtn.getVisibility() == View.VISIBLE) {
					viewHolder.telBtn.setVisibility(View.GONE);
				}
			}
			viewHolder.deleteLayout.setOnClickListener(listener);
			viewHolder.personView.setOnClickListener(listener);
			viewHolder.telBtn.setOnClickListener(listener);

			// A recycled view may previously have been the button row, so both visibilities are
			// reset here.
			viewHolder.cancel.setVisibility(View.GONE);
			viewHolder.mainView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cancel.setVisibility(View.VISIBLE);
			viewHolder.mainView.setVisibility(View.GONE);
			// The label is set only for 1 or 2; any other positive value leaves whatever text the
			// view already had.
			if (isshowCancel == 1) {
				viewHolder.cancel.setText("取消活动");
			} else if (isshowCancel == 2) {
				viewHolder.cancel.setText("删除");
			}
			viewHolder.cancel.setOnClickListener(listener);
		}

		return convertView;
	}

	private class BtnOnClickListener implements View.OnClickListener {
		private int pos;

		public BtnOnClickListener(int position) {
			this.pos = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.telephone_btn:
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				Uri telUri = Uri.parse("tel:" + data.getTelephone());
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(telUri);
				mContext.startActivity(intent);
				break;
			case R.id.item_load_modify_match_record_delete_layout:
				Intent intent2 = new Intent();
				// The actual deletion happens in whatever receiver is registered for this action,
				// which gets the tapped position.
				intent2.setAction("PlayerEngagementDetailActivity.deldete");
				intent2.putExtra("position", pos);
				mContext.sendBroadcast(intent2);

				break;
			case R.id.person_main_rl:
				if (joinedLv != null) {
					// While ismIsShown() is true the tap is ignored; without a list view attached,
					// the tap always opens the details.
					if (!joinedLv.ismIsShown()) {
						ContactDetailInfoActivity.startActivity(mContext,
								dataList.get(pos).getId(), 0);
					}
				} else {
					ContactDetailInfoActivity.startActivity(mContext,
							dataList.get(pos).getId(), 0);
				}
				break;
			case R.id.widget_button:
				PlayerOrTeamEngagementDetailActivity.instance
						.showWaitDialog(false);
				// Mode 1 calls CancelOrExit with the current engagement's id, so setModel must
				// have been called first. Mode 2 shows a confirmation dialog instead.
				if (isshowCancel == 1) {
					model.CancelOrExit(PlayerOrTeamEngagementDetailActivity.instance.data
							.getId());
				} else if (isshowCancel == 2) {
					PlayerOrTeamEngagementDetailActivity.instance.showDialog(
							"确定要删除约球活动记录？", 0);
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds a 14 by 14 dp ImageView for one role icon in the tabs row.
	 */
	private ImageView setimage(int drawbleid) {
		ImageView imageView = new ImageView(mContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ZzyUtil.dip2px(mContext, 14f), ZzyUtil.dip2px(mContext, 14f));
		imageView.setLayoutParams(params);
		imageView.setImageResource(drawbleid);
		return imageView;
	}

	class ViewHolder {
		CircleImageViewNoBorder avatarPic;
		TextView unreadMsgView;
		TextView nameTextview;
		LinearLayout lllLayout, tabs_LL;
		Button telBtn;
		LinearLayout deleteLayout;
		View mainView;
		TextView tvHeader;
		TextView alpha;
		RelativeLayout personView;
		TextView sign_tv;
		View bottom_view;
		Button cancel;// 取消活动或者删除活动
	}

	public int getIsshowCancel() {
		return isshowCancel;
	}

	/**
	 * Changing the mode does not redraw; getCount picks up the extra row on the next refresh.
	 */
	public void setIsshowCancel(int isshowCancel) {
		this.isshowCancel = isshowCancel;
	}

	public PlayerEngagementDetailModel getModel() {
		return model;
	}

	public void setModel(PlayerEngagementDetailModel model) {
		this.model = model;
	}

}

/*
 * Adapter for a list of phone contacts with alphabetical headers. Each row shows the contact's
 * name and contact photo, plus a button that reads as already added when PersonDAO knows the
 * username, or otherwise opens the SMS app with an invitation message. SectionIndexer is
 * implemented with section numbers equal to the char code of each contact's header, and a header
 * is shown only on the first row of its section. updateListView swaps in a new list and redraws.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.List;

public class AddPhoneContactAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Invitation text placed in the SMS body when the add button of a contact not yet in the app
	 * is pressed.
	 */
	private static final String msg = "我正在使用篮球客APP，是篮球爱好者的社区！真的很有趣喔，赶快来使用吧！链接：http://www.hoopapp.example";
	private Context mContext;

	private List<User> contactList = null;

	public AddPhoneContactAdapter(Context mContext, List<User> list) {
		this.mContext = mContext;
		this.contactList = list;
	}

	/**
	 * The list reference itself is stored, and getCount calls size() on it, so it must not be
	 * null.
	 */
	public void updateListView(List<User> list) {
		this.contactList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contactList.size();
	}

	@Override
	public User getItem(int position) {
		return contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	ContentResolver resolver;

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {

		final User mContent = contactList.get(position);
		ViewHolder viewHolder;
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
			viewHolder.add_btn = (Button) view.findViewById(R.id.add_btn);
			// The button's original text and background from the layout are captured once per
			// inflated view, so a recycled view last shown as already added can be reset to the
			// add state.
			viewHolder.addText = viewHolder.add_btn.getText();
			viewHolder.addBg = viewHolder.add_btn.getBackground();
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 判断是否需要定义头
		final int section = getSectionForPosition(position);


		viewHolder.sign_tv.setVisibility(View.GONE);
		// With headers A, A, B, positions 0 and 2 are the first of their sections and show the
		// letter, while position 1 hides it.
		if (position == getPositionForSection(section)) {
			viewHolder.alpha.setVisibility(View.VISIBLE);
			viewHolder.alpha.setText(mContent.getHeader());
		} else {
			viewHolder.alpha.setVisibility(View.GONE);
		}
		// A database lookup by username runs each time a row is bound.
		boolean isExist = PersonDAO.getIntance().isExist(mContent.getUsername());
		viewHolder.add_btn.setVisibility(View.VISIBLE);
		if (isExist) {
			viewHolder.add_btn.setText(R.string.add_already);
			viewHolder.add_btn.setBackground(null);
			viewHolder.add_btn.setOnClickListener(null);
			String avatarUrl = PersonDAO.getIntance().getAvatarUrl(mContent.getUsername());
			if (StringUtil.isNotEmpty(avatarUrl)) {
				// The loaded bitmap is stored on the User object rather than shown in this row;
				// the row's avatar comes from the contacts provider below.
				ImageLoader.getInstance().loadImage("http://203.0.113.10" + avatarUrl,
						BasketballApplication.defaultDisplayImageOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
								mContent.setAvatar(loadedImage);
							}
						});
			} 
		} else {
			viewHolder.add_btn.setText(viewHolder.addText);
			viewHolder.add_btn.setBackground(viewHolder.addBg);
			// The smsto: URI carries the contact's phone number, so the messaging app opens
			// addressed to that contact.
			viewHolder.add_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri smsToUri = Uri.parse("smsto:"+mContent.getPhone());  
					Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);   
					intent.putExtra("sms_body", msg);   
					mContext.startActivity(intent);
				}
			});
		}
		// The contact photo is requested through the contacts content URI built from the contact
		// id.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactList.get(position).getId());
		ImageLoader.getInstance().displayImage(uri.toString(),viewHolder.avatarPic,BasketballApplication.defaultDisplayImageOptions);
		// 显示联系人名称
		viewHolder.nameTextview.setText(mContent.getUsername());

		return view;
	}

	static final class ViewHolder {
		TextView alpha;
		CircleImageViewNoBorder avatarPic;
		TextView nameTextview;
		TextView unreadMsgView;
		View mainView;
		LinearLayout tabs_LL;
		TextView tvHeader;
		TextView sign_tv;
		Button add_btn;
		CharSequence addText;
		Drawable addBg;
		
	}

	/**
	 * Returns the uppercased first non-blank character when it is A to Z, otherwise "#". For
	 * example, " zhang" gives "Z" and a string starting with a digit gives "#". An empty or
	 * all-space string throws on substring.
	 */
	private String getAlpha(String str) {

		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 加载ImageView
	 * 
	 * @param resId
	 * @return
	 */
	private ImageView setimage(int resId) {
		ImageView img = new ImageView(mContext);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		img.setImageResource(resId);
		return img;
	}

	@Override
	public int getSectionForPosition(int position) {
		return contactList.get(position).getHeader().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan that returns the first matching index or -1. Because getView calls it for
		// every row, binding costs grow with the list size.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contactList.get(i).getHeader();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

}

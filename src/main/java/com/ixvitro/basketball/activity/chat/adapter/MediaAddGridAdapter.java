/*
 * Builds the chat "+" panel grid entirely in code. Each cell is a vertical LinearLayout holding an
 * ImageView and a TextView, showing the skin icon for the type code at that index of icons and the
 * label from mColumnNames. A click checks that external storage is mounted, except for the
 * location type, and then calls onAction. The base onAction drives a ChatActivity, and subclasses
 * override it to send the same actions elsewhere. The public constructor binds a ChatActivity; the
 * protected one only stores a Context for such subclasses.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.util.AndroidUtil;

/**
 * 聊天“+”面板：每格一个图标与名称，icons 中的类型决定点击动作
 * (1 相册图片, 2 拍照, 3 文件, 8 位置)
 */
public class MediaAddGridAdapter extends BaseAdapter {
	/**
	 * The values inside icons must use these codes for both the icon lookup and the click action
	 * to match. Other adapters in this package switch on the same constants.
	 */
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_PHOTO = 2;
	public static final int TYPE_FILE = 3;
	public static final int TYPE_LOCATION = 8;

	protected Context context;
	private ChatActivity activity;
	private String[] mColumnNames;
	private Integer[] icons;

	/**
	 * Delegates to the protected constructor with the activity as the Context, then keeps the
	 * typed reference that onAction needs.
	 */
	public MediaAddGridAdapter(ChatActivity activity, String[] mColumnNames, Integer[] icons) {
		this((Context) activity, mColumnNames, icons);
		this.activity = activity;
	}

	protected MediaAddGridAdapter(Context context, String[] mColumnNames, Integer[] icons) {
		this.context = context;
		this.mColumnNames = mColumnNames;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return mColumnNames.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only cells built below ever come back as convertView, so the cast holds. getChildAt(0)
		// and getChildAt(1) rely on the image being added before the text.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			cell.addView(new ImageView(context));
			cell.addView(new TextView(context));
		}
		final int type = icons[position];
		((ImageView) cell.getChildAt(0)).setImageResource(getImgBg(type));
		((TextView) cell.getChildAt(1)).setText(mColumnNames[position]);
		// A new listener is set on every bind, capturing this position's type, so a recycled cell
		// triggers its current action.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For any type other than location, the click is refused with a toast unless the
				// storage state equals MEDIA_MOUNTED.
				if (type != TYPE_LOCATION && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					AndroidUtil.showShortToast(context, R.string.chat_cannot_select_pic);
					return;
				}
				onAction(type);
			}
		});
		return cell;
	}

	/**
	 * The file type opens the picker only when isAllowSendFile(true) returns true. Codes outside
	 * the four constants are ignored.
	 */
	protected void onAction(int type) {
		switch (type) {
		case TYPE_IMAGE:
			activity.startActivityForResult(getImageSelectIntent(), ChatActivity.IMAGE_SELECT);
			break;
		case TYPE_PHOTO:
			activity.doTakePhoto();
			break;
		case TYPE_FILE:
			if (activity.isAllowSendFile(true)) {
				activity.startActivityForResult(getFileSelectIntent(), ChatActivity.FILE_SELECT);
			}
			break;
		case TYPE_LOCATION:
			activity.doShareLocation();
			break;
		default:
			break;
		}
	}

	protected static Intent getImageSelectIntent() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	protected static Intent getFileSelectIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/**
	 * Any unknown code falls back to the face selector drawable, so the cell still shows an icon.
	 */
	private int getImgBg(int type) {
		switch (type) {
		case TYPE_IMAGE:
			return SkinManager.getInstance().getiSkin().getChatToolbarImageBtnBg();
		case TYPE_PHOTO:
			return SkinManager.getInstance().getiSkin().getChatToolbarPhotoBtnBg();
		case TYPE_FILE:
			return SkinManager.getInstance().getiSkin().getChatToolbarFileBtnBg();
		case TYPE_LOCATION:
			return SkinManager.getInstance().getiSkin().getChatToolbarLocationBtnBg();
		default:
			return R.drawable.chat_toolbar_face_selector;
		}
	}
}

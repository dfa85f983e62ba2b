/*
 * Feeds a list of chat background choices: each cell shows a preview drawable from
 * defaultBgPreviewList and shows a check mark on the cell whose index, written as text, equals the
 * stored background setting. The setting is read once in the constructor from
 * ZzyUtil.getChatBgPath for the chat type and the two user ids. It can be replaced through
 * setChatBgStr, but it reaches the screen only after refreshView asks the attached view to rebind.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;

/**
 * 
 * 
 * 我们支持的默认背景图片名称列表：chat_default_bg_1.png、chat_default_bg_2.png、...
 * 
 *
 */
public class ChatBgListAdapter extends BaseAdapter {

	/**
	 * Drives getCount and getItem, so the number of cells equals this array's length, which is one
	 * as written, whatever defaultBgNameList holds.
	 */
	public static int[] defaultBgPreviewList = new int[] { R.drawable.chat_default_bg_preview_1 };
	
	/**
	 * File names of the default backgrounds, kept apart from the preview drawables; no method in
	 * this adapter reads them.
	 */
	public static String[] defaultBgNameList = new String[] {
			"chat_default_bg_1.png",
			"chat_default_bg_2.png",
			"chat_default_bg_3.png",
			"chat_default_bg_4.png",
			"chat_default_bg_5.png",
			"chat_default_bg_6.png",
			"chat_default_bg_7.png",
			"chat_default_bg_8.png",
			"chat_default_bg_9.png",
			"chat_default_bg_10.png",
			"chat_default_bg_11.png",
			"chat_default_bg_12.png",
			};

	private ViewHolder holder;
	private LayoutInflater inflater;
	/**
	 * Holds the selected background as a string that is compared with cell indices; the empty
	 * default matches no index, so no cell is marked.
	 */
	private String chatBgStr = "";

	public ChatBgListAdapter(Context activity, short chatType, long fromUserId, long toUserId) {
		inflater = LayoutInflater.from(activity);
		
		chatBgStr = ZzyUtil.getChatBgPath(chatType, fromUserId, toUserId);
	}
	
	public void setChatBgStr(String chatBgStr) {
		this.chatBgStr = chatBgStr;
	}

	public void refreshView() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return defaultBgPreviewList.length;
	}

	@Override
	public Object getItem(int position) {
		return defaultBgPreviewList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_chat_bg_list, null);
			holder.imageIv = (ImageView) convertView.findViewById(R.id.chat_bg_image_iv);
			holder.checkIv = (ImageView) convertView.findViewById(R.id.chat_bg_check_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageIv.setImageResource(defaultBgPreviewList[position]);
		
		// Position 0 becomes "0", so a cell is marked only when chatBgStr is exactly its index as
		// text; the else branch clears a mark left on a recycled cell.
		if ((chatBgStr).equals(position + "")) {
			holder.checkIv.setVisibility(View.VISIBLE);
		} else {
			holder.checkIv.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class ViewHolder {
		public ImageView imageIv;
		public ImageView checkIv;
	}

}

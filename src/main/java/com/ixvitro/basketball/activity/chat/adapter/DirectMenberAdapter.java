/*
 * Backs the member chat list with a ChatAdapterModel. The model supplies the count, items, ids and
 * view types, and getView fills whichever shared row views the item's layout happens to contain.
 * Messages enter through setMsgList, addChatMessage and appendChatMessage; the last two skip null
 * messages and chat ids the model already holds. File-transfer progress and file state are routed
 * by file id to the matching AbsChatFileItem. Changes to the model reach the screen only after
 * refreshAdapter calls notifyDataSetChanged.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.custom.GifTextView;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.item.AbsChatFileItem;
import com.ixvitro.basketball.activity.chat.item.ChatAudioItem;
import com.ixvitro.basketball.activity.chat.item.ChatImageItem;
import com.ixvitro.basketball.activity.chat.item.ChatTextItem;
import com.ixvitro.basketball.activity.chat.model.ChatAdapterModel;
import com.ixvitro.basketball.activity.chat.view.IChatItem;
import com.ixvitro.basketball.util.DateUtil;

import java.util.List;

// 直播间成员聊天列表的适配器
public class DirectMenberAdapter extends BaseAdapter {
	private DirectMenbersChatFragment context;
	private LayoutInflater inflater;
	private ChatAdapterModel dataModel = new ChatAdapterModel();
	private int modelMode;

	public DirectMenberAdapter(DirectMenbersChatFragment context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context.activity);
	}

	/**
	 * The ListView only hands back a convertView inflated for the same type, so each item type
	 * must keep a single layout. Android requires the value to lie between 0 and
	 * getViewTypeCount() - 1, which here means below IChatItem.TYPE_COUNT.
	 */
	@Override
	public int getItemViewType(int position) {
		return dataModel.getItem(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		return IChatItem.TYPE_COUNT;
	}

	@Override
	public int getCount() {
		return dataModel.getSize();
	}

	@Override
	public Object getItem(int position) {
		return dataModel.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return dataModel.getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IChatItem item = dataModel.getItem(position);
		int type = item.getType();
		// The layout comes from item.getLayoutId(true) only when nothing is recycled. A recycled
		// view is reused as is, which relies on the view-type matching above.
		if (convertView == null) {
			convertView = inflater.inflate(item.getLayoutId(true), null);
		}
		// Every lookup is null-checked because different item layouts include different subsets of
		// these views.
		TextView timeTv = (TextView) convertView.findViewById(R.id.chatTimeTv);
		if (timeTv != null) {
			// The time label shows on the first row and on any row whose time is not in the same
			// minute as the row before it. For example, messages at 10:01:05 and 10:01:50 show the
			// time only on the first; a third at 10:02:00 shows it again.
			boolean showTime = position == 0 || !DateUtil.isSameMinute(item.getTime(), dataModel.getItem(position - 1).getTime());
			timeTv.setVisibility(showTime ? View.VISIBLE : View.GONE);
			timeTv.setText(DateUtil.DateToString2(item.getTime()));
		}
		TextView senderTv = (TextView) convertView.findViewById(R.id.chatSendTv);
		if (senderTv != null) {
			senderTv.setText(item.getSenderName());
		}
		ImageView sendFlagIv = (ImageView) convertView.findViewById(R.id.chatSendFlagIv);
		if (sendFlagIv != null) {
			sendFlagIv.setVisibility(item.isSendSuccess() ? View.GONE : View.VISIBLE);
		}
		ImageView headIv = (ImageView) convertView.findViewById(R.id.chatHeadPicIv);
		if (headIv != null) {
			headIv.setImageBitmap(item.getHeadPic(context.activity));
		}
		View contentLayout = convertView.findViewById(R.id.chatContentLayout);
		// Tip messages get the "提示消息:" prefix before their content. Ordinary text items show their
		// content unchanged.
		if (item instanceof ChatTextItem) {
			ChatTextItem ctItem = (ChatTextItem) item;
			((GifTextView) convertView.findViewById(R.id.chatTextTv))
					.setSpannableText(ctItem.isTipMsg() ? "提示消息:" + ctItem.getContent() : ctItem.getContent());
		} else if (item instanceof ChatImageItem) {
			ChatImageItem ciItem = (ChatImageItem) item;
			// The progress bar is assigned on every bind because rows are recycled. Later progress
			// updates then draw into the row currently showing this item.
			ciItem.pb = (ProgressBar) convertView.findViewById(R.id.chatImagePb);
			ciItem.setImage((ImageView) convertView.findViewById(R.id.chatImageIv),
					(TextView) convertView.findViewById(R.id.SourceImageSizeTv));
		} else if (item instanceof ChatAudioItem) {
			// caItem is final so the click listener below plays the audio item bound to this row
			// at the time of the tap.
			final ChatAudioItem caItem = (ChatAudioItem) item;
			((ImageView) convertView.findViewById(R.id.chatImageIv)).setImageResource(caItem.getLiveBackground());
			((TextView) convertView.findViewById(R.id.chatAudioTimeTv)).setText(caItem.getFileTimeLength() + "\"");
			caItem.setProgressBar((ProgressBar) convertView.findViewById(R.id.chatImagePb));
			if (contentLayout != null) {
				contentLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.playAudio(caItem);
					}
				});
			}
		} else {
			// Any other item type shows the raw content of its chat message, when the layout has a
			// chatPositionTv.
			TextView positionTv = (TextView) convertView.findViewById(R.id.chatPositionTv);
			if (positionTv != null) {
				positionTv.setText(item.getChatMessage().content);
			}
		}
		return convertView;
	}

	public int getMsgListSize() {
		return dataModel.getSize();
	}

	public void setMsgList(List<SingleChat> msgList, boolean isBQDataLink) {
		dataModel.setMsgList(msgList, isBQDataLink);
	}

	public void refreshAdapter() {
		notifyDataSetChanged();
	}

	public void addChatMessage(SingleChat sc, boolean isBQDataLink) {
		// A message is skipped when its id already has a position in the model, so repeated
		// deliveries are not duplicated. No refresh happens here; the caller must call
		// refreshAdapter.
		if (sc != null && dataModel.getPosByChatId((int) sc.id) < 0) {
			dataModel.insertItem(sc, isBQDataLink);
		}
	}

	public void appendChatMessage(SingleChat sc, boolean isBQDataLink) {
		if (sc != null && dataModel.getPosByChatId((int) sc.id) < 0) {
			dataModel.appendItem(sc, isBQDataLink);
		}
	}

	/**
	 * A rate of 0 refreshes the whole list. Any other rate is pushed straight to the matching file
	 * item without a list refresh. When no item has this file id, nothing happens.
	 */
	public void updateProgress(long ftId, int rate, int start, int end) {
		int pos = dataModel.getFileItemPosByfileId(ftId);
		if (pos >= 0) {
			if (rate == 0) {
				refreshAdapter();
			} else {
				((AbsChatFileItem) dataModel.getItem(pos)).updateProgress(rate);
			}
		}
	}

	/**
	 * The item updates itself from ft, and then the whole list is refreshed so the row redraws.
	 */
	public void updateFileView(FileTranslation ft) {
		int pos = dataModel.getFileItemPosByfileId(ft.id);
		if (pos >= 0) {
			((AbsChatFileItem) dataModel.getItem(pos)).updateFileView(ft);
			refreshAdapter();
		}
	}

	public void setModelMode(int modelMode) {
		this.modelMode = modelMode;
	}
}

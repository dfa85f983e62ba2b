/*
 * Backs the conversation list: rows come from a ConversationAdapterModel, and getView binds each
 * ConversationItem to a recycled row holder. myMap records which conversation id each head
 * ImageView last loaded, so a head is reloaded only when the row now shows another conversation or
 * that entry was removed; the update methods remove entries and then refresh. Long-press sets an
 * item's delete flag, a row tap clears it or opens the item's intent, and the delete button passes
 * the position to the fragment. getPics registers a GroupChatSettingModel on EventBus on first
 * use, and unregistGourpImgModel undoes that.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.ConversationFragment;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.item.ConversationItem;
import com.ixvitro.basketball.activity.chat.model.ConversationAdapterModel;
import com.ixvitro.basketball.activity.chat.model.conversation.ConversationFactory;
import com.ixvitro.basketball.model.GroupChatSettingModel;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表。长按显示删除按钮；头像已显示的条目记在myMap中，图片更新后cleanMyMap重新加载
 */
public class ConversationAdapter extends BaseAdapter {
	private ConversationFragment fragment;
	private Context context;
	private ConversationAdapterModel model;
	/**
	 * Keyed by the recycled head view, valued by the conversation id it shows; removing an entry
	 * forces the next bind of that row to load the head again.
	 */
	private Map<ImageView, Long> myMap = new HashMap<ImageView, Long>();
	/**
	 * Created lazily by getPics and registered on EventBus; stays registered until
	 * unregistGourpImgModel is called.
	 */
	private GroupChatSettingModel gourpImgModel;

	public ConversationAdapter(ConversationFragment fragment) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		this.model = new ConversationAdapterModel(context);
	}

	public void setItemList(List<BaseChat> list) {
		model.setItemList(list);
	}

	/**
	 * Removes any entry with the same id before adding a new one, so a chat that gets a new
	 * message replaces its old row instead of appearing twice; the list is then resorted.
	 */
	public void addItem(BaseChat bc) {
		model.removeItem(bc.id);
		model.addItem(ConversationFactory.createConversationByBasechat(bc));
		refreshAdapter(true);
	}

	/**
	 * Pass false when only row contents changed and order must stay, for example when hiding a
	 * delete button.
	 */
	public void refreshAdapter(boolean isResort) {
		if (isResort) {
			model.resort();
		}
		notifyDataSetChanged();
	}

	/**
	 * The cast assumes every model item is a ConversationItem; the same assumption holds in each
	 * loop below.
	 */
	public void setItemCheckedByPos(int position, boolean checked) {
		((ConversationItem) model.getItem(position)).setChecked(checked);
	}

	public List<Long> getCheckIds() {
		return model.getCheckedItemIds();
	}

	public void deleteCheckItems() {
		model.removeCheckedItems();
	}

	public int getUnreadCount() {
		return model.getUnreadCount();
	}

	/**
	 * from之后第一个有未读消息的位置，没有返回-1
	 */
	public int getNextUnreadPos(int from) {
		// Starts just after from, so the row at from is skipped; with unread counts [0,2,0,5],
		// from 1 gives 3 and from 3 gives -1.
		for (int i = from + 1; i < model.getSize(); i++) {
			if (((ConversationItem) model.getItem(i)).getUnreadCount() > 0) {
				return i;
			}
		}
		return -1;
	}

	public int getFirstPos() {
		// Starting from -1 makes the search begin at row 0.
		return getNextUnreadPos(-1);
	}

	/**
	 * Empties the whole cache, so every visible row reloads its head on the redraw this triggers.
	 */
	public void cleanMyMap() {
		myMap.clear();
		notifyDataSetChanged();
	}

	/**
	 * 群里某成员头像更新后，让显示该群的条目重新加载头像（可在后台线程调用）
	 */
	public void isNeedUpdateGroupImg(long memberId, final long groupId) {
		// A fragment that is detached has no activity to post to, so the update is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < model.getSize(); i++) {
					ConversationItem item = (ConversationItem) model.getItem(i);
					if (item.getBasechat().chatId == groupId) {
						// Removes every head view currently showing this group, since several
						// recycled views may hold the same id.
						myMap.values().removeAll(Collections.singleton(item.getId()));
					}
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 群成员同步后取这些成员的头像和别名，结果由 GroupChatSettingModel 存库后回调 updataGroupHead
	 */
	public void getPics(List<Long> users) {
		// Registration happens once; later calls reuse the same model and subscriber.
		if (gourpImgModel == null) {
			gourpImgModel = new GroupChatSettingModel(fragment.getActivity());
			EventBus.getDefault().register(gourpImgModel);
		}
		StringBuilder ids = new StringBuilder();
		for (Long id : users) {
			// Joins ids with commas and no trailing separator, for example [3,7,9] becomes
			// "3,7,9"; an empty list sends an empty string.
			ids.append(ids.length() == 0 ? "" : ",").append(id);
		}
		gourpImgModel.getpicAndAlias(ids.toString(), 0);
	}

	public void unregistGourpImgModel() {
		if (gourpImgModel != null) {
			EventBus.getDefault().unregister(gourpImgModel);
			gourpImgModel = null;
		}
	}

	/**
	 * 群头像已更新（time 为更新时间），所有头像重新加载；可在后台线程调用
	 */
	public void updataGroupHead(String time) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread because cleanMyMap touches the cache and calls
					// notifyDataSetChanged.
					cleanMyMap();
				}
			});
		}
	}

	/**
	 * 某人资料更新后，与他的会话重新加载头像
	 */
	public void updataPerson(Person person) {
		// Only drops cache entries and runs on the calling thread; the affected rows load the new
		// head the next time getView binds them.
		PersonCache.updatePerson(person);
		for (int i = 0; i < model.getSize(); i++) {
			ConversationItem item = (ConversationItem) model.getItem(i);
			if (item.getBasechat().chatId == person.personId) {
				myMap.values().removeAll(Collections.singleton(item.getId()));
			}
		}
	}

	@Override
	public int getCount() {
		return model.getSize();
	}

	@Override
	public Object getItem(int position) {
		return model.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the conversation id, so the id follows the conversation after resorting.
		return model.getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the holder is stored as the tag so recycled rows skip the
			// view lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_conversation, null);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.conversation_head_iv);
			holder.name = (TextView) convertView.findViewById(R.id.conversation_name_tv);
			holder.msg = (TextView) convertView.findViewById(R.id.conversation_msg_tv);
			holder.time = (TextView) convertView.findViewById(R.id.conversation_time_tv);
			holder.unread = (TextView) convertView.findViewById(R.id.conversation_unread_tv);
			holder.delete = (TextView) convertView.findViewById(R.id.conversation_delete_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ConversationItem item = (ConversationItem) model.getItem(position);
		// Loads the head only if this view last showed another conversation or nothing; a recycled
		// view bound to the same id keeps its image and avoids a reload on every scroll.
		Long shownId = myMap.get(holder.head);
		if (shownId == null || shownId != item.getId()) {
			item.setHeadPicBitmap(context, holder.head);
			myMap.put(holder.head, item.getId());
		}
		holder.name.setText(item.getName());
		item.setConverFaceRecentMessage(context, holder.msg);
		holder.time.setText(item.getShowDateString());
		int unread = item.getUnreadCount();
		holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		// Counts above 99 are capped, so 150 shows "99+", while 0 hides the badge entirely.
		holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
		holder.delete.setVisibility(item.isShowDelete() ? View.VISIBLE : View.GONE);
		// Listeners are set again on every bind because recycled views would otherwise keep the
		// item and position of the row they showed before.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setShowDelete(false);
				fragment.doDelItem(position);
			}
		});
		holder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startIntent(item.getHeadPicIntent(context));
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap first dismisses an open delete button; only a tap with no button showing
				// opens the conversation.
				if (item.isShowDelete()) {
					item.setShowDelete(false);
					notifyDataSetChanged();
				} else {
					startIntent(item.getItemIntent(context));
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press so no normal click follows it.
				item.setShowDelete(true);
				notifyDataSetChanged();
				return true;
			}
		});
		return convertView;
	}

	/**
	 * Items may return no intent for a tap; such taps do nothing.
	 */
	private void startIntent(Intent intent) {
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	private static class ViewHolder {
		ImageView head;
		TextView name;
		TextView msg;
		TextView time;
		TextView unread;
		TextView delete;
	}
}

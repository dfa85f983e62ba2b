package com.ixvitro.basketball.activity.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.adapter.ConversationAdapter;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.CheckMsgCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.cache.VoipSingleChatCache;
import com.ixvitro.basketball.activity.chat.callback.INetChangeCallBack;
import com.ixvitro.basketball.activity.chat.custom.IOnSlideNotice;
import com.ixvitro.basketball.activity.chat.custom.NewMsgNoticer;
import com.ixvitro.basketball.activity.chat.dialog.ZzySingleDialog;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.IConversationItem;
import com.ixvitro.basketball.activity.chat.manager.BQTeamManager;
import com.ixvitro.basketball.activity.chat.manager.MessageSyncManager;
import com.ixvitro.basketball.activity.chat.model.ConversationAdapterModel;
import com.ixvitro.basketball.activity.chat.model.ConversationModel;
import com.ixvitro.basketball.activity.chat.service.AfficheSyncNotify;
import com.ixvitro.basketball.activity.chat.service.ConnectionChangeReceiver;
import com.ixvitro.basketball.activity.chat.update.INewMailNotice;
import com.ixvitro.basketball.activity.chat.update.IReceivingMsgStateChanged;
import com.ixvitro.basketball.activity.contact.ContactNewListActivity;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.fragment.main.MainBaseFragment;
import com.ixvitro.basketball.model.ConversationFragmentModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.VerificationMessageModel;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.basketball.widget.searchdialog.SearchAllResultAdapter;
import com.ixvitro.basketball.widget.searchdialog.SearchResultDialog;
import com.ixvitro.basketball.widget.xlistview.SlideListView;
import com.ixvitro.comm.thread.data.tool.Datas;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends MainBaseFragment implements
		INetChangeCallBack, IReceivingMsgStateChanged, INewMailNotice,
		AfficheSyncNotify.IAfficheSyncNotify, View.OnClickListener,
		MyBroadcastReceiver.MyReceiverCallbackListener {

	private CharacterParser characterParser;
	private static ConversationFragment conversation;
	public static ConversationFragment instance = null;

	private ZzySingleDialog tipDialog;
	private Handler handler;
	public ConversationModel model;
	private ConversationAdapter adapter;
	public SlideListView converLv;
	private LinearLayout conversationNoItemLayout;
	private ViewGroup netNoticeLayout;

	private RelativeLayout conversationListNotificeRly;

	private int tipType = 0;
	private final static int TIP_SERVER_NOT_CONNECT = 4;
	private final static int TIP_NET_NOT_CONNECT = 5;

	private int lastUnreadPos = -1;
	private boolean isInButtom = true;
	private Animation titleLeftPdAnim;

	private TextView titleLeftTv;
	private ImageView titlePd;
	private SearchResultDialog dialog;

	private Button menuBtn;

	private ConversationFragmentModel fragmentModel;
	private ViewGroup tipNotNotifyLayout;
	private ImageView tipIv;
	private ImageView tipMsgNotifyIv;
	private TextView tipContentTv;

	private VerificationMessageModel messageModel;

	private ClearEditText mClearEditText;

	private MyBroadcastReceiver broadcastReceiver;

	private String[] actionName = {
			VerificationMessageActivity.actionName2,
			"ConversationFragment.update.pic",
	};

	/**
	 * One shared fragment is kept. GlobalData.fragment is set only when it is first created.
	 * instance is reassigned on every call, so it points to the same object again after onDestroy
	 * cleared it.
	 */
	public static Fragment getInstance() {
		if (conversation == null) {
			conversation = new ConversationFragment();
			GlobalData.fragment = conversation;
		}
		instance = conversation;
		return conversation;
	}

	/**
	 * This does nothing when no instance is set, which is the case before getInstance or after
	 * onDestroy.
	 */
	public static void reloadDataAndRefreshView_Static() {
		if (instance != null) {
			instance.reloadDataAndRefreshView();
		}
	}

	public void reloadDataAndRefreshView() {
		BaseChatCache.initData();
		model.reloadData();
		adapter.setItemList(model.getDataList());
		refreshAdapter(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAdapter();
	}

	@Override
	public void onPause() {
		// Each step undoes a registration made in refreshAdapter(), so callbacks stop reaching a
		// paused fragment.
		super.onPause();
		// 注销位置事件订阅者
		IOnSlideNotice.getInstance().notifyOnSlideOff(null);
		// 注销网络状态变化回调
		ConnectionChangeReceiver.setNetChangeCallBack(null);
		// 注销新信息回调
		BaseChatCache.removeMsgNotice(model);
		// 注销滑动事件
		converLv.removeOnSlideListener();
		// 注销收到新邮件回调
		BaseChatCache.iNewMailNotice = null;
		// 注销新验证消息订阅者
		EventBus.getDefault().unregister(messageModel);

		// fragmentModel is unregistered only when EventBus reports it as registered.
		if (EventBus.getDefault().isRegistered(fragmentModel)) {
			EventBus.getDefault().unregister(fragmentModel);
		}

	}

	@Override
	public void onDestroy() {
		// instance is cleared only if it still refers to this fragment.
		if (instance == this) {
			instance = null;
		}
		CheckMsgCache.getInstance().removeINotice(model);
		MessageSyncManager.removeNotify(this);
		AfficheSyncNotify.getInstance().removeIAfficheSyncNotify(this);
		VoipSingleChatCache.getInstance().removeINoticeVoipSingleChat(model);
		BQTeamManager.removeListener(model);
		instance = null;

		// The receiver is created in initData, so this assumes initData ran.
		broadcastReceiver.unregister();
		super.onDestroy();
	}

	/**
	 * 初始化实例 */
	private void initComponents() {
		handler = new ConversationHandler(mActivity.getMainLooper());
		model = new ConversationModel(handler, this);
		adapter = new ConversationAdapter(this);
		converLv.setAdapter(adapter);
		converLv.setOnTouchListener(ListOnTouchListener);
		converLv.setOnScrollListener(new OnConverLvScrollListener());
		MessageSyncManager.registerNotify(this);
		AfficheSyncNotify.getInstance().addIAfficheSyncNotify(this);
		CheckMsgCache.getInstance().registerINotice(model);
		VoipSingleChatCache.getInstance().registerINoticeVoipSingleChat(model);
		BQTeamManager.registerListener(model);
		characterParser = CharacterParser.getInstance();
	}

	public class OnConverLvScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The flag is set true only when the last adapter row is visible and its bottom plus
			// the title bar height fits inside the list. With one or no visible item it keeps its
			// previous value, which moveToNextUnreadItem reads.
			if (firstVisibleItem + visibleItemCount >= adapter.getCount()) {
				if (visibleItemCount > 1) {
					if (converLv.getBottom() >= converLv
							.getChildAt(converLv.getChildCount() - 1)
							.getBottom() + titleLayout.getHeight()) {
						isInButtom = true;
					} else {
						isInButtom = false;
					}
				}
			} else {
				isInButtom = false;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_frgment_titlebar_leftBtn:
			ContactNewListActivity.startActivity(getActivity());
			break;
		default:
			break;

		}
	}

	public void doSearchPerson() {
		final int height = titleLayout.getHeight();
		TranslateAnimation titleHideAnim = new TranslateAnimation(0, 0, 0,
				-height);
		titleHideAnim.setDuration(200);
		titleHideAnim.setFillAfter(true);
		TranslateAnimation titleShowAnim = new TranslateAnimation(0, 0,
				-height, 0);
		titleShowAnim.setDuration(200);

		rootLayout.startAnimation(titleHideAnim);

		dialog = new SearchResultDialog(mActivity);
		dialog.setAdapter(new SearchAllResultAdapter(mActivity));
		dialog.setOnCancelListener(new OnSearDialogCancelListener(height,
				titleShowAnim));
		titleHideAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// The fill-after transform is cleared before offsetting by height, so the translation
			// and the offset do not add up. The dialog opens only after the title has slid away.
			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.setAnimation(null);
				titleLayout.setVisibility(View.GONE);
				rootLayout.offsetTopAndBottom(height);
				dialog.show();
			}
		});

		titleShowAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.offsetTopAndBottom(height);
				titleLayout.requestLayout();
			}
		});
	}

	private class OnSearDialogCancelListener implements DialogInterface.OnCancelListener {
		private int height;
		private TranslateAnimation animation;

		public OnSearDialogCancelListener(int height,
				TranslateAnimation titleShowAnim) {
			this.height = height;
			this.animation = titleShowAnim;

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// The layout is moved up by height first, because the show animation starts at
			// -height.
			rootLayout.offsetTopAndBottom(-height);
			rootLayout.startAnimation(animation);
			titleLayout.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * This returns false when called before initData created the adapter.
	 */
	public boolean refreshAdapter(boolean isResort) {
		if (adapter == null) {
			return false;
		}

		adapter.refreshAdapter(isResort);

		return true;
	}

	/**
	 * 重新获取缓存中所有的BaseChat集合，并刷新Adapter
	 */
	public void refreshAdapter() {
		try {
			PersonCache.initData();
			BaseChatCache.initData();
			GroupCache.getInstance().loadData();
			BaseChatCache.registerMsgNotice(model);
			converLv.registOnSlideListener();
			BaseChatCache.iNewMailNotice = this;
			model.reloadData();
			adapter.setItemList(model.getDataList());
			refreshAdapter(true);
			if (BaseChatCache.iMainNotice != null) {
				BaseChatCache.iMainNotice.update(true);
			}
			NewMsgNoticer.getInstance().clear();
			ConnectionChangeReceiver.setNetChangeCallBack(this);
			refleshTipView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新加载BaseChat数据到Adapter中，并更新显示
	 */
	public boolean addBaseChatToAdapter(boolean isResort) {
		// This reloads and refreshes like refreshAdapter(boolean), but calls the adapter directly
		// and reports false before the adapter exists.
		if (adapter == null) {
			return false;
		}

		model.reloadData();
		adapter.setItemList(model.getDataList());
		adapter.refreshAdapter(isResort);
		return true;
	}

	/**
	 * The row is marked checked so getCheckIds() includes it. The ids must be read and deleted
	 * from the model before deleteCheckItems() drops the checked items from the adapter.
	 */
	public void doDelItem(int position) {
		adapter.setItemCheckedByPos(position, true);
		model.deleteBaseChatList(adapter.getCheckIds());
		adapter.deleteCheckItems();
		refreshAdapter(true);
		if (BaseChatCache.iMainNotice != null) {
			BaseChatCache.iMainNotice.update(false);
		}
	}

	/***
	 * 切换提示语
	 */
	private void processTipChange(int newTipType) {
		// A tipType of 0 means no tip is shown. Going to 0 hides the bar and returns early.
		// Leaving 0 shows the bar before the type-specific setup runs. Moving between two non-zero
		// types leaves visibility to the switch.
		if (newTipType == 0 && tipType != 0) {
			netNoticeLayout.setVisibility(View.GONE);
			tipType = newTipType;
			return;
		}else if(newTipType != 0 && tipType == 0){
			netNoticeLayout.setVisibility(View.VISIBLE);
		}
		
		switch (newTipType) {
		// This type still ends with the bar hidden, even though it was just made visible.
		case TIP_SERVER_NOT_CONNECT:
			netNoticeLayout.setVisibility(View.GONE);
			break;
		case TIP_NET_NOT_CONNECT:
			tipContentTv.setText(getResources().getString(
					R.string.net_close_notice_bar));
			tipContentTv.setTextColor(Color.BLACK);
			tipIv.setImageResource(R.drawable.conver_tip_net_not_connect);
			conversationListNotificeRly
					.setBackgroundResource(R.color.conver_tip_net_not_connect_bg);
			tipNotNotifyLayout.setVisibility(View.GONE);
			break;

		}

		tipType = newTipType;
	}

	/**
	 * Any open slide item is closed first. Away from the bottom, the search starts at the first
	 * visible row. At the bottom it starts from the row jumped to last time, so repeated calls
	 * step through unread rows. A result not past the first visible row, including -1, wraps to
	 * adapter.getFirstPos(). For example, first visible 3 and next unread 1 jumps to the first
	 * position.
	 */
	public void moveToNextUnreadItem() {
		IOnSlideNotice.getInstance().notifyOnSlideOff(null);
		int selectPos = converLv.getFirstVisiblePosition();
		int nextPos = -1;
		if (!isInButtom && selectPos >= 0) {
			nextPos = adapter.getNextUnreadPos(selectPos);
		} else if (isInButtom && lastUnreadPos >= 0) {
			nextPos = adapter.getNextUnreadPos(lastUnreadPos);
		}
		if (selectPos >= nextPos) {
			nextPos = adapter.getFirstPos();
		}
		lastUnreadPos = nextPos;
		if (nextPos >= 0) {
			converLv.setSelection(nextPos);
		}
	}

	public int getUnreadCount() {
		return adapter.getUnreadCount();
	}

	/**
	 * No system network takes precedence over the account check. Any non-zero
	 * GlobalData.IS_ACCOUNT_ONLINE selects the server tip.
	 */
	private void refleshTipView() {
		int type = 0;
		if (!ZzyUtil.isSystemNetAvailable(mActivity)) {
			type = TIP_NET_NOT_CONNECT;
		} else if (GlobalData.IS_ACCOUNT_ONLINE != 0) {
			type = TIP_SERVER_NOT_CONNECT;
		}
		processTipChange(type);
	}

	public ConversationAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void netChange() {
		refleshTipView();
	}

	@Override
	public void startReceivingMsg() {
		// These callbacks can arrive off the main thread, so view and adapter work is posted to
		// the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void endReceivingMsg(final long basechatId) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only a sync of all BaseChats reloads the list, and not while
				// Datas.IS_FRESH_AFFICHE_DATA is set. In that case notifyAfficheSyncOver performs
				// the reload.
				if (basechatId == MessageSyncManager.SYNC_ALL_BASECHAT) {
					if (!Datas.IS_FRESH_AFFICHE_DATA) {
						model.reloadData();
						adapter.setItemList(model.getDataList());
						refreshAdapter(true);
					}
				}

			}
		});

	}

	@Override
	public void updateNewMail() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				model.reloadData();
				adapter.setItemList(model.getDataList());
				refreshAdapter(true);
			}
		});
	}

	@Override
	public void notifyAfficheSyncOver() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				model.reloadData();
				adapter.setItemList(model.getDataList());
				refreshAdapter(true);
			}
		});
	}

	private View.OnTouchListener ListOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves scrolling and clicks to the list. Hiding the delete button
			// goes through the handler, so it runs after the touch is dispatched.
			switch (v.getId()) {
			case R.id.conversation_list:
				handler.sendEmptyMessage(HIDE_DEL_BTN);
				break;
			}

			return false;
		}
	};

	private static final int HIDE_DEL_BTN = 10;

	protected void initView() {
		converLv = (SlideListView) mRoot.findViewById(R.id.conversation_list);
		conversationNoItemLayout = (LinearLayout) mRoot
				.findViewById(R.id.conversationNoItemLayout);
		titleLayout = (RelativeLayout) mRoot.findViewById(R.id.titleLayout);
		netNoticeLayout = (ViewGroup) mRoot
				.findViewById(R.id.conversation_list_notifice);
		
		tipNotNotifyLayout = (ViewGroup) mRoot.findViewById(R.id.converTipNotNotifyLayout);
		tipIv = (ImageView) mRoot.findViewById(R.id.converTipIv);
		conversationListNotificeRly = (RelativeLayout) mRoot
				.findViewById(R.id.conversation_list_notifice_net);

		tipContentTv = (TextView) mRoot
				.findViewById(R.id.converTipContentTv);
		tipMsgNotifyIv = (ImageView) mRoot
				.findViewById(R.id.converTipMsgNotifyIv);

		// The empty layout is shown whenever the adapter has no rows.
		if (converLv != null && conversationNoItemLayout != null) {
			converLv.setEmptyView(conversationNoItemLayout);
		}
		mClearEditText = (ClearEditText) mRoot
				.findViewById(R.id.filter_edit);

		tipDialog = new ZzySingleDialog(mActivity);
		tipDialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
	}

	@Override
	protected void initData() {
		// The notifiers registered here are removed in onDestroy. The adapter must exist before
		// any handler message or refresh runs.
		handler = new ConversationHandler(mActivity.getMainLooper());
		model = new ConversationModel(handler, this);
		adapter = new ConversationAdapter(this);
		converLv.setAdapter(adapter);
		converLv.setOnTouchListener(ListOnTouchListener);
		MessageSyncManager.registerNotify(this);
		AfficheSyncNotify.getInstance().addIAfficheSyncNotify(this);
		CheckMsgCache.getInstance().registerINotice(model);
		VoipSingleChatCache.getInstance().registerINoticeVoipSingleChat(model);
		BQTeamManager.registerListener(model);
		Account.hasLogined = true;
		mClearEditText.addTextChangedListener(new CustomTextWatcher());

		// The receiver listens for every entry of actionName. ActionId tells them apart by index,
		// so the order of the array matters.
		broadcastReceiver = new MyBroadcastReceiver(mActivity, actionName);
		broadcastReceiver.setMyReceiverCallbackListener(this);

		messageModel = new VerificationMessageModel(getActivity());
		fragmentModel = new ConversationFragmentModel(getActivity(), this);
	}

	@Override
	protected void initComponent() {
		initView();

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.conversation;
	}

	/**
	 * 根据输入框中的值筛选会话条目，然后重新加载并刷新列表
	 */
	private void filterData(String filterStr) {
		ConversationAdapterModel modelAdapterModel = new ConversationAdapterModel(
				getActivity());
		List<IConversationItem> itemList = modelAdapterModel.getDataList();
		List<IConversationItem> items = new ArrayList<IConversationItem>();

		if (TextUtils.isEmpty(filterStr)) {
		} else {
			for (IConversationItem sortModel : itemList) {
				String name = sortModel.getName();
				// Names must be non-null. A row matches when the name contains the filter text, or
				// when the parser output for the name contains the lower-cased filter.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser
								.getSelling(name)
								.contains(filterStr.toString().toLowerCase())) {
					items.add(sortModel);
				}
			}
		}

		refreshAdapter();

	}

	private class CustomTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// This runs on every keystroke, and each run reloads all caches through
			// refreshAdapter().
			filterData(s.toString());

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private class ConversationHandler extends Handler {
		public ConversationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 301, 302, 306 and 100001 expect a BaseChat in msg.obj. Only 303 refreshes
			// without resorting.
			switch (msg.what) {
			case HIDE_DEL_BTN:
				adapter.notifyDataSetChanged();
				break;
			case 301:

				adapter.addItem((BaseChat) msg.obj);
				refreshAdapter(true);

				break;
			case 302:

				adapter.addItem((BaseChat) msg.obj);
				refreshAdapter(true);

				break;
			case 303:

				refreshAdapter(false);
				break;
			case 306:

				adapter.addItem((BaseChat) msg.obj);
				refreshAdapter(true);

				break;
			// 网络状态变化
			case 307:
				refleshTipView();
				break;
			case 320:
				// The row added here comes from the cache by local type 13, not from the message.
				adapter.addItem(BaseChatCache.getBasechatByLocalType((short) 13));
				refreshAdapter(true);

				break;
			case 100001:
				adapter.addItem((BaseChat) msg.obj);
				refreshAdapter(true);
				break;


			}
		}

	}

	private int picFlag = 0;

	@Override
	public void ActionId(int action_id, Intent intent) {
		String action = intent.getAction();
		// The intent must carry a non-null action, or equals() throws.
		if (action.equals(actionName[0])) {
			intent.getStringExtra("time");
			GlobalData.curAccount.getId();
		} else if (action.equals(actionName[1])) {
			// A picture update clears the adapter's map.
			adapter.cleanMyMap();
		}
	}

}

/*
 * Runs a chat screen inside DirectBroadcastingRoomActivity for the chat record tied to one match
 * id. It builds a ChatModel for that record's type and shows messages through DirectMenberAdapter
 * in a pull-to-refresh list. Outgoing text, voice, pictures, custom faces, files and locations are
 * built by the model and sent through ChatMessageManager or OffLineFileManage. Each sent item is
 * then added to both the model's list and the adapter. Send results, sync ends and history pages
 * come back as numeric codes to DirectMenberChatHandler, which runs on the main looper and updates
 * the list. Unread counters, the auto-pull buffer and transcript mode are shared between the
 * scroll listener, the handler and background threads.
 */
package com.ixvitro.basketball.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.ImagePreviewActivity;
import com.ixvitro.basketball.activity.chat.adapter.ChatBgListAdapter;
import com.ixvitro.basketball.activity.chat.adapter.ChatCustomFaceAdapter;
import com.ixvitro.basketball.activity.chat.adapter.ChatFaceAdapter;
import com.ixvitro.basketball.activity.chat.adapter.ChatSysFaceAdapter;
import com.ixvitro.basketball.activity.chat.adapter.DirectMenberAdapter;
import com.ixvitro.basketball.activity.chat.adapter.DirectMenberMediaAddGridAdapter;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.SinglePicChatCache;
import com.ixvitro.basketball.activity.chat.callback.ChatMessageCallBack;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.custom.FaceViewPager;
import com.ixvitro.basketball.activity.chat.custom.NewMsgNoticer;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.data.PositionChatMessage;
import com.ixvitro.basketball.activity.chat.data.SendChatMessage;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.item.ChatAudioItem;
import com.ixvitro.basketball.activity.chat.listener.RecorderStateListener;
import com.ixvitro.basketball.activity.chat.manager.ChatMessageManager;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.activity.chat.manager.MessageSyncManager;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.activity.chat.media.IPlayComplete;
import com.ixvitro.basketball.activity.chat.media.IZzyRecordInfoListener;
import com.ixvitro.basketball.activity.chat.media.ZzyPlayer;
import com.ixvitro.basketball.activity.chat.media.ZzyRecorder;
import com.ixvitro.basketball.activity.chat.model.ChatModel;
import com.ixvitro.basketball.activity.chat.model.ChatModelFactory;
import com.ixvitro.basketball.activity.chat.model.MediaAddGridFactory;
import com.ixvitro.basketball.activity.chat.popwin.CustomFacePopwin;
import com.ixvitro.basketball.activity.chat.update.IReceivingMsgStateChanged;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.activity.chat.util.FilePathUtil;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.activity.chat.view.IChatItem;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.custom.listview.ChatXListView;
import com.ixvitro.basketball.custom.listview.XListView.IXListViewListener;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.thread.LoginThread;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyToast;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.ChatMessage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * Also acts as the player, recorder and message-sync callback target, so the same object receives
 * playback end, recording duration limits and sync completion.
 */
public class DirectMenbersChatFragment extends GeneralBaseFragment implements
		MediaRecorder.OnInfoListener, IPlayComplete, IZzyRecordInfoListener,
		IReceivingMsgStateChanged {

	/**
	 * Single shared fragment returned by getInstance; it is reused across calls rather than
	 * rebuilt.
	 */
	private static DirectMenbersChatFragment conversation;

	/** 最多输入字数 **/
	public static final int MAX_INPUT_TEXT_LENGTH = 2048;
	/**
	 * Minimum number of characters inserted at once before ChatTextWatch runs the inserted text
	 * through FacesConverter.
	 */
	public static final int MIN_FACE_LENGTH = 5;

	public DirectBroadcastingRoomActivity activity;

	private ZzyPlayer player;
	private ZzyRecorder recorder;
	private RecorderStateListener recorderState;

	private TextView title, title2;
	private Button back;
	private Button right;
	private ImageView diturbIV;

	/** 录音区域 **/
	private LinearLayout sendLayout;
	private LinearLayout audioTipLayout;
	private TextView cancelSendTv;
	private ImageView chatToHereCancelIv;
	private ImageView chatVideoAnimIv;
	/** 第二标题区域 **/
	private View secondTitleView;
	private ViewGroup bottomLayout;
	private TextView chatSecondTv;
	private TextView bqDataLinkHint;
	private TextView lineView;

	/** listview区域 **/
	public ChatXListView chatLv;

	/** 聊天内容列表 **/
	private DirectMenberAdapter adapter;
	/** 背景 **/
	public ImageView chatBg;

	private boolean isShowRecord = false;
	/** 功能区域 **/
	private ImageButton showSendIb, showRecordIb, toolBarMoreIb, chatToolFaceBtn;
	private View chatContentV;
	private EditText contentEt;
	private Button sendBtn;
	private Button recordBtn;
	/** 表情区域 **/
	public ChatFaceAdapter pageAdapter;

	/**
	 * Hides both the unread-tip text and its container; every send path calls this first so the
	 * tip does not remain after the user posts.
	 */
	public void cancelUnreadTip() {
		unReadTipTv.setVisibility(View.GONE);
		unReadTipRl.setVisibility(View.GONE);
	}

	private RelativeLayout faceLayout;
	private FaceViewPager faceVp;
	private LinearLayout chooseFaceLayout;
	private Button chooseSysFaceBtn;
	private Button chooseCustomFaceBtn;
	private CustomFacePopwin customFacePopwin;

	/** 多媒体区域 **/
	private GridView mediaAddGridView;
	private LinearLayout mediaAddLayout;
	private DirectMenberMediaAddGridAdapter mediaAddGridAdapter;

	/** 未读消息提示区域 **/
	private RelativeLayout newMsgLayout;
	private TextView newMsgTv;
	private ImageView closeNewMsgIv;
	private TextView unReadCountTv;

	private LinearLayout pointLayout; // 存放页数点layout
	/** 当前页数 **/
	private int currentPage;
	/** 总页数 **/
	private int pageCount;
	/** 按钮点 **/
	private ImageView[] pointImgs;
	/** 弹出框 **/
	private ProgressDialog pd;
	/** 键盘管理 **/
	private InputMethodManager inputMethod;
	private Handler handler;
	/**** 录音开始时间 ****/
	private long startRecordTime;
	/**
	 * Counts messages that arrived while the list was not at the bottom; the scroll listener
	 * decrements it as the user scrolls past them.
	 */
	private int unReadCount = 0;
	private int listViewHeight;
	private boolean shouldHandleIntent = false;
	private Timer timer;
	/**
	 * True when the last message row sits above the bottom input bar; message code 401 refreshes
	 * the adapter immediately only while this is true.
	 */
	private boolean isInButtom = true;
	/** 系统表情统一白色 **/
	private int whiteTextColor;
	private int faceBtnTextColor;
	private int faceBtnBgColor;

	private int type;

	/** 是否显示表情 **/
	private boolean isShowFacePopwin = false;

	/** 是否需要发送当前录音的声音 **/
	private boolean isNeedSendNow = false;
	private String contentSendNow = "";
	private int styleSendNow = 0;
	private long repostChatId = 0;
	private long repostGroupId = 0;
	private PositionInfo positionSendNow;

	private boolean isFinish = false;
	private boolean isFromAdd = false;
	private boolean isNeedClearNotifyCount = false;
	private BaseChat mBaseChat;
	private ChatModel model;

	/**
	 * Running total of messages appended by code 401 since creation, subtracted from scroll
	 * targets so that new arrivals do not shift the unread position.
	 */
	private int newMsgCount;
	/**
	 * Polled by the autoScroll background thread and set by the handler on the main thread;
	 * volatile makes the handler's write visible to the polling loop.
	 */
	private volatile boolean lastLoadFinish = true;
	/**
	 * Set when scrollTo starts its polling loop.
	 */
	private boolean isAutoPullDown = false;
	private ChatAudioItem playingItem;

	private long matchId;

	/** 页数改变监听 **/
	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			setcurrentPoint(arg0);
		}
	};

	/**
	 * Returns the shared fragment, creating it on first use, and rebinds the host activity and
	 * match id on every call, so the most recent caller's values win. It also publishes the same
	 * object through the static instance field, which onDestroy clears.
	 */
	public static Fragment getInstance(DirectBroadcastingRoomActivity activity,
			long matchId) {
		if (conversation == null) {
			conversation = new DirectMenbersChatFragment();
		}
		conversation.activity = activity;
		conversation.setMatchId(matchId);
		instance = conversation;
		return conversation;
	}

	private void setMatchId(long matchId) {
		this.matchId = matchId;
	}

	private BBTeamDTO bbTeamDTO;
	private GroupChatDTO groupChatDTO;
	private FriendUserInfoDTO data;
	private String name;
	public View mainView;
	public static DirectMenbersChatFragment instance = null;

	/**
	 * Fills the title bar with a 22dp square icon button on the right and then asks
	 * GetOfflineMessageManager for offline messages of this match; an IOException from that
	 * request is only logged.
	 */
	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		activity.setBackBtnArea(back);
		title.setText(name);
		LayoutParams cancelBtnPara = right.getLayoutParams();
		cancelBtnPara.height = ZzyUtil.dip2px(activity, 22);
		cancelBtnPara.width = ZzyUtil.dip2px(activity, 22);
		right.setLayoutParams(cancelBtnPara);
		right.setText(null);
		right.setBackgroundResource(R.drawable.chat_title_bar_right_group_icon);
		right.setVisibility(View.VISIBLE);
		try {
			GetOfflineMessageManager gomm = new GetOfflineMessageManager();
			gomm.sendRequest(22, null, (short) 3, matchId);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives mBaseChat a fresh record keyed by matchId when the cache lookup returned none, so
	 * later steps never see a null chat record.
	 */
	private void getInitData() {
		if (mBaseChat == null) {
			mBaseChat = new BaseChat();
			mBaseChat.createId = matchId;
			mBaseChat.type = 4;
		}
	}

	private int unReadTip;
	private int curUnreadTip;

	/**
	 * While true, history pages from code 414 go into autoPullLoadData instead of the list, so
	 * autoScroll can insert them all at once.
	 */
	public boolean isAutoPullDataLoading = false;
	public List<SingleChat> autoPullLoadData = new LinkedList<SingleChat>();

	/**
	 * 设置当前的聊天数据
	 * 
	 * @param bc
	 */
	private void setCurrentChat(final BaseChat bc, boolean isAddData) {
		if (bc != null) {
			type = bc.type;
			if (isAddData) {
				mBaseChat = bc;
				getInitData();
			}
			// Comparison uses the model's current record, so the model must already exist;
			// initComponent guarantees this by calling initBaseChat first.
			if (bc.type != model.getBaseChat().type) {
				model.removeINotice();
				model = ChatModelFactory.getInstance()
						.getChatModelByBasechatType(this, handler, bc.type);

				mediaAddGridAdapter = MediaAddGridFactory.getAdapter(this,
						bc.type);
				mediaAddGridView.setAdapter(mediaAddGridAdapter);
				model.registerINotice();
			}
			model.setBaseChat(bc);

			// loadData must run before the adapter reads getChatList, otherwise the list would
			// show the previous record's messages.
			model.loadData();

			adapter.setModelMode(model.getModelType());
			if (model.getChatList().size() < 20) {
				chatLv.setPullRefreshEnable(false);
			} else {
				chatLv.setPullRefreshEnable(true);
			}
		}
		adapter.setMsgList(model.getChatList(),
				model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE ? true : false);
		setBQDataLinkHintSHow();
		adapter.refreshAdapter();
		// Jumps to the last row so the newest message is visible after a rebind.
		chatLv.setSelection(adapter.getCount() - 1);

		setTitleText();

		// Type 0 shows the input bar; if isShowRecord was set, the voice button is shown once and
		// the flag cleared. Type 6 allows text only. MODEL_TYPE_BQTEAM hides the bar. All others get
		// text with voice and face buttons.
		if (model.getBaseChat().type == 0) {
			bottomLayout.setVisibility(View.VISIBLE);
			if (isShowRecord) {
				isShowRecord = false;
				sendLayout.setVisibility(View.GONE);
				showRecordIb.setVisibility(View.GONE);
				showSendIb.setVisibility(View.VISIBLE);
				recordBtn.setVisibility(View.VISIBLE);
			} else {
				sendLayout.setVisibility(View.VISIBLE);
				showRecordIb.setVisibility(View.VISIBLE);
				showSendIb.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
			}
			chatToolFaceBtn.setVisibility(View.VISIBLE);
		} else if (model.getBaseChat().type == 6) {
			bottomLayout.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.VISIBLE);
			showRecordIb.setVisibility(View.GONE);
			chatToolFaceBtn.setVisibility(View.GONE);
			showSendIb.setVisibility(View.GONE);
			recordBtn.setVisibility(View.GONE);
		} else if (model.getModelType() == ChatModel.MODEL_TYPE_BQTEAM) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			sendLayout.setVisibility(View.VISIBLE);
			showRecordIb.setVisibility(View.VISIBLE);
			chatToolFaceBtn.setVisibility(View.VISIBLE);
			showSendIb.setVisibility(View.GONE);
			recordBtn.setVisibility(View.GONE);
		}

		// The media grid is refreshed only while it is showing; a hidden grid picks up changes
		// when it is next opened.
		if (mediaAddLayout.getVisibility() == View.VISIBLE) {
			mediaAddGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the empty-state hint only for type 6 records that currently hold no messages; any
	 * message hides it, which is why every add path calls this.
	 */
	public void setBQDataLinkHintSHow() {
		if (model.getBaseChat().type == 6
				&& adapter.getMsgListSize() < 1) {
			bqDataLinkHint.setVisibility(View.VISIBLE);
		} else {
			bqDataLinkHint.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化BaseChat对象
	 * 
	 * @param bc
	 */
	private void initBaseChat(BaseChat bc) {
		ZzyUtil.printMessage("view basechat:" + bc);

		model = ChatModelFactory.getInstance().getChatModelByBasechatType(this,
				handler, bc.type);
		mediaAddGridAdapter = MediaAddGridFactory.getAdapter(this, bc.type);
		mediaAddGridView.setAdapter(mediaAddGridAdapter);
		BaseChat cacheBc = BaseChatCache.getBaseChatById(bc.id);
		if (cacheBc != null) {
			model.setBaseChat(cacheBc);
		} else {
			model.setBaseChat(bc);
		}
		StringUtil.printLog("model.BaseChat = ", model.getBaseChat().toString()
				+ " " + model.getModelType());

		isNeedClearNotifyCount = activity.getIntent().getBooleanExtra(
				"isNeedClearNotifyCount", false);
		if (isNeedClearNotifyCount) {
			isNeedClearNotifyCount = false;
			NewMsgNoticer.getInstance().clear();
		}
	}

	/** 设置未读消息提示 **/
	private RelativeLayout unReadTipRl;
	private TextView unReadTipTv;
	private TextView no_Chat;

	/**
	 * Reads the unread count from the model's record and shows it, capped in text: 5 gives
	 * "5条新消息", while 99 or more gives "99+条新消息" because the test is strictly below 99.
	 */
	private void initUnreadTip() {
		unReadTip = model.getBaseChat().unReadNum;
		curUnreadTip = unReadTip;
		if (unReadTip > 0) {
			unReadTipRl.setVisibility(View.VISIBLE);
			unReadTipTv.setVisibility(View.VISIBLE);
			if (curUnreadTip < 99) {
				unReadTipTv.setText(curUnreadTip + "条新消息");
			} else {
				unReadTipTv.setText("99+条新消息");
			}
		} else {
			cancelUnreadTip();
		}
	}

	@Override
	public void onDestroy() {
		instance = null;
		GlobalData.chatHandler = null;
		GlobalData.chatPage = 0;
		super.onDestroy();
	}

	/**
	 * 初始化单聊数据
	 */
	private void initSingleData() {
		if (data != null) {
			name = StringUtil.isEmpty(data.getAlias()) ? data.getLoginName()
					: data.getAlias();
			title.setText(name);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (GlobalData.IS_ACCOUNT_ONLINE != 0) {
			new LoginThread(GlobalData.curAccount, handler, true).start();
		}
		GlobalData.chatPage = 2;
	}

	/**
	 * 设置聊天背景
	 */
	private void setChatBg() {
		String chatBgPath = "0";
		Bitmap bitmap = null;
		try {
			if (chatBgPath.equals("0")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[0]);
			} else if (chatBgPath.equals("1")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[1]);
			} else if (chatBgPath.equals("2")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[2]);
			} else if (chatBgPath.equals("3")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[3]);
			} else if (chatBgPath.equals("4")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[4]);
			} else if (chatBgPath.equals("5")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[5]);
			} else if (chatBgPath.equals("6")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[6]);
			} else if (chatBgPath.equals("7")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[7]);
			} else if (chatBgPath.equals("8")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[8]);
			} else if (chatBgPath.equals("9")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[9]);
			} else if (chatBgPath.equals("10")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[10]);
			} else if (chatBgPath.equals("11")) {
				bitmap = BitmapUtil
						.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[11]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			chatBg.setImageBitmap(bitmap);
		} else {
			chatBg.setImageResource(R.drawable.chat_default_bg_preview_1);
		}
	}

	/**
	 * 设置自定义表情预览
	 * 
	 * @param isSysFace
	 * @param resId
	 * @param customPath
	 * @param viewRect
	 */
	public void setCustomFacePopwin(boolean isSysFace, int resId,
			String customPath, Rect viewRect) {
		if (resId != 0 || !customPath.equals("")) {
			if (customFacePopwin != null) {
				if (customFacePopwin.isSameFace(resId, customPath)) {
					return;
				} else {
					customFacePopwin.dismiss();
					customFacePopwin = null;
				}
			}
			customFacePopwin = new CustomFacePopwin(activity, isSysFace);
			customFacePopwin.setShowPath(mainView, resId, customPath, viewRect,
					activity.getVisiableHeight());
		}
	}

	public void clearCustomFacePopwin() {
		if (customFacePopwin != null) {
			customFacePopwin.dismiss();
			customFacePopwin = null;
		}
	}

	/**
	 * While the preview popup is up, the face pager stops intercepting touches so the finger can
	 * move across faces without paging.
	 */
	public void setIsShowFacePopwin(boolean isShowFacePopwin) {
		this.isShowFacePopwin = isShowFacePopwin;
		faceVp.setTouchIntercept(!this.isShowFacePopwin);
	}

	public boolean getIsShowFacePopwin() {
		return isShowFacePopwin;
	}

	/**
	 * Resets the cached unread count for the record in both branches.
	 */
	private void clearUnreadNum(BaseChat basechat) {
		long id = basechat.id;
		if (!BaseChatCache.isUnreadnumZero(id)) {
			List<Long> sids = new ArrayList<Long>();
			if (basechat.type == 0) {
				sids.add(Long.valueOf(BaseChatCache.getMaxRevSidById(id)));
			} else if (basechat.type == 2) {
				sids.add(Long.valueOf(BaseChatCache.getMaxRevSidById(id)));
			} else if (basechat.type == 1) {
				sids.add(Long.valueOf(BaseChatCache.getMaxRevSidById(id)));
			} else if (basechat.type == 5) {
				sids.add(Long.valueOf(BaseChatCache.getBroadSidById(id)));
			} else if (basechat.type == 6) {
				sids.add(Long.valueOf(BaseChatCache.getSystemSidById(id)));
			}

			BaseChatCache.reSetUnreadnum(id);
		} else {
			BaseChatCache.reSetUnreadnum(id);
		}
	}

	/**
	 * 保存到SD卡中
	 * 
	 * @param picPath
	 * @throws IOException
	 */
	public String saveToMobile(String picPath) throws IOException {

		File file = new File(picPath);
		String path = FilePathUtil.getBQSDcardPath() + File.separator
				+ "picture";

		boolean isPic = false;
		for (String endStr : FileTypeUtil.PIC_SUFFIX) {
			if (picPath.toLowerCase().endsWith(endStr)) {
				isPic = true;
				break;
			}
		}

		boolean isGif = GifImgHelperUtil.isGif(picPath);
		String fileName = file.getName();
		if (!isPic) {
			if (isGif) {
				fileName += ".gif";
			} else {
				fileName += ".jpg";
			}
		}
		FileUtil.copyFile(file, path, fileName);
		// 最后通知图库更新
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.fromFile(new File(path, fileName)));
		activity.sendBroadcast(intent);
		return path + File.separator + fileName;

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 当正在录音的时候，锁屏，发送

		if (recorder != null && recorder.isRecording()) {
			sendRecord();
		}
		stopPlayAudio();

		if (model.getBaseChat() != null) {
			clearUnreadNum(model.getBaseChat());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			if (recorder != null) {
				recorder.release();
			}
		} catch (Exception r) {
			r.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_SEND) {
			String path = data.getExtras().getString("path");
			List<String> pathList = new ArrayList<String>();
			pathList.add(path);
			sendMultiPhotos(pathList);
		} else if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO) {
			// The camera result does not carry the file path, so it is read from the global set in
			// doTakePhoto.
			String path = GlobalData.photoImgPath;
			// 拍摄完照片后，跳到发送照片的界面
			Intent photoSendIntent = new Intent();
			photoSendIntent.setClass(activity, ImagePreviewActivity.class);
			photoSendIntent.putExtra("mode", 1);
			photoSendIntent.putExtra("path", path);
			photoSendIntent.putExtra("isBQDataLink", model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			startActivityForResult(photoSendIntent, IMAGE_SEND);
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == FILE_SELECT) {
			// sendFile
			cancelUnreadTip();
			String path = FileUtil.getFilePath(activity, data);
			File file = new File(path);
			// Empty or missing files are rejected with a toast before anything is queued; the file
			// gets a seconds-based id and is both saved locally and handed to OffLineFileManage
			// for upload.
			if (file != null && file.exists() && file.length() > 0) {
				FileTranslation ft = model.prepareFileTransaction(path,
						4,
						System.currentTimeMillis() / 1000);
				String recIds = model.getBaseChat().createId + "";
				BaseChatMessage chatMessage = model
						.getSendFileBaseChatMessage(ft);
				sendOfflineFile(chatMessage);
				OffLineFileManage.getOffLineFileManageInstance().send(
						chatMessage.getMsgType(), ft, recIds,
						model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			} else {
				AndroidUtil.showShortToast_All(activity,
						R.string.chat_file_not_exist);
			}
		} else if (requestCode == TO_CUSTOM_FACE_MANAGER) {
			refreshCustomFace();
		} else if (resultCode == Activity.RESULT_OK && requestCode == LOCATION_SEND) {// 发送位置信息
			PositionInfo positionInfo = (PositionInfo) data
					.getSerializableExtra("PositionInfo");
			Log.d("聊天界面获取到的位置信息", String.valueOf(positionInfo));
			if (positionInfo != null) {
				try {
					cancelUnreadTip();
					BaseChatMessage bcm = model
							.getLocationBaseChatMessage(positionInfo);
					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_LOCATION;
					sc.content = positionInfo.locationStr;
					sc.positionInfo = positionInfo;
					sendPosition(sc, bcm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == IMAGE_SELECT) {
			try {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the gallery Uri to a file path through the MediaStore DATA column; the
				// cursor is closed here only on versions before Ice Cream Sandwich.
				Cursor imagecursor = activity.managedQuery(uri, proj, null,
						null, null);
				if (imagecursor != null) {
					int actual_image_column_index = imagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					imagecursor.moveToFirst();
					String img_path = imagecursor
							.getString(actual_image_column_index);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imagecursor.close();
					}
					Boolean isPic = false;
					String temp = img_path;
					// Only paths ending in a known picture suffix go on to preview; anything else
					// shows a toast and stops.
					for (String endStr : FileTypeUtil.PIC_SUFFIX) {
						if (temp.toLowerCase().endsWith(endStr)) {
							isPic = true;
							break;
						}
					}
					if (!isPic) {
						AndroidUtil.showShortToast_All(activity,
								R.string.please_choose_pic);
						return;
					}
					Intent imgSendIntent = new Intent();
					imgSendIntent.setClass(activity, ImagePreviewActivity.class);
					imgSendIntent.putExtra("path", img_path);
					imgSendIntent.putExtra("mode", 0);
					imgSendIntent.putExtra("isBQDataLink",
							model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					startActivityForResult(imgSendIntent, IMAGE_SEND);
				}
			} catch (Exception e) {
				AndroidUtil.showShortToast_All(activity,
						R.string.image_load_failure);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// Looks up every view once and caches it in fields; title bar views come from mRoot, the
		// rest through findViewById. The face tab (system or custom) restored at the end depends
		// on the colours read just before it.
		title = (TextView) mRoot.findViewById(R.id.common_titlebar_titleName);
		title2 = (TextView) mRoot.findViewById(R.id.common_titlebar_titleName2);
		back = (Button) mRoot.findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) mRoot.findViewById(R.id.common_titlebar_right_iv_btn);
		diturbIV = (ImageView) findViewById(R.id.common_titlebar_no_distribut_iv);
		mainView = findViewById(R.id.chat_act_main);

		secondTitleView = findViewById(R.id.chatTitleSecondLayout);

		bottomLayout = (ViewGroup) this.findViewById(R.id.chatBottomLayout);

		chatSecondTv = (TextView) this.findViewById(R.id.chatSecondTitleTv);

		bqDataLinkHint = (TextView) this.findViewById(R.id.bqdatalind_hint);

		// 初始化Lv
		chatLv = (ChatXListView) this.findViewById(R.id.chatContentLv);
		chatBg = (ImageView) this.findViewById(R.id.chatContentBg);

		// Always-scroll transcript mode keeps the list pinned to new rows until the scroll
		// listener detects that the user has moved away from the bottom.
		setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		// 各种按钮
		showSendIb = (ImageButton) this.findViewById(R.id.chatShowSendIb);

		showRecordIb = (ImageButton) this.findViewById(R.id.chatShowRecordBtn);
		recordBtn = (Button) this.findViewById(R.id.chatRecordBtn);
		toolBarMoreIb = (ImageButton) this.findViewById(R.id.chatToolBarMoreBtn);
		chatToolFaceBtn = (ImageButton) this.findViewById(R.id.chatToolFaceBtn);

		contentEt = (EditText) this.findViewById(R.id.chatContentEt);

		sendBtn = (Button) this.findViewById(R.id.chatSendBtn);
		sendLayout = (LinearLayout) this.findViewById(R.id.chatSendMsgLayout);

		// 初始化face
		faceLayout = (RelativeLayout) this.findViewById(R.id.chatFaceLayout);
		faceVp = (FaceViewPager) this.findViewById(R.id.chatFaceVp);
		lineView = (TextView) this.findViewById(R.id.chatFaceLine);
		chooseFaceLayout = (LinearLayout) this
				.findViewById(R.id.changeSysAndCustomFaceLayout);
		chooseSysFaceBtn = (Button) this.findViewById(R.id.chooseSysFaceBtn);
		chooseCustomFaceBtn = (Button) this
				.findViewById(R.id.chooseCustomFaceBtn);
		// 初始化新消息提示layout
		newMsgLayout = (RelativeLayout) this
				.findViewById(R.id.chatNewMsgLayout);
		closeNewMsgIv = (ImageView) this.findViewById(R.id.chatCloseNewMsgIv);
		newMsgTv = (TextView) this.findViewById(R.id.chatNewMsgTv);

		inputMethod = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 初始化表情点
		pointLayout = (LinearLayout) this.findViewById(R.id.chatFaceTabLayout);

		// 初始化录音区域
		audioTipLayout = (LinearLayout) this
				.findViewById(R.id.chatAudioTipLayout);
		cancelSendTv = (TextView) this.findViewById(R.id.chatCancelSendTv);
		chatToHereCancelIv = (ImageView) this
				.findViewById(R.id.chatToHereCancelIv);
		chatVideoAnimIv = (ImageView) this.findViewById(R.id.chatVideoAnimIv);
		// 初始化多媒体选项框
		mediaAddGridView = (GridView) this.findViewById(R.id.mediaadd_grid);
		mediaAddLayout = (LinearLayout) this
				.findViewById(R.id.chatMediaAddLayout);

		unReadCountTv = (TextView) this.findViewById(R.id.chatUnreadCountTv);
		chatContentV = this.findViewById(R.id.chatContentV);

		// 初始化非读消息提示按钮
		unReadTipTv = (TextView) this.findViewById(R.id.chatUnreadTipTv);
		unReadTipRl = (RelativeLayout) findViewById(R.id.chat_unreadnum_layout_top);

		// 无聊天记录
		no_Chat = (TextView) findViewById(R.id.no_chat_linlay);
		no_Chat.setVisibility(View.GONE);
		chatLv.setVisibility(View.VISIBLE);

		// 表情设置白色
		whiteTextColor = getResources().getColor(R.color.white);
		faceBtnTextColor = getResources().getColor(
				activity.skinManager.getiSkin().getChatFaceBottomBtnBg());
		faceBtnBgColor = getResources().getColor(
				activity.skinManager.getiSkin().getChatFaceBg());

		// 按上次的选择显示系统表情或自定义表情
		if (!GlobalData.isShowCustomFace) {
			showSystemFace();
		} else {
			showCustomFace();
		}
		initSkin();
	}

	/**
	 * Applies skin colours and backgrounds. The record button's padding is saved and restored
	 * around setBackgroundResource because setting a background can reset padding.
	 */
	private void initSkin() {
		sendBtn.setBackgroundResource(activity.skinManager.getiSkin()
				.getChatSendBtnBg());
		pointLayout.setBackgroundColor(getResources()
				.getColor(
						activity.skinManager.getiSkin().getChatFaceBg()));
		newMsgLayout.setBackgroundColor(getResources().getColor(
				activity.skinManager.getiSkin().getChatMsgPopBgColor()));
		lineView.setBackgroundColor(getResources().getColor(
				activity.skinManager.getiSkin().getChatFaceLineBg()));
		chooseFaceLayout
				.setBackgroundResource(activity.skinManager.getiSkin()
						.getChatFaceBottomBtnLayout());

		// 设置录音按键
		int bottom = recordBtn.getPaddingBottom();
		int top = recordBtn.getPaddingTop();
		int right = recordBtn.getPaddingRight();
		int left = recordBtn.getPaddingLeft();
		recordBtn
				.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
		recordBtn.setPadding(left, top, right, bottom);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		ChatClickListener listener = new ChatClickListener();
		back.setOnClickListener(listener);
		right.setOnClickListener(listener);

		showRecordIb.setOnClickListener(listener);
		showSendIb.setOnClickListener(listener);
		toolBarMoreIb.setOnClickListener(listener);

		// 发送按钮事件
		sendBtn.setOnClickListener(listener);
		closeNewMsgIv.setOnClickListener(listener);
		newMsgTv.setOnClickListener(listener);

		chatToolFaceBtn.setOnClickListener(listener);

		unReadTipTv.setOnClickListener(listener);

		// 系统表情设置
		chooseSysFaceBtn.setOnClickListener(listener);
		chooseCustomFaceBtn.setOnClickListener(listener);

		unReadCountTv.setOnClickListener(listener);

		// 录音设置
		recordBtn.setOnLongClickListener(new ChatLongClickListener());
		audioTipLayout.setLongClickable(true);

		OnChatTouchlistener touchListener = new OnChatTouchlistener();
		// 列表touch触发
		chatLv.setOnTouchListener(touchListener);
		recordBtn.setOnTouchListener(touchListener);

		faceVp.setOnPageChangeListener(pageChangeListener);

		PullDownListener pullDownListener = new PullDownListener();
		chatLv.setXListViewListener(pullDownListener);

		chatLv.setOnScrollListener(new OnChatScrollListener());
		// 编辑框事件设置
		contentEt.setOnClickListener(listener);
		contentEt.setOnFocusChangeListener(new OnChatFocusChangeListener());
		contentEt.addTextChangedListener(new ChatTextWatch());
		contentEt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				unReadCount = 0;
				faceLayout.setVisibility(View.GONE);
				mediaAddLayout.setVisibility(View.GONE);
				if (!contentEt.hasFocus()) {
					contentEt.requestFocus();
				}
				inputMethod.showSoftInput(contentEt, 0);
				postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				return false;
			}
		});

	}

	/**
	 * 拍照
	 */
	public void doTakePhoto() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String filename = "photo_" + format.format(date) + ".jpg";
		File photoFile = new File(DataUtil.mkDirs("image"), filename);
		GlobalData.photoImgPath = DataUtil.mkDirs("image") + "/" + filename;
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, TAKE_PHOTO);
			handleContentClick();
		} catch (Exception e) {
			e.printStackTrace();
			AndroidUtil.showShortToast(activity,
					R.string.chat_cannot_select_pic);
		}
	}

	/**
	 * 分享位置
	 */
	public void doShareLocation() {
		if (model.getBaseChat().type == 3 || model.getBaseChat().type == 4
				|| model.getBaseChat().type == 1
				|| model.getBaseChat().type == 2
				|| model.getBaseChat().type == 0) {
			PositionInfo positionInfo = new PositionInfo();
			positionInfo.locationStr = "示例省示例市示例区示例路1号";
			positionInfo.longitude = "116.000000";
			positionInfo.latitude = "39.000000";
			positionInfo.zoomsize = "16";
			if (positionInfo != null) {
				try {
					cancelUnreadTip();
					BaseChatMessage bcm = model
							.getLocationBaseChatMessage(positionInfo);
					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_LOCATION;
					sc.content = positionInfo.locationStr;
					sc.positionInfo = positionInfo;
					sendPosition(sc, bcm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 聊天监听器
	 */
	private class ChatClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iphoneRightTvBtn:
					activity.hideKeyboard();
					handleContentClick();
					break;
				case R.id.chatShowRecordBtn:
					sendLayout.setVisibility(View.GONE);
					showRecordIb.setVisibility(View.GONE);
					showSendIb.setVisibility(View.VISIBLE);
					recordBtn.setVisibility(View.VISIBLE);
					activity.hideKeyboard();
					handleContentClick();
					break;
				case R.id.chatShowSendIb:
					sendLayout.setVisibility(View.VISIBLE);
					// MODEL_TYPE_BQDATALINE keeps the voice and face buttons hidden.
					if (model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE) {
						showRecordIb.setVisibility(View.VISIBLE);
						chatToolFaceBtn.setVisibility(View.VISIBLE);
					}
					showSendIb.setVisibility(View.GONE);
					recordBtn.setVisibility(View.GONE);
					contentEt.requestFocus();
					break;
				case R.id.chatToolFaceBtn:
					activity.hideKeyboard();
					sendLayout.setVisibility(View.VISIBLE);
					showSendIb.setVisibility(View.GONE);
					recordBtn.setVisibility(View.GONE);
					if (faceLayout.getVisibility() == View.VISIBLE) {
						faceLayout.setVisibility(View.GONE);
					} else {
						hideMediaAddLayout();
						faceLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								faceLayout.setVisibility(View.VISIBLE);
							}
						}, 200);
					}
					break;
				case R.id.chatSendBtn:
					// 实现发送聊天功能
					String content = contentEt.getText().toString();
					// Empty input is ignored; text is sent as a normal (non-tip) message and the
					// box is cleared.
					if (content.length() >= 1) {
						sendText(content, false);
						contentEt.setText("");
					}
					break;
				case R.id.chatToolBarMoreBtn:
					activity.hideKeyboard();
					try {
						// Sleeps 100 ms on the calling thread after asking the keyboard to hide,
						// before showing the media panel.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					sendLayout.setVisibility(View.VISIBLE);
					showSendIb.setVisibility(View.GONE);
					recordBtn.setVisibility(View.GONE);
					if (mediaAddLayout.getVisibility() == View.VISIBLE) {
						handleContentClick();
					} else {
						faceLayout.setVisibility(View.GONE);
						mediaAddLayout.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.chatContentEt:
					handleContentClick();
					break;
				case R.id.chooseSysFaceBtn:
					GlobalData.isShowCustomFace = false;
					showSystemFace();
					break;
				case R.id.chooseCustomFaceBtn:
					GlobalData.isShowCustomFace = true;
					showCustomFace();
					break;
				case R.id.chatUnreadCountTv:
					unReadCountTv.setVisibility(View.GONE);
					// Jumps past the last row so the newest message is in view.
					chatLv.setSelection(chatLv.getCount());
					break;
				case R.id.chatCloseNewMsgIv:
					newMsgLayout.setVisibility(View.GONE);
					break;
				case R.id.chatUnreadTipTv:
					System.out.println("click unread tip");
					unReadTipTv.setVisibility(View.GONE);
					unReadTipRl.setVisibility(View.GONE);
					autoScroll();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 长按开始录音
	 */
	private class ChatLongClickListener implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			if (model.getBaseChat() != null) {
				clearUnreadNum(model.getBaseChat());
			}
			if (FileUtil.getExternalStorageSize() < 1) {
				AndroidUtil.showShortToast(activity, R.string.sdcard_is_full);
				return false;
			}
			int bottom = recordBtn.getPaddingBottom();
			int top = recordBtn.getPaddingTop();
			int right = recordBtn.getPaddingRight();
			int left = recordBtn.getPaddingLeft();
			recordBtn
					.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
			recordBtn.setPadding(left, top, right, bottom);
			audioTipLayout.setVisibility(View.VISIBLE);
			chatContentV.setVisibility(View.VISIBLE);
			chatToHereCancelIv.setVisibility(View.GONE);
			chatVideoAnimIv.setVisibility(View.VISIBLE);
			cancelSendTv.setText(R.string.chat_move_here_to_cancel_send);
			stopPlayAudio();
			if (recorder == null) {
				recorder = new ZzyRecorder();
				recorder.setMotoListener(DirectMenbersChatFragment.this);
			}
			try {
				recorder.resetPath(DirectMenbersChatFragment.this);
				recorder.start();
				recorderState = new RecorderStateListener(chatVideoAnimIv,
						recorder);
				recorderState.start();
			} catch (Exception e) {
				e.printStackTrace();
				AndroidUtil.showShortToast(activity, "录音失败");
				audioTipLayout.setVisibility(View.GONE);
				chatContentV.setVisibility(View.GONE);
				try {
					recorder.release();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// The start time is taken after the recorder starts; sendRecord compares against it to
			// reject clips under one second.
			startRecordTime = System.currentTimeMillis();
			return true;
		}
	}

	public ChatModel getModel() {
		return model;
	}

	/**
	 * 将内容插入聊天内容EditText
	 * 
	 * @param ss
	 */
	public void insertFacesString(SpannableString ss) {
		if (contentEt.getSelectionEnd() - contentEt.getSelectionStart() > 0) {
			deleteContent();
		}
		if (contentEt.getText().length() <= 2043) {
			contentEt.getText().insert(contentEt.getSelectionStart(), ss);
		}
	}

	/**
	 * Deletes by sending a synthetic DEL key-down to the edit box, so it behaves like a backspace
	 * at the cursor or over a selection.
	 */
	public void deleteContent() {
		KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL);
		contentEt.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
	}

	/**
	 * 隐藏聊天界面所有触发的窗口
	 */
	public void hideAll() {
		activity.hideKeyboard();
		hideFaceLayout();
		hideMediaAddLayout();
	}

	/**
	 * 隐藏表情框
	 */
	private void hideFaceLayout() {
		// The panel is hidden only when some view in the activity has focus.
		if (activity.getCurrentFocus() != null) {
			faceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏多媒体添加框
	 */
	private void hideMediaAddLayout() {
		if (activity.getCurrentFocus() != null) {
			mediaAddLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 页数更改
	 * 
	 * @param position
	 */
	private void setcurrentPoint(int position) {
		if (position < 0 || position > pageCount - 1 || currentPage == position) {
			return;
		}
		pointImgs[currentPage].setEnabled(true);
		pointImgs[position].setEnabled(false);
		currentPage = position;
	}

	/**
	 * Scrolls back to the first unread message on a background thread. When fewer message rows are
	 * loaded than unread messages, it scrolls near the top, starts a refresh and loads older pages
	 * one at a time. It waits for each page by polling lastLoadFinish, then inserts the whole
	 * buffer on the UI thread. For example 45 unread with 20 rows loaded leaves 25, which is not a
	 * multiple of 20, so 25/20+1 = 2 pages are requested.
	 */
	private void autoScroll() {

		new Thread() {
			public void run() {
				try {
					// Two rows of the list count are not treated as messages throughout this
					// class.
					int listViewCount = chatLv.getCount() - 2;

					System.out.println("listViewCount=" + listViewCount);

					if (listViewCount < unReadTip) {
						// 假如会显示未读消息位于第一个，先滚动到第二个去，再把任务交给下拉

						scrollTo(1);
						// 滚动到第二个后，等待线程sleep后再下拉刷新
						sleep(1000);

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								chatLv.startRefresh();
							}
						});

						sleep(1000);
						// 确定还要读多少消息，多少次

						isAutoPullDataLoading = true;

						int remainMsgCount = unReadTip - listViewCount;
						int loadTimes = 0;
						if (remainMsgCount % 20 == 0) {
							loadTimes = remainMsgCount / 20;
						} else {
							loadTimes = remainMsgCount / 20 + 1;
						}

						System.out.println("还需要读取的消息数 = " + remainMsgCount);
						System.out.println("需要读取的次数 = " + loadTimes);

						// onload更多消息
						for (int i = 0; i < loadTimes; i++) {
							lastLoadFinish = false;
							model.loadMoreMessage(model.getBaseChat().type,
									model.getBaseChat().createId);
							// Code 414 sets lastLoadFinish back to true when a page arrives in
							// auto-pull mode; this loop blocks until then, checking every 200 ms.
							while (!lastLoadFinish) {
								sleep(200);
							}
						}

						// 将缓存区的消息放到model和adapter中
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								model.getChatList()
										.addAll(0, autoPullLoadData);
								for (SingleChat sc : autoPullLoadData) {
									adapter.addChatMessage(sc,
											model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
								}
								setBQDataLinkHintSHow();
								chatLv.setPullRefreshEnable(moreMsg);
								adapter.refreshAdapter();
								// Keeps the previously top message in place after prepending: the
								// selection moves past the inserted rows plus one, or to the last
								// row when the list is no larger than the buffer.
								int setFirstVisibleNum = autoPullLoadData
										.size();
								if (adapter.getCount() > setFirstVisibleNum) {
									setFirstVisibleNum++;
								} else {
									setFirstVisibleNum = adapter.getCount();
								}
								chatLv.setSelectionFromTop(setFirstVisibleNum,
										listViewHeight);
								chatLv.stopRefresh();

								isAutoPullDataLoading = false;
								autoPullLoadData.clear();

								int listViewCount = chatLv.getCount() - 2;
								System.out.println("最后滚动 listItems = "
										+ listViewCount);
								System.out
										.println("scrollTo = "
												+ (listViewCount - unReadTip + 1 - newMsgCount));
								// Target is the first unread row. For example 62 rows give 60
								// counted, so with 45 unread and no new arrivals the target is 60
								// - 45 + 1 - 0 = 16.
								scrollTo(listViewCount - unReadTip + 1
										- newMsgCount);

							}

						});
					} else {
						// 直接滚动到position
						scrollTo(listViewCount - unReadTip + 1 - newMsgCount);
					}

				} catch (Exception e) {
					System.out.println(e);
				}
			}
		}.start();
	}

	/**
	 * Reissues smoothScrollToPosition every 150 ms until the target is between the first and last
	 * visible positions, or the list has reached the end it is moving toward. A single smooth
	 * scroll can stop before reaching a far position.
	 */
	private void scrollTo(int position) {
		new Thread() {
			public void run() {
				int firstP = chatLv.getFirstVisiblePosition();
				int lastP = chatLv.getLastVisiblePosition();
				System.out.println("***firstP = " + firstP);
				System.out.println("***lastP = " + lastP);
				System.out.println("***wantP = " + position);

				isAutoPullDown = true;

				while (isAutoPullDown) {
					chatLv.post(new Runnable() {
						@Override
						public void run() {
							chatLv.smoothScrollToPosition(position);
						}
					});
					try {
						sleep(150);
					} catch (InterruptedException e) {
						System.out.println(e);
					}

					firstP = chatLv.getFirstVisiblePosition();
					lastP = chatLv.getLastVisiblePosition();
					System.out.println("firstP = " + firstP);
					System.out.println("lastP = " + lastP);
					System.out.println("wantP = " + position);
					if ((position >= firstP && position <= lastP)
							|| (position < firstP && firstP == 0)
							|| (position > lastP && lastP >= chatLv.getCount() - 1)) {
						break;
					}
				}

			}
		}.start();

	}

	/**
	 * 发送文字消息
	 * 
	 * @param content
	 */
	public void sendText(String content, boolean isTipMsg) {
		cancelUnreadTip();
		SingleChat sc = model.createChatMessage();
		sc.isTipMsg = isTipMsg;
		sc.chatType = ChatMessage.TYPE_TEXT;
		sc.content = content;
		BaseChatMessage bcm = model.getBaseChatMessage(content, model
				.getBaseChat().type);
		bcm.setTipText(isTipMsg);
		sendMessage(sc, bcm);
	}

	/**
	 * 发送消息
	 * 
	 * @param sc
	 * @param bcm
	 */
	public void sendMessage(SingleChat sc, BaseChatMessage bcm) {
		try {
			SendChatMessage scm = new SendChatMessage(bcm);
			ChatMessageManager cmm = new ChatMessageManager();
			scm.setmCallback(new ChatMessageCallBack(bcm, handler));
			model.setBaseChat(cmm.sendRequest(scm));

			sc.state = bcm.isSendflag();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (bcm != null) {
			sc.id = bcm.getMid();
			sc.logTime = bcm.getmSendTime();
			sc.state = bcm.isSendflag();
			model.addChatMessage(sc);
			adapter.appendChatMessage(sc, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			setBQDataLinkHintSHow();
			adapter.refreshAdapter();

			postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	}

	/**
	 * 停止播放
	 */
	private void stopPlayAudio() {
		// Calls doAfterPlay after stopping, so the item's playing flag is cleared and the list
		// redrawn.
		if (player.isPlaying()) {
			player.stop();
			doAfterPlay();
		}
	}

	/**
	 * 停止指定聊天记录的item
	 * 
	 * @param item
	 */
	public void stopPlayItem(IChatItem item) {
		// Stops playback only when the given item is the one currently playing, compared by id.
		if (item != null && playingItem != null) {
			if (item.getId() == playingItem.getId()) {
				stopPlayAudio();
			}
		}
	}

	/**
	 * Creates the player, adapter and main-looper handler, and publishes the handler globally so
	 * other components can post chat updates. It must run before initBaseChat, which passes this
	 * handler to the model factory. The media grid starts with the type 1 adapter until the real
	 * type is known.
	 */
	private void initContent() {
		player = new ZzyPlayer(this);
		adapter = new DirectMenberAdapter(this);
		chatLv.setAdapter(adapter);
		chatLv.setPullRefreshEnable(true);
		handler = new DirectMenberChatHandler(activity.getMainLooper());
		GlobalData.chatHandler = handler;
		mediaAddGridAdapter = MediaAddGridFactory.getAdapter(this, 1);
		mediaAddGridView.setAdapter(mediaAddGridAdapter);
	}

	private void setTitleText() {

	}

	/**
	 * 播放语音
	 * 
	 * @param item
	 */
	public void playAudio(ChatAudioItem item) {
		boolean isOldPlaying = false;
		if (player.isPlaying()) {
			isOldPlaying = true;
			stopPlayAudio();
		}
		if (item != playingItem || !isOldPlaying) {
			player.setFilePath(item.getFileTrans().filePath);
			try {
				player.play();
			} catch (IOException e) {
				e.printStackTrace();
				AndroidUtil.showShortToast(activity,
						R.string.chat_record_file_not_exist);
				return;
			}
			playingItem = item;
			playingItem.isPlaying = true;
			adapter.refreshAdapter();
		}
	}

	/**
	 * 发送录音
	 */
	private void sendRecord() {
		cancelUnreadTip();
		int bottom = recordBtn.getPaddingBottom();
		int top = recordBtn.getPaddingTop();
		int right = recordBtn.getPaddingRight();
		int left = recordBtn.getPaddingLeft();
		recordBtn
				.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
		recordBtn.setPadding(left, top, right, bottom);
		audioTipLayout.setVisibility(View.GONE);
		chatContentV.setVisibility(View.GONE);
		ZzyUtil.printMessage("record:end record...");
		long endRecordTime = System.currentTimeMillis();
		try {
			recorder.stop();
		} catch (Exception e) {
			AndroidUtil
					.showShortToast(activity, R.string.chat_record_failure);
			recorder.release();
			return;
		}
		if (endRecordTime - startRecordTime < 1000) {
			ZzyToast.showPicToast(activity, R.string.chat_record_too_short,
					R.drawable.toast_exclamation);
		} else {
			long time = recorder.getFileNameTime();
			SingleChat sc = model.createChatMessage();
			sc.chatType = ChatMessage.TYPE_VOICE;
			BaseChatMessage bcm = null;
			try {
				bcm = model.getRecordBaseChatMessage(time, recorder.getPath());
				sc.content = bcm.getContent();
				sendAttachMessage(sc, bcm);
				sc.fileTrans = bcm.getFileTrans().get(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送自定义表情
	 * 
	 * @param path
	 */
	public void sendCustomFace(String path) {
		StringUtil.printLog("sendCustomFace", path);
		try {
			File faceFile = new File(path);
			if (faceFile != null && faceFile.exists()) {
				String imgPath = DataUtil.getImagePath() + faceFile.getName();
				File imgFile = new File(imgPath);
				if (imgFile == null || !imgFile.exists()) {
					FileUtil.copyFile(faceFile, DataUtil.getImagePath(),
							faceFile.getName());
				}
				long maxId = FileTranslation.getMaxFileId();
				if (model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE) {
					/** 非资料库下的发送图片方式 **/
					BaseChatMessage bcm = model.getPicBaseChatMessage(maxId,
							imgPath);
					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_PIC;
					sc.content = bcm.getContent();
					sendAttachMessage(sc, bcm);
				} else {
					File file = new File(imgPath);
					if (file != null && file.exists() && file.length() > 0) {
						FileTranslation ft = model.prepareFileTransaction(
								imgPath, 4,
								maxId);
						String recIds = model.getFileRecvIds();
						BaseChatMessage chatMessage = model
								.getSendFileBaseChatMessage(ft);
						sendOfflineFile(chatMessage);
						OffLineFileManage.getOffLineFileManageInstance().send(
								chatMessage.getMsgType(), ft, recIds,
								model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					} else {
						AndroidUtil.showShortToast_All(activity,
								R.string.chat_file_not_exist);
					}
				}
			} else {
				AndroidUtil.showShortToast_All(activity,
						R.string.custom_face_not_exist_now);
			}
		} catch (IOException e) {
			AndroidUtil.showShortToast_All(activity,
					R.string.add_friend_send_failure);
			e.printStackTrace();
		}

		postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		handleContentClick();
	}

	/**
	 * 保存离线文件消息并显示到列表
	 * 
	 * @param bcm
	 */
	public void sendOfflineFile(final BaseChatMessage bcm) {
		new Thread() {
			@Override
			public void run() {
				ChatMessageManager cmm = new ChatMessageManager();
				cmm.saveMessage(bcm, true);
				SingleChat sc = SingleChatDao.getIntance().findSingleChatDataById(
						bcm.getMid());
				addMessageToView(sc);
			}
		}.start();
	}

	/**
	 * All list changes from background threads pass through here so that model, adapter and
	 * transcript mode are updated on the UI thread.
	 */
	private void addMessageToView(final SingleChat sc) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				model.addChatMessage(sc);
				adapter.appendChatMessage(sc, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
				setBQDataLinkHintSHow();
				adapter.refreshAdapter();
				setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		});
	}

	/**
	 * 发送多张图片
	 * 
	 * @param pathList
	 */
	public void sendMultiPhotos(final List<String> pathList) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cancelUnreadTip();
			}
		});
		long maxId = System.currentTimeMillis() / 1000 + 1;
		// MODEL_TYPE_BQDATALINE sends images as offline files; other types send picture messages.
		if (model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE) {
			for (int i = 0; i < pathList.size(); i++) {
				try {
					BaseChatMessage bcm = model.getPicBaseChatMessage(
							i + maxId, pathList.get(i));
					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_PIC;
					sc.content = bcm.getContent();
					sendAttachMessage(sc, bcm);
					Thread.sleep(500);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			for (int i = 0; i < pathList.size(); i++) {
				File file = new File(pathList.get(i));
				if (file != null && file.exists() && file.length() > 0) {
					FileTranslation ft = model.prepareFileTransaction(
							pathList.get(i),
							4, i + maxId);
					String recIds = model.getFileRecvIds();
					BaseChatMessage chatMessage = model
							.getSendFileBaseChatMessage(ft);
					sendOfflineFile(chatMessage);
					OffLineFileManage.getOffLineFileManageInstance().send(
							chatMessage.getMsgType(), ft, recIds,
							model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AndroidUtil.showShortToast_All(activity,
									R.string.chat_file_not_exist);
						}
					});
				}
			}
		}
	}

	/**
	 * Sends on a background thread. After the request it reloads the message from the database by
	 * id and shows that copy, so the list reflects what was stored.
	 */
	public void sendAttachMessage(final SingleChat sc, final BaseChatMessage bcm) {
		new Thread() {
			@Override
			public void run() {
				try {
					SendChatMessage scm = new SendChatMessage(bcm);
					ChatMessageManager cmm = new ChatMessageManager();
					scm.setmCallback(new ChatMessageCallBack(bcm, handler));

					model.setBaseChat(cmm.sendRequest(scm));
					SingleChat sc = SingleChatDao.getIntance().findSingleChatDataById(
							bcm.getMid());
					addMessageToView(sc);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * 刷新自定义表情
	 */
	public void refreshCustomFace() {
		if (GlobalData.isShowCustomFace) {
			showCustomFace();
		}
	}

	/**
	 * 显示系统表情
	 */
	private void showSystemFace() {
		chooseSysFaceBtn.setTextColor(whiteTextColor);
		chooseSysFaceBtn.setBackgroundColor(faceBtnTextColor);
		chooseCustomFaceBtn.setTextColor(faceBtnTextColor);
		chooseCustomFaceBtn.setBackgroundColor(faceBtnBgColor);
		pageCount = FacesConverter.getInstance().getPageCount();
		pointImgs = new ImageView[pageCount];

		for (int i = 0; i < 24; i++) {
			if (i < pageCount) {
				pointLayout.getChildAt(i).setVisibility(View.VISIBLE);
				pointImgs[i] = (ImageView) pointLayout.getChildAt(i);
				pointImgs[i].setImageResource(activity.skinManager
						.getiSkin().getChatFacePageBtnBg());
				pointImgs[i].setEnabled(true);
				pointImgs[i].setTag(i);
			} else {
				pointLayout.getChildAt(i).setVisibility(View.GONE);
			}
		}

		currentPage = 0;
		pointImgs[currentPage].setEnabled(false);

		pageAdapter = new ChatSysFaceAdapter(this);
		faceVp.setAdapter(pageAdapter);
		pageAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示自定义表情
	 */
	private void showCustomFace() {
		chooseSysFaceBtn.setTextColor(faceBtnTextColor);
		chooseSysFaceBtn.setBackgroundColor(faceBtnBgColor);
		chooseCustomFaceBtn.setTextColor(whiteTextColor);
		chooseCustomFaceBtn.setBackgroundColor(faceBtnTextColor);
		List<CustomFaceData> customFacePaths = BitmapUtil
				.getCustomFaceFromPath();
		// Pages hold 8 slots, with one slot more than the face count, rounded up: 15 faces give 16
		// slots and 2 pages, 16 faces give 17 slots and 3 pages.
		pageCount = (customFacePaths.size() + 1) / 8
				+ (((customFacePaths.size() + 1) % 8 == 0) ? 0 : 1);
		pointImgs = new ImageView[pageCount];
		// With one page, or none, all dots are hidden and the pointImgs entries stay unset.
		if (pageCount < 2) {
			for (int i = 0; i < 24; i++) {
				pointLayout.getChildAt(i).setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < 24; i++) {
				if (i < pageCount) {
					pointLayout.getChildAt(i).setVisibility(View.VISIBLE);
					pointImgs[i] = (ImageView) pointLayout.getChildAt(i);
					pointImgs[i].setImageResource(activity.skinManager
							.getiSkin().getChatFacePageBtnBg());
					pointImgs[i].setEnabled(true);
					pointImgs[i].setTag(i);
				} else {
					pointLayout.getChildAt(i).setVisibility(View.GONE);
				}
			}

			currentPage = 0;
			pointImgs[currentPage].setEnabled(false);
		}

		pageAdapter = new ChatCustomFaceAdapter(this, customFacePaths, pageCount);
		faceVp.setAdapter(pageAdapter);
		pageAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the face and media panels through post, so the change runs after the current event has
	 * been handled.
	 */
	public void handleContentClick() {
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.post(new Runnable() {
				@Override
				public void run() {
					faceLayout.setVisibility(View.GONE);
				}
			});
		}
		if (mediaAddLayout.getVisibility() == View.VISIBLE) {
			mediaAddLayout.post(new Runnable() {
				@Override
				public void run() {
					mediaAddLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 录音Touch事件
	 */
	private class OnChatTouchlistener implements OnTouchListener {
		/**
		 * Tracks which side of the cancel area the finger was on, so the overlay text and icons
		 * change only when the finger crosses the boundary.
		 */
		private boolean isInCancelArea = true;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
				case R.id.chatRecordBtn:
					if (recorder != null && recorder.isRecording()) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (isInCancelArea(event)) {
								clearRecorder();
							} else {
								sendRecord();
							}
						} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							// 在取消发送区域
							boolean isCurrentInArea = isInCancelArea(event);
							if (isCurrentInArea && !isInCancelArea) {
								isInCancelArea = true;
								chatToHereCancelIv.setVisibility(View.VISIBLE);
								chatVideoAnimIv.setVisibility(View.GONE);
								cancelSendTv
										.setText(R.string.chat_release_cancel_send);
							} else if (!isCurrentInArea && isInCancelArea) {
								isInCancelArea = false;
								chatToHereCancelIv.setVisibility(View.GONE);
								chatVideoAnimIv.setVisibility(View.VISIBLE);
								cancelSendTv
										.setText(R.string.chat_move_here_to_cancel_send);
							}
						} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
							clearRecorder();
							ZzyToast.showPicToast(activity,
									R.string.chat_record_too_short,
									R.drawable.toast_exclamation);
						}
					}
					break;
				case R.id.chatContentLv:
					if (chatLv.getHeight() != listViewHeight) {
						activity.hideKeyboard();
						hideFaceLayout();
						hideMediaAddLayout();
					}
					break;
				default:
					break;
			}
			return false;
		}

		/**
		 * 点击的x,y坐标，是否落在了取消发送区域
		 */
		private boolean isInCancelArea(MotionEvent event) {
			int[] location = new int[2];
			audioTipLayout.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			int x2 = x
					+ (audioTipLayout.getRight() - audioTipLayout.getLeft());
			int y2 = y
					+ (audioTipLayout.getBottom() - audioTipLayout.getTop());
			if (event.getRawY() - 25 >= y && event.getRawY() - 25 <= y2
					&& event.getRawX() >= x && event.getRawX() <= x2) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 清除录音
	 */
	private void clearRecorder() {
		recorder.stop();
		FileUtil.deleteFile(recorder.getPath());
		int bottom = recordBtn.getPaddingBottom();
		int top = recordBtn.getPaddingTop();
		int right = recordBtn.getPaddingRight();
		int left = recordBtn.getPaddingLeft();
		recordBtn.setBackgroundResource(
						activity.skinManager.getiSkin()
								.getChatPressRecordBtnDefalutSelector());
		recordBtn.setPadding(left, top, right, bottom);
		audioTipLayout.setVisibility(View.GONE);
		chatContentV.setVisibility(View.GONE);
	}

	/**
	 * 编辑框Focus事件
	 */
	private class OnChatFocusChangeListener implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				unReadCount = 0;
				handleContentClick();
			}
		}
	}

	/**
	 * 监听列表滚动到底部
	 */
	public class OnChatScrollListener implements OnScrollListener {

		/**
		 * Never read.
		 */
		private boolean isFirst = true;

		boolean firstLayout = true;

		/**
		 * Updates three things on every scroll: the unread tip, whether the list is at the bottom,
		 * and the arrival counter. The first call is skipped, so the layout pass does not change
		 * the tip.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (firstLayout) {
				firstLayout = false;
			} else if (unReadTipTv.getVisibility() == View.VISIBLE) {
				int newListCount;
				// Counts messages from the first visible row down, excluding new arrivals. For
				// example with 52 rows, the first visible at 10 and no arrivals, 52 - 2 - 10 + 1 =
				// 41 are on or below screen. With 45 unread the tip shrinks to 4.
				if (firstVisibleItem == 0) {
					// 选中下拉中默认的那一项，需要特殊处理
					newListCount = totalItemCount - 2 - newMsgCount;
				} else {
					newListCount = totalItemCount - 2 - firstVisibleItem + 1
							- newMsgCount;
				}
				if (newListCount >= unReadTip) {
					unReadTipTv.setVisibility(View.GONE);
					unReadTipRl.setVisibility(View.GONE);
				} else if (unReadTip - newListCount < curUnreadTip) {
					curUnreadTip = unReadTip - newListCount;

					if (curUnreadTip < 99) {
						unReadTipTv.setText(curUnreadTip + "条新消息");
					} else {
						unReadTipTv.setText("99+条新消息");
					}
				}

			}

			// The list counts as at the bottom when the second-to-last row's bottom edge is on or
			// above the input bar's top on screen, or when that row has no view. Transcript mode
			// follows: always-scroll at the bottom, disabled elsewhere so incoming messages do not
			// pull the user away.
			if (firstVisibleItem + visibleItemCount >= adapter.getCount()) {
				if (visibleItemCount > 1) {
					if (chatLv.getLastVisiblePosition() >= chatLv.getCount() - 2) {
						View tempView = chatLv.getChildAt(chatLv.getCount() - 2
								- firstVisibleItem);
						if (tempView != null) {
							int[] locationBottomLayout = new int[2];
							int[] locationHeadView = new int[2];
							bottomLayout.getLocationOnScreen(locationBottomLayout);
							tempView.getLocationOnScreen(locationHeadView);
							int yBottomLayout = locationBottomLayout[1];
							int yTempView = locationHeadView[1];

							System.out.println("yBottomLayout = "
									+ yBottomLayout);
							System.out.println("yHeadView+height = "
									+ (yTempView + tempView.getHeight()));

							if (yBottomLayout >= yTempView
									+ tempView.getHeight()) {
								isInButtom = true;
								unReadCount = 0;
								setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
							} else {
								isInButtom = false;
								setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_DISABLED);
							}
						} else {
							isInButtom = true;
							unReadCount = 0;
							setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						}
					} else {
						isInButtom = false;
						setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_DISABLED);
					}
				}
			} else {
				isInButtom = false;
			}

			// One arrival is marked as seen each time the last visible row reaches the position
			// just above the remaining unseen ones.
			if (unReadCount > 0) {
				if (view.getLastVisiblePosition() == view.getCount()
						- unReadCount - 1) {
					unReadCount--;
				}
			}

			setUnreadCountText();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

	}

	/**
	 * 设置ListView滑动模式
	 * 
	 * @param mode
	 */
	public void setListViewTranscriptModel(int mode) {
		chatLv.setTranscriptMode(mode);
	}

	/**
	 * Posts the mode change so it applies after rows added in the same pass have been laid out.
	 */
	public void postListViewTranscriptModel(final int mode) {
		chatLv.post(new Runnable() {
			@Override
			public void run() {
				chatLv.setTranscriptMode(mode);
			}
		});
	}

	private void setUnreadCountText() {
		if (unReadCountTv.getVisibility() == View.VISIBLE) {
			unReadCountTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 下拉加载更多消息
	 */
	public class PullDownListener implements IXListViewListener {

		@Override
		public void onRefresh() {
			ZzyUtil.printMessage("onRefresh->laodMoreMessage...");
			model.loadMoreMessage(model.getBaseChat().type,
					model.getBaseChat().createId);
		}

		@Override
		public void onLoadMore() {
		}

	}

	/**
	 * 发送位置
	 * 
	 * @param positionInfo
	 */
	public void sendPosition(PositionInfo positionInfo) {
		StringUtil.printLog("PositionInfo", positionInfo.toString());
		BaseChatMessage bcm = model.getLocationBaseChatMessage(positionInfo);
		SingleChat sc = model.createChatMessage();
		sc.chatType = ChatMessage.TYPE_LOCATION;
		sc.content = positionInfo.locationStr;
		sc.positionInfo = positionInfo;
		sendPosition(sc, bcm);
	}

	/**
	 * Same steps as sendMessage, but wraps the message in PositionChatMessage.
	 */
	public void sendPosition(SingleChat sc, BaseChatMessage bcm) {
		try {
			PositionChatMessage positionChatMessage = new PositionChatMessage(
					bcm);
			ChatMessageManager cmm = new ChatMessageManager();
			positionChatMessage.setmCallback(new ChatMessageCallBack(bcm,
					handler));

			model.setBaseChat(cmm.sendRequest(positionChatMessage));
			sc.state = bcm.isSendflag();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (bcm != null) {
			sc.id = bcm.getMid();
			sc.logTime = bcm.getmSendTime();
			sc.state = bcm.isSendflag();
			model.addChatMessage(sc);
			adapter.appendChatMessage(sc, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			setBQDataLinkHintSHow();
			adapter.refreshAdapter();
			postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	}

	public boolean isAllowSend(boolean isShowTip) {
		return true;
	}

	public boolean isAllowSendFile(boolean isShowTip) {
		return model.sendFileCheckChatMember(isShowTip);
	}

	public boolean isAllowSendMessage(boolean isShowTip) {
		return model.sendMessageCheckChatMember(isShowTip);
	}

	@Override
	public void startReceivingMsg() {
	}

	/**
	 * Cleared when an auto-pull page returns fewer than 20 messages; autoScroll then applies it to
	 * the pull-refresh switch.
	 */
	private boolean moreMsg = true;

	@Override
	public void onInfo() {
		// 录音时长到达上限，主动发送
		handler.sendEmptyMessage(409);
	}

	/**
	 * Sets the picture cache to load from the database and reacts on the UI thread. A full sync
	 * rebinds the current chat, an empty sync stops the refresh spinner, and a sync of this chat's
	 * record loads its next page.
	 */
	@Override
	public void endReceivingMsg(long basechatId) {
		final long bcId = basechatId;
		SinglePicChatCache.isFromDbToCache = true;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bcId == MessageSyncManager.SYNC_ALL_BASECHAT) {
					System.out
							.println("chatactivity endReceivingMsg SYNC_ALL_BASECHAT 首次消息同步完成??");
					setCurrentChat(model.getBaseChat(), false);

				} else if (bcId == MessageSyncManager.SYNC_BASECHAT_EMPTY) {
					chatLv.stopRefresh();
				} else {
					if (model.getBaseChat().id == bcId) {
						System.out
								.println("chatactivity endReceivingMsg model.getBaseChat().id == bcId");
						model.loadMoreMessage(model.getBaseChat().type,
								model.getBaseChat().createId);
					}
				}
			}
		});
	}

	@Override
	public void doAfterPlay() {
		if (playingItem != null) {
			playingItem.isPlaying = false;
			adapter.refreshAdapter();
		}
	}

	@Override
	public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
		// At the maximum duration the recording is sent instead of lost.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			audioTipLayout.setVisibility(View.GONE);
			chatContentV.setVisibility(View.GONE);
			sendRecord();
		}
	}

	@Override
	protected void initComponent() {
		mBaseChat = BaseChatCache.getBaseChatByCreateId(matchId, (short) 4);
		getInitData();
		initViews();
		initListener();
		initContent();
		initBaseChat(mBaseChat);
		initUnreadTip();
		model.registerINotice();
		setCurrentChat(model.getBaseChat(), false);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_direct_chart;
	}

	/**
	 * 输入框内容变化时切换发送按钮并转换表情
	 */
	private class ChatTextWatch implements TextWatcher {
		/**
		 * Set before replacing text with face spans, so the onTextChanged call caused by that
		 * replace is skipped once instead of converting again.
		 */
		private boolean isChanged = false;

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (isChanged) {
				isChanged = false;
				return;
			}
			if (s.toString().equals("")) {
				toolBarMoreIb.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.GONE);
			} else {
				toolBarMoreIb.setVisibility(View.GONE);
				sendBtn.setVisibility(View.VISIBLE);
			}
			if (count >= MIN_FACE_LENGTH) {
				isChanged = true;
				SpannableString text = FacesConverter.getInstance()
						.getFacesSpannableString(
								s.subSequence(start, start + count).toString(),
								activity, contentEt.getLineHeight());
				contentEt.getText().replace(start, start + count, text);
			}
		}

	}

	public static final int REQUEST_ADD_MEMBER = 1;
	public static final int REQUEST_UPDATE_MEMBER = 2;
	public static final int REQUSST_REPOST_MEMBER = 3;
	public static final int TAKE_PHOTO = 4;
	public static final int IMAGE_SELECT = 5;
	public static final int IMAGE_SEND = 6;
	public static final int FILE_SELECT = 30;
	public static final int LOCATION_SEND = 10;
	public static final int TO_CUSTOM_FACE_MANAGER = 9;
	public static final int REQUEST_OPEN_FILE = 8;

	/**
	 * Applies results posted by senders, syncs and file transfers on the main looper thread, keyed
	 * by message code.
	 */
	private class DirectMenberChatHandler extends Handler {
		public DirectMenberChatHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 刷新聊天内容
				case 401: {
					// New incoming messages are appended to both model and adapter, and picture
					// messages are also added to the picture cache. When the user has scrolled up,
					// the list is not refreshed and the arrival counter is raised instead.
					List<SingleChat> singleChats = (List<SingleChat>) msg.obj;
					model.getChatList().addAll(singleChats);
					newMsgCount += singleChats.size();
					for (SingleChat sc : singleChats) {
						adapter.addChatMessage(sc, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
						if (sc != null && sc.chatType == ChatMessage.TYPE_PIC) {
							SinglePicChatCache.updateSinglePicChatList(sc);
						}
					}
					setBQDataLinkHintSHow();
					if (isInButtom) {
						adapter.refreshAdapter();
					} else {
						unReadCount++;
						setUnreadCountText();
					}
					setTitleText();
					break;
				}
				// 场外文件实时更新交给listview，处理后统一刷新界面
				case 404: {
					// Passes the visible range with the progress update so the adapter can update
					// only on-screen rows.
					int start = chatLv.getFirstVisiblePosition();
					int end = chatLv.getLastVisiblePosition();
					adapter.updateProgress((Long) msg.obj, msg.arg1, start, end);
					break;
				}
				// Marks the message with id arg1 as unsent and jumps to the last row.
				case 407: {
					StringUtil.printLog("CHAT_SEND_FAIL", msg.arg1 + "");
					SingleChat sc = model.getSingleChatById(msg.arg1);
					if (sc != null) {
						sc.state = false;
					}
					adapter.refreshAdapter();
					chatLv.setSelection(adapter.getCount() - 1);
					break;
				}
				case 408: {
					// Copies the server-side sid and log time onto the local copy of the message,
					// then adds the received object to the adapter and jumps to the last row.
					SingleChat newSc = (SingleChat) msg.obj;
					if (newSc != null) {
						SingleChat scs = model.getSingleChatById(newSc.id);
						if (scs != null) {
							scs.rev_sid = newSc.rev_sid;
							scs.logTime = newSc.logTime;
						}
						adapter.addChatMessage(newSc, false);
						adapter.refreshAdapter();
						chatLv.setSelection(adapter.getCount() - 1);
					}
					break;
				}
				case 409:
					// 录音时长到达上限
					audioTipLayout.setVisibility(View.GONE);
					chatContentV.setVisibility(View.GONE);

					sendRecord();
					break;
				// 场外文件发送完成更新界面
				case 412: {
					FileTranslation ft = (FileTranslation) msg.obj;
					// File types 1 and 5 refresh the whole adapter; any other type updates just
					// that file's view.
					if (Integer.parseInt(ft.type) == 1
							|| Integer.parseInt(ft.type) == 5) {
						adapter.refreshAdapter();
					} else {
						adapter.updateFileView((FileTranslation) msg.obj);
					}
					break;
				}
				case 414: {
					List<SingleChat> scl = (List<SingleChat>) msg.obj;

					if (isAutoPullDataLoading) {
						// 缓存自动下拉读取的数据
						lastLoadFinish = true;

						// A page under 20 messages means no older history remains.
						if (scl.size() < 20) {
							moreMsg = false;
						}

						// Each older page is inserted at the front, so the buffer stays oldest
						// first when autoScroll adds it to the list.
						autoPullLoadData.addAll(0, scl);

						System.out.println("一次为自动下拉准备的读取数据");
						System.out.println("scl size = " + scl.size());
						System.out.println("autoPullLoadData size = "
								+ autoPullLoadData.size());
					} else {
						if (scl.size() < 20) {
							chatLv.setPullRefreshEnable(false);
						}
						if (scl.size() > 0) {
							model.getChatList().addAll(0, scl);
							for (SingleChat sc : scl) {
								adapter.addChatMessage(sc,
										model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
							}
							setBQDataLinkHintSHow();
							adapter.refreshAdapter();
							// After prepending, selects row 21 when more than 20 rows exist,
							// otherwise the row count. For example 20 loaded onto 30 gives 50 rows
							// and selects 21, keeping the previous top message in view.
							int setFirstVisibleNum = adapter.getCount() > 20 ? 21
									: adapter.getCount();
							chatLv.setSelectionFromTop(setFirstVisibleNum,
									listViewHeight);
						}
						chatLv.stopRefresh();
					}
					break;
				}
				case 416:
					System.out.println("chatactivity  更新下载后的地理位置图片");
					// Redraws the list once downloaded location images are available.
					adapter.refreshAdapter();
					break;
				default:
					break;
			}
		}
	}

}

/*
 * Runs a live-match chat room as a fragment. getInstance binds one shared fragment to a host
 * activity and match id. initComponent builds a type-3 BaseChat keyed by that match id, asks
 * ChatModelFactory for a ChatModel, and shows its messages through DirectLiveAdapter in a
 * ChatXListView. Text, faces, voice recordings, photos, files and locations each become a
 * SingleChat row plus a BaseChatMessage that ChatMessageManager sends. Sends run on the calling
 * thread or on worker threads. Results come back as numbered messages to DirectMenberChatHandler
 * on the main looper. The scroll listener, autoScroll and the handler share the unread counters
 * and the auto-pull flags across the UI thread and worker threads.
 */
package com.ixvitro.basketball.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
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
import com.ixvitro.basketball.activity.chat.adapter.DirectLiveAdapter;
import com.ixvitro.basketball.activity.chat.adapter.DirectLiveMediaAddGridAdapter;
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
import com.ixvitro.basketball.custom.listview.XListView;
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
 * Besides the Fragment callbacks, this class takes recorder info events (the MediaRecorder onInfo
 * and the no-argument onInfo), playback completion (doAfterPlay) and message-sync start and end
 * notices from the chat layer.
 */
@SuppressLint({ "SimpleDateFormat", "Recycle","HandlerLeak","ClickableViewAccessibility" })
public class DirectLiveChatFragment extends GeneralBaseFragment implements MediaRecorder.OnInfoListener,IPlayComplete,IZzyRecordInfoListener,IReceivingMsgStateChanged{
	
	// Backing object for getInstance. onDestroy clears instance but not this field, so a later
	// getInstance call hands back the same fragment object and rebinds its activity and match id.
	private static DirectLiveChatFragment conversation= null;
	// Public handle that getInstance sets and onDestroy nulls, so outside code sees null once the
	// fragment is destroyed.
	public static DirectLiveChatFragment instance = null;
	private TextView chatSecondTv;
	private TextView bqDataLinkHint;
	private ImageButton showSendIb;
	private ImageButton showRecordIb;
	private Button recordBtn;
	private ImageButton toolBarMoreIb;
	private LinearLayout sendLayout;
	private EditText contentEt;
	private ImageButton chatToolFaceBtn;
	private Button sendBtn;
	public ChatFaceAdapter pageAdapter;
	private RelativeLayout faceLayout;
	private FaceViewPager faceVp;
	private LinearLayout pointLayout;
	private View secondTitleView;
	private LinearLayout audioTipLayout;
	private TextView cancelSendTv;
	private ImageView chatToHereCancelIv;
	private ImageView chatVideoAnimIv;	
	private ViewGroup bottomLayout;
	private View chatContentV;
	private LinearLayout chooseFaceLayout;

	private TextView title;
	private TextView title2;
	private Button back;
	private Button right;
	private ImageView diturbIV;
	private TextView lineView;
	private Button chooseSysFaceBtn;
	private Button chooseCustomFaceBtn;
	private GridView mediaAddGridView;
	private LinearLayout mediaAddLayout;
	private DirectLiveMediaAddGridAdapter mediaAddGridAdapter;
	
	// Host activity, assigned by getInstance before the fragment is attached. The init methods use
	// it for resources, the skin manager, the keyboard and runOnUiThread.
	public DirectBroadcastingRoomActivity activity;
	public ChatXListView chatLv;
	private DirectLiveAdapter adapter;
	public View mainView;
	private BBTeamDTO bbTeamDTO;
	private GroupChatDTO groupChatDTO;
	private FriendUserInfoDTO data;
	// Read only by setCurrentChat for type-0 chats. When it is true there, it is reset to false
	// and the hold-to-talk button replaces the text row.
	private boolean isShowRecord = false;//显示按住说话按钮
	private boolean isShowFacePopwin = false;		//是否展示表情popwindow
	private TextView no_Chat;
	private boolean isNeedSendNow = false;		//保存要转发到当前聊天的数据
	private String contentSendNow ="";
	private int styleSendNow = 0;
	private long repostChatId=0;
	private long repostGroupId=0;
	// Kept up to date by OnChatScrollListener. Handler code 401 bumps the unread counter only
	// while this is false, and code 402 forces it back to true when it switches chats.
	private boolean isInButtom = true;		//listView是否在最底部
	// Counts batches that arrived while the list was not at the bottom. onScroll decrements it as
	// the last visible position reaches count - unReadCount - 1. Touching or focusing the input,
	// or reaching the bottom, sets it back to zero.
	private int unReadCount = 0;
	private boolean shouldHandleIntent=false;//是否需要处理intent传递过来的参数
	private boolean isFinish = false;
	private boolean isFromAdd = false;
	// Becomes the createId of the type-3 BaseChat, and serves as the lookup key into BaseChatCache
	// in initComponent.
	private long matchId;//赛事ID
	private int type;
	
	private ZzyRecorder recorder;
	private RecorderStateListener recorderState;
	// Wall-clock time of the long press that started recording. sendRecord rejects recordings
	// shorter than 1000 ms measured from here.
	private long startRecordTime;
	private ZzyPlayer player;
	// Item whose audio was last started by playAudio. doAfterPlay clears its isPlaying flag, and
	// stopPlayItem compares ids against it.
	private ChatAudioItem playingItem;
	
	private RelativeLayout newMsgLayout;
	private ImageView closeNewMsgIv;
	private TextView newMsgTv;
	private String name;
	
	private InputMethodManager inputMethod;
	
	private RelativeLayout unReadTipRl;//未读消息提示popup RL
	private TextView unReadTipTv;//未读消息提示popup TV
	// Unread count taken from the BaseChat when the screen opens. autoScroll and the scroll
	// listener measure how far up the first unread message lies against this value.
	private int unReadTip;//未读消息条数
	// Smallest remaining-unread figure seen while scrolling. It only decreases, so the tip never
	// grows back when the user scrolls down again.
	private int curUnreadTip; 
	private TextView unReadCountTv;//未读消息数量
	// Number of messages appended through handler code 401 since opening. It is subtracted from
	// row counts so that live arrivals are not counted as part of the original unread block.
	private int newMsgCount;
	
	private CustomFacePopwin customFacePopwin;//自定义表情popwindow
	private ChatModel model;
	public ImageView chatBg;//聊天背景图
	
	private int whiteTextColor;
	private int faceBtnTextColor;
	private int faceBtnBgColor;
	
	// Used as the top offset in setSelectionFromTop after older pages load, and compared against
	// chatLv's height in the touch listener. A different height makes a list touch hide the
	// keyboard and the panels.
	private int listViewHeight;
	
	private Handler handler;
	private Timer timer;
	
	// Request codes for startActivityForResult, matched in onActivityResult. TAKE_PHOTO and
	// IMAGE_SELECT both lead into ImagePreviewActivity, whose result comes back under IMAGE_SEND.
	public static final int REQUEST_ADD_MEMBER = 1;
	public static final int REQUEST_UPDATE_MEMBER = 2;
	public static final int REQUSST_REPOST_MEMBER = 3;
	public static final int TAKE_PHOTO = 4;
	public static final int IMAGE_SELECT = 5;
	public static final int IMAGE_SEND = 6;
	public static final int REQUEST_OPEN_FILE = 8;
	public static final int TO_CUSTOM_FACE_MANAGER = 9; //进入自定义表情管理界面
	public static final int LOCATION_SEND = 10;			//点击发地理位置
	public static final int FILE_SELECT = 30;
	
	// insertFacesString inserts a face only while the text is at most 2048 - 5 = 2043 characters
	// long. ChatTextWatch converts any single insertion of 5 or more characters into face spans.
	public static final int MAX_INPUT_TEXT_LENGTH = 2048; //编辑框最大字符数
	public static final int MIN_FACE_LENGTH = 5;	//转换表情图片的最小长度
	
	private ProgressDialog pd;
	private int pageCount;
	private int currentPage;
	private ImageView[] pointImgs;
	
	// Written on the main thread by handler code 414 and polled by the autoScroll worker thread.
	// volatile makes each write visible to that polling loop.
	private volatile boolean lastLoadFinish = true;
	// Loop guard for the scrollTo worker thread; the loop exits through its break test.
	private boolean isAutoPullDown = false;
	// While this is true, handler code 414 collects each older page into autoPullLoadData instead
	// of showing it. autoScroll then merges everything on the UI thread in one pass and clears the
	// list.
	public boolean isAutoPullDataLoading = false;
	public List<SingleChat> autoPullLoadData = new LinkedList<SingleChat>();	
	// Cleared when an auto-pull page brings back fewer than 20 messages. autoScroll passes it to
	// setPullRefreshEnable after merging.
	private boolean moreMsg = true;
	// Chat session for this match. initComponent fills it from the cache, and setCurrentChat
	// replaces it when called with isAddData set.
	private BaseChat mBaseChat;
	private boolean isNeedClearNotifyCount=false;
	
	// The first call creates the fragment, and every call reuses it. Each call overwrites activity
	// and matchId, so it has to run before the fragment's views are built for the new match.
	public static Fragment getInstance(DirectBroadcastingRoomActivity activity,long id){
		if (conversation == null) {
			conversation = new DirectLiveChatFragment();
		}
		conversation.activity = activity;
		conversation.setMatchId(id);
		instance = conversation;
		return conversation;
	}

	private void setMatchId(long id) {
		this.matchId=id;
	}
	
	// Makes a fresh BaseChat with createId = matchId and type 3 only when none was found. An
	// existing session, from the cache or from setCurrentChat, is left untouched.
	private void getInitData(){
		if (mBaseChat==null) {
			mBaseChat = new BaseChat();
			mBaseChat.createId=matchId;
			mBaseChat.type=3;
		}
	}
	
	// Shows the back button, registers it with the host activity as its back area, and turns the
	// right title button into a 22 dp square group icon with no text.
	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		activity.setBackBtnArea(back);

		title.setText(name);
		ViewGroup.LayoutParams cancelBtnPara = right.getLayoutParams();
		cancelBtnPara.height = ZzyUtil.dip2px(activity, 22);
		cancelBtnPara.width = ZzyUtil.dip2px(activity, 22);
		right.setLayoutParams(cancelBtnPara);
		right.setText(null);
		right.setBackgroundResource(R.drawable.chat_title_bar_right_group_icon);
		right.setVisibility(View.VISIBLE);
	}
	
	// Reloads the screen for a chat. When bc's type differs from the current model's, the old
	// model stops listening and a new model and media grid adapter are built for that type, and
	// the new model registers. The model then loads, the adapter is rebound, and the bottom input
	// bar is set up for the chat type. With isAddData set, bc also becomes mBaseChat. A null bc
	// skips the reload but still refreshes the view from the current model.
	private void setCurrentChat(BaseChat bc, boolean isAddData){
		if(bc != null){
			type = bc.type;
			if(isAddData){
				this.mBaseChat = bc;
				getInitData();
			}
			// The model is swapped only on a type change. For a chat of the same type the existing
			// model is reused, and setBaseChat below points it at the new session.
			if(bc.type != model.getBaseChat().type){
				model.removeINotice();
				model = ChatModelFactory.getInstance().getChatModelByBasechatType(this, handler, bc.type);
				mediaAddGridAdapter = MediaAddGridFactory.getAdapter(this, bc.type);
				mediaAddGridView.setAdapter(mediaAddGridAdapter);
				model.registerINotice();
			}
			model.setBaseChat(bc);
			model.loadData();
			adapter.setModelMode(model.getModelType());
			// 20 is the page threshold also used by handler code 414 and by autoScroll. A chat
			// with fewer than 20 loaded messages gets no pull-to-load.
			if(model.getChatList().size()< 20){
				chatLv.setPullRefreshEnable(false);
			}else{
				chatLv.setPullRefreshEnable(true);
			}
		}
		// Switches between the empty placeholder and the list. The list is only made visible again
		// when the placeholder was showing.
		if(model.getChatList().size()==0){
			no_Chat.setVisibility(View.VISIBLE);
			chatLv.setVisibility(View.GONE);
		}else{
			if(no_Chat.getVisibility()==View.VISIBLE){
				no_Chat.setVisibility(View.GONE);
				chatLv.setVisibility(View.VISIBLE);
			}
		}
		StringUtil.printLog("bbb", "获取的长度："+model.getChatList().size());
		adapter.setMsgList(model.getChatList(), model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
		setBQDataLinkHintSHow();
		adapter.refreshAdapter();
		// Jumps to the last row so the newest message is in view after a reload.
		chatLv.setSelection(adapter.getCount() - 1);
		setTitleText();
		// Bottom bar by chat type. Type 0 toggles between text and hold-to-talk. Type 6 gets text
		// only, with no record or face buttons. A MODEL_TYPE_BQTEAM model hides the whole bar. Any
		// other chat gets text with record and face buttons.
		if(model.getBaseChat().type == 0){
			if(isShowRecord){
				isShowRecord = false;
				sendLayout.setVisibility(View.GONE);
				showRecordIb.setVisibility(View.GONE);
				showSendIb.setVisibility(View.VISIBLE);
				recordBtn.setVisibility(View.VISIBLE);
			}else{
				sendLayout.setVisibility(View.VISIBLE);
				showRecordIb.setVisibility(View.VISIBLE);
				showSendIb.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
			}
			chatToolFaceBtn.setVisibility(View.VISIBLE);
		}else if(model.getBaseChat().type == 6){
			sendLayout.setVisibility(View.VISIBLE);
			showRecordIb.setVisibility(View.GONE);
			chatToolFaceBtn.setVisibility(View.GONE);
			showSendIb.setVisibility(View.GONE);
			recordBtn.setVisibility(View.GONE);
		}else if(model.getModelType() == ChatModel.MODEL_TYPE_BQTEAM){
			bottomLayout.setVisibility(View.GONE);
		}else{
			sendLayout.setVisibility(View.VISIBLE);
			showRecordIb.setVisibility(View.VISIBLE);
			chatToolFaceBtn.setVisibility(View.VISIBLE);
			showSendIb.setVisibility(View.GONE);
			recordBtn.setVisibility(View.GONE);
		}
		// The media grid adapter may have just been replaced above, so an open media panel is
		// refreshed to show the new one.
		if(mediaAddLayout.getVisibility() == View.VISIBLE){
			mediaAddGridAdapter.notifyDataSetChanged();
		}
	}
	
	// The hint shows only for a type-6 chat whose adapter holds no messages. Each send or load
	// path calls this again after changing the list.
	public void setBQDataLinkHintSHow(){
		if(model.getBaseChat().type == 6 && adapter.getMsgListSize() < 1){
			bqDataLinkHint.setVisibility(View.VISIBLE);
		}else{
			bqDataLinkHint.setVisibility(View.GONE);			
		}
	}
	
	/**
	 * 会话中数据初始化
	 * @param bc
	 */
	private void initBaseChat(BaseChat bc){
		// Chooses the ChatModel and media grid for bc's type. When BaseChatCache has a session
		// with the same id, the cached one is used instead of bc.
		ZzyUtil.printMessage("view basechat:"+bc);
		model = ChatModelFactory.getInstance().getChatModelByBasechatType(this, handler, bc.type);
		mediaAddGridAdapter = MediaAddGridFactory.getAdapter(this, bc.type);
		mediaAddGridView.setAdapter(mediaAddGridAdapter);
		BaseChat cacheBc = BaseChatCache.getBaseChatById(bc.id);
		if(cacheBc != null){
			model.setBaseChat(cacheBc);
		}else{
			model.setBaseChat(bc);
		}
		StringUtil.printLog("model.BaseChat = ", model.getBaseChat().toString()+" "+model.getModelType());
		// Read from the host activity's intent, so the notification counter is cleared once when
		// the screen opens, and only if the launching intent asked for it.
		isNeedClearNotifyCount = activity.getIntent().getBooleanExtra("isNeedClearNotifyCount",false);
		if(isNeedClearNotifyCount){
			isNeedClearNotifyCount = false;
			NewMsgNoticer.getInstance().clear();
		}
	}

	// Hides the top unread tip. Every send path calls it first, so the tip goes away as soon as
	// the user posts something.
	public void cancelUnreadTip(){
		unReadTipTv.setVisibility(View.GONE);
		unReadTipRl.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化未读消息提示
	 */
	private void initUnreadTip(){
		// The label caps at 99. For example, 5 unread shows "5条新消息", while 99 or more shows
		// "99+条新消息", because the test is curUnreadTip < 99.
		unReadTip = model.getBaseChat().unReadNum;
		curUnreadTip = unReadTip;
		if(unReadTip > 0){
			unReadTipRl.setVisibility(View.VISIBLE);
			unReadTipTv.setVisibility(View.VISIBLE);
			if(curUnreadTip < 99 ){
				unReadTipTv.setText(curUnreadTip+"条新消息");
			}else{
				unReadTipTv.setText("99+条新消息");
			}
		}else{//如果没有未读消息，则隐藏信息
			cancelUnreadTip();
		}
	}
	
	@Override
	public void onDestroy() {
		// Undoes the global registrations made by initContent (chatHandler) and onResume (chatPage
		// = 3), and drops the public static handle.
		instance = null;
		GlobalData.chatHandler = null;
		GlobalData.chatPage = 0;
		super.onDestroy();
	}
	
	private void initSingleData(){
		// Title falls back to the login name when the alias is empty. Nothing changes when data is
		// null.
		if(data != null){
			name = StringUtil.isEmpty(data.getAlias()) ? data.getLoginName() : data.getAlias();
			title.setText(name);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-zero IS_ACCOUNT_ONLINE starts a LoginThread that reports back through this
		// fragment's handler.
		if(GlobalData.IS_ACCOUNT_ONLINE != 0){
			new LoginThread(GlobalData.curAccount, handler,true).start();
		}
		GlobalData.chatPage = 3;
		// The bottom bar follows GlobalData.isCanCreate, which notifyokCanCreate writes.
		// setCurrentChat runs afterwards and can still hide the bar for a MODEL_TYPE_BQTEAM model.
		if(GlobalData.isCanCreate==2){
			bottomLayout.setVisibility(View.VISIBLE);
		}else {
			bottomLayout.setVisibility(View.GONE);
		}
		// Reloads the current chat each time the fragment resumes, so messages that arrived while
		// it was paused appear.
		setCurrentChat(model.getBaseChat(), false);
	}

	private void setChatBg(){
		String chatBgPath="0";
		Bitmap bitmap = null;
		try {
			if(chatBgPath.equals("0")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[0]);
			}else if(chatBgPath.equals("1")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[1]);
			}else if(chatBgPath.equals("2")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[2]);
			}else if(chatBgPath.equals("3")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[3]);
			}else if(chatBgPath.equals("4")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[4]);
			}else if(chatBgPath.equals("5")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[5]);
			}else if(chatBgPath.equals("6")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[6]);
			}else if(chatBgPath.equals("7")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[7]);
			}else if(chatBgPath.equals("8")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[8]);
			}else if(chatBgPath.equals("9")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[9]);
			}else if(chatBgPath.equals("10")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[10]);
			}else if(chatBgPath.equals("11")){
				bitmap = BitmapUtil.decodeAssertFile(ChatBgListAdapter.defaultBgNameList[11]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Falls back to the bundled default background when the asset decode threw or returned
		// null.
		if(bitmap != null){
			chatBg.setImageBitmap(bitmap);
		}else{
			chatBg.setImageResource(R.drawable.chat_default_bg_preview_1);
		}
	}
	
	// Shows a large preview of a face. Returns at once when there is nothing to show, that is
	// resId 0 and an empty path; with resId 0, customPath must not be null. Asking again for the
	// same face keeps the current popup. A different face dismisses the old popup before a new one
	// is created.
	public void setCustomFacePopwin(boolean isSysFace,int resId,String customPath ,Rect viewRect) {
		if(resId == 0 && customPath.equals("")){
			return;
		}
		if(customFacePopwin != null){
			if(customFacePopwin.isSameFace(resId,customPath)){
				return;
			}
			customFacePopwin.dismiss();
			customFacePopwin = null;
		}
		customFacePopwin = new CustomFacePopwin(activity,isSysFace);
		customFacePopwin.setShowPath(mainView, resId, customPath, viewRect, activity.getVisiableHeight());
	}
	
	public void clearCustomFacePopwin(){
		if(customFacePopwin != null){
			customFacePopwin.dismiss();
			customFacePopwin = null;
		}
	}
	
	// While a face preview popup is shown, touch interception on the face pager is turned off. It
	// is turned back on when the flag is cleared.
	public void setIsShowFacePopwin(boolean isShowFacePopwin){
		this.isShowFacePopwin = isShowFacePopwin;
		faceVp.setTouchIntercept(!isShowFacePopwin);
	}
	
	public boolean getIsShowFacePopwin(){
		return isShowFacePopwin;
	}
	
	
	// Resets the cached unread number for the chat's id. BaseChatCache.reSetUnreadnum runs whether
	// or not the cache reported a non-zero count.
	private void clearUnreadNum(BaseChat basechat){
		long id = basechat.id;
		if (!BaseChatCache.isUnreadnumZero(id)){
			List<Long>sids = new ArrayList<Long>();
			if(basechat.type == 0){
				sids.add(BaseChatCache.getMaxRevSidById(id));
			} else if(basechat.type == 2){
				sids.add(BaseChatCache.getMaxRevSidById(id));
			} else if(basechat.type == 1){
				sids.add(BaseChatCache.getMaxRevSidById(id));
			} else if(basechat.type == 5){
				sids.add(BaseChatCache.getBroadSidById(id));
			} else if(basechat.type == 6){
				sids.add(BaseChatCache.getSystemSidById(id));
			}
		}
		BaseChatCache.reSetUnreadnum(id);
	}
	
	/**
	 * 保存图片到手机
	 * @param picPath
	 * @throws IOException
	 */
	public String saveToMobile(final String picPath) throws IOException{
		File file = new File(picPath);
		String path = FilePathUtil.getBQSDcardPath() + File.separator + "picture";
		boolean isPic = false;
		for(String endStr : FileTypeUtil.PIC_SUFFIX){
			if(picPath.toLowerCase().endsWith(endStr)){
				isPic = true;
				break;
			}
		}
		boolean isGif = GifImgHelperUtil.isGif(picPath);
		String fileName = file.getName();
		if(!isPic){
			if(isGif){
				fileName = fileName + ".gif";
			}else{
				fileName = fileName + ".jpg";
			}
		}
		FileUtil.copyFile(file, path, fileName);
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path, fileName))));
		return path + File.separator + fileName;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// A recording still running when the screen leaves is stopped and sent rather than
		// discarded.
		if(recorder != null && recorder.isRecording()){
			sendRecord();
		}
		stopPlayAudio();
		if(model.getBaseChat() != null){
			// Leaving the screen marks the chat as read in BaseChatCache.
			clearUnreadNum(model.getBaseChat());
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		try {
			// The recorder object is released but kept. The next long press reuses it and calls
			// resetPath before start.
			if(recorder != null){
				recorder.release();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	@SuppressLint("WorldWriteableFiles") @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// ImagePreviewActivity returns the chosen file in the "path" extra. It is sent as a
		// one-item list through sendMultiPhotos.
		if (resultCode == Activity.RESULT_OK&&requestCode == IMAGE_SEND) {
			String path = data.getExtras().getString("path");		
			List<String> pathList = new ArrayList<String>();
			pathList.add(path);
			sendMultiPhotos(pathList);
		}else if(resultCode == Activity.RESULT_OK&&requestCode == TAKE_PHOTO){			
			String path = GlobalData.photoImgPath;
			Intent photoSendIntent = new Intent();
			photoSendIntent.setClass(activity, ImagePreviewActivity.class);
			photoSendIntent.putExtra("mode", 1);
			photoSendIntent.putExtra("path", path);
			photoSendIntent.putExtra("isBQDataLink", model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			startActivityForResult(photoSendIntent, IMAGE_SEND);
		}else if(resultCode == Activity.RESULT_OK&&requestCode == FILE_SELECT){	
			cancelUnreadTip();
			String path = FileUtil.getFilePath(activity, data);
			File file = new File(path);
			if(file != null && file.exists() && file.length()>0){
				FileTranslation ft = model.prepareFileTransaction(path,4, System.currentTimeMillis()/1000L);
				String recIds = model.getBaseChat().createId+"";
				BaseChatMessage chatMessage = model.getSendFileBaseChatMessage(ft);
				sendOfflineFile(chatMessage);
				OffLineFileManage.getOffLineFileManageInstance().send(chatMessage.getMsgType(),ft, recIds, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			}else{
				AndroidUtil.showShortToast_All(activity, R.string.chat_file_not_exist);
			}
		}else if (requestCode == TO_CUSTOM_FACE_MANAGER) {	//从自定义表情管理界面返回
			refreshCustomFace();
		}else if (resultCode == Activity.RESULT_OK&&requestCode == LOCATION_SEND) {
			PositionInfo positionInfo = (PositionInfo)data.getSerializableExtra("PositionInfo");
			Log.d("聊天界面获取到的位置信息", positionInfo.toString());
			if(positionInfo != null){
				try {
					cancelUnreadTip();
					BaseChatMessage bcm =  model.getLocationBaseChatMessage(positionInfo);
					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_LOCATION;
					sc.content = positionInfo.locationStr;
					sc.positionInfo = positionInfo;
					sendPosition(sc, bcm);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}else if (resultCode == Activity.RESULT_OK&&requestCode == IMAGE_SELECT) {//聊天发送图片
			try {
			    Uri uri = data.getData();
			    String[] proj = {MediaStore.Images.Media.DATA};
			    @SuppressWarnings("deprecation")
			    Cursor imagecursor = activity.managedQuery(uri, proj,null,null,null);
			    
			    if(imagecursor != null){
			    	int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					imagecursor.moveToFirst();  
					String img_path = imagecursor.getString(actual_image_column_index);   
					// The cursor is closed by hand only below API 14. From API 14 on it is left to
					// the activity that manages it.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imagecursor.close();  
					}							
					Boolean isPic = false;
					String temp=img_path;
					for(String endStr : FileTypeUtil.PIC_SUFFIX){
						if(temp.toLowerCase().endsWith(endStr)){
							isPic = true;
							break;
						}
					}
					if(!isPic){
						AndroidUtil.showShortToast_All(activity, R.string.please_choose_pic);
						return;
					}
					Intent imgSendIntent = new Intent();
					imgSendIntent.setClass(activity, ImagePreviewActivity.class);
					imgSendIntent.putExtra("path", img_path);
					imgSendIntent.putExtra("mode", 0);
					imgSendIntent.putExtra("isBQDataLink", model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					startActivityForResult(imgSendIntent,IMAGE_SEND);
				}
			} catch (Exception e) {
				AndroidUtil.showShortToast_All(activity, R.string.image_load_failure);
				e.printStackTrace();
			} 
			
		}
	}
	
	@Override
	protected void initComponent() {
		// Order matters here. The session is looked up before the views exist. initContent creates
		// the handler that initBaseChat passes to ChatModelFactory. initUnreadTip reads the
		// model's BaseChat. The model registers for notices before the first load in
		// setCurrentChat.
		mBaseChat=BaseChatCache.getBaseChatByCreateId(matchId,(short)3);
		getInitData();
		initViews();
		initListener();
		initContent();
		initBaseChat(mBaseChat);
		initUnreadTip();
		model.registerINotice();
		setCurrentChat(model.getBaseChat(), false);
	}
	
	private void initViews() {
		title = (TextView) mRoot.findViewById(R.id.common_titlebar_titleName);
		title2 = (TextView) mRoot.findViewById(R.id.common_titlebar_titleName2);
		back = (Button) mRoot.findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) mRoot.findViewById(R.id.common_titlebar_right_iv_btn);
		diturbIV = (ImageView) findViewById(R.id.common_titlebar_no_distribut_iv);
		
		mainView = findViewById(R.id.chat_act_main);
		
		secondTitleView = findViewById(R.id.chatTitleSecondLayout);
		
		bottomLayout = (ViewGroup) findViewById(R.id.chatBottomLayout);
		
		chatSecondTv = (TextView) findViewById(R.id.chatSecondTitleTv);
		bqDataLinkHint = (TextView) findViewById(R.id.bqdatalind_hint);
		chatLv = (ChatXListView) findViewById(R.id.chatContentLv);
		chatBg = (ImageView)findViewById(R.id.chatContentBg);
		// The list starts pinned to the bottom, so newly added rows scroll into view.
		setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		showSendIb = (ImageButton) findViewById(R.id.chatShowSendIb);
		showRecordIb = (ImageButton) findViewById(R.id.chatShowRecordBtn);
		recordBtn = (Button) findViewById(R.id.chatRecordBtn);
		toolBarMoreIb = (ImageButton) findViewById(R.id.chatToolBarMoreBtn);
		chatToolFaceBtn = (ImageButton) findViewById(R.id.chatToolFaceBtn);
		contentEt = (EditText) findViewById(R.id.chatContentEt);
		sendBtn = (Button) findViewById(R.id.chatSendBtn);
		sendLayout = (LinearLayout) findViewById(R.id.chatSendMsgLayout);
		faceLayout = (RelativeLayout) findViewById(R.id.chatFaceLayout);
		faceVp = (FaceViewPager) findViewById(R.id.chatFaceVp);
		lineView = (TextView)findViewById(R.id.chatFaceLine);
		chooseFaceLayout = (LinearLayout)findViewById(R.id.changeSysAndCustomFaceLayout);
		chooseSysFaceBtn = (Button) findViewById(R.id.chooseSysFaceBtn);
		chooseCustomFaceBtn = (Button) findViewById(R.id.chooseCustomFaceBtn);
		newMsgLayout = (RelativeLayout) findViewById(R.id.chatNewMsgLayout);
		closeNewMsgIv = (ImageView) findViewById(R.id.chatCloseNewMsgIv);
		newMsgTv = (TextView) findViewById(R.id.chatNewMsgTv);
		inputMethod = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);	
		pointLayout = (LinearLayout) findViewById(R.id.chatFaceTabLayout);
		audioTipLayout = (LinearLayout) findViewById(R.id.chatAudioTipLayout);
		cancelSendTv = (TextView) findViewById(R.id.chatCancelSendTv);
		chatToHereCancelIv = (ImageView) findViewById(R.id.chatToHereCancelIv);
		chatVideoAnimIv = (ImageView) findViewById(R.id.chatVideoAnimIv);
		mediaAddGridView = (GridView) findViewById(R.id.mediaadd_grid);
		mediaAddLayout = (LinearLayout)findViewById(R.id.chatMediaAddLayout);
		unReadCountTv = (TextView)findViewById(R.id.chatUnreadCountTv);
		chatContentV = findViewById(R.id.chatContentV);
		unReadTipTv =  (TextView) findViewById(R.id.chatUnreadTipTv);
		unReadTipRl  =  (RelativeLayout) findViewById(R.id.chat_unreadnum_layout_top);
		no_Chat = (TextView) findViewById(R.id.no_chat_linlay);
		//表情切换按键颜色
		whiteTextColor = getResources().getColor(R.color.white);
		faceBtnTextColor = getResources().getColor(activity.skinManager.getiSkin().getChatFaceBottomBtnBg());
		faceBtnBgColor = getResources().getColor(activity.skinManager.getiSkin().getChatFaceBg());
		// The face tab choice lives in GlobalData.isShowCustomFace, so it carries over between
		// chat screens.
		if(!GlobalData.isShowCustomFace){
			showSystemFace();
		}else{
			showCustomFace();
		}
		initSkin();
	}
	/**
	 * 设置皮肤
	 */
	private void initSkin(){
		sendBtn.setBackgroundResource(activity.skinManager.getiSkin().getChatSendBtnBg());
		
		pointLayout.setBackgroundColor(this.getResources().getColor(activity.skinManager.getiSkin().getChatFaceBg()));
		newMsgLayout.setBackgroundColor(this.getResources().getColor(activity.skinManager.getiSkin().getChatMsgPopBgColor()));
		lineView.setBackgroundColor(getResources().getColor(activity.skinManager.getiSkin().getChatFaceLineBg()));
		chooseFaceLayout.setBackgroundResource(activity.skinManager.getiSkin().getChatFaceBottomBtnLayout());
		
		// Changing the background drawable can replace the view's padding with the drawable's own.
		// The padding is saved and restored around setBackgroundResource, and sendRecord,
		// clearRecorder and the long-click listener repeat the same pattern.
		int bottom = recordBtn.getPaddingBottom();
		int top = recordBtn.getPaddingTop();
		int right = recordBtn.getPaddingRight();
		int left = recordBtn.getPaddingLeft();
		recordBtn.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
		recordBtn.setPadding(left, top, right, bottom);
	}

	private void initListener() {
		ChatClickListener listener = new ChatClickListener();
		back.setOnClickListener(listener);
		right.setOnClickListener(listener);
		showRecordIb.setOnClickListener(listener);
		showSendIb.setOnClickListener(listener);
		toolBarMoreIb.setOnClickListener(listener);
		sendBtn.setOnClickListener(listener);
		closeNewMsgIv.setOnClickListener(listener);
		newMsgTv.setOnClickListener(listener);
		chatToolFaceBtn.setOnClickListener(listener);
		unReadTipTv.setOnClickListener(listener);
		chooseSysFaceBtn.setOnClickListener(listener);
		chooseCustomFaceBtn.setOnClickListener(listener);
		unReadCountTv.setOnClickListener(listener);
		// Recording starts on long press. OnChatTouchlistener, also attached to recordBtn, handles
		// the release, the drag into the cancel area and the touch cancel.
		recordBtn.setOnLongClickListener(new ChatLongClickListener());				
		
		//将语音tip设置为可长按
		audioTipLayout.setLongClickable(true);
		OnChatTouchlistener touchListener = new OnChatTouchlistener();
		chatLv.setOnTouchListener(touchListener);
		recordBtn.setOnTouchListener(touchListener);
		faceVp.setOnPageChangeListener(pageChangeListener);
		PullDownListener pullDownListener= new PullDownListener();
		chatLv.setXListViewListener(pullDownListener);
		chatLv.setOnScrollListener(new OnChatScrollListener());
		contentEt.setOnClickListener(listener);
		contentEt.setOnFocusChangeListener(new OnChatFocusChangeListener());
		contentEt.addTextChangedListener(new ChatTextWatch());
		// Touching the input clears the unread counter, closes the face and media panels, focuses
		// the field and raises the keyboard. It returns false so the EditText still handles the
		// touch itself.
		contentEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				unReadCount = 0;
				faceLayout.setVisibility(View.GONE);
				mediaAddLayout.setVisibility(View.GONE);
				if(!contentEt.hasFocus()){
					contentEt.requestFocus();
				}
				inputMethod.showSoftInput(contentEt, 0);
				postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//在键盘出现后自动下滚
				return false;
			}
		});
	}
	
	/*
	 * 调用照相机
	 */
	public void doTakePhoto(){
		// The file name is "photo_" followed by a 14-digit timestamp and ".jpg". The full path is
		// stored in GlobalData.photoImgPath, where the TAKE_PHOTO branch of onActivityResult reads
		// it back.
		Date date = new Date(); 
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String str = format.format(date); 
		String filename = "photo_" + str;
		filename =  filename + ".jpg";
		File photoFile = new File(DataUtil.mkDirs("image"), filename);
		GlobalData.photoImgPath = DataUtil.mkDirs("image") + "/" + filename;
		try{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, TAKE_PHOTO);
			handleContentClick();
		}catch(Exception e){
			e.printStackTrace();
			AndroidUtil.showShortToast(activity, R.string.chat_cannot_select_pic);
		}
	}
	
	/*
	 * 发送位置
	 */
	public void doShareLocation(){
		// Only chats of types 0 through 4 can share a location. A PositionInfo is built here with
		// fixed address text, coordinates and zoom, then sent the same way as a location returned
		// under LOCATION_SEND.
		if(model.getBaseChat().type == 3 || 
			model.getBaseChat().type == 4 || 
			model.getBaseChat().type == 1||
			model.getBaseChat().type == 2 ||
			model.getBaseChat().type == 0){
			
			PositionInfo positionInfo = new PositionInfo();
			positionInfo.locationStr = "示例省示例市示例区示例路1号";
			positionInfo.longitude = "116.000000";
			positionInfo.latitude = "30.000000";
			positionInfo.zoomsize = "16";
			if(positionInfo != null){
				try {
					cancelUnreadTip();
					BaseChatMessage bcm =  model.getLocationBaseChatMessage(positionInfo);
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
	 * 停止播放音频
	 */
	private void stopPlayAudio(){
		// Does nothing when no audio is playing. Otherwise it stops the player and runs
		// doAfterPlay to clear the item's playing flag.
		if(player.isPlaying()){
			player.stop();
			doAfterPlay();
		}
	}
	
	public void stopPlayItem(IChatItem item){
		// Matches by id, so a different view object for the same message still stops playback.
		if(item != null && playingItem != null && item.getId() == playingItem.getId()){
			stopPlayAudio();
		}
	}
	
	private void initContent(){		
		// Creates the player, the adapter, and a handler on the activity's main looper, so
		// messages posted from worker threads are handled on the UI thread. The handler is also
		// published as GlobalData.chatHandler. The initial media grid for type 1 is replaced by
		// initBaseChat with one for the real chat type.
		player = new ZzyPlayer(this);
		adapter = new DirectLiveAdapter(this);
		chatLv.setAdapter(adapter);
		chatLv.setPullRefreshEnable(true);
		handler = new DirectMenberChatHandler(activity.getMainLooper());
		GlobalData.chatHandler = handler;
		mediaAddGridAdapter = MediaAddGridFactory.getAdapter(this,1);
		mediaAddGridView.setAdapter(mediaAddGridAdapter);
		
	}
	
	private void setTitleText(){
	}
	
	public void playAudio(ChatAudioItem item){
		// Acts as a toggle. Tapping the item that is playing only stops it. Tapping another item
		// stops the old one and starts the new one, and tapping with nothing playing starts it. If
		// play throws IOException, a toast shows and playingItem stays unchanged.
		boolean isOldPlaying = false;
		if(player.isPlaying()){
			isOldPlaying = true;
			stopPlayAudio();
		}
		if(item != playingItem || !isOldPlaying){
			player.setFilePath(item.getFileTrans().filePath);
			try {
				player.play();
			} catch (IOException e) {
				e.printStackTrace();
				AndroidUtil.showShortToast(activity, R.string.chat_record_file_not_exist);
				return;
			}
			playingItem = item;
			playingItem.isPlaying = true;
			adapter.refreshAdapter();
		}
	}

	public ChatModel getModel(){
		return model;
	}
	
	public void insertFacesString(SpannableString ss){
		// A selected range is removed first with a simulated DEL key, so the face replaces the
		// selection. The face is then inserted at the cursor.
		if(contentEt.getSelectionEnd() - contentEt.getSelectionStart()>0){//若有选择部分,先删除选择部分内容
			deleteContent();
		}
		if(contentEt.getText().length() <= (MAX_INPUT_TEXT_LENGTH-MIN_FACE_LENGTH)){
			contentEt.getText().insert(contentEt.getSelectionStart(),ss);
		}
	}

	public void deleteContent(){
		// A DEL key-down on the EditText deletes the selection if there is one, otherwise the
		// character before the cursor.
		KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
		contentEt.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
	}
	
	public void hideAll(){
		activity.hideKeyboard();
		hideFaceLayout();
		hideMediaAddLayout();
	}
	
	private void hideFaceLayout() {
		// The panels are hidden only while some view in the activity has focus. With no focused
		// view, they stay as they are.
		if(activity.getCurrentFocus() != null){
			faceLayout.setVisibility(View.GONE);
		}
	}
	
	private void hideMediaAddLayout() {
		
		if(activity.getCurrentFocus() != null){
			mediaAddLayout.setVisibility(View.GONE);
		}
	}

	// Switches the right-hand button between "more" (empty text) and "send" (any text). An
	// insertion of MIN_FACE_LENGTH or more characters, such as a paste, is converted into face
	// image spans. The replace call fires onTextChanged again, and isChanged makes that nested
	// call return at once, so the conversion does not recurse.
	private class ChatTextWatch implements TextWatcher{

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
			if(isChanged){
				isChanged = false;
				return;
			}
			if(s.toString().equals("")){
				toolBarMoreIb.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.GONE);
			}else{
				toolBarMoreIb.setVisibility(View.GONE);
				sendBtn.setVisibility(View.VISIBLE);
			}
			// For example, pasting six characters gives count 6 ≥ 5, so the chunk from start to
			// start + 6 is run through FacesConverter and replaced in place.
			if(count>=MIN_FACE_LENGTH){
				isChanged = true;
				SpannableString text = FacesConverter.getInstance().getFacesSpannableString(s.subSequence(start, start + count).toString(), activity, contentEt.getLineHeight());
				contentEt.getText().replace(start, start + count, text);
				
			}
		}
		
	}
	
	private void setcurrentPoint(int position){
		// Ignores positions outside 0..pageCount-1 and the page already marked. The disabled dot
		// marks the current page. For example, with 3 pages, position 3 is ignored.
		if(position < 0 || position >pageCount-1||currentPage== position){
			return;
		}
		pointImgs[currentPage].setEnabled(true);
		pointImgs[position].setEnabled(false);
		currentPage = position;
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			setcurrentPoint(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}	
	};
	
	public class PullDownListener implements XListView.IXListViewListener{

		@Override
		public void onRefresh() {		
			ZzyUtil.printMessage("onRefresh->laodMoreMessage...");
			// Asks the model for the previous page of this chat. The page comes back through
			// handler code 414, which also stops the refresh spinner.
			model.loadMoreMessage(model.getBaseChat().type, model.getBaseChat().createId);
		}

		@Override
		public void onLoadMore() {
			
		}
		
	}
	
	// Jumps the list to the first unread message, on a worker thread. When fewer messages are
	// loaded than unReadTip, older pages are fetched one at a time and merged on the UI thread
	// before the final scroll. Otherwise it scrolls straight there. Exceptions are only printed.
	private void autoScroll(){
		new Thread(){
			public void run() {
				try {
					// The count includes one header and one footer row, hence -2. For example, 52
					// rows mean 50 messages.
					int listViewCount = chatLv.getCount()-2;
					System.out.println("listViewCount="+listViewCount);
					if(listViewCount < unReadTip){
						// Position 1 is the first message after the header. The list goes to the
						// top before the loading spinner shows.
						scrollTo(1);
						sleep(1000);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								chatLv.startRefresh();//显示加载等待
							}
						});
						sleep(1000);
						
						// Set before the first request, so that handler code 414 routes each page
						// into autoPullLoadData instead of the list.
						isAutoPullDataLoading = true;
						
						int needLoadMsgNum = unReadTip-listViewCount;
						// Ceiling division by the page size of 20. For example, unReadTip 45 with
						// 10 loaded leaves 35, and 35 % 20 = 15, so 35 / 20 + 1 = 2 pages.
						int times = needLoadMsgNum % 20 == 0 ? needLoadMsgNum/20 : needLoadMsgNum/20+1;
						System.out.println("还需要读取的消息数 = "+needLoadMsgNum);
						System.out.println("需要读取的次数 = "+times);
						for(int i = 0 ; i < times ; i++){
							lastLoadFinish = false;
							model.loadMoreMessage(model.getBaseChat().type, model.getBaseChat().createId);
							// The loop below polls every 200 ms until case 414 sets this back to
							// true. Each page is requested only after the previous one has
							// arrived.
							//等待本次加载完成
							while(!lastLoadFinish){
								sleep(200);
							}
						}
						
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Code 414 prepends each page to autoPullLoadData, so after all
								// pages it already holds the oldest messages first. One more
								// prepend places that block above the existing rows in the right
								// order.
								model.getChatList().addAll(0,autoPullLoadData);//存入本地List

								for(SingleChat sc :autoPullLoadData){
									adapter.addChatMessage(sc, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
								}
								setBQDataLinkHintSHow();
								chatLv.setPullRefreshEnable(moreMsg);
								adapter.refreshAdapter();
								int loadDataSize = autoPullLoadData.size();
								// Keeps the message that was on top before the merge in view. For
								// example, 40 loaded rows with 52 adapter rows select position 41,
								// since the header occupies 0.
								int selectLine = adapter.getCount()>loadDataSize ? loadDataSize+1 : adapter.getCount();
								chatLv.setSelectionFromTop(selectLine , listViewHeight);
								
								chatLv.stopRefresh();
								isAutoPullDataLoading = false;
								autoPullLoadData.clear();
								int listViewCount = chatLv.getCount()-2;
								System.out.println("最后滚动 listItems = " + listViewCount);
								System.out.println("scrollTo = " + (listViewCount-unReadTip+1-newMsgCount));
								// Target is the first unread row. For example, 50 messages, 45
								// unread and no live arrivals give 50 - 45 + 1 - 0 = 6. The +1
								// skips the header, and newMsgCount removes rows added live.
								scrollTo(listViewCount-unReadTip+1-newMsgCount);
							}
						});
					}else{
						scrollTo(listViewCount-unReadTip+1-newMsgCount);
					}
				} catch (Exception e) {
					System.out.println(e);
				}
			};
		}.start();
	}

	// Polls on its own thread and posts a smooth scroll every 150 ms. It stops only once the
	// target position lies between the first and last visible positions, or the list has
	// reached the end it is moving toward.
	private void scrollTo(final int position){
		new Thread(){
			public void run() {
				// The loop samples visible positions from this worker thread and hands every
				// scroll request to the list's UI thread with post.
				int firstP = chatLv.getFirstVisiblePosition();
				int lastP = chatLv.getLastVisiblePosition();
				System.out.println("***firstP = "+firstP);
				System.out.println("***lastP = "+lastP);
				System.out.println("***wantP = "+position);
				
				isAutoPullDown = true;
				while(isAutoPullDown){
					//滚动操作必须放在主线程里
					chatLv.post(new Runnable() {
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
					System.out.println("firstP = "+firstP);
					System.out.println("lastP = "+lastP);
					System.out.println("wantP = "+position);
					if((position >= firstP && position <= lastP)
							|| (position < firstP && firstP == 0)
							|| (position > lastP && lastP >= chatLv.getCount()-1)){
						break;
					}
				}
			};
		}.start();
	}
	
	public void sendText(String content, boolean isTipMsg){
		// The isTipMsg flag is copied to both the local row and the outgoing message, so the
		// stored row and the network message agree.
		cancelUnreadTip();
		SingleChat sc = model.createChatMessage();
		sc.isTipMsg = isTipMsg;
		sc.chatType = ChatMessage.TYPE_TEXT;
		sc.content = content;
		BaseChatMessage bcm = model.getBaseChatMessage(content, model.getBaseChat().type);
		bcm.setTipText(isTipMsg);//标题提醒字段处理
		sendMessage(sc,bcm);
	}
	
	/**
	 * 发送聊天信息
	 */
	public void sendMessage(SingleChat sc,BaseChatMessage bcm){
		// Sends synchronously on the caller's thread. sendRequest returns the updated BaseChat,
		// which replaces the model's. The callback reports later outcomes to the handler. The row
		// is appended even if sending threw IOException, with its state taken from bcm.isSendflag,
		// and the list is scrolled to it afterwards.
		try {
			SendChatMessage scm = new SendChatMessage(bcm);
			ChatMessageManager cmm = new ChatMessageManager();
			scm.setmCallback(new ChatMessageCallBack(bcm,handler));
			model.setBaseChat(cmm.sendRequest(scm));
			sc.state=bcm.isSendflag();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(bcm != null){
			sc.id = bcm.getMid();
			sc.logTime = bcm.getmSendTime();
			sc.state=bcm.isSendflag();
			model.addChatMessage(sc);
			adapter.appendChatMessage(sc,model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			setBQDataLinkHintSHow();
			adapter.refreshAdapter();
			postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	}
	
	private void sendRecord(){
		// Ends a hold-to-talk recording: restores the button, hides the tip overlay and stops the
		// recorder. If stop fails, the recorder is released and nothing is sent. Under 1000 ms
		// only the too-short toast shows; for example, a 800 ms press sends nothing. Otherwise the
		// file is sent as a voice message on a worker thread.
		cancelUnreadTip();
		int bottom = recordBtn.getPaddingBottom();
		int top = recordBtn.getPaddingTop();
		int right = recordBtn.getPaddingRight();
		int left = recordBtn.getPaddingLeft();
		recordBtn.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
		recordBtn.setPadding(left, top, right, bottom);
		
		audioTipLayout.setVisibility(View.GONE);
		chatContentV.setVisibility(View.GONE);
		ZzyUtil.printMessage("record:end record...");
		long endRecordTime = System.currentTimeMillis();
		try {
			recorder.stop();
		} catch (Exception e) {
			AndroidUtil.showShortToast(activity, R.string.chat_record_failure);
			recorder.release();
			return;
		}
		if(endRecordTime - startRecordTime <1000){
			//时间不足一秒，提示
			ZzyToast.showPicToast(activity, R.string.chat_record_too_short,R.drawable.toast_exclamation);
		}else{
			long time = recorder.getFileNameTime();
			SingleChat sc = model.createChatMessage();
			sc.chatType = ChatMessage.TYPE_VOICE;
			BaseChatMessage bcm = null;
			try {
				bcm = model.getRecordBaseChatMessage(time, recorder.getPath());
				sc.content = bcm.getContent();
				sendAttachMessage(sc,bcm);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(bcm != null){
				// The file transfer is copied onto the local row after sendAttachMessage has
				// started. The row shown in the list is the one that thread reads back from the
				// database.
				sc.fileTrans = bcm.getFileTrans().get(0);
			}
		}
	}
	
	/**
	 * 使用自定义表情
	 * @param path
	 */
	public void sendCustomFace(String path){
		// Copies the face file into the image folder unless a file with that name is already
		// there, then sends the copy. MODEL_TYPE_BQDATALINE chats get an offline file, and other
		// chats get a picture message. Either way the list is set to scroll and the panels close
		// at the end, even after a failure toast.
		StringUtil.printLog("sendCustomFace", path);
		try {
			File faceFile = new File(path);
			if(faceFile==null||!faceFile.exists()){
				AndroidUtil.showShortToast_All(activity, R.string.custom_face_not_exist_now);
			} else{
				String imgPath = DataUtil.getImagePath() + faceFile.getName();
				File imgFile = new File(imgPath);
				if(imgFile==null||!imgFile.exists()){
					FileUtil.copyFile(faceFile, DataUtil.getImagePath(), faceFile.getName());
				}
				
				// The file id comes from FileTranslation.getMaxFileId, unlike sendMultiPhotos,
				// which builds ids from the clock.
				long maxId = FileTranslation.getMaxFileId();
			
				// MODEL_TYPE_BQDATALINE sends pictures as offline files; the others send picture messages.
				if (model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE) {
					BaseChatMessage bcm = model.getPicBaseChatMessage(maxId, imgPath);

					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_PIC;
					sc.content = bcm.getContent();
					sendAttachMessage(sc, bcm);
				} else {
					File file = new File(imgPath);
					if (file != null && file.exists() && file.length() > 0) {
						FileTranslation ft = model.prepareFileTransaction(imgPath,
								4, maxId);
						String recIds = model.getFileRecvIds();
						BaseChatMessage chatMessage = model.getSendFileBaseChatMessage(ft);
						sendOfflineFile(chatMessage);
						OffLineFileManage.getOffLineFileManageInstance()
								.send(chatMessage.getMsgType(), ft,
										recIds, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					} else {
						AndroidUtil.showShortToast_All(activity, R.string.chat_file_not_exist);
					}
				}
			}
		} catch (IOException e) {
			AndroidUtil.showShortToast_All(activity, R.string.add_friend_send_failure);
			e.printStackTrace();
		}
		postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		handleContentClick();
	}

	/**
	 * 发送离线文件：保存消息后直接显示在界面上
	 */
	public void sendOfflineFile(final BaseChatMessage bcm){
		// On a worker thread the message is saved to the database, read back by its mid, and
		// handed to addMessageToView. The visible row therefore matches what was stored.
		new Thread() {
			@Override
			public void run() {
				ChatMessageManager cmm = new ChatMessageManager();
				cmm.saveMessage(bcm,true);
				SingleChat sc = SingleChatDao.getIntance().findSingleChatDataById(bcm.getMid());
				addMessageToView(sc);
			}
		}.start();
	}

	private void addMessageToView(final SingleChat sc){
		// May be called from any thread because the whole update is posted to the UI thread. The
		// transcript mode is set directly because that code already runs there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				model.addChatMessage(sc);
				adapter.appendChatMessage(sc,model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
				setBQDataLinkHintSHow();
				adapter.refreshAdapter();
				setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		});
	}

	/**
	 * 发送图片消息(多张图片)
	 */
	public void sendMultiPhotos(final List<String> pathList){
		// Posted to the UI thread, so this method may be called from a worker thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cancelUnreadTip();
			}
		});
		
		// Ids are the current time in seconds plus 1 plus the index. For example, at second 1000
		// three paths get ids 1001, 1002 and 1003.
		long maxId = System.currentTimeMillis()/1000 + 1;
		if (model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE) {
			for (int i = 0; i < pathList.size(); i++) {
				try {
					BaseChatMessage bcm = model.getPicBaseChatMessage((long) i
							+ maxId, pathList.get(i));
					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_PIC;
					sc.content = bcm.getContent();
					sendAttachMessage(sc, bcm);
					// The 500 ms pauses between pictures run on the caller's thread. When called
					// from onActivityResult, that is the main thread.
					Thread.sleep(500);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			for (int i = 0; i < pathList.size(); i++) {
				File file = new File(pathList.get(i));
				if (file != null && file.exists() && file.length() > 0) {
					FileTranslation ft = model.prepareFileTransaction(pathList.get(i),4, (long) i + maxId);
					String recIds = model.getFileRecvIds();
					BaseChatMessage chatMessage = model.getSendFileBaseChatMessage(ft);
					sendOfflineFile(chatMessage);
					OffLineFileManage.getOffLineFileManageInstance().send(chatMessage.getMsgType(), ft, recIds,model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AndroidUtil.showShortToast_All(activity,R.string.chat_file_not_exist);
						}
					});
				}
			}
		}
	}
	
	public void sendAttachMessage(final SingleChat sc, final BaseChatMessage bcm){ 
		// Sends on a worker thread. Once the request returns, the row is read back from the
		// database by bcm's mid and shown. The sc argument itself is not displayed.
		new Thread(){
			public void run() {
				try {
					SendChatMessage scm = new SendChatMessage(bcm);
					ChatMessageManager cmm = new ChatMessageManager();
					scm.setmCallback(new ChatMessageCallBack(bcm,handler));
					model.setBaseChat(cmm.sendRequest(scm));
					SingleChat sc = SingleChatDao.getIntance().findSingleChatDataById(bcm.getMid());
					addMessageToView(sc);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public void refreshCustomFace(){
		// Reloads only when the custom tab is the active one. The system face set does not change
		// while the screen is open.
		if(GlobalData.isShowCustomFace){
			showCustomFace();
		}
	}
	
	private void showSystemFace(){
		chooseSysFaceBtn.setTextColor(whiteTextColor);
		chooseSysFaceBtn.setBackgroundColor(faceBtnTextColor);
		chooseCustomFaceBtn.setTextColor(faceBtnTextColor);
		chooseCustomFaceBtn.setBackgroundColor(faceBtnBgColor);
		
		// pointLayout is dereferenced for children 0 through 23, so it must hold at least 24 dot
		// views. The first pageCount dots are shown and the rest are hidden.
		pageCount = FacesConverter.getInstance().getPageCount();		
		pointImgs = new ImageView[pageCount];
		
		for(int i=0;i<24;i++){
			if(i < pageCount){
				pointLayout.getChildAt(i).setVisibility(View.VISIBLE);
				pointImgs[i] = (ImageView) pointLayout.getChildAt(i);
				pointImgs[i].setImageResource(activity.skinManager.getiSkin().getChatFacePageBtnBg());
				pointImgs[i].setEnabled(true);
				pointImgs[i].setTag(i);
			}else{
				pointLayout.getChildAt(i).setVisibility(View.GONE);
			}
		}
		
		currentPage = 0;
		// Starts on page 0 and marks its dot as the disabled (current) one.
		pointImgs[currentPage].setEnabled(false);
		
		pageAdapter = new ChatSysFaceAdapter(this);
		faceVp.setAdapter(pageAdapter);
		
		pageAdapter.notifyDataSetChanged();
	}

	
	private void showCustomFace(){
		chooseSysFaceBtn.setTextColor(faceBtnTextColor);
		chooseSysFaceBtn.setBackgroundColor(faceBtnBgColor);
		chooseCustomFaceBtn.setTextColor(whiteTextColor);
		chooseCustomFaceBtn.setBackgroundColor(faceBtnTextColor);
		List<CustomFaceData> customFacePaths = BitmapUtil.getCustomFaceFromPath();				
		
		// Ceiling of (faces + 1) / 8. For example, 15 faces give 16 / 8 = 2 pages, and 16 faces
		// give 17 / 8 = 2 plus a remainder page, so 3.
		pageCount = (customFacePaths.size() + 1) / 8 + ((customFacePaths.size() + 1) % 8 == 0 ? 0 : 1);		
		pointImgs = new ImageView[pageCount];
		// With a single page no dots are shown, pointImgs stays unfilled, and currentPage is not
		// reset.
		if(pageCount < 2){
			for(int i=0;i<24;i++){
				pointLayout.getChildAt(i).setVisibility(View.GONE);//如果只有一页则完全不显示，如果有2页，则两个圆点都显示
			}
		}else{
			for(int i=0;i<24;i++){
				if(i < pageCount){
					pointLayout.getChildAt(i).setVisibility(View.VISIBLE);
					pointImgs[i] = (ImageView) pointLayout.getChildAt(i);
					pointImgs[i].setImageResource(activity.skinManager.getiSkin().getChatFacePageBtnBg());
					pointImgs[i].setEnabled(true);
					pointImgs[i].setTag(i);
				}else{
					pointLayout.getChildAt(i).setVisibility(View.GONE);
				}
			}
			currentPage = 0;
			pointImgs[currentPage].setEnabled(false);
		}
		
		
		pageAdapter = new ChatCustomFaceAdapter(this,customFacePaths,pageCount);
		faceVp.setAdapter(pageAdapter);
		
		pageAdapter.notifyDataSetChanged();
	}
	
	private class ChatClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {	
			switch (v.getId()) {
			// Switches to hold-to-talk: hides the text row, shows the record button and the switch
			// back, closes the keyboard and any open panel.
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
				// MODEL_TYPE_BQDATALINE chats get no record or face buttons back when returning to
				// the text row.
				if(model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE){		
					showRecordIb.setVisibility(View.VISIBLE);
					chatToolFaceBtn.setVisibility(View.VISIBLE);
				}
				showSendIb.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				contentEt.requestFocus();
				break;
			case R.id.chatToolFaceBtn:		
				activity.hideKeyboard();//使软键盘隐藏
				sendLayout.setVisibility(View.VISIBLE);
				showSendIb.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				if(faceLayout.getVisibility() == View.VISIBLE){
					faceLayout.setVisibility(View.GONE);
				}else{
					hideMediaAddLayout();
					// The face panel opens 200 ms later, so it appears after the keyboard has
					// closed.
					faceLayout.postDelayed(new Runnable() {	
						@Override
						public void run() {
							faceLayout.setVisibility(View.VISIBLE);
						}
					},200);//软键盘关闭后延时显示表情栏
				}
				break;
			case R.id.chatSendBtn:
				String content = contentEt.getText().toString();
				// Empty text is not sent. Clearing the field afterwards fires ChatTextWatch, which
				// swaps the send button back to "more".
				if(content.length() >= 1){
					sendText(content,false);
					contentEt.setText("");
				}
				break;
			case R.id.chatToolBarMoreBtn:	
				activity.hideKeyboard();//使软键盘隐藏
				try {
					// Sleeps 100 ms on the UI thread after hiding the keyboard, then toggles the
					// media panel. A second tap closes it through handleContentClick.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sendLayout.setVisibility(View.VISIBLE);
				showSendIb.setVisibility(View.GONE);
				recordBtn.setVisibility(View.GONE);
				if(mediaAddLayout.getVisibility() == View.VISIBLE){
					handleContentClick();
				}else{
					//显示底部更多功能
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
				// Jumps to the end of the list and hides the unread-count badge.
				chatLv.setSelection(chatLv.getCount());
				break;
			case R.id.chatCloseNewMsgIv:
				newMsgLayout.setVisibility(View.GONE);
				break;
			case R.id.chatUnreadTipTv:
				System.out.println("click unread tip");
				unReadTipTv.setVisibility(View.GONE);
				unReadTipRl.setVisibility(View.GONE);
				// Hides the unread tip and starts autoScroll, which may load older pages before it
				// scrolls.
				autoScroll();
				break;
			case R.id.iphoneRightTvBtn:
				activity.hideKeyboard();
				handleContentClick();
				break;
			}
		}
		
	}
	
	private class ChatLongClickListener implements View.OnLongClickListener{

		@Override
		public boolean onLongClick(View v) {
			// Starting a recording marks the chat as read and refuses to record when FileUtil
			// reports under 1 of free external storage.
			if(model.getBaseChat() != null){
				clearUnreadNum(model.getBaseChat());
			}
			if(FileUtil.getExternalStorageSize() < 1){
				AndroidUtil.showShortToast(activity, R.string.sdcard_is_full);
				return false;
			}
			int bottom = recordBtn.getPaddingBottom();
			int top = recordBtn.getPaddingTop();
			int right = recordBtn.getPaddingRight();
			int left = recordBtn.getPaddingLeft();
			recordBtn.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
			recordBtn.setPadding(left, top, right, bottom);
			// Shows the recording overlay in its "slide here to cancel" state and stops any
			// playing audio first.
			audioTipLayout.setVisibility(View.VISIBLE);
			chatContentV.setVisibility(View.VISIBLE);
			chatToHereCancelIv.setVisibility(View.GONE);
			chatVideoAnimIv.setVisibility(View.VISIBLE);
			cancelSendTv.setText(R.string.chat_move_here_to_cancel_send);
			stopPlayAudio();
			// The recorder is created once and reused. Its no-argument onInfo goes to this
			// fragment, which posts handler code 409 to stop and send.
			if(recorder == null){
				recorder = new ZzyRecorder();
				recorder.setMotoListener(DirectLiveChatFragment.this);
			}
			try {
				recorder.resetPath(DirectLiveChatFragment.this);
				recorder.start();
				recorderState = new RecorderStateListener(chatVideoAnimIv, recorder);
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
			startRecordTime = System.currentTimeMillis();
			return true;
		}
		
	}
	
	public void handleContentClick(){
		// Both panels are hidden through post, so the visibility change runs after the current
		// event has been handled.
		if(faceLayout.getVisibility() == View.VISIBLE){
			faceLayout.post(new Runnable() {
				@Override
				public void run() {
					faceLayout.setVisibility(View.GONE);
				}
			});
			
		}
		if(mediaAddLayout.getVisibility() == View.VISIBLE){
			mediaAddLayout.post(new Runnable() {	
				@Override
				public void run() {
					mediaAddLayout.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * 设置ListView transcriptMode参数
	 * @param mode
	 */
	public void setListViewTranscriptModel(int mode){
		// ALWAYS_SCROLL keeps the list pinned to its last row when data changes, and DISABLED
		// leaves the position alone. The scroll listener switches between the two.
		chatLv.setTranscriptMode(mode);
	}
	
	/**
	 * 设置ListView transcriptMode参数
	 * @param mode
	 */
	public void postListViewTranscriptModel(final int mode){
		// Applies the mode on a later UI-thread pass, after the current layout change such as the
		// keyboard opening.
		chatLv.post(new Runnable() {			
			@Override
			public void run() {
				chatLv.setTranscriptMode(mode);
			}
		});
	}
	
	// Touches on the record button matter only while the recorder is recording. Release inside the
	// cancel area discards the file, and release elsewhere sends it. A move only updates the
	// overlay when it crosses the area's edge. ACTION_CANCEL discards with the too-short toast.
	// Returns false so the long-click and list handling still run.
	private class OnChatTouchlistener implements View.OnTouchListener{

		private boolean isInCancelArea = true;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.chatRecordBtn:
				if(recorder != null && recorder.isRecording()){
					if(event.getAction() == MotionEvent.ACTION_UP){
						if(isInCancelArea(event)){
							clearRecorder();
						}else{
							sendRecord();
						}
					}else if(event.getAction() == MotionEvent.ACTION_MOVE){
						boolean isCurrentInArea = isInCancelArea(event);
						if(isCurrentInArea && !isInCancelArea){
							isInCancelArea = true;
							chatToHereCancelIv.setVisibility(View.VISIBLE);
							chatVideoAnimIv.setVisibility(View.GONE);
							cancelSendTv.setText(R.string.chat_release_cancel_send);
						}else if(!isCurrentInArea && isInCancelArea){
							isInCancelArea = false;
							chatToHereCancelIv.setVisibility(View.GONE);
							chatVideoAnimIv.setVisibility(View.VISIBLE);
							cancelSendTv.setText(R.string.chat_move_here_to_cancel_send);
						}
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){	
						clearRecorder();
						ZzyToast.showPicToast(activity, R.string.chat_record_too_short,R.drawable.toast_exclamation);
					}
				}
				break;
			case R.id.chatContentLv:
				// A list whose height differs from listViewHeight makes a touch hide the keyboard
				// and both panels.
				if(chatLv.getHeight() != listViewHeight){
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
		
		private boolean isInCancelArea(MotionEvent event){
			// Tests the finger against the overlay's on-screen rectangle, with the raw Y shifted
			// up by 25 px. For example, with the overlay spanning y 400 to 600, a raw Y of 420
			// tests as 395, which is outside.
			int[] location = new int[2];
			audioTipLayout.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			int x2= x + audioTipLayout.getRight() - audioTipLayout.getLeft();
			int y2 = y +audioTipLayout.getBottom() -  audioTipLayout.getTop();
			if(event.getRawY() -25 >= y && event.getRawY() -25 <= y2 && event.getRawX() >= x && event.getRawX() <= x2){
				return true;
			}else{
				return false;
			}
		}
		
	}
	
	private class OnChatFocusChangeListener implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus clears the unread counter and closes the face and media panels. Losing
			// focus does nothing.
			if(hasFocus){
				unReadCount = 0;
				handleContentClick();
			}
		}
		
	}
	
	private void clearRecorder(){
		// Stops the recorder, deletes the partial file, restores the record button and hides the
		// overlay. recorder must be non-null, which the touch handler ensures by checking
		// isRecording first.
		recorder.stop();
		FileUtil.deleteFile(recorder.getPath());
		int bottom = recordBtn.getPaddingBottom();
		int top = recordBtn.getPaddingTop();
		int right = recordBtn.getPaddingRight();
		int left = recordBtn.getPaddingLeft();
		recordBtn.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
		recordBtn.setPadding(left, top, right, bottom);
		audioTipLayout.setVisibility(View.GONE);
		chatContentV.setVisibility(View.GONE);
	}

	/**
	 * 发送地理位置
	 * @param positionInfo
	 */
	public void sendPosition(PositionInfo positionInfo){
		// Builds the local location row and its outgoing message from positionInfo, then uses the
		// two-argument overload.
		StringUtil.printLog("PositionInfo", positionInfo.toString());
		BaseChatMessage bcm =  model.getLocationBaseChatMessage(positionInfo);
		SingleChat sc = model.createChatMessage();
		sc.chatType = ChatMessage.TYPE_LOCATION;
		sc.content = positionInfo.locationStr;
		sc.positionInfo = positionInfo;
		sendPosition(sc, bcm);
	}
	
	public void sendPosition(SingleChat sc, BaseChatMessage bcm){
		// Follows the same flow as sendMessage, with the message wrapped as a PositionChatMessage:
		// synchronous send, BaseChat update, then the row is appended and the list scrolls to it
		// even when sending threw.
		try {
			PositionChatMessage positionChatMessage = new PositionChatMessage(bcm);
			ChatMessageManager cmm = new ChatMessageManager();
			positionChatMessage.setmCallback(new ChatMessageCallBack(bcm,handler));
			model.setBaseChat(cmm.sendRequest(positionChatMessage));
			sc.state=bcm.isSendflag();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(bcm != null){
			sc.id = bcm.getMid();
			sc.logTime = bcm.getmSendTime();
			sc.state=bcm.isSendflag();
			model.addChatMessage(sc);
			adapter.appendChatMessage(sc,model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			setBQDataLinkHintSHow();
			adapter.refreshAdapter();
			postListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	}

	/**
	 * 隐藏未读条数提示
	 */
	private void setUnreadCountText() {
		// Hides the unread-count badge whenever it is visible. onScroll and handler code 401 call
		// this.
		if(unReadCountTv.getVisibility() == View.VISIBLE)
			unReadCountTv.setVisibility(View.GONE);
	}
	
	/**
	 * listView滚动监听
	 *
	 */
	public class OnChatScrollListener implements AbsListView.OnScrollListener{
		
		/**
		 * The first onScroll call, from the initial layout, skips the unread-tip update.
		 */
		private boolean isFirst = true;
		boolean firstLayout = true;
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			if(firstLayout){
				firstLayout = false;
			}else{
				// Counts rows from the first visible one to the end, leaving out header, footer
				// and live arrivals. For example, 32 rows with first visible 10 and newMsgCount 2
				// give 32 - 2 - 10 + 1 - 2 = 19. Once that reaches unReadTip the tip hides;
				// otherwise curUnreadTip drops to the remainder.
				if(unReadTipTv.getVisibility() == View.VISIBLE){
					int count = 0;
					if(firstVisibleItem == 0){
						//totalItemCount 包含一个footView 和 headView，需要 -2
						count = totalItemCount - 2 - newMsgCount;
	
					}else{
						count = totalItemCount - 2 - firstVisibleItem +1  - newMsgCount;
					}
					if(count >= unReadTip){
						unReadTipTv.setVisibility(View.GONE);
						unReadTipRl.setVisibility(View.GONE);
					}else{
						if(unReadTip - count < curUnreadTip){
							curUnreadTip = unReadTip - count;
							if(unReadTip < 99 ){
								unReadTipTv.setText(unReadTip+"条新消息");
							}else{
								unReadTipTv.setText("99+条新消息");
							}
						}

					}
				}
			}

			// Counts as at the bottom only when the last data row (count - 2, before the footer)
			// is visible and its bottom edge sits above the top of the bottom bar. Then the list
			// is pinned with ALWAYS_SCROLL. Otherwise auto-scroll is disabled so new messages do
			// not pull the user down.
			if(firstVisibleItem + visibleItemCount >= adapter.getCount()){
				if(visibleItemCount > 1){
					if(chatLv.getLastVisiblePosition() >= chatLv.getCount()-2){
						
						View tempView = chatLv.getChildAt(chatLv.getCount()-2 - firstVisibleItem);
						if(tempView != null){
							int[] locationBottomLayout = new int[2];
							int[] locationHeadView = new int[2];
							bottomLayout.getLocationOnScreen(locationBottomLayout);
							tempView.getLocationOnScreen(locationHeadView);
							int yBottomLayout  = locationBottomLayout[1];
							int yTempView  = locationHeadView[1];
							
							System.out.println("yBottomLayout = " + yBottomLayout);
							System.out.println("yHeadView+height = " + (yTempView+tempView.getHeight()));
							
							if(yBottomLayout >= yTempView+tempView.getHeight()){//若底部在最后一个条目底部下面时才算是最后一个条目
								isInButtom = true;
								unReadCount = 0;
								setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
							}else{
								isInButtom = false;
								setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_DISABLED);	
							}
						}else{
							isInButtom = true;
							unReadCount = 0;
							setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						}
						
					}else{
						isInButtom = false;
						setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_DISABLED);	
					}
				}
			}else{
				isInButtom = false;
			}

			// Each time the last visible row reaches count - unReadCount - 1, one pending unread
			// is consumed. Scrolling down through the new rows counts them off.
			if(unReadCount > 0){//未读条数 > 0
				if(view.getLastVisiblePosition() == view.getCount() - unReadCount - 1){//滚动到最后一条的末尾
					--unReadCount;
				}
			}
			
			setUnreadCountText();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
		
	}

	@Override
	public void onInfo() {
		// Posts handler code 409, so the stop-and-send runs on the main looper rather than on the
		// recorder's callback thread.
		handler.sendEmptyMessage(409);
	}

	@Override
	public void doAfterPlay() {
		// Called when playback ends or is stopped. Clears the item's flag and redraws so its
		// playing state goes off.
		if(playingItem != null){
			playingItem.isPlaying = false;
			adapter.refreshAdapter();
		}
	}

	public boolean isAllowSend(boolean isShowTip){
		// Always allows plain sends. The file and member checks below go to the model.
		return true;
	}
	
	public boolean isAllowSendFile(boolean isShowTip){
		return model.sendFileCheckChatMember(isShowTip);
	}
	
	public boolean isAllowSendMessage(boolean isShowTip){
		return model.sendMessageCheckChatMember(isShowTip);
	}
	
	@Override
	public void onInfo(MediaRecorder arg0, int arg1, int arg2) {
		// When the recorder hits its maximum duration, the overlay hides and the recording is
		// sent, as if the button had been released.
		if(arg1 == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
			//录音时长达到上限
			audioTipLayout.setVisibility(View.GONE);
			chatContentV.setVisibility(View.GONE);
			sendRecord();
		}
	}

	public void notifyokCanCreate(boolean data2) {
		// true writes isCanCreate = 2 and shows the bottom bar, false writes 0 and hides it.
		// onResume reads the same global value.
		if(data2){
			GlobalData.isCanCreate = 2;
			bottomLayout.setVisibility(View.VISIBLE);
		}else{
			GlobalData.isCanCreate = 0;
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_direct_chart;
	}

	// Runs on the main looper. Dispatches the numbered messages posted by the model, send
	// callbacks, file transfers and this fragment itself.
	private class DirectMenberChatHandler extends Handler{

		public DirectMenberChatHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StringUtil.printLog("bbb", "msg.what="+msg.what);
			switch (msg.what) {
			// New incoming messages are appended at the end and added to newMsgCount. Picture rows
			// also go into SinglePicChatCache. If the user is scrolled up, the unread counter
			// rises by one per batch.
			case 401:
				if(no_Chat.getVisibility()==View.VISIBLE){
					no_Chat.setVisibility(View.GONE);
					chatLv.setVisibility(View.VISIBLE);
				}
					List<SingleChat> singleChats = (List<SingleChat>) msg.obj;
					model.getChatList().addAll(singleChats);
					newMsgCount += singleChats.size();
					for(SingleChat sc : singleChats){
						System.out.println(model.getBaseChat().id+"   ======  "+sc.baseChatId);
						adapter.addChatMessage(sc,model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
						if(sc!=null&&sc.chatType == ChatMessage.TYPE_PIC){
							SinglePicChatCache.updateSinglePicChatList(sc);
						}
					}
					setBQDataLinkHintSHow();
					adapter.refreshAdapter();
					setListViewTranscriptModel(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					if(!isInButtom){
						unReadCount += 1;
						setUnreadCountText();
					}
					setTitleText();
					break;
				// Hides the keyboard and panels, then moves to the model's new-message session
				// only when it is type 3, with unread state reset. Other types just have their
				// cached unread number cleared.
				case 402:
					StringUtil.printLog("ccc", "newBc.type="+(String)msg.obj);
					BaseChat newBc = model.getNewMsgBaseChat();
					activity.hideKeyboard();
					handleContentClick();
					if(newBc != null){
						clearUnreadNum(newBc);//清空会话中的未读气泡
						StringUtil.printLog("ccc", "newBc.type="+newBc.type);
						if(newBc.type==3){
							isInButtom = true;
							unReadCount = 0;
							setCurrentChat(newBc,true);
						}
						contentEt.setText("");
					}
					break;
				// obj is a Long id and arg1 the progress. Only rows between the first and last
				// visible positions are updated.
				case 404:
					int start = chatLv.getFirstVisiblePosition();
					int end = chatLv.getLastVisiblePosition();
					adapter.updateProgress((Long)msg.obj,msg.arg1,start,end);
					break;
				// arg1 is the id of the failed message. Its row is marked unsent and the list
				// jumps to the end.
				case 407:
					if(no_Chat.getVisibility()==View.VISIBLE){
						no_Chat.setVisibility(View.GONE);
						chatLv.setVisibility(View.VISIBLE);
					}
					StringUtil.printLog("CHAT_SEND_FAIL", msg.arg1+"");
					SingleChat sc = model.getSingleChatById(msg.arg1);
					if(sc != null){
						sc.state=false;
					}
					adapter.refreshAdapter();
					chatLv.setSelection(adapter.getCount()-1);
					break;
				// Copies rev_sid and logTime from the confirmed message onto the matching local
				// row, then adds newSc to the adapter and jumps to the end.
				case 408:
					if(no_Chat.getVisibility()==View.VISIBLE){
						no_Chat.setVisibility(View.GONE);
						chatLv.setVisibility(View.VISIBLE);
					}
					SingleChat newSc = (SingleChat)msg.obj;
					if(newSc != null){
						SingleChat scs = model.getSingleChatById(newSc.id);
						if(scs!=null){
							scs.rev_sid = newSc.rev_sid;
							scs.logTime = newSc.logTime;
						}
						
						adapter.addChatMessage(newSc, false);
						adapter.refreshAdapter();
						chatLv.setSelection(adapter.getCount()-1);
					}
					break;
				// Same path as a max-duration stop: hide the overlay and send the recording.
				case 409:
					audioTipLayout.setVisibility(View.GONE);
					chatContentV.setVisibility(View.GONE);
					sendRecord();
					break;
				case 412:
					FileTranslation ft = (FileTranslation)msg.obj;
					// type is a numeric string. Types 1 and 5 redraw the whole list, and other
					// types update just that file's view. A non-numeric type throws
					// NumberFormatException here.
					if(Integer.parseInt(ft.type) == 1||Integer.parseInt(ft.type) == 5){
						adapter.refreshAdapter();
					}else{
						adapter.updateFileView(ft);
					}
					break;
				case 414:
					// Delivers one older page. During autoScroll the page only goes into
					// autoPullLoadData and lastLoadFinish releases the waiting worker. Otherwise
					// the page is shown at once, and pull-to-load turns off when it held fewer
					// than 20 messages.
					List<SingleChat> scl = (List<SingleChat>)msg.obj;
			
					if(isAutoPullDataLoading){
						lastLoadFinish = true;
						if(scl.size()<20)
							moreMsg = false;
						autoPullLoadData.addAll(0, scl);
						System.out.println("一次为自动下拉准备的读取数据");
						System.out.println("scl size = " + scl.size());
						System.out.println("autoPullLoadData size = " + autoPullLoadData.size());
					}else{
						if(scl.size()<20)
							chatLv.setPullRefreshEnable(false);
						if(scl.size() > 0){
							model.getChatList().addAll(0,scl);
							
							for(SingleChat sc2 :scl){
								adapter.addChatMessage(sc2, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
							}
							setBQDataLinkHintSHow();
							adapter.refreshAdapter();
							
							//设置界面显示第21条
							int selectLine = adapter.getCount() > 20 ? 21 : adapter.getCount();
							chatLv.setSelectionFromTop(selectLine , listViewHeight);
						}
							
						chatLv.stopRefresh();
					}
					break;
				case 416:
					System.out.println("chatactivity  更新下载后的地理位置图片");
					adapter.refreshAdapter();
					break;
			// Only swaps the empty placeholder for the list.
			case 100000:
				if (no_Chat.getVisibility() == View.VISIBLE) {
					no_Chat.setVisibility(View.GONE);
					chatLv.setVisibility(View.VISIBLE);
				}
				break;
				case 100001:
					// Re-dispatched as code 402 through the same handler.
					handler.sendEmptyMessage(402);
					break;
			}
		}
		
	}

	@Override
	public void startReceivingMsg() {
	
	}

	@Override
	public void endReceivingMsg(final long basechatId) {
		final long bcId = basechatId;
		SinglePicChatCache.isFromDbToCache=true;
	
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(bcId == MessageSyncManager.SYNC_ALL_BASECHAT){//首次同步完成
					System.out.println("chatactivity endReceivingMsg SYNC_ALL_BASECHAT 首次消息同步完成??");
					setCurrentChat(model.getBaseChat(), false);
				}else if(bcId == MessageSyncManager.SYNC_BASECHAT_EMPTY){
					chatLv.stopRefresh();
				}else if(model.getBaseChat().id == bcId){//单个会话更新完成
					System.out.println("chatactivity endReceivingMsg model.getBaseChat().id == bcId");
					model.loadMoreMessage(model.getBaseChat().type, model.getBaseChat().createId);
				}
			}
		});
	}

}

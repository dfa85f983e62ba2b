/*
 * Runs one conversation screen. It picks the chat to show from the launching intent, which carries
 * either a serialized BaseChat or a JSON DTO whose class depends on the type extra (0, 1 or 2).
 * ChatModelFactory then supplies a ChatModel for that chat's type, and the model's message list is
 * bound to a ChatAdapter inside a pull-to-refresh ChatXListView. Outgoing text, voice, picture,
 * custom-face, file and location messages are built by the model and handed to ChatMessageManager,
 * with a ChatMessageCallBack aimed at this screen's Handler, then appended to the list; attachment
 * sends run on worker threads and return through runOnUiThread. Incoming messages, send results,
 * file progress and history pages reach ChatHandler as numbered messages, and ChatHandler also
 * drives the new-message banner. Unread tracking combines the chat's starting unread count, the
 * part still shown in the top tip, messages received while open, and arrivals while scrolled away
 * from the bottom.
 */
package com.ixvitro.basketball.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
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
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.chat.ImagePreviewActivity;
import com.ixvitro.basketball.activity.chat.adapter.ChatAdapter;
import com.ixvitro.basketball.activity.chat.adapter.ChatCustomFaceAdapter;
import com.ixvitro.basketball.activity.chat.adapter.ChatFaceAdapter;
import com.ixvitro.basketball.activity.chat.adapter.ChatSysFaceAdapter;
import com.ixvitro.basketball.activity.chat.adapter.MediaAddGridAdapter;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.SinglePicChatCache;
import com.ixvitro.basketball.activity.chat.callback.ChatMessageCallBack;
import com.ixvitro.basketball.activity.chat.custom.CustomFaceData;
import com.ixvitro.basketball.activity.chat.custom.FaceViewPager;
import com.ixvitro.basketball.activity.chat.custom.NewMsgNoticer;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.data.PositionChatMessage;
import com.ixvitro.basketball.activity.chat.data.SendChatMessage;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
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
import com.ixvitro.basketball.activity.chat.util.NetUtil;
import com.ixvitro.basketball.activity.chat.view.IChatItem;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatSettingActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.custom.listview.ChatXListView;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.friends.GetUserIDInfoManager;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.thread.LoginThread;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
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
import java.util.TimerTask;

/**
 * Besides being the screen, the activity is its own listener for several sources: both onInfo
 * methods end a recording at its length limit, doAfterPlay resets the item that was playing,
 * endReceivingMsg reacts to message sync, and ActionId handles the team broadcast registered for
 * type 2 chats.
 */
public class ChatActivity extends BaseActivity implements MediaRecorder.OnInfoListener,IPlayComplete,IZzyRecordInfoListener,IReceivingMsgStateChanged , MyBroadcastReceiver.MyReceiverCallbackListener{
    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on TAKE_PHOTO,
     * IMAGE_SELECT, IMAGE_SEND, LOCATION_SEND, FILE_SELECT and TO_CUSTOM_FACE_MANAGER.
     */
    public static final int REQUEST_ADD_MEMBER = 1;
    public static final int REQUEST_UPDATE_MEMBER = 2;
    public static final int REQUSST_REPOST_MEMBER = 3;
    public static final int TAKE_PHOTO = 4;
    public static final int IMAGE_SELECT = 5;
    public static final int IMAGE_SEND = 6;
    public static final int LOCATION_SEND = 10;
    
    public static final int TO_CUSTOM_FACE_MANAGER = 9;
    /**
     * Length threshold that ChatTextWatch uses before scanning an insertion for face codes, and
     * the room insertFacesString keeps free below MAX_INPUT_TEXT_LENGTH.
     */
    public static final int MIN_FACE_LENGTH = 5;
    
    public static final int FILE_SELECT = 30;
    public static final int REQUEST_OPEN_FILE = 8;
    
    private ChatModel model;
  
    /**
     * Assigned in doOnCreate and cleared in onDestroy. Click handlers and initData use it as the
     * Context, so it must point at the live screen while those run.
     */
    public static ChatActivity instance = null;
    /**
     * Holds the friend's id when a type 0 chat is opened from FriendUserInfoDTO JSON. onDestroy
     * resets it to 0.
     */
    public static long personId =0l;
    private Button back;
    private Button right;
    private Button sendBtn;
    private TextView unReadCountTv;
    private TextView title2;
    private TextView title;
    public ImageView chatBg;
    private TextView chatSecondTv;
    private TextView bqDataLinkHint;
    private ChatAdapter adapter;
    /**
     * When true, setCurrentChat opens a type 0 chat with the record button showing instead of the
     * text field, and then clears the flag.
     */
    private boolean isShowRecord = false;
    public ChatFaceAdapter pageAdapter;
    
    public ChatXListView chatLv;
    private Handler handler;
    private InputMethodManager inputMethod;
    private GroupChatDTO groupChatDTO;
    private EditText contentEt;
    private LinearLayout sendLayout;
    private ImageButton toolBarMoreIb;
    private ImageButton showRecordIb;
    private ImageButton showSendIb;
    private ImageButton chatToolFaceBtn;
    private View secondTitleView;
    private Button chooseSysFaceBtn;
    private Button chooseCustomFaceBtn;
    private LinearLayout chooseFaceLayout;

    private ViewGroup bottomLayout;
    
    /**
     * Offset passed to setSelectionFromTop after history pages are inserted. The list's touch
     * handler also compares the list height against it before closing the keyboard and panels.
     */
    private int listViewHeight;
    private RelativeLayout faceLayout;
    private View chatContentV;
    private LinearLayout audioTipLayout;
    private Button recordBtn;
    private TextView cancelSendTv;
    private FaceViewPager faceVp;
    /**
     * Number of face pages for the face tab currently showing. showSystemFace and showCustomFace
     * rebuild it together with pointImgs, and setcurrentPoint checks positions against it.
     */
    private int pageCount;
    private LinearLayout pointLayout;
    private ImageView[] pointImgs;
    private ZzyRecorder recorder;
    /**
     * Set when a long press starts recording. sendRecord measures the recording against it and
     * rejects anything under 1000 ms.
     */
    private long startRecordTime;
    private ZzyPlayer player;
    private int currentPage;
    private RecorderStateListener recorderState;
   
    /**
     * Voice item whose audio the player is handling. playAudio compares against it to decide
     * between stopping and restarting playback.
     */
    private ChatAudioItem playingItem;
    private TextView newMsgTv;
    private RelativeLayout newMsgLayout;
    private ImageView closeNewMsgIv;
    
    /**
     * Count of messages appended through handler case 401 while the screen is open. The unread-tip
     * arithmetic subtracts it, so arrivals at the bottom do not push the target row away.
     */
    private int newMsgCount;
    public View mainView;
    private TextView lineView;
    private int faceBtnTextColor;
    private int faceBtnBgColor;
    private int whiteTextColor;
    
    private FriendUserInfoDTO data;
    private String name;
    
    private ProgressDialog pd;
    /**
     * Timer that hides the new-message banner. It pairs with newMsgLayout_TimerTask, and both are
     * replaced together each time a new banner appears.
     */
    private Timer timer;
    private CustomFacePopwin customFacePopwin;
    private boolean isShowFacePopwin = false;
    private ImageView chatToHereCancelIv;
    private ImageView chatVideoAnimIv;
    
    private boolean isNeedSendNow = false;
    private String contentSendNow = "";
    private int styleSendNow=0;
    private PositionInfo positionSendNow;
    
    private GridView mediaAddGridView;
    private MediaAddGridAdapter mediaAddGridAdapter;
    
    private LinearLayout mediaAddLayout;
    
    private long repostChatId = 0l;
    private long repostGroupId = 0l;
    
    private BaseChat mBaseChat;
    
    /**
     * True while the last message sits fully above the bottom bar. Handler case 401 checks it to
     * decide between redrawing at once and only raising unReadCount.
     */
    private boolean isInButtom = true;
    /**
     * Messages that arrived while the user was scrolled up, shown as a badge by
     * setUnreadCountText. It is reset to 0 on reaching the bottom, on focusing the input and on
     * switching chats.
     */
    private int unReadCount = 0;
    private boolean shouldHandleIntent = false;
    
    private boolean isFinish = false;
    private boolean isFromAdd = false;
    private boolean isNeedClearNotifyCount = false;
    
    private TextView unReadTipTv;
    private RelativeLayout unReadTipRl;
    
    /**
     * unReadTip is the chat's unread count when the screen set up the tip. curUnreadTip is the
     * part of it not yet scrolled into view, which the tip label displays.
     */
    private int unReadTip ;
    private int curUnreadTip;
    private BBTeamDTO bbTeamDTO;
    
    /**
     * Volatile because autoScroll's worker thread polls it every 200 ms, while handler case 414
     * sets it on the main thread each time a history page arrives.
     */
    private volatile boolean lastLoadFinish = true;
    private boolean isAutoPullDown = false;
    
    /**
     * While the flag is true, handler case 414 collects history pages into autoPullLoadData
     * instead of showing them, so autoScroll can insert them in one pass. Each batch goes in at
     * the front, which keeps older pages first.
     */
    public boolean  isAutoPullDataLoading = false;
    public List<SingleChat> autoPullLoadData = new LinkedList<SingleChat>();
    
    /**
     * Cleared when an automatic history page returns fewer than 20 messages. autoScroll copies it
     * into the pull-to-refresh setting once loading ends.
     */
    private boolean moreMsg = true;
    public static final int MAX_INPUT_TEXT_LENGTH = 2048;
    /**
     * Re-evaluated only for type 0 chats whose user info is known. When false, the voice, more and
     * custom-face buttons show a toast instead of opening.
     */
    private boolean isFriend = true;
    
    /**
     * Created only for type 2 chats in initListener. It delivers the team member management
     * broadcast to ActionId and is unregistered in onDestroy.
     */
    private MyBroadcastReceiver receiver;
    private ImageView diturbIV;
    
    
    /**
     * 启动聊天页面方法
     *
     * @param context
     * @param singlechat
     */
    public static void startActivity(Context context, String singlechat, int type) {
        // The string extra must hold JSON of FriendUserInfoDTO for type 0, GroupChatDTO for type 1
        // or BBTeamDTO for type 2, because getInitData parses it that way when no basechat extra
        // is present. FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing
        // instance of this screen.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("name", singlechat);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    
    @Override
	protected void doOnCreate(Bundle savedInstanceState) {
		// The static instance is set before any other setup, so code that reaches
		// ChatActivity.instance during setup finds this screen.
		instance = this;
		isFriend = true;
        setContentView(R.layout.activity_chart);
        mBaseChat =(BaseChat) getIntent().getSerializableExtra("basechat");
        // The type extra defaults to 0. getInitData may still replace it with the type stored on
        // the BaseChat passed in.
        type = getIntent().getIntExtra("type", 0);
        // getInitData must fill mBaseChat here, because initView later hands it to initBaseChat,
        // which reads its id and type.
        getInitData();
        ActivityManagerUtil.getInstance().addMy(this);
	}
    
    private int type;
    
    @Override
    protected void initView() {
        // Order matters here. initContent creates the handler and adapter that initBaseChat passes
        // to the model factory, and the model has to exist before registerINotice and
        // setCurrentChat use it.
        initViews();
        initListener();
        initContent();
        
        initBaseChat(mBaseChat);
        initUnreadTip();
        model.registerINotice();
        setCurrentChat(model.getBaseChat(),false);
        
    }
    
    protected void initData() {
        back.setVisibility(View.VISIBLE);
        setBackBtnArea(back);
        title.setText(name);
        // Forces the right title button into a 22 dp square and replaces its text with an icon: a
        // friend icon for type 0 and a group icon for any other type.
        ViewGroup.LayoutParams cancelBtnPara = right.getLayoutParams();
        cancelBtnPara.height = ZzyUtil.dip2px(ChatActivity.instance, 22f);
        cancelBtnPara.width = ZzyUtil.dip2px(ChatActivity.instance, 22f);
        right.setLayoutParams(cancelBtnPara);
        right.setText(null);
        if (type==0) {
            right.setBackgroundResource(R.drawable.icon_top_friend);
        }else {
            right.setBackgroundResource(R.drawable.chat_title_bar_right_group_icon);
        }
        right.setVisibility(View.VISIBLE);
    }
    
    private void getInitData(){
    	// For a stored chat that is not type 0, the type is worked out again: 1 if a local group
    	// exists for createId, otherwise 2. The result is written back through BaseChatDao before
    	// the branches below read it.
    	if (mBaseChat!=null&& type !=0 ) {
			mBaseChat.type= (short) (GroupDAO.getIntance().isExist(mBaseChat.createId)?1:2);
			BaseChatDao.getIntance().updateBaseChatById(mBaseChat);
			type = mBaseChat.type;
		}
    	// Group chat. The group cache is loaded first; groupChatDTO then comes from the intent
    	// JSON for a new chat or from GroupDAO for a stored one.
    	if (type ==1) {
    		GroupCache.getInstance().loadData();
    		if (mBaseChat == null) {
                groupChatDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("name"), GroupChatDTO.class);
                StringUtil.printLog("groupChatDTO.getId()",groupChatDTO.getId()+"");
                // startSingleChat returns the cached chat for this group id when one exists, so
                // reopening a group keeps its stored id.
                mBaseChat = startSingleChat(groupChatDTO.getId(), ChatActivity.this, type);
            }else{
            	groupChatDTO = GroupDAO.getIntance().getOneGroup(mBaseChat.createId);
            }
    	}else if(type == 0){
    		// Single chat with a friend. A new chat takes its data from the intent JSON; a stored
    		// chat takes it from PersonDAO when the person is known locally.
    		if (mBaseChat == null) {
    			data = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("name"), FriendUserInfoDTO.class);
    			personId = data.getId();
    			mBaseChat = startSingleChat(data.getId(), ChatActivity.this, type);
    			// When the person is not stored locally, the application receives a message with
    			// what 1000 whose obj is the user id as an int. data is already filled from the
    			// JSON either way.
    			if(!PersonDAO.getIntance().isExistData(data.getId())){
        			Message m = new Message();
                    m.what = 1000;
                    m.obj = (int)data.getId();
    				((BasketballApplication) GlobalData.globalContext.getApplicationContext()).sendMessage(m);
    			}
			}else{
				// For a stored chat whose person is unknown, data stays null and a user info
				// request goes out. Handler case 1010 later supplies data and updates the title.
				if(!PersonDAO.getIntance().isExistData(mBaseChat.createId)){
					new GetUserIDInfoManager(mBaseChat.createId, 0L, 0L, 1L).sendZzyHttprequest();
				}else{
					data = PersonDAO.getIntance().getContact(mBaseChat.createId).getUserInfoDTO();
				}
				
			}
    		// isFriend is only recomputed when user info is present. Otherwise it keeps the true
    		// set in doOnCreate.
    		if (data!=null) {
    			isFriend = PersonDAO.getIntance().isExist(data.getId());
			}
		}else if(type==2){
    		// Team chat. bbTeamDTO comes from the intent JSON for a new chat, or is looked up by
    		// the stored chat's createId as a group chat id.
    		if (mBaseChat == null) {
    			bbTeamDTO=JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("name"), BBTeamDTO.class);
				mBaseChat = startSingleChat(bbTeamDTO.getGroupChatId(), ChatActivity.this, type);
			}else{
				bbTeamDTO=TeamDao.getIntance().getDBOneTeamByGroupId(mBaseChat.createId);
			}
    		
    	}
    }
    
    /**
     * With isAddData, the new chat replaces mBaseChat and getInitData reloads its DTO. Switching
     * to a chat of a different type also swaps the model and the media grid adapter, unregistering
     * notices on the old model and registering them on the new one.
     */
    private void setCurrentChat(BaseChat bc, boolean isAddData) {
        if (bc != null) {  
        	type = bc.type;
        	if (isAddData) {
        		mBaseChat = bc;
        		getInitData();
        	}
            if (bc.type != model.getBaseChat().type) {
                model.removeINotice();
                model = ChatModelFactory.getInstance().getChatModelByBasechatType(ChatActivity.this, handler, bc.type);
                mediaAddGridAdapter = MediaAddGridFactory.getAdapter(ChatActivity.this, bc.type);
                mediaAddGridView.setAdapter(mediaAddGridAdapter);
                model.registerINotice();
            }
            model.setBaseChat(bc);
            model.loadData();
            adapter.setModelMode(model.getModelType());
            // Fewer than 20 loaded messages means there is no older history to pull. For example,
            // 12 messages turn pull-to-refresh off, while 20 or more turn it on.
            if (model.getChatList().size() < 20) {
                chatLv.setPullRefreshEnable(false);
            } else {
                chatLv.setPullRefreshEnable(true);
            }
        }
        // This part runs even when bc is null: it rebinds the adapter to the current model's list
        // and jumps to the last row.
        adapter.setMsgList(model.getChatList(), model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
        setBQDataLinkHintSHow();
        adapter.refreshAdapter();
        chatLv.setSelection(adapter.getCount() - 1);
        setTitleText();
        // The bottom bar depends on the chat. Type 0 keeps the voice or text choice, type 6 allows
        // text only, MODEL_TYPE_BQTEAM hides input entirely, and all others allow text, voice and
        // faces.
        if(model.getBaseChat().type == 0){
	        bottomLayout.setVisibility(View.VISIBLE);
	        if(isShowRecord){
	        	isShowRecord =false;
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
        	bottomLayout.setVisibility(View.VISIBLE);
        	sendLayout.setVisibility(View.VISIBLE);
        	showRecordIb.setVisibility(View.GONE);
        	chatToolFaceBtn.setVisibility(View.GONE);
        	showSendIb.setVisibility(View.GONE);
        	recordBtn.setVisibility(View.GONE);
        }else if (model.getModelType() == ChatModel.MODEL_TYPE_BQTEAM) {
        	bottomLayout.setVisibility(View.GONE);
		}
        else{
	        bottomLayout.setVisibility(View.VISIBLE);
	        sendLayout.setVisibility(View.VISIBLE);
	        showRecordIb.setVisibility(View.VISIBLE);
	        chatToolFaceBtn.setVisibility(View.VISIBLE);
	        showSendIb.setVisibility(View.GONE);
	        recordBtn.setVisibility(View.GONE);
        }
        // An open media grid is redrawn so it reflects the adapter chosen above for the chat's
        // type.
        if(mediaAddLayout.getVisibility() == View.VISIBLE){
        	mediaAddGridAdapter.notifyDataSetChanged();
        }
        // initChatData refreshes the title and right button from local data for the type that may
        // have just changed.
        initChatData();
        
    }
    
    public void setBQDataLinkHintSHow(){
    	// The hint shows only for a type 6 chat with no rows. A type 6 chat with one message hides
    	// it, and so does any other type.
    	if (model.getBaseChat().type == 6 && adapter.getMsgListSize()<1) {
			bqDataLinkHint.setVisibility(View.VISIBLE);
		}else{
			bqDataLinkHint.setVisibility(View.GONE);
		}
    }
    
    private void initBaseChat(BaseChat bc) {
        // The cached BaseChat with the same id is preferred over the one passed in, so the model
        // works on the shared cached object whenever one exists.
        model = ChatModelFactory.getInstance().getChatModelByBasechatType(ChatActivity.this, handler, bc.type);
        mediaAddGridAdapter = MediaAddGridFactory.getAdapter(ChatActivity.this, bc.type);
        mediaAddGridView.setAdapter(mediaAddGridAdapter);
        BaseChat cacheBc = BaseChatCache.getBaseChatById(bc.id);
        if(cacheBc!=null){
        	model.setBaseChat(cacheBc);
        }else{
        	model.setBaseChat(bc);
        }
        // When the intent asks for it, NewMsgNoticer is cleared once and the flag is reset.
        isNeedClearNotifyCount = getIntent().getBooleanExtra("isNeedClearNotifyCount", false);
        if(isNeedClearNotifyCount){
        	isNeedClearNotifyCount = false;
        	NewMsgNoticer.getInstance().clear();
        }
    }
    
    private BaseChat startSingleChat(long id, Context context,int type) {
    	// Looks up the chat in the cache by creator id and type. A miss gives a new BaseChat that
    	// holds only createId and type and has not been saved through this method.
    	BaseChat bc = BaseChatCache.getBaseChatByCreateId(id, (short)type);
    	if(bc == null){
    		bc = new BaseChat();
    		bc.createId = id;
    		bc.type = (short) type;
    		
    	}
        return bc;
    }
    
    public void cancelUnreadTip(){
    	unReadTipTv.setVisibility(View.GONE);
    	unReadTipRl.setVisibility(View.GONE);
    }
    
    private void initUnreadTip(){
    	// Both tip counters start at the chat's unread number. The label shows the exact count
    	// below 99 and a capped 99+ form from 99 up: 42 shows 42, while 99 or 150 show 99+.
    	unReadTip = model.getBaseChat().unReadNum;
    	curUnreadTip =unReadTip;
		if (unReadTip>0) {
			unReadTipRl.setVisibility(View.VISIBLE);
			unReadTipTv.setVisibility(View.VISIBLE);
			if (curUnreadTip<99) {
				unReadTipTv.setText(curUnreadTip+"条新消息");
			}else{
				unReadTipTv.setText("99+条新消息");
			}
			
		}else{
			cancelUnreadTip();
		}
    }
    
    @Override
    protected void onDestroy() {
    	// Clears the statics that other code reads to find this screen: the instance,
    	// GlobalData.chatHandler, the chat page flag and personId. The team receiver is
    	// unregistered only when it was created.
    	instance = null;
        GlobalData.chatHandler = null;
        GlobalData.chatPage = 0;
        personId =0l;
        if (receiver!=null) {
        	receiver.unregister();
		}
        super.onDestroy();
    }
    
    private void initSingleData() {
    	// The alias is used as the title when it is non-empty; otherwise the login name is used.
    	// Nothing changes while data is null.
    	if(data!=null){
    		name = StringUtil.isEmpty(data.getAlias())?data.getLoginName():data.getAlias();
            title.setText(name);
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// GlobalData.chatPage is 1 while this screen is resumed and goes back to 0 in onDestroy. A
    	// non-zero IS_ACCOUNT_ONLINE starts a LoginThread that reports to this screen's handler.
    	GlobalData.chatPage = 1;
    	if (GlobalData.IS_ACCOUNT_ONLINE != 0) {
            new LoginThread(GlobalData.curAccount, handler, true).start();
        }
    	// Resuming counts as reading the chat, so its cached unread count is reset.
    	if(model.getBaseChat()!=null){
    		clearUnreadNum(model.getBaseChat());
    	}
    	initChatData();
    }
	/**
	 * Rebuilds the title and right button from local data each time it runs. Type 1 needs
	 * groupChatDTO and type 2 needs bbTeamDTO, both set by getInitData.
	 */
	private void initChatData() {
		if (type == 0) {
			right.setBackgroundResource(R.drawable.icon_top_friend);
			initSingleData();
		} else if (type == 1) {
			right.setBackgroundResource(R.drawable.chat_title_bar_right_group_icon);
			// The group is reloaded from GroupDAO and its num set to the member list size. The
			// do-not-disturb icon follows the stored flag, and the parenthesised count comes from
			// getALLcourt.
			List<GroupChatMemberDTO> list = GroupMemberDAO.getIntance().getGroupMemberList(
					groupChatDTO.getId());// 查询群成员列表
			GroupChatDTO gc = GroupDAO.getIntance().getOneGroup(groupChatDTO.getId());
			gc.setNum(list.size());
			groupChatDTO = gc;
			if(groupChatDTO.getDoNotDisturb()){
				diturbIV.setVisibility(View.VISIBLE);
			}else{
				diturbIV.setVisibility(View.GONE);
			}
			name = groupChatDTO.getName();
			title2.setVisibility(View.VISIBLE);
			int num = GroupMemberDAO.getIntance().getALLcourt(groupChatDTO.getId());
			title2.setText("(" + num + ")");
			title.setText(name);
		}else if(type == 2){
			right.setBackgroundResource(R.drawable.chat_title_bar_right_group_icon);
			name = bbTeamDTO.getTeamName();
			title.setText(name);
			title2.setVisibility(View.VISIBLE);
			// The team title shows the size of the team's member list from TeamMemberDAO in
			// parentheses.
			title2.setText("(" + TeamMemberDAO.getIntance().getDBAllTeamMemberList(bbTeamDTO.getId()).size() + ")");
			
		}
	}
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isNeedClearNotifyCount = intent.getBooleanExtra("isNeedClearNotifyCount", false);
        if(isNeedClearNotifyCount){
        	isNeedClearNotifyCount = false;
        }
    }
    
    
    public void setCustomFacePopwin(boolean isSysFace, int resId, String customPath, Rect viewRect) {
        // Does nothing for an empty face, meaning resId 0 together with an empty path; customPath
        // must not be null. Asking for the face already shown keeps the open popup, while a
        // different face dismisses it and opens a new one.
        if(resId!=0 || !customPath.equals("")){
	        if (customFacePopwin != null) {
	            if (customFacePopwin.isSameFace(resId, customPath)) {
	                return;
	            } else {
	                customFacePopwin.dismiss();
	                customFacePopwin = null;
	            }
	        }
	        customFacePopwin = new CustomFacePopwin(this, isSysFace);
	        customFacePopwin.setShowPath(mainView, resId, customPath, viewRect,getVisiableHeight());
        }
    }
    
    public void clearCustomFacePopwin() {
        // Dismisses the face popup when one is open and drops the reference, so the next
        // setCustomFacePopwin call builds a new popup.
        if (customFacePopwin != null) {
            customFacePopwin.dismiss();
            customFacePopwin = null;
        }
    }
    
    public void setIsShowFacePopwin(boolean isShowFacePopwin) {
        // While the popup is shown, the face pager's touch interception is off. It turns back on
        // when the flag is cleared.
        this.isShowFacePopwin = isShowFacePopwin;
        faceVp.setTouchIntercept(!isShowFacePopwin);
    }
    
    public boolean getIsShowFacePopwin() {
        return isShowFacePopwin;
    }
    
    /******清除会话的未读消息数********/
    private void clearUnreadNum(BaseChat basechat){
        // Resets the cached unread count for the chat's id every time it is called. Callers
        // include onResume, onPause, text send, record start and the new-message banner.
        long id = basechat.id;
        if(BaseChatCache.isUnreadnumZero(id) == false) {
            List<Long> sids = new ArrayList<Long>();
            if (basechat.type == 0){
                sids.add(BaseChatCache.getMaxRevSidById(id));
            } else if (basechat.type == 2) {
                sids.add(BaseChatCache.getMaxRevSidById(id));
            } else if (basechat.type == 1) {
                sids.add(BaseChatCache.getMaxRevSidById(id));
            } else if (basechat.type == 5 ) {
                sids.add(BaseChatCache.getBroadSidById(id));
            } else if (basechat.type == 6) {
            	sids.add(BaseChatCache.getSystemSidById(id));
			}
        }
        BaseChatCache.reSetUnreadnum(id);
    }
    
  
    
    /**
     * 保存图片至手机，并返回保存后的位置
     * @param picPath
     * @return 保存后的路径
     */
    public String saveToMobile(String picPath) throws IOException{
    	// Copies the picture into the picture folder under FilePathUtil's path. A name without a
    	// known picture suffix gets .gif or .jpg depending on the content: a GIF named abc becomes
    	// abc.gif, while photo.png keeps its name.
    	File file = new File(picPath);
    	String path = FilePathUtil.getBQSDcardPath() + File.separator + "picture";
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
    			fileName = fileName+".gif";
    		}else {
    			fileName = fileName+".jpg";
    		}
    	}
    	FileUtil.copyFile(file, path,fileName);
    	//扫描广播扫描相册
    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(path, fileName))));
    	return path+File.separator+fileName;
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // A recording still running when the screen leaves the foreground is sent, not dropped,
        // and any playing audio is stopped.
        if(recorder!=null && recorder.isRecording()){
			sendRecord();
		}
        stopPlayAudio();
        if(model.getBaseChat()!=null){
            clearUnreadNum(model.getBaseChat());
        }
    }
    
    private void clearRecorder() {
        // Cancels a recording: stops the recorder, deletes its file, and brings back the idle
        // button and hidden tip. The padding is saved and reapplied because setBackgroundResource
        // can replace it with the drawable's padding.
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
    
    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Releases the recorder's resources when the screen stops. Exceptions are only logged,
            // so stopping always finishes.
            if (recorder != null) {
                recorder.release();
            }
          }catch (Exception e1){
            e1.printStackTrace();
          }
    }
    
    public void onBackPressed() {
        // Back closes an open face or media panel first. It leaves the screen only when neither
        // panel is showing.
        if(faceLayout.getVisibility() == View.VISIBLE || mediaAddLayout.getVisibility() == View.VISIBLE){
            faceLayout.setVisibility(View.GONE);
            mediaAddLayout.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Last step of both picture flows: ImagePreviewActivity returns the chosen path, which is
        // sent as a one-item list.
        if (resultCode == RESULT_OK && requestCode == IMAGE_SEND) {
            String path = data.getExtras().getString("path");
            List<String> pathList = new ArrayList<String>();
            pathList.add(path);
            sendMultiPhotos(pathList);
        } else if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            // The camera result carries no path, so the one doTakePhoto stored in GlobalData is
            // previewed in mode 1. The preview's result comes back as IMAGE_SEND.
            String path = GlobalData.photoImgPath;
            Intent photoSendIntent = new Intent();
			photoSendIntent.setClass(ChatActivity.this, ImagePreviewActivity.class);
            photoSendIntent.putExtra("mode", 1);
            photoSendIntent.putExtra("path", path);
            photoSendIntent.putExtra("isBQDataLink", model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
            startActivityForResult(photoSendIntent, IMAGE_SEND);
        } else if (resultCode == RESULT_OK && requestCode == FILE_SELECT) {
        	cancelUnreadTip();
			// 从文件管理器中查找到文件
			String path = FileUtil.getFilePath(this, data);
			File file = new File(path);
			if (file != null && file.exists() && file.length() > 0) {
	        	FileTranslation ft = model.prepareFileTransaction(path,4, System.currentTimeMillis()/1000);
	        	String recIds = model.getBaseChat().createId+"";
	        	BaseChatMessage chatMessage = model.getSendFileBaseChatMessage(ft);
	        	sendOfflineFile(chatMessage);
				OffLineFileManage.getOffLineFileManageInstance().send(chatMessage.getMsgType(), ft, recIds, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
			}else {
    			AndroidUtil.showShortToast_All(ChatActivity.this, R.string.chat_file_not_exist);
			}
		} else if(requestCode == TO_CUSTOM_FACE_MANAGER){
            refreshCustomFace();
        } else if (resultCode == RESULT_OK && requestCode == LOCATION_SEND) {
        	PositionInfo positionInfo = (PositionInfo)data.getSerializableExtra("PositionInfo");
        	Log.d("聊天界面获取到的位置信息", positionInfo.toString());
        	if(positionInfo != null){
				try {
					cancelUnreadTip();
					// The location message is built here and sent synchronously by sendPosition;
					// failures are only logged.
					BaseChatMessage bcm = model.getLocationBaseChatMessage(positionInfo);
					SingleChat sc = model.createChatMessage();
					sc.chatType = ChatMessage.TYPE_LOCATION;
					sc.content = positionInfo.locationStr;
					sc.positionInfo = positionInfo;
					sendPosition(sc,bcm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
        else if (resultCode == RESULT_OK && requestCode == IMAGE_SELECT) {
        	try {
        		// Turns the gallery Uri into a file path through the MediaStore DATA column. A
        		// path without a picture suffix is refused with a toast; otherwise it goes to
        		// ImagePreviewActivity in mode 0, whose result comes back as IMAGE_SEND.
        		Uri uri = data.getData();
        		String[] proj = { MediaStore.Images.Media.DATA };
        		Cursor imagecursor = managedQuery(uri, proj, null, null, null);
        		if(imagecursor != null){
	        		int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        		imagecursor.moveToFirst();
	        		String img_path = imagecursor.getString(actual_image_column_index);
	        		// On Ice Cream Sandwich and later the cursor is left open, because the
	        		// activity manages cursors obtained from managedQuery.
	        		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
						imagecursor.close();
					}
	        		Boolean isPic = false;
	        		String temp =img_path;
	        		for (String endStr : FileTypeUtil.PIC_SUFFIX) {
	        			if (temp.toLowerCase().endsWith(endStr)) {
	        				isPic = true;
	        		        break;
	        		    }
	        		}
	        		if (!isPic) {
						AndroidUtil.showShortToast_All(ChatActivity.this, R.string.please_choose_pic);
						return;
					}
					Intent imgSendIntent = new Intent(); 
					imgSendIntent.setClass(ChatActivity.this, ImagePreviewActivity.class);
					imgSendIntent.putExtra("path", img_path);
	        		imgSendIntent.putExtra("mode", 0);
	        		imgSendIntent.putExtra("isBQDataLink", model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					startActivityForResult(imgSendIntent,IMAGE_SEND);
					return;
        		}
			} catch (Exception e) {
				AndroidUtil.showShortToast_All(ChatActivity.this, R.string.image_load_failure);
				e.printStackTrace();
			}
			
        }
        
    }
    
    /**
     * Looks up every widget, puts the list into always-scroll mode, reads the skin colours used by
     * the face tab buttons, and opens the face tab last chosen through
     * GlobalData.isShowCustomFace.
     */
    private void initViews() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        title2 = (TextView) findViewById(R.id.common_titlebar_titleName2);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        diturbIV = (ImageView) findViewById(R.id.common_titlebar_no_distribut_iv);
        mainView = findViewById(R.id.chat_act_main);
        secondTitleView = findViewById(R.id.chatTitleSecondLayout);
        bottomLayout = (ViewGroup) findViewById(R.id.chatBottomLayout);
        chatSecondTv = (TextView) findViewById(R.id.chatSecondTitleTv);
        bqDataLinkHint = (TextView) findViewById(R.id.bqdatalind_hint);
        chatLv = (ChatXListView) findViewById(R.id.chatContentLv);
        chatBg =(ImageView)findViewById(R.id.chatContentBg);
        setListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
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
        lineView = (TextView) findViewById(R.id.chatFaceLine);
        chooseFaceLayout = (LinearLayout) findViewById(R.id.changeSysAndCustomFaceLayout);
        chooseSysFaceBtn = (Button) findViewById(R.id.chooseSysFaceBtn);
        chooseCustomFaceBtn = (Button) findViewById(R.id.chooseCustomFaceBtn);
        newMsgLayout = (RelativeLayout) findViewById(R.id.chatNewMsgLayout);
        closeNewMsgIv = (ImageView) findViewById(R.id.chatCloseNewMsgIv);
        newMsgTv = (TextView) findViewById(R.id.chatNewMsgTv);
        inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        pointLayout = (LinearLayout) findViewById(R.id.chatFaceTabLayout);
        audioTipLayout = (LinearLayout)findViewById(R.id.chatAudioTipLayout);
        cancelSendTv = (TextView)findViewById(R.id.chatCancelSendTv);
        chatToHereCancelIv = (ImageView)findViewById(R.id.chatToHereCancelIv);
        chatVideoAnimIv = (ImageView)findViewById(R.id.chatVideoAnimIv);
        mediaAddGridView = (GridView) findViewById(R.id.mediaadd_grid);
        mediaAddLayout = (LinearLayout)findViewById(R.id.chatMediaAddLayout);
        unReadCountTv = (TextView)findViewById(R.id.chatUnreadCountTv);
        chatContentV = findViewById(R.id.chatContentV);
        unReadTipTv = (TextView) findViewById(R.id.chatUnreadTipTv);
        unReadTipRl = (RelativeLayout) findViewById(R.id.chat_unreadnum_layout_top);
        whiteTextColor = getResources().getColor(R.color.white);                                               
        faceBtnTextColor = getResources().getColor(skinManager.getiSkin().getChatFaceBottomBtnBg());                      
        faceBtnBgColor = getResources().getColor(skinManager.getiSkin().getChatFaceBg());                      
        // The three colours above have to be loaded first, because both face methods paint the tab
        // buttons with them.
        if(!GlobalData.isShowCustomFace){
            showSystemFace();
        }else{
        	showCustomFace();
        }
        
        initSkin();
    }
    
    private void initSkin() {
        // Applies skin resources to the send button, face panel, banner and face tab bar. The
        // record button's padding is kept across the background change, as in clearRecorder.
        sendBtn.setBackgroundResource(skinManager.getiSkin().getChatSendBtnBg());
        pointLayout.setBackgroundColor(getResources().getColor(skinManager.getiSkin().getChatFaceBg()));
        newMsgLayout.setBackgroundColor(getResources().getColor(skinManager.getiSkin().getChatMsgPopBgColor()));
        lineView.setBackgroundColor(getResources().getColor(skinManager.getiSkin().getChatFaceLineBg()));
        chooseFaceLayout.setBackgroundResource(skinManager.getiSkin().getChatFaceBottomBtnLayout());
        int bottom = recordBtn.getPaddingBottom();
        int top = recordBtn.getPaddingTop();
        int right = recordBtn.getPaddingRight();
        int left = recordBtn.getPaddingLeft();
        recordBtn.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
        recordBtn.setPadding(left, top, right, bottom);
    }
    
    private void initListener() {
    	// Only team chats listen for the member management broadcast. ActionId uses it to clear
    	// the captain flag on bbTeamDTO.
    	if (type==2) {
    		List<String> list = new ArrayList<String>();
			list.add("com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity");
			receiver = new MyBroadcastReceiver(context,list);
			receiver.setMyReceiverCallbackListener(this);
		}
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
        // A long press starts recording; the shared touch listener on the same button handles drag
        // and release.
        recordBtn.setOnLongClickListener(new ChatLongClickListener());
        audioTipLayout.setLongClickable(true);
        OnChatTouchlistener touchListener = new OnChatTouchlistener();
        chatLv.setOnTouchListener(touchListener);
        recordBtn.setOnTouchListener(touchListener);
        faceVp.setOnPageChangeListener(pageChangeListener);
        XListView.IXListViewListener  pullDownListener = new PullDownListener();
        chatLv.setXListViewListener(pullDownListener);
        chatLv.setOnScrollListener(new OnChatScrollListener());
        contentEt.setOnClickListener(listener);
        contentEt.setOnFocusChangeListener(new OnChatFocusChangeListener());   
        contentEt.addTextChangedListener(new ChatTextWatch());
        contentEt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the input resets the scrolled-up count, closes both panels, focuses the
				// field, shows the keyboard and posts always-scroll mode so the list follows it.
				// Returning false leaves normal EditText touch handling in place.
				unReadCount =0;
	            faceLayout.setVisibility(View.GONE);
	            mediaAddLayout.setVisibility(View.GONE);
	            if(!contentEt.hasFocus()) { 
	                contentEt.requestFocus(); 
	            } 
	            inputMethod.showSoftInput(contentEt, 0);
	            postListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
				return false;
			}
		});
    }
    
    /**
     * Names the photo photo_ plus a yyyyMMddHHmmss timestamp plus .jpg in the image folder, and
     * records the path in GlobalData.photoImgPath so onActivityResult can find it for TAKE_PHOTO.
     * If the camera cannot be started, a toast is shown.
     */
    public void doTakePhoto() {
        String filename = "photo_";
        Date date = new Date();  
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = format.format(date);
        filename +=str;
        filename +=".jpg";
        File photoFile = new File(DataUtil.mkDirs("image"), filename);
        GlobalData.photoImgPath=DataUtil.mkDirs("image")+"/"+filename;
        try {
        	Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
			intent.putExtra("output", Uri.fromFile(photoFile));
			startActivityForResult(intent,TAKE_PHOTO);
			handleContentClick();
        } catch (Exception e) {
        	e.printStackTrace();
        	AndroidUtil.showShortToast(ChatActivity.this, R.string.chat_cannot_select_pic);
            }
        }
    
    public void doShareLocation(){
    	// Location sharing applies only to chat types 0, 1 and 2 and needs a network connection.
    	// LocationActivity is opened with type 2 and replies as LOCATION_SEND.
    	if (model.getBaseChat().type == 1  || model.getBaseChat().type == 2 || model.getBaseChat().type == 0 ) {
    		if(NetUtil.isNetworkAvailable(this)){
    			Intent intent = new Intent(this, LocationActivity.class);
    			intent.putExtra("type", 2);
    			startActivityForResult(intent, LOCATION_SEND);
    			hideAll();
    		} else{
    			AndroidUtil.showShortToast(this, R.string.fail_to_connect);
    		}
		}
    }
    
    
    private void stopPlayAudio() {
        // Needs the player created in initContent. After stopping, doAfterPlay clears the item's
        // playing flag and redraws the list.
        if (player.isPlaying()) {
            player.stop();
            doAfterPlay();
        }
    }
    
    public void stopPlayItem(IChatItem item) {
    	// Stops playback only when the given item has the same id as the one playing, so removing
    	// another item leaves the audio running.
    	if (item != null && playingItem != null) {
    		if (item.getId() == playingItem.getId()) {
    			stopPlayAudio();
    		} 
		}
        
    }
    
    private void initContent() {       
        // The handler runs on the main looper and is published to GlobalData.chatHandler for other
        // code to post to. The media grid starts with the type 1 adapter, and initBaseChat
        // replaces it with the one for the chat's type.
        player = new ZzyPlayer(this);
        adapter = new ChatAdapter(this);
        chatLv.setAdapter(adapter);
        chatLv.setPullRefreshEnable(true);
        handler = new ChatHandler(getMainLooper());
        GlobalData.chatHandler = handler;
        
        mediaAddGridAdapter = MediaAddGridFactory.getAdapter(ChatActivity.this, 1);
        mediaAddGridView.setAdapter(mediaAddGridAdapter);
    }
    
    private void setTitleText() {
    }
    
   
    /**
     * Handles numbered messages on the main looper, so view updates coming from worker threads and
     * send callbacks run on the UI thread.
     */
    private class ChatHandler extends Handler {

        public ChatHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 404: // 文件传输进度
                // msg.obj is the file id and arg1 the progress. Only the visible range is passed,
                // so the adapter updates rows that are on screen.
                int start = chatLv.getFirstVisiblePosition();
                int end = chatLv.getLastVisiblePosition();
                adapter.updateProgress((Long)msg.obj, msg.arg1, start, end);
                break;
            case 401: // 收到多条新消息
                @SuppressWarnings("unchecked")
                List<SingleChat> singleChats = (List<SingleChat>) msg.obj;
                // Arrivals go into both the model's list and the adapter. At the bottom the list
                // redraws at once; otherwise only the badge grows, so three messages while
                // scrolled up raise unReadCount by 3.
                model.getChatList().addAll(singleChats);
                newMsgCount+=singleChats.size();
                for (SingleChat sc : singleChats) {
                    adapter.addChatMessage(sc, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
                    if(sc!=null&&sc.chatType == ChatMessage.TYPE_PIC){
                        SinglePicChatCache.updateSinglePicChatList(sc);
                    }
                }
                setBQDataLinkHintSHow();
                if (isInButtom) {
                    adapter.refreshAdapter();
                } else {
                    unReadCount+=singleChats.size();
                    setUnreadCountText();
                }
                setTitleText();
                break;
            case 402: // 显示新消息提示栏
                // msg.obj must contain a colon, because substring on a missing index throws. A
                // sender name longer than three characters is cut to its first two plus an
                // ellipsis: Alexander:hi becomes Al...:hi, while Tom:hi is unchanged.
                String msgStr =  "";
                if (msg.obj != null) {
                    msgStr = (String) msg.obj;
                    String personName = msgStr.substring(0, msgStr.indexOf(":"));
                    String tempStr = msgStr.substring(msgStr.indexOf(":")+1);
                    if (personName.length()>3) {  //名字超过三个字时截断显示
                        msgStr =personName.substring(0, 2) +"...:" +tempStr;
                    }
                }
                newMsgTv.setText(msgStr);
                newMsgLayout.setVisibility(View.VISIBLE);
                // Any earlier timer and task are cancelled, so only the newest banner's 5000 ms
                // countdown posts 403.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (newMsgLayout_TimerTask != null) {
                    newMsgLayout_TimerTask.cancel();
                    newMsgLayout_TimerTask = null;
                }
                timer = new Timer();
                newMsgLayout_TimerTask = new TimerTask() {
                    public void run() {
                        Message message = new Message();
                        message.what = 403;
                        handler.sendMessage(message);
                    }
                };
                timer.schedule(newMsgLayout_TimerTask, 5000);
                break;
            case 403: // 关闭新消息提示栏
                // Hides the banner and cancels its countdown, whether the timer fired or the
                // banner was closed some other way.
                newMsgLayout.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (newMsgLayout_TimerTask != null) {
                    newMsgLayout_TimerTask.cancel();
                    newMsgLayout_TimerTask = null;
                }
                break;      
            case 407: // 发送失败
                // arg1 carries the id of the failed message. Its row is marked unsent and the list
                // jumps to the last row.
                StringUtil.printLog("CHAT_SEND_FAIL", msg.arg1+"");
                SingleChat sc = model.getSingleChatById(msg.arg1);
                if (sc != null) {
                    sc.state = false;
                }
                adapter.refreshAdapter();
                chatLv.setSelection(adapter.getCount() - 1);
                break;
            case 408: // 发送完成
                // The sent message from the callback supplies the server sid and log time. These
                // are copied onto the copy already in the model before the adapter adds newSc.
                SingleChat newSc = (SingleChat)msg.obj;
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
            case 409: // 录音达到上限，结束并发送
            	// Posted by onInfo when the recorder reports its limit. The tip is hidden and the
            	// recording is sent as it stands.
            	audioTipLayout.setVisibility(View.GONE);
            	chatContentV.setVisibility(View.GONE);
            	sendRecord();
            	break;    
            case 412: // 刷新文件视图
            	// File types 1 and 5 redraw the whole list, while other types update only that
            	// file's view.
            	FileTranslation ft = (FileTranslation)msg.obj;
            	if(Integer.parseInt(ft.type) == 1 || Integer.parseInt(ft.type) == 5){
            		adapter.refreshAdapter();
            	}else{
            		adapter.updateFileView(ft);
            	}
            	break;
            case 414: // 加载更多历史消息完成
            	// A page of older messages. During autoScroll it is only collected and
            	// lastLoadFinish is released; otherwise it is prepended to the model and adapter
            	// right away.
            	List<SingleChat> scl = (List<SingleChat>)msg.obj;
            	if (isAutoPullDataLoading) {
            		lastLoadFinish = true;           
            		// A page shorter than 20 means the oldest stored message has been reached.
            		if (scl.size()<20) {
						moreMsg = false;
					}
            		autoPullLoadData.addAll(0, scl);
            		System.out.println("一次为自动下拉准备的读取数据");
            		System.out.println("scl size = "+scl.size());
            		System.out.println("autoPullLoadData size = "+ autoPullLoadData.size());
				}else{
					if (scl.size()<20) {
						chatLv.setPullRefreshEnable(false);
					}
					if (scl.size()>0) {
						model.getChatList().addAll(0, scl);
						for (SingleChat singleChat : scl) {
							adapter.addChatMessage(singleChat, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
						}
						setBQDataLinkHintSHow();
						adapter.refreshAdapter();
						
						// Keeps the viewport near the previous top row: row 21, just past the 20
						// rows prepended, or the last row when the adapter holds 20 or fewer. With
						// 45 rows it selects 21; with 12 it selects 12.
						int i = 0;
						if (adapter.getCount()>20) {
							i = 21;
						}else	{
							i =adapter.getCount();
						}
					    
						chatLv.setSelectionFromTop(i, listViewHeight);
					}
					
					// Ends the pull-to-refresh animation even when the page was empty.
					chatLv.stopRefresh();				
				}
            	break;
            case 416: // 地理位置图片下载完成
            	System.out.println("chatactivity  更新下载后的地理位置图片");
            	adapter.refreshAdapter();
            	break;    
            case 1010:
            	// Delivers user info that was not stored locally, typically after getInitData's
            	// request. isFriend is recomputed and the title refreshed.
            	data = (FriendUserInfoDTO) msg.obj;
            	if (data!=null) {
	    			isFriend = PersonDAO.getIntance().isExist(data.getId());
				}
            	initSingleData();
				break;	
            default:
                break;
            }
        }
    }
    
    /**
     * Tapping the item that is already playing stops it without restarting it. Tapping another
     * item, or any item while nothing plays, starts playback. With A playing, tapping A stops A,
     * and tapping B stops A and plays B. A missing file shows a toast and leaves playingItem as it
     * was.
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
                AndroidUtil.showShortToast(this, R.string.chat_record_file_not_exist);
                return;
            }
            playingItem = item;
            playingItem.isPlaying = true;
            adapter.refreshAdapter();
        }
        
    }
    
    public ChatModel getModel() {
        return model;
    }
    
    /**
     * 插入表情
     * @param ss
     */
    public void insertFacesString(SpannableString ss){
        // A selected range is deleted first. The face is inserted at the cursor only while the
        // text holds at most 2043 characters (2048 minus 5); otherwise nothing is inserted.
        if(contentEt.getSelectionEnd() - contentEt.getSelectionStart() > 0){
            deleteContent();
        }
        if(contentEt.getText().length()<= MAX_INPUT_TEXT_LENGTH - MIN_FACE_LENGTH ){
            contentEt.getText().insert(contentEt.getSelectionStart(), ss);
        }
    }
    
    /**
     * 删除最后一个字符或者表情
     */
    public void deleteContent(){
        // Sends a simulated DEL key press, so the EditText deletes one character or one face span
        // the same way a real key would.
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);     
        contentEt.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown); 
    }
    /**
     * 隐藏键盘，表情，add栏
     */
    public void hideAll() {
        // Closes the keyboard and both panels. The panels close only while some view has focus.
        hideKeyboard();
        hideFaceLayout();
        hideMediaAddLayout();
    }
    
    private void hideFaceLayout() {
        // Skipped when no view holds focus, and the same check applies to the media panel below.
        if (getCurrentFocus() != null) {
            faceLayout.setVisibility(View.GONE);
        }
    }
    
    private void hideMediaAddLayout(){
        if (getCurrentFocus() != null) {
            mediaAddLayout.setVisibility(View.GONE);
        }
    }
    
    private void setcurrentPoint(int position) {
        // Only an in-range position different from the current page moves the marker. With three
        // pages, going from 0 to 2 enables dot 0 and disables dot 2; the disabled dot marks the
        // current page.
        if (position >= 0 && position <= pageCount - 1 && currentPage != position) {
            pointImgs[currentPage].setEnabled(true);
            pointImgs[position].setEnabled(false);
            currentPage = position;
        }
    }
    
    /**
     * One listener for every button in the screen, dispatched by view id.
     */
    private class ChatClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.chatShowRecordBtn:
               // Voice mode is offered only while isFriend holds. It swaps the text field for the
               // record button and closes the keyboard and panels.
               if (isFriend) {
            	   sendLayout.setVisibility(View.GONE);
                   showRecordIb.setVisibility(View.GONE);
                   showSendIb.setVisibility(View.VISIBLE);
                   recordBtn.setVisibility(View.VISIBLE);
                   hideKeyboard();
                   handleContentClick();
						  }
               else{
            	   ToastUtil.showShortToast(instance, R.string.no_friend);   
            	         }
                break;      
            case R.id.chatShowSendIb:
                sendLayout.setVisibility(View.VISIBLE);
                // In MODEL_TYPE_BQDATALINE chats, the voice and face buttons stay hidden when
                // returning to text input.
                if(model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE){
	                showRecordIb.setVisibility(View.VISIBLE);
	                chatToolFaceBtn.setVisibility(View.VISIBLE);
                }
                showSendIb.setVisibility(View.GONE);
                recordBtn.setVisibility(View.GONE);
                contentEt.requestFocus();
                break;
            case R.id.chatToolFaceBtn:
                hideKeyboard();
                sendLayout.setVisibility(View.VISIBLE);
                showSendIb.setVisibility(View.GONE);
                recordBtn.setVisibility(View.GONE);
                // Toggles the face panel. When opening, the media panel is hidden and the face
                // panel appears 200 ms after the keyboard is asked to close.
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    faceLayout.setVisibility(View.GONE);
                } else {
                    hideMediaAddLayout();
                    faceLayout.postDelayed(new Runnable() {
                        public void run() {
                            faceLayout.setVisibility(View.VISIBLE);               
                        }
                    }, 200);
                }
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                // The screen is registered with ActivityManagerUtil before the friend, group or
                // team detail screen opens, matching the chat type.
                ActivityManagerUtil.getInstance().addChatActivity(ChatActivity.this);
                if(type==0){
            	    if (data != null) {
            	        ContactDetailInfoActivity.startActivity(instance, data.getId(), 0);
            	    }
                } else if (type ==1){
            	    GroupChatSettingActivity.startActivity(context, groupChatDTO); 
                } else if (type == 2) {
                	StringUtil.printLog("ccc", "ChatActivity");
                	TeamDetailActivity.startActivity(instance, bbTeamDTO.getId(), 0);
				}
                break;
            case R.id.chatSendBtn:
                String content = contentEt.getText().toString();
                // Empty input sends nothing. Otherwise the text is sent, the field cleared, and
                // the chat's unread count reset.
                if (content.length() >= 1) {
                    sendText(content, false);
                    contentEt.setText("");
                    if(model.getBaseChat()!=null){
                        clearUnreadNum(model.getBaseChat());
                    }
                }
                break;
            case R.id.chatToolBarMoreBtn:
            	if (isFriend) {
            		hideKeyboard();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					sendLayout.setVisibility(View.VISIBLE);
					showSendIb.setVisibility(View.GONE);
					recordBtn.setVisibility(View.GONE);
					// The more button toggles the media panel: an open panel closes, and a closed
					// one opens while the face panel hides. Only friends can use it.
					if (mediaAddLayout.getVisibility()==View.VISIBLE) {
						handleContentClick();
					}else {
						faceLayout.setVisibility(View.GONE);
						mediaAddLayout.setVisibility(View.VISIBLE);
					}
				}else{
					ToastUtil.showShortToast(instance, R.string.no_friend);
				}
                break;
            case R.id.chatContentEt:
                handleContentClick();
                break;    
            case R.id.chooseSysFaceBtn:
                // The chosen face tab is kept in GlobalData.isShowCustomFace, and initViews
                // reopens it next time.
                GlobalData.isShowCustomFace = false;
                showSystemFace();
                break;
            case R.id.chooseCustomFaceBtn:
            	// Custom faces are limited to friends. Otherwise the flag falls back to the system
            	// tab and a toast is shown.
            	if (isFriend) {
            		GlobalData.isShowCustomFace = true;
					showCustomFace();
				}else{
					GlobalData.isShowCustomFace = false;
					ToastUtil.showShortToast(instance, R.string.no_friend);   
				}
               
                break;
            case R.id.chatUnreadCountTv:
                unReadCountTv.setVisibility(View.GONE);
                // Jumps to the end of the list and hides the badge; the scroll listener then
                // resets unReadCount.
                chatLv.setSelection(chatLv.getCount());
                break;
            case R.id.chatCloseNewMsgIv:
                newMsgLayout.setVisibility(View.GONE);
                break;
            case R.id.chatNewMsgTv:
                // The banner switches the screen to the chat that produced it, for types 0, 1, 2
                // and 6, starting at the bottom with no badge. Other types only have their unread
                // count cleared.
                BaseChat newBc = model.getNewMsgBaseChat();
                hideKeyboard();
                handleContentClick();
                if(newBc!=null){
                    clearUnreadNum(newBc);
                    if (newBc.type == 0 || newBc.type == 2 || newBc.type == 1 || newBc.type == 6) {
                        isInButtom = true;
                        unReadCount = 0;
                        setCurrentChat(newBc, true);
                    }
                    contentEt.setText("");
                }
                newMsgLayout.setVisibility(View.GONE);
                break;
            case R.id.chatUnreadTipTv:
                // Hides the top tip and starts autoScroll, which loads more history if needed and
                // scrolls to the first unread message.
                System.out.println("click unread tip");
                unReadTipTv.setVisibility(View.GONE);
                unReadTipRl.setVisibility(View.GONE);
                autoScroll();
                break;
            case R.id.iphoneRightTvBtn:
                hideKeyboard();
               handleContentClick();
               break;
            default:
                break;

            }
        }

    }
    
    /**
     * 隐藏表情栏和add栏
     */
    public void handleContentClick(){
            // Hides are posted to each panel's queue, so they apply after any pending layout work
            // on that view.
            if(faceLayout.getVisibility() == View.VISIBLE){
                faceLayout.post(new Runnable() {
                    public void run() {
                      faceLayout.setVisibility(View.GONE);               
                    }
                }); 
            }
            if(mediaAddLayout.getVisibility()== View.VISIBLE){
                mediaAddLayout.post(new Runnable() {
                    public void run() {
                      mediaAddLayout.setVisibility(View.GONE);               
                    }
                });  
            }
    }
    
    /**
     * 设置listview的transcriptmode属性
     * @param mode
     */
    public void setListViewTranscriptModel(int mode){
        chatLv.setTranscriptMode(mode);
    }
    
    /**
     * 同时为listview的transcriptmode属性设置，最大的区别就在于此语句可以在异步的情况下去设置listview的属性。
     * @param mode
     */
    public void postListViewTranscriptModel(final int mode){
        chatLv.post(new Runnable() {
            public void run() {
                chatLv.setTranscriptMode(mode);
            }
        });
    }
    
    /**
     * 设置不在底部时收到的最新消息数
     */
    private void setUnreadCountText(){
        // Hidden at 0 or below. Values over 99 show 99+, so 150 shows 99+ and 7 shows 7.
        if(unReadCount<=0){
            unReadCountTv.setVisibility(View.GONE);
            return;
        }
        unReadCountTv.setVisibility(View.VISIBLE);
        unReadCountTv.setText( unReadCount>99?"99+":unReadCount+"");
    }
    
    private class ChatTextWatch implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The replace call below makes this callback run again. isChanged skips exactly that
            // one nested call so the converted text is not scanned twice.
            if(isChanged){
                isChanged = false;
                return;
            }
            // An empty field shows the more button; any text shows the send button instead.
            if(s.toString().equals("")){
                    toolBarMoreIb.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
            }else{
                toolBarMoreIb.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
            }
            // Only insertions of five or more characters, such as pasted text or a face code, are
            // converted. The range from start to start plus count is replaced with face spans;
            // typing one letter has count 1 and is skipped.
            if (count >= MIN_FACE_LENGTH) { // 将输入中的表情文本转换为表情图片
                isChanged = true;
                SpannableString text = FacesConverter.getInstance().getFacesSpannableString(s.subSequence(start, start + count)
                        .toString(), ChatActivity.this, contentEt.getLineHeight());
                contentEt.getText().replace(start, start + count, text);
            }
        }
        
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        public void afterTextChanged(Editable s) {
            
        }
        
        /**
         * Guard flag for the nested callback described in onTextChanged.
         */
        private boolean isChanged = false;
        
    }
    
    private class OnChatFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus resets the scrolled-up count and closes both panels, just as a touch
            // on the field does.
            if (hasFocus) {
            	unReadCount =0;
                handleContentClick();
            }
        }
    }
    
    /**
     * 把msg保存到聊天界面，并刷新聊天界面
     * @param sc
     */
    private void addMessageToView(final SingleChat sc){   
        // Safe to call from worker threads: the model and adapter change on the UI thread, and the
        // list then switches to always-scroll mode so the new row shows.
        runOnUiThread(new Runnable() {
            public void run() {
                model.addChatMessage(sc);
                adapter.appendChatMessage(sc, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
                setBQDataLinkHintSHow();
                adapter.refreshAdapter();
                setListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
            }
        });
    }
    /**
     * 保存离线文件消息，并显示到聊天界面
     * @param bcm 文件消息
     */
	public void sendOfflineFile(final BaseChatMessage bcm) {
		// The message is saved on a worker thread, read back from SingleChatDao by its mid so the
		// shown row matches the stored one, and then posted to the list.
		new Thread(){
			@Override
			public void run() {
		        ChatMessageManager cmm = new ChatMessageManager();
				cmm.saveMessage(bcm,true);
				SingleChat sc = SingleChatDao.getIntance().findSingleChatDataById(bcm.getMid());

				addMessageToView(sc);
			}
		}.start();
	}
    
    /**
     * 发送文本消息，包含群消息
     */
    public void sendText(String content, boolean isTipMsg) {
    	// Builds the display row and the outgoing message for the chat's type. isTipMsg is copied
    	// onto both before sending.
    	cancelUnreadTip();
        SingleChat sc = model.createChatMessage();
        sc.isTipMsg = isTipMsg;
        sc.chatType = ChatMessage.TYPE_TEXT;
        sc.content = content;
        BaseChatMessage bcm = model.getBaseChatMessage(content ,model.getBaseChat().type);
        bcm.setTipText(isTipMsg);
        sendMessage(sc, bcm);
    }
    
    /**
     * 发送聊天信息，向服务器发送信息，并设置回调对象，同时保存聊天内容到数据库，最后在显示到IU上
     * @param sc
     * @param bcm
     */
    public void sendMessage(SingleChat sc, BaseChatMessage bcm) {
        // Sends on the calling thread. The returned BaseChat replaces the model's, and the
        // callback later posts 407 or 408 to the handler. Even if sending throws IOException, the
        // row is still added with bcm's id, time and send flag.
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
            postListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
        }
    }
    
    /**
     * Resets the record button and tip before anything else. A stop failure shows a toast and
     * releases the recorder, so no message is sent.
     */
    private void sendRecord() {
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
            AndroidUtil.showShortToast(this, R.string.chat_record_failure);
            recorder.release();
            return;
        }
        // Recordings shorter than one second are dropped with a toast: 800 ms is rejected, 1500 ms
        // is sent.
        if (endRecordTime - startRecordTime < 1000l) {
            ZzyToast.showPicToast(this, R.string.chat_record_too_short, R.drawable.toast_exclamation);
        } else {
            long time = recorder.getFileNameTime();
            SingleChat sc = model.createChatMessage();
            sc.chatType = ChatMessage.TYPE_VOICE;
            BaseChatMessage bcm = null;
            try {
                bcm = model.getRecordBaseChatMessage(time, recorder.getPath());
                sc.content = bcm.getContent();
                sendAttachMessage(sc, bcm);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bcm != null) {
                // The first file transfer entry is attached to the row after the send is queued.
                // If building the message fails, the row keeps no file.
                sc.fileTrans = bcm.getFileTrans().get(0);
            }
        }
    }
    
    /**
     * 发送自定义表情图片
     * @param path
     */
    public void sendCustomFace(String path) {
    	// The face file is copied into the image folder once, under its own name, and sent from
    	// there. A missing face shows a toast, and an IOException shows the send failure toast.
    	StringUtil.printLog("sendCustomFace", path);
    	try {
    		File faceFile = new File(path);
        	if (faceFile!=null && faceFile.exists()) {
        		String imgPath = DataUtil.getImagePath()+faceFile.getName();
            	File imgFile = new File(imgPath);
        		if (imgFile == null || !imgFile.exists()) {
    				FileUtil.copyFile(faceFile, DataUtil.getImagePath(), faceFile.getName());
    			}
            	// The id for the new file comes from FileTranslation.getMaxFileId.
            	long maxId = FileTranslation.getMaxFileId();
            	// MODEL_TYPE_BQDATALINE sends the face as an offline file rather than as a picture
            	// message.
            	if (model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE) {
            		BaseChatMessage bcm = model.getPicBaseChatMessage(maxId, imgPath);
	                SingleChat sc = model.createChatMessage();
	                sc.chatType = ChatMessage.TYPE_PIC;
	                sc.content = bcm.getContent();
	                sendAttachMessage(sc, bcm);
            	}else{
            		File file = new File(imgPath);
            		if (file != null && file.exists() 
            					&& file.length() > 0) {
			        	FileTranslation ft = model.prepareFileTransaction(imgPath,4, maxId);
			        	String recIds = model.getFileRecvIds();
			        	BaseChatMessage chatMessage = model.getSendFileBaseChatMessage(ft);
			        	sendOfflineFile(chatMessage);
						OffLineFileManage.getOffLineFileManageInstance().send(chatMessage.getMsgType(), ft, recIds, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					}else {
		    			AndroidUtil.showShortToast_All(ChatActivity.this, R.string.chat_file_not_exist);
					}
            		
            	}
			}else {
				AndroidUtil.showShortToast_All(ChatActivity.this, R.string.custom_face_not_exist_now);
			}
		} catch (IOException e) {
			AndroidUtil.showShortToast_All(ChatActivity.this, R.string.add_friend_send_failure);
			e.printStackTrace();
		}
    	// Afterwards the list follows new rows and both panels close, whether the send succeeded
    	// or not.
    	postListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
    	handleContentClick();
    }
    
    public void sendMultiPhotos(final List<String> pathList) {
    	// cancelUnreadTip runs through runOnUiThread, so this method can be entered from a non-UI
    	// thread.
    	runOnUiThread(new Runnable() {
			public void run() {
				cancelUnreadTip();
			}
		});
    	
    	// Each picture gets an id equal to maxId plus its index, where maxId is the current second
    	// plus one. At second 5000, three pictures get 5001, 5002 and 5003.
    	long maxId = System.currentTimeMillis()/1000+1;
    	if (model.getModelType() != ChatModel.MODEL_TYPE_BQDATALINE) {
    		for (int i = 0; i < pathList.size(); i++) {
		        try {
					BaseChatMessage bcm = model.getPicBaseChatMessage(i+maxId, pathList.get(i));
	       		 	SingleChat sc = model.createChatMessage();
	        		sc.chatType = ChatMessage.TYPE_PIC;
	        		sc.content = bcm.getContent();
	        		sendAttachMessage(sc, bcm);
	        		Thread.sleep(500);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	           
	        }
    	}else{
    		// MODEL_TYPE_BQDATALINE sends each picture as an offline file. Missing or empty files
    		// are skipped with a toast, and the rest continue.
    		for (int i = 0; i < pathList.size(); i++) {
    			File file = new File(pathList.get(i));
        		if (file != null && file.exists() 
        					&& file.length() > 0) {
		        	FileTranslation ft = model.prepareFileTransaction(pathList.get(i),4, i+maxId);
		        	String recIds = model.getFileRecvIds();
		        	BaseChatMessage chatMessage = model.getSendFileBaseChatMessage(ft);
		        	sendOfflineFile(chatMessage);
					OffLineFileManage.getOffLineFileManageInstance().send(chatMessage.getMsgType(), ft, recIds, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AndroidUtil.showShortToast_All(ChatActivity.this, R.string.chat_file_not_exist);
						}
					});
	    			
				}
        	
    		}
    	}
    }
    
    /**
     * Sends on a worker thread, then reloads the stored row by mid and shows it through
     * addMessageToView. The sc parameter is not used for display; the row read from the database
     * is.
     */
    public void sendAttachMessage(final SingleChat sc, final BaseChatMessage bcm) {
        new Thread(){
            public void run() {
                try {
                    SendChatMessage scm = new SendChatMessage(bcm);
                    ChatMessageManager cmm = new ChatMessageManager();
                    scm.setmCallback(new ChatMessageCallBack(bcm, handler));
                    model.setBaseChat(cmm.sendRequest(scm));
                    SingleChat sc =SingleChatDao.getIntance().findSingleChatDataById(bcm.getMid());
                    addMessageToView(sc);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();

    }
    
    
    /**
     * 自定义表情管理返回后刷新自定义表情
     */
    public void refreshCustomFace(){
        // Redraws only when the custom tab is active, so a hidden custom tab is left alone.
        if(GlobalData.isShowCustomFace){
            showCustomFace();
        }
    }
    
   
    
    /**
     * Highlights the system tab and sizes the dots from FacesConverter's page count. pointLayout
     * must have 24 children, and at least one page must exist, because dot 0 is marked current.
     */
    private void showSystemFace() {
        chooseSysFaceBtn.setTextColor(whiteTextColor);
        chooseSysFaceBtn.setBackgroundColor(faceBtnTextColor);  
        chooseCustomFaceBtn.setTextColor(faceBtnTextColor);
        chooseCustomFaceBtn.setBackgroundColor(faceBtnBgColor);
        pageCount = FacesConverter.getInstance().getPageCount();
        pointImgs = new ImageView[pageCount];
        for (int i = 0; i < 3 * 8; i++) {
            if (i < pageCount) {
                pointLayout.getChildAt(i).setVisibility(View.VISIBLE);
                pointImgs[i] = (ImageView) pointLayout.getChildAt(i);
                pointImgs[i].setImageResource(skinManager.getiSkin().getChatFacePageBtnBg());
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
     * Pages hold 8 slots for one more than the number of faces, rounded up: 15 faces give 16 slots
     * and 2 pages, 7 faces give 1 page. With fewer than two pages all dots are hidden and
     * pointImgs stays empty.
     */
    private void showCustomFace() {
        chooseSysFaceBtn.setTextColor(faceBtnTextColor);
        chooseSysFaceBtn.setBackgroundColor(faceBtnBgColor);  
        chooseCustomFaceBtn.setTextColor(whiteTextColor);
        chooseCustomFaceBtn.setBackgroundColor(faceBtnTextColor);
        List<CustomFaceData> customFacePaths = BitmapUtil.getCustomFaceFromPath();
        pageCount = (customFacePaths.size() + 1) / (4 * 2) + ((customFacePaths.size() + 1) % (4 * 2) == 0 ? 0 : 1);
        pointImgs = new ImageView[pageCount];
        if(pageCount < 2){
            for (int i = 0; i < 3 * 8; i++) {
                pointLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }else{
            for (int i = 0; i < 3 * 8; i++) {
                if (i < pageCount) {
                    pointLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    pointImgs[i] = (ImageView) pointLayout.getChildAt(i);
                    pointImgs[i].setImageResource(skinManager.getiSkin().getChatFacePageBtnBg());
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
    
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        
        // Keeps the dot row in step with the pager; out-of-range positions are ignored by
        // setcurrentPoint.
        public void onPageSelected(int position) {
            setcurrentPoint(position);
        }
        
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }
        
        public void onPageScrollStateChanged(int arg0) {
            
        }
    };
    
    /**
     * Long press starts a recording. Any failure ends with a toast and a hidden tip.
     */
    private class ChatLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if(model.getBaseChat()!=null){
                clearUnreadNum(model.getBaseChat());
            }
            // Recording is refused when FileUtil reports less than 1 unit of external storage;
            // returning false leaves the press unconsumed.
            if (FileUtil.getExternalStorageSize() < 1) {
                AndroidUtil.showShortToast(ChatActivity.this, R.string.sdcard_is_full);
                return false;
            }
            int bottom = recordBtn.getPaddingBottom();
            int top = recordBtn.getPaddingTop();
            int right = recordBtn.getPaddingRight();
            int left = recordBtn.getPaddingLeft();
            recordBtn.setBackgroundResource(R.drawable.chat_btn_voice_default_p);
            recordBtn.setPadding(left, top, right, bottom);
            audioTipLayout.setVisibility(View.VISIBLE);
            chatContentV.setVisibility(View.VISIBLE);
            chatToHereCancelIv.setVisibility(View.GONE);
            chatVideoAnimIv.setVisibility(View.VISIBLE);
            cancelSendTv.setText(R.string.chat_move_here_to_cancel_send);
            stopPlayAudio();
            // One recorder is created lazily and reused, with its path reset for every recording.
            // Its listener is this screen, which sends at the limit.
            if (recorder == null) {
                recorder = new ZzyRecorder();
                recorder.setMotoListener(ChatActivity.this);
            }
            try {
                recorder.resetPath(ChatActivity.this);
                recorder.start();
                // RecorderStateListener animates chatVideoAnimIv from the running recorder.
                recorderState = new RecorderStateListener(chatVideoAnimIv, recorder);
                recorderState.start();
            } catch (Exception e) {
                e.printStackTrace();
                AndroidUtil.showShortToast(ChatActivity.this, "录音失败");
                audioTipLayout.setVisibility(View.GONE);
                chatContentV.setVisibility(View.GONE);
                try{
                    recorder.release();
                }catch(Exception e1){
                    e1.printStackTrace();
                }
            }
            // The start time is recorded even when starting failed, so the next release is still
            // measured from this press.
            startRecordTime = System.currentTimeMillis();
            return true;
        }
    }
    
    /**
     * Tracks whether the list is at the bottom, shrinks the top unread tip as older unread rows
     * come into view, and counts down the scrolled-up badge.
     */
    public class OnChatScrollListener implements AbsListView.OnScrollListener {
    	
    	private boolean isFirst = true;
    	
    	
    	boolean firstLayout = true;
    	
        public OnChatScrollListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        	
		    // The first callback, fired by the initial layout, is ignored so the tip keeps its
		    // starting value.
		    if(firstLayout){
		    	firstLayout = false;
		    }else if(unReadTipTv.getVisibility() == View.VISIBLE){
		    	// Counts the rows below the first visible one, minus two and minus newMsgCount.
		    	// With 52 total, first visible 30 and no new messages, count is 21; if unReadTip
		    	// is 25 the tip drops to 4, and at 25 or more it hides.
		    	int count ;
		    	if (firstVisibleItem ==0) {
		    		count =  totalItemCount -2 - newMsgCount;
				}else{
					count =  totalItemCount -2 - firstVisibleItem+1 - newMsgCount;
				}
		    	if(count >= unReadTip){
		    		unReadTipTv.setVisibility(View.GONE);
		    		unReadTipRl.setVisibility(View.GONE);
		    	}else if (unReadTip-count < curUnreadTip) {
		    		curUnreadTip= unReadTip-count;
		    		if (curUnreadTip<99) {
		    			unReadTipTv.setText(curUnreadTip+"条新消息");
					}else{
						unReadTipTv.setText("99+条新消息");
					}
				}
		    	
		    }
		    
            // The bottom is reached when the row before the last child ends on screen at or above
            // the bottom bar's top. If that row is not a current child, the list counts as at the
            // bottom.
            if (firstVisibleItem + visibleItemCount >= adapter.getCount()) {
                if(visibleItemCount>1){
                    if (chatLv.getLastVisiblePosition() >= chatLv.getCount()-2) {
                        View tempView = chatLv.getChildAt(chatLv.getCount()-2 - firstVisibleItem);
                        if (tempView != null) {
                            int[] locationBottomLayout = new int[2];
                            int[] locationHeadView = new int[2];
                            bottomLayout.getLocationOnScreen(locationBottomLayout);
                            tempView.getLocationOnScreen(locationHeadView);
                            int yBottomLayout = locationBottomLayout[1];
                            int yTempView = locationHeadView[1];
                            System.out.println("yBottomLayout = "+yBottomLayout);
                            System.out.println("yHeadView+height = "+(yTempView+tempView.getHeight()));
                            if (yBottomLayout >= yTempView+tempView.getHeight()) {
                                isInButtom = true;
                                unReadCount = 0;
                                setListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
                            }else{
                                isInButtom = false;
                                setListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_DISABLED));
                            }
                        }else{
                            isInButtom = true;
                            unReadCount = 0;
                            setListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
                        }
                    }else{
                        isInButtom = false;
                        setListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_DISABLED));
                    }
                }
            }else{
                isInButtom = false;
            }
            // The badge drops by one when the last visible row reaches the oldest unseen arrival.
            // With 30 rows and 3 unseen, last visible 26 lowers it to 2.
            if(unReadCount>0 && view.getLastVisiblePosition() == view.getCount() - unReadCount-1){
                unReadCount--;
            }
            setUnreadCountText();
        }
        
    }
    
    
    public boolean isAllowSend(boolean isShowTip){
    	return true;
    }
    
    /**
     * Both checks defer to the model, which decides from the chat's members whether files or
     * messages may be sent.
     */
    public boolean isAllowSendFile(boolean isShowTip){
		return model.sendFileCheckChatMember(isShowTip);
    }
    public boolean isAllowSendMessage(boolean isShowTip){
		return model.sendMessageCheckChatMember(isShowTip);
	}
    
    
    /**
     * Handles touches on the message list and on the record button. isInCancelArea remembers the
     * last reported side so the cancel hint changes only when crossing the edge.
     */
    private class OnChatTouchlistener implements View.OnTouchListener {
        
        private boolean isInCancelArea = true;
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
            case R.id.chatContentLv:
                // A list height different from listViewHeight is treated as the keyboard or a
                // panel taking space, so touching the list closes them.
                if (chatLv.getHeight() != listViewHeight) {
                    hideKeyboard();
                    hideFaceLayout();
                    hideMediaAddLayout();
                }
                break;
            case R.id.chatRecordBtn:
                // Without an active recording, events pass through untouched.
                if(recorder==null || !recorder.isRecording()){
                    return false;
                }
                // Releasing over the tip cancels and deletes the recording; releasing anywhere
                // else sends it.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(isInCancelArea(event)){
                        clearRecorder();
                    }else{
                        sendRecord();
                    }
                    return false;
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
                    return false;
                }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                    clearRecorder();
                    ZzyToast.showPicToast(ChatActivity.this, R.string.chat_record_too_short, R.drawable.toast_exclamation);
                    return false;
                }
                
            default:
                break;
            }
            return false;
        }
        
        /**
         * Compares raw screen coordinates, with Y shifted up by 25 pixels, against the tip
         * layout's bounds, which are relative to its parent.
         */
        private boolean isInCancelArea(MotionEvent event){
            return event.getRawY()-25>=audioTipLayout.getTop()&&    
                    event.getRawY()-25<=audioTipLayout.getBottom()&&
                    event.getRawX()>=audioTipLayout.getLeft()&&
                    event.getRawX()<=audioTipLayout.getRight();
        }
    }

    /**
     * 发送位置信息
     * @param positionInfo
     */
    public void sendPosition(PositionInfo positionInfo) {
    	// Builds the display row from positionInfo, using locationStr as its text, and sends it
    	// through the overload below.
    	StringUtil.printLog("PositionInfo", positionInfo.toString());
    	
        BaseChatMessage bcm = model.getLocationBaseChatMessage(positionInfo);
        SingleChat sc = model.createChatMessage();
        sc.chatType = ChatMessage.TYPE_LOCATION;
        sc.content = positionInfo.locationStr;
        sc.positionInfo = positionInfo;
        sendPosition(sc, bcm);
    }
    
    /**
     * Same flow as sendMessage, except the request is a PositionChatMessage. The row is added even
     * when sending throws IOException.
     */
    public void sendPosition(SingleChat sc, BaseChatMessage bcm){
		 try {
			 PositionChatMessage positionChatMessage = new PositionChatMessage(bcm);
			 ChatMessageManager cmm = new ChatMessageManager();
			 positionChatMessage.setmCallback(new ChatMessageCallBack(bcm, handler));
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
	    	 postListViewTranscriptModel(Integer.valueOf(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL));
	    }
	}

	@Override
	public void startReceivingMsg() {
		
	}

	@Override
	public void endReceivingMsg(final long basechatId) {     
		final long bcId = basechatId;
		// Set before the UI work so SinglePicChatCache knows its data now comes from the database.
		SinglePicChatCache.isFromDbToCache = true;
		runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				if (bcId==MessageSyncManager.SYNC_ALL_BASECHAT) {	
					System.out.println("chatactivity endReceivingMsg SYNC_ALL_BASECHAT 首次消息同步完成??");
					setCurrentChat(model.getBaseChat(), false);
				}else if (bcId==MessageSyncManager.SYNC_BASECHAT_EMPTY) {
					chatLv.stopRefresh();
				}else if (model.getBaseChat().id == bcId){	
					System.out.println("chatactivity endReceivingMsg model.getBaseChat().id == bcId");
					model.loadMoreMessage(model.getBaseChat().type,model.getBaseChat().createId);
				}    
			}
		});
	}
	/**
	 * Initial banner countdown task; handler case 402 replaces it with a new one each time the
	 * banner shows.
	 */
	private TimerTask newMsgLayout_TimerTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 403;
            handler.sendMessage(message);
        }
    };

	@Override
	public void onInfo() {
		handler.sendEmptyMessage(409);
	}
	
	@Override
	public void doAfterPlay() {
		// Called when playback ends or is stopped. It clears the item's flag so its row stops
		// showing playback.
		if(playingItem!=null){
			playingItem.isPlaying = false;
			adapter.refreshAdapter();
		}
	}

	@Override
	public void ActionId(int pos, Intent intent)
	{
		if (intent.getAction().equals("com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity")) {
			if (bbTeamDTO!=null) {
				bbTeamDTO.setIsCaptain(false);
			}
		}
	}
	
	@Override
	public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
		// Hitting the length limit sends the recording as it stands.
		if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
			audioTipLayout.setVisibility(View.GONE);
			chatContentV.setVisibility(View.GONE);
	        sendRecord();
		}
	}

	/**
	 * Pulling down the list asks the model for one more page of older messages. The page arrives
	 * later through handler case 414.
	 */
	public class PullDownListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {   
            ZzyUtil.printMessage("onRefresh->laodMoreMessage...");
            model.loadMoreMessage(model.getBaseChat().type,model.getBaseChat().createId);
        }

        @Override
        public void onLoadMore() {
            
        }
    }
	
	/**
	 * 点击未读提示时，加载并滚动到第一条未读消息。
	 */
	 private void autoScroll(){
		 // Loads enough older history to include every unread message, then scrolls to the first
		 // one. Everything runs on a worker thread that sleeps between steps.
		 new Thread(){
				@Override
				public void run() {
					try {
			           
			            // The list holds two rows more than the messages, which is why two is
			            // subtracted everywhere here.
			            int listItems = chatLv.getCount()-2;
			            System.out.println("listViewCount="+listItems);
			            if (listItems<unReadTip) {
			            	scrollTo(1);
			            	sleep(1000);
			            	runOnUiThread(new Runnable() {
								@Override
								public void run() {
									chatLv.startRefresh();
								}
							});
			            	sleep(1000);
			                isAutoPullDataLoading =true;
			                // Pages of 20 are requested, rounded up: 45 unread with 20 loaded
			                // leaves 25, so two pages.
			                int remain = unReadTip-listItems;
			                int loadTime=0;
			                if (remain%20==0) {
			                	loadTime = remain/20;
							}else{
								loadTime = remain/20+1;
							}
			                
			                System.out.println("还需要读取的消息数 = " +remain);
			                System.out.println("需要读取的次数 = "+ loadTime);
			             	// Each page is requested only after the previous one is in.
			             	// lastLoadFinish is lowered before the call and raised by handler case
			             	// 414.
			             	for (int i = 0; i < loadTime; i++) {
			             		lastLoadFinish =false;
			             		model.loadMoreMessage(model.getBaseChat().type,model.getBaseChat().createId);
			             		while (!lastLoadFinish) {
									sleep(200);
								}
							}
			         		runOnUiThread(new Runnable() {
								
								@Override
								public void run() {	
									// All collected pages are prepended at once. The selection
									// lands just past them, on row loadDataSize plus 1, or on the
									// last row when the list is shorter.
									model.getChatList().addAll(0, autoPullLoadData);
									for (SingleChat singleChat : autoPullLoadData) {
										adapter.addChatMessage(singleChat, model.getModelType() == ChatModel.MODEL_TYPE_BQDATALINE);
									}
									setBQDataLinkHintSHow();
									chatLv.setPullRefreshEnable(moreMsg);
									adapter.refreshAdapter();
									
									int loadDataSize = autoPullLoadData.size();
									int i = 0;
									if (adapter.getCount()>loadDataSize+1) {
										i = loadDataSize+1;
									}else	{
										i =adapter.getCount();
									}
									chatLv.setSelectionFromTop(i, listViewHeight);
									chatLv.stopRefresh();
									isAutoPullDataLoading=false;

									int listItems = chatLv.getCount()-2;
									System.out.println("最后滚动 listItems = "+listItems);
									System.out.println("scrollTo = "+(listItems-unReadTip+1- newMsgCount));
									 // The target is the first unread message: with 100 messages,
									 // 40 unread and 2 new arrivals, 100 minus 40 plus 1 minus 2
									 // gives row 59.
									 scrollTo(listItems-unReadTip+1- newMsgCount);
								}
							});					 
			            }else{
				            // Enough history is already loaded, so it scrolls straight to the
				            // first unread row.
				            scrollTo(listItems-unReadTip+1- newMsgCount);
			            }	 
				        } 
					catch (Exception e) {
						System.out.println(e);
					}
				
				}
			}.start();
	 }

	 /**
	  * smoothScrollToPosition is re-posted every 150 ms until the target row falls between the
	  * first and last visible positions, or the list has reached the end it is moving toward.
	  * isAutoPullDown is only ever set to true, so the loop ends
	  * only through the break.
	  */
	 private void scrollTo(final int  position){
		 new Thread(){
				
				public void run() {
					// The initial positions are only logged; the loop reads them again after each
					// step.
					int firstP =chatLv.getFirstVisiblePosition();
					int lastP = chatLv.getLastVisiblePosition();
					System.out.println("***firstP = "+firstP);
					System.out.println("***lastP = "+lastP);
					System.out.println("***wantP = "+position);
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
						firstP =chatLv.getFirstVisiblePosition();
						lastP = chatLv.getLastVisiblePosition();
						 System.out.println("firstP = "+firstP);
						 System.out.println("lastP = "+lastP);
						 System.out.println("wantP = "+position);
						 // Besides a visible target, the loop also ends when the target lies past
						 // a top or bottom the list has already reached, such as a negative target
						 // with the first row at 0.
						 if ((position>=firstP&&position<=lastP)
								 || (position<firstP&&firstP==0)
								 || (position>lastP&&lastP>=chatLv.getCount()-1)) {
							break;
						}
					}

				};
			}.start();
	 }
	 
}

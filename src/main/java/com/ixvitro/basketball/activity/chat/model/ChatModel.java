/*
 * Abstract base for a chat screen's data model: it keeps the in-memory page of SingleChat messages
 * for one BaseChat and turns events from the message, attachment, group, position and call sources
 * into Handler messages for the hosting screen. Each constructor binds one host (ChatActivity, one
 * of two fragments, or ContactDetailInfoActivity) and fixes the type field. Later branches use
 * that field to pick the host for string resources and auto-pull state. loadData fills chatList
 * with the newest page from SingleChatDao, and loadMoreMessage pages older history either from the
 * server through MessageSyncManager or from the local database. Additions, replacements and
 * searches on chatList lock on the list itself, because background threads and callbacks touch it.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
import com.ixvitro.basketball.activity.DirectMenbersChatFragment;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.cache.VoipSingleChatCache;
import com.ixvitro.basketball.activity.chat.callback.MessageSyncCallback;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.db.RecentSidDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.BroadCast;
import com.ixvitro.basketball.activity.chat.entity.CallRecord;
import com.ixvitro.basketball.activity.chat.entity.ContactInfo;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.OAMessage;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.entity.SystemChat;
import com.ixvitro.basketball.activity.chat.manager.MessageSyncManager;
import com.ixvitro.basketball.activity.chat.update.IFileUpdater;
import com.ixvitro.basketball.activity.chat.update.IGroupNotice;
import com.ixvitro.basketball.activity.chat.update.IMsgNotice;
import com.ixvitro.basketball.activity.chat.update.INoticeVoipSingleChat;
import com.ixvitro.basketball.activity.chat.update.IPersonChange;
import com.ixvitro.basketball.activity.chat.update.IPersonLoginOut;
import com.ixvitro.basketball.activity.chat.update.PositionGet;
import com.ixvitro.basketball.activity.chat.util.OfflineRingTimeHelper;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ChatModel implements IFileUpdater, IMsgNotice,IPersonChange,
IPersonLoginOut,PositionGet.IPositionGet, IGroupNotice, INoticeVoipSingleChat{

	/*
	 * 单聊
	 */
	public static final int MODEL_TYPE_SINGLE = 0;
	/* 多人会话 */
	public static final int MODEL_TYPE_MULI = 1;
	/* 群组聊天*/
	public static final int MODEL_TYPE_GROUP = 2;
	/**
	 * Model type for the live fragment host, assigned by the DirectLiveChatFragment constructor.
	 */
	public static final int MODEL_TYPE_BQDATALINE = 3;
	/**
	 * Model type for the ContactDetailInfoActivity host; addSendFileTipMessage, loadMoreMessage
	 * and loadMoreLocalMsg have no branch for it, so it takes their defaults.
	 */
	public static final int MODEL_TYPE_BQTEAM = 4;
	
	/**
	 * Page size: the number of messages loadData reads first and the number each load-more step
	 * asks for, locally or from the server.
	 */
	public static final int LOAD_MORE_COUNT = 20;
	protected BaseChat baseChat;
	protected List<SingleChat> chatList = new ArrayList<SingleChat>();
	protected ChatActivity activity;
	protected DirectMenbersChatFragment menbersFragment;
	protected DirectLiveChatFragment liveFragment;
	protected ContactDetailInfoActivity contactDetailActivity;
	/**
	 * Host selector: only the host field matching this value is assigned, so any branch that reads
	 * a host tests this first; every constructor overwrites the default.
	 */
	protected int type = 0;
	protected Handler handler;
	/**
	 * Chat of the latest unread incoming broadcast, system or OA notice; it is recorded before the
	 * handler is told, so the screen can read it back through getNewMsgBaseChat.
	 */
	protected BaseChat newMsgBaseChat;
	protected int currentMsgCount;
	
	/**
	 * Binds a ChatActivity host and types the model as MODEL_TYPE_MULI; no constructor here
	 * assigns MODEL_TYPE_SINGLE.
	 */
	public ChatModel(ChatActivity activity,Handler handler){
		this.type = MODEL_TYPE_MULI;
		this.activity = activity;
		this.handler = handler;
	}
	
	public ChatModel(DirectLiveChatFragment activity,Handler handler){
		this.type = MODEL_TYPE_BQDATALINE;
		this.liveFragment = activity;
		this.handler = handler;
	}
	
	public ChatModel(DirectMenbersChatFragment activity,Handler handler){
		this.type = MODEL_TYPE_GROUP;
		this.menbersFragment = activity;
		this.handler = handler;
	}
	
	public ChatModel(ContactDetailInfoActivity activity,Handler handler){
		this.type = MODEL_TYPE_BQTEAM;
		this.contactDetailActivity = activity;
		this.handler = handler;
	}
	
	public BaseChat getBaseChat() {
		return baseChat;
	}

	/**
	 * Subscribes this model to five sources; removeINotice undoes the same five registrations.
	 */
	public void registerINotice(){
		
		BaseChatCache.registerMsgNotice(this);
		AttachRecvManage.getAttachInstance().registerINotice(this);
		GroupCache.getInstance().registerINotice(this);

		PositionGet.getInstance().addIPositionGet(this);
		//用于接受处理通话消息
		VoipSingleChatCache.getInstance().registerINoticeVoipSingleChat(this);
	}
	public void removeINotice(){
		BaseChatCache.removeMsgNotice(this);
		AttachRecvManage.getAttachInstance().removeINotice(this);
		GroupCache.getInstance().removeINotice(this);
		PositionGet.getInstance().removeIPositionGet(this);
		VoipSingleChatCache.getInstance().removeINoticeVoipSingleChat(this);
	}
	
	/**
	 * 是否包含某人
	 */
	public abstract boolean containsPerson(long personId);
	
	public abstract String getFileRecvIds();
	/**
	 * 设置标题及其他元素
	 */
	public abstract void setTitle(TextView titleView,View v,TextView title2);
	/**
	 * 发送消息的人员校验
	 */
	public abstract boolean sendMessageCheckChatMember(boolean isStr);
	
	/**
	 * 添加禁言提示信息
	 * @param mode (0:全员禁言，1：禁言个人)
	 * @param personname 被禁言人员
	 */
	public void addTipMessage(int mode,String personname){
		String content = "";
		// The text comes from whichever host the type selects. Mode 0 gives the whole-chat notice,
		// and any other mode puts personname between two strings, followed by a comma. For
		// MODEL_TYPE_SINGLE no branch matches, and an empty text is still posted.
		if(type == MODEL_TYPE_MULI){
			if(mode==0){
				content = activity.getResources().getString(R.string.chat_forbin);
			}else{
				content = activity.getResources().getString(R.string.chat_to_forbiddenperson_1)+personname+","+activity.getResources().getString(R.string.chat_to_forbiddenperson_2);
			}
			
		}else if(type == MODEL_TYPE_GROUP){
			if(mode==0){
				content = menbersFragment.getResources().getString(R.string.chat_forbin);
			}else{
				content = menbersFragment.getResources().getString(R.string.chat_to_forbiddenperson_1)+personname+","+menbersFragment.getResources().getString(R.string.chat_to_forbiddenperson_2);
			}
		}else if(type == MODEL_TYPE_BQDATALINE){
			if(mode==0){
				content = liveFragment.getResources().getString(R.string.chat_forbin);
			}else{
				content = liveFragment.getResources().getString(R.string.chat_to_forbiddenperson_1)+personname+","+liveFragment.getResources().getString(R.string.chat_to_forbiddenperson_2);
			}
		}else if(type == MODEL_TYPE_BQTEAM){
			if(mode==0){
				content = contactDetailActivity.getResources().getString(R.string.chat_forbin);
			}else{
				content = contactDetailActivity.getResources().getString(R.string.chat_to_forbiddenperson_1)+personname+","+contactDetailActivity.getResources().getString(R.string.chat_to_forbiddenperson_2);
			}
		}
		// Posted under code 420 with the text in obj.
		Message msg = new Message();
		msg.what = 420;
		msg.obj = content;
		handler.sendMessage(msg);
	}
	
	public abstract boolean checkChatMember(boolean isShowTs);
	
	/**
	 * 发送文件的人员及权限校验
	 */
	public abstract boolean sendFileCheckChatMember(boolean isShowTs);
	

	/**
	 * 添加禁止发送文件提示信息
	 * @param mode
	 * @param personname
	 */
	public void addSendFileTipMessage(int mode,String personname){
		String content = "";
		// Same shape as addTipMessage but with the file-sending strings; there is no
		// MODEL_TYPE_BQTEAM branch here, so that host posts an empty text.
		if(type == MODEL_TYPE_MULI){
			if(mode==0){
				content = activity.getResources().getString(R.string.chat_forbin_send_file);
			}else{
				content = activity.getResources().getString(R.string.file_to_forbiddenperson_1)+personname+","+activity.getResources().getString(R.string.file_to_forbiddenperson_2);
			}
			
		}else if(type == MODEL_TYPE_GROUP){
			if(mode==0){
				content = menbersFragment.getResources().getString(R.string.chat_forbin_send_file);
			}else{
				content = menbersFragment.getResources().getString(R.string.file_to_forbiddenperson_1)+personname+","+menbersFragment.getResources().getString(R.string.file_to_forbiddenperson_2);
			}
		}else if(type == MODEL_TYPE_BQDATALINE){
			if(mode==0){
				content = liveFragment.getResources().getString(R.string.chat_forbin_send_file);
			}else{
				content = liveFragment.getResources().getString(R.string.file_to_forbiddenperson_1)+personname+","+liveFragment.getResources().getString(R.string.file_to_forbiddenperson_2);
			}
		}
		Message msg = new Message();
		msg.what = 420;
		msg.obj = content;
		handler.sendMessage(msg);
	}
	
	/**
	 * 获取模式类型
	 */
	public abstract int getModelType();
	
	/**
	 * 初始化数据
	 */
	public void loadData() {
		
		//正在聊天界面有新消息，获取新消息相关Basechat の id
		
		if (baseChat.id == 0 && baseChat.type != 2) {

			BaseChat bc = BaseChatCache.getBaseChatByCreateId(
					baseChat.createId, baseChat.type);

			if (bc != null) {
				baseChat = bc;
			}
		}
		
		List<SingleChat> list = new ArrayList<SingleChat>();

		// Reads offset 0 for LOAD_MORE_COUNT rows inside a transaction. On an exception the
		// transaction ends without being marked successful and list stays empty, so chatList ends
		// up cleared.
		SingleChatDao.getIntance().beginTransaction();
		try {

			list = SingleChatDao.getIntance().loadSingleChatByBasechat(
					baseChat.id, 0, LOAD_MORE_COUNT);

			SingleChatDao.getIntance().setTransactionSuccessful();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			SingleChatDao.getIntance().endTransaction();

		}

		// Clearing and refilling happen under the list lock, so concurrent searches never see a
		// half-built page.
		synchronized (chatList) {
			chatList.clear();
			chatList.addAll(list);
		}
		
		StringUtil.printLog("bbb", "初始化的长度"+chatList.size());
	}
	
	/*
	 * 加载更多消息,用于下拉加载更多消息
	 */
	public void loadMoreMessage(final short msgType,final long groupID) {
		// A request for message type 2 is handled as type 1. This local hides the field `type`, so
		// the branches in the thread below name the field explicitly to test the host type.
		final short type;
		if (msgType == 2) {
			type = 1;
		} else {
			type = msgType;
		}
		ZzyUtil.printMessage("loddMoreMessage...");
		// Paging is anchored on the oldest shown message, so nothing is loaded while chatList is
		// empty; the database and network work then runs on a new thread.
		if (chatList.size() >= 1) {
			new Thread(){
				public void run() {
				List<Long> downloadList=null;
				List<Long> preSidList=null;
				// For each host type, the anchor is the first auto-pulled item when that host is
				// auto-pulling and has items; otherwise it is chatList's first entry. The anchor's
				// logTime bounds the local sid query, and its send_sid and rev_sid bound the
				// recent-sid query. For MODEL_TYPE_BQTEAM or MODEL_TYPE_SINGLE both lists stay
				// null and the local path is taken.
				if (ChatModel.this.type == MODEL_TYPE_MULI) {
					//判断是否自动拉取
					if(activity.isAutoPullDataLoading &&activity.autoPullLoadData.size()!=0){
						downloadList = SingleChatDao.getIntance()
								.findMoreSingleChatRecvSidByBasechat(
										baseChat.id,
										activity.autoPullLoadData
												.get(0).logTime,
										LOAD_MORE_COUNT);

						preSidList = RecentSidDao.getIntance()
								.getMoreRecvSidsByBcId(
										baseChat.createId,
										baseChat.chatId,
										LOAD_MORE_COUNT,activity.autoPullLoadData
												.get(0).send_sid,activity.autoPullLoadData
												.get(0).rev_sid);
						}else{
							downloadList = SingleChatDao.getIntance()
									.findMoreSingleChatRecvSidByBasechat(
											baseChat.id,
											chatList.get(0).logTime,
											LOAD_MORE_COUNT);

							preSidList = RecentSidDao.getIntance()
									.getMoreRecvSidsByBcId(
											baseChat.createId,
											baseChat.chatId,
											LOAD_MORE_COUNT,chatList.get(0).send_sid,
											chatList.get(0).rev_sid);
					} 
				} else if (ChatModel.this.type == MODEL_TYPE_GROUP) {
					if(menbersFragment.isAutoPullDataLoading &&menbersFragment.autoPullLoadData.size()!=0){
						downloadList = SingleChatDao.getIntance()
								.findMoreSingleChatRecvSidByBasechat(
										baseChat.id,
										menbersFragment.autoPullLoadData
												.get(0).logTime,
										LOAD_MORE_COUNT);

						preSidList = RecentSidDao.getIntance()
								.getMoreRecvSidsByBcId(
										baseChat.createId,
										baseChat.chatId,
										LOAD_MORE_COUNT,menbersFragment.autoPullLoadData
												.get(0).send_sid,menbersFragment.autoPullLoadData
												.get(0).rev_sid);
						}else{
							downloadList = SingleChatDao.getIntance()
									.findMoreSingleChatRecvSidByBasechat(
											baseChat.id,
											chatList.get(0).logTime,
											LOAD_MORE_COUNT);

							preSidList = RecentSidDao.getIntance()
									.getMoreRecvSidsByBcId(
											baseChat.createId,
											baseChat.chatId,
											LOAD_MORE_COUNT,chatList.get(0).send_sid,
											chatList.get(0).rev_sid);
					} 
				} else if (ChatModel.this.type == MODEL_TYPE_BQDATALINE) {
                   if(liveFragment.isAutoPullDataLoading &&liveFragment.autoPullLoadData.size()!=0){
                	   downloadList = SingleChatDao.getIntance()
   								.findMoreSingleChatRecvSidByBasechat(
   										baseChat.id,
   										liveFragment.autoPullLoadData
												.get(0).logTime,
   										LOAD_MORE_COUNT);

   						preSidList = RecentSidDao.getIntance()
   								.getMoreRecvSidsByBcId(
   										baseChat.createId,
   										baseChat.chatId,
   										LOAD_MORE_COUNT,liveFragment.autoPullLoadData
												.get(0).send_sid,liveFragment.autoPullLoadData
												.get(0).rev_sid);
					}else{
						downloadList = SingleChatDao.getIntance()
								.findMoreSingleChatRecvSidByBasechat(
										baseChat.id,
										chatList.get(0).logTime,
										LOAD_MORE_COUNT);

						preSidList = RecentSidDao.getIntance()
								.getMoreRecvSidsByBcId(
										baseChat.createId,
										baseChat.chatId,
										LOAD_MORE_COUNT,chatList.get(0).send_sid,
										chatList.get(0).rev_sid);
				} 
				}
				// The server is asked only when recent sids exist and the local data looks short:
				// either fewer than LOAD_MORE_COUNT local sids were found, or the first recent sid
				// is greater than the last local one. The size test runs first, so get(size-1) is
				// reached only for a full list. Example: 20 local sids ending at 500 with a first
				// recent sid of 480 go local, while 12 local sids go on to getDownloadList.
				if (preSidList != null && preSidList.size()>0 && downloadList != null && (downloadList.size() < LOAD_MORE_COUNT
								|| preSidList.get(0).longValue() > downloadList.get(downloadList.size()-1).longValue())) {
					// getDownloadList derives the sids to fetch from both lists; an empty result
					// falls back to the local page.
					List<Long> resultlist = ZzyUtil
							.getDownloadList(downloadList, preSidList,
									LOAD_MORE_COUNT);
					ZzyUtil.printMessage("resultlist:" + resultlist);
					if (resultlist.size() > 0) {
						// Passes the local type, in which a request type of 2 has already been
						// mapped to 1.
						loadMoreServerMsg(resultlist, type,groupID);
					} else {
						loadMoreLocalMsg();
					}
				} else {
					loadMoreLocalMsg();
				}
			}}.start();
			
		}
	}
	
	/**
	 * Sets the load-more flag on OfflineRingTimeHelper before the request, and keys
	 * MessageSyncCallback by the current chat id. If sending throws IOException, the exception is
	 * only printed and the flag stays set.
	 */
	protected void loadMoreServerMsg(List<Long> sidList, short msgType,long groupID) {
		MessageSyncManager msm = new MessageSyncManager();
		// 标记是否加载了更多
		try {
			OfflineRingTimeHelper.getInstance().setLoadMore(true);
			msm.sendSyncChatMessageRequest(sidList,
					new MessageSyncCallback(baseChat.id), msgType,groupID);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void loadMoreLocalMsg() {
		// The offset skips everything already shown: chatList plus, while the host is
		// auto-pulling, its pending auto-pull items. Example: 20 shown and 5 auto-pulled give
		// offset 25, so up to 20 rows from 25 onward are read. For MODEL_TYPE_BQTEAM the offset
		// stays 0.
		int curCount = 0;
		List<SingleChat> scs;
		if (type == MODEL_TYPE_MULI) {
			if(activity.isAutoPullDataLoading){
				curCount=chatList.size()+activity.autoPullLoadData.size();
			}else{
				curCount = chatList.size();
			}
		} else if (type == MODEL_TYPE_GROUP) {
			if(menbersFragment.isAutoPullDataLoading){
				curCount=chatList.size()+menbersFragment.autoPullLoadData.size();
			}else{
				curCount = chatList.size();
			}
		} else if (type == MODEL_TYPE_BQDATALINE) {
			if(liveFragment.isAutoPullDataLoading){
				curCount=chatList.size()+liveFragment.autoPullLoadData.size();
			}else{
				curCount = chatList.size();
			}
		}

		scs = SingleChatDao.getIntance().loadSingleChatByBasechat(baseChat.id,
				curCount, LOAD_MORE_COUNT);

		// Runs on the load-more thread; the page is posted under code 414 and is not added to
		// chatList here.
		Message msg = handler.obtainMessage();
		msg.what = 414;
		msg.obj = scs;
		msg.sendToTarget();
	}

	public abstract BaseChatMessage getPicBaseChatMessage(long fileid,String filePath)throws IOException ;
	
	public abstract BaseChatMessage getVideoBaseChatMessage(long fileid,String filePath)throws IOException ;
	
	/**
	 * 获取语音的baseChatMessage
	 * @throws IOException
	 */
	public abstract BaseChatMessage getRecordBaseChatMessage(long fileid,String filePath)throws IOException;
	
	public abstract BaseChatMessage getVoipBaseChatMessage(CallRecord callRecord,String msg)throws IOException;
	
	public abstract BaseChatMessage getSendFileBaseChatMessage(FileTranslation ft);
	
	/**
	 * 获取地理位置的baseChatMessage
	 * @param info
	 * @return
	 */
	public abstract BaseChatMessage getLocationBaseChatMessage(PositionInfo info);
	
	
	public abstract BaseChatMessage getBaseChatMessage(String msg,short chatType);
	/**
	 * 准备文件发送任务
	 */
	public FileTranslation prepareFileTransaction(String path, int type,long fileid) {
		// File.length() returns 0 for a missing path, so size is 0 in that case; type is stored as
		// its decimal string, and both chat ids come from the current baseChat.
		File file = new File(path);
		FileTranslation ft = new FileTranslation();
		ft.type = type + "";
		ft.filePath = path;
		ft.baseChatId = getBaseChat().id;
		ft.chatId = getBaseChat().chatId;
		ft.size = file.length();
		ft.name = file.getName();
		ft.fileid = fileid;
		return ft;
	}

	/**
	 * 更新记录,调整id和chatId
	 * 
	 * @param record
	 *            记录
	 */
	public void updateCallRecord(CallRecord record) {
		// Ties the record to the current chat, so baseChat must be set before this is called.
		record.baseChatId = baseChat.id;
		record.chatId = getBaseChat().chatId;
	}
	
	
	public void setBaseChat(BaseChat baseChat) {
		this.baseChat = baseChat;
	}
	
	public BaseChat getNewMsgBaseChat() {
		return newMsgBaseChat;
	}

	public void setNewMsgBaseChat(BaseChat newMegBaseChat) {
		this.newMsgBaseChat = newMegBaseChat;
	}
	
	/**
	 *为第一条信息作准备,添加客户端会话信息,用于显示和数据的创建
	 */
	public SingleChat createChatMessage() {
		// baseChatId takes the chat's chatId, not its id; the message starts with state true, an
		// empty style and the logged-in account as sender.
		SingleChat sc = new SingleChat();
		sc.baseChatId = baseChat.chatId;
		sc.sender = GlobalData.currentAccount.id;
		sc.state = true;
		sc.style = "";
		return sc;
	}
	/**
	 * 通过id获取SingleChat
	 * @param id
	 * @return
	 */
	public SingleChat getSingleChatById(long id){
		// Linear search under the list lock; returns the first message with a matching id, or
		// null.
		synchronized (chatList) {
			for (SingleChat sc:chatList) {
				if(sc.id == id){
					return sc;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the live list, not a copy; code that iterates or changes it should lock on it as
	 * this class does.
	 */
	public List<SingleChat> getChatList() {
		return chatList;
	}

	public void addChatMessage(SingleChat sc){
		synchronized (chatList) {
			// Appends under the list lock with no duplicate test.
			chatList.add(sc);
		}
		if(sc != null) {
			short chatType = sc.chatType;
		}
	}
	
	
	/***
	 * Voip异常消息处理
	 */
	@Override
	public void noticeVoipChatUpdate(BaseChat baseChat,
			SingleChat sc) {
		// Handles only events for the chat this model shows, and only for messages already in
		// chatList. The stored object is updated in place, then code 421 is posted with no
		// payload.
		if(baseChat.id == this.baseChat.id){
			SingleChat singleChat = getSingleChatById(sc.id);
			if(singleChat != null){
				singleChat.updateSelf(sc);
				Message msg = handler.obtainMessage();
				msg.what = 421;
				msg.sendToTarget();
			}
		}
	}
	
	@Override
	public void noticeBroadcast(BaseChat baseChat, BroadCast bc,
			boolean isSend, boolean isRead) {
		// Only unread incoming broadcasts are announced. The chat is recorded in newMsgBaseChat,
		// and code 402 carries the sender's name, a colon and the content; the name is looked up
		// in PersonCache by the chat's createId.
		if (bc == null) {
			return;
		}
		// UI只更改一次，使用isRead标示
		if (!isSend && !isRead) {
			newMsgBaseChat = baseChat;
			Message msg = handler.obtainMessage();
			Person person = PersonCache.getPersonById(baseChat.createId);
			msg.obj = person.name + ":" + bc.content;
			msg.what = 402;
			msg.sendToTarget();
		}
	}

	@Override
	public void noticeSysChat(BaseChat baseChat, SystemChat sc, boolean isRead) {
		// Same announcement path as broadcasts, with the content prefixed by a system-message
		// label.
		if (sc == null) {
			return;
		}
		// UI只更改一次，使用isRead标示
		if (!isRead) {
			newMsgBaseChat = baseChat;
			Message msg = handler.obtainMessage();
			msg.obj = "系统消息:" + sc.content;
			msg.what = 402;
			msg.sendToTarget();
		}
	}
	/*
	 * 用于接受处理语音发送接收进度条,以及接受消息
	 */
	@Override
	public void updateProgress(long ftId, int rate, int ftType,boolean isSend) {
		// 接收中的语音不通知进度
		if (ftType != 1
				|| isSend) {

			// Progress goes out as code 404 with the transfer id in obj and the rate in arg1.
			Message msg = handler.obtainMessage();
			msg.what = 404;
			msg.obj = ftId;
			msg.arg1 = rate;
			msg.sendToTarget();
		}
	}
	/*
	 * 用于更新文件进展状态
	 */
	@Override
	public void updateFileView(FileTranslation ft) {
		// Puts the new FileTranslation on the first message whose fileTrans has the same id; code
		// 412 is posted whether or not a match was found.
		synchronized (chatList) {
			for (SingleChat sc : chatList) {
				if (sc.fileTrans != null && ft.id == sc.fileTrans.id) {
					sc.fileTrans = ft;
					break;
				}
			}
		}
		// 此处应得判断是否与该文件有关的!!!!!!!!
		Message msg = handler.obtainMessage();
		msg.obj = ft;
		msg.what = 412;
		msg.sendToTarget();
	}
	
	
	/*
	 * 状态改变消息
	 */
	@Override
	public void update(Person p, boolean isStateChange) {
		// Posts code 405 only when the subclass's containsPerson says the person belongs to this
		// chat; the contact update below uses the same test, while allUpdate and online post 405
		// unconditionally.
		if (containsPerson(p.personId)) {
			Message msg = handler.obtainMessage();
			msg.what = 405;
			msg.sendToTarget();
		}
	}
	
	@Override
	public void allUpdate() {
		Message msg = handler.obtainMessage();
		msg.what = 405;
		msg.sendToTarget();
	}

	@Override
	public void update(Person p,ContactInfo c) {
		if (containsPerson(p.personId)) {
			Message msg = handler.obtainMessage();
			msg.what = 405;
			msg.sendToTarget();
		}
	}
	
	
	@Override
	public void offline() {
		// Going offline posts its own code 413, while going online posts 405, the same code as a
		// person refresh.
		Message msg = handler.obtainMessage();
		msg.what = 413;
		msg.sendToTarget();
	
	}

	@Override
	public void online() {
		Message msg = handler.obtainMessage();
		msg.what = 405;
		msg.sendToTarget();
	}
	
	@Override
	public void startRefresh() {
		
	}

	/**
	 * 自己退出群聊
	 */
	@Override
	public void noticeSelfQuitBaseChat(BaseChat baseChat, boolean isRequest) {
	}

	/**
	 * 消息发送成功回调
	 */
	
	@Override
	public void noticeMsgSendState(BaseChat baseChat, SingleChat sc,
			boolean isState) {
		// Copies the send state and server fields onto the shown message. arg1 carries the id
		// narrowed to int, so only its low 32 bits reach the handler.
		if (baseChat.id == this.baseChat.id) {
			SingleChat singleChat = getSingleChatById(sc.id);
			if(singleChat != null){
				singleChat.state = sc.state;
				singleChat.updateSelfServerInfo(sc);
				Message msg = handler.obtainMessage();
				msg.what = 415;
				msg.arg1 = (int) sc.id;
				msg.sendToTarget();
			}
		}
	}
	
	/********************************地理位置相关**************************************/
	
	/**
	 * @param info 下载地理位置图片后通知界面更新
	 */
	@Override
	public void notifyGetPositionOver(PositionInfo info) {
		System.out.println("下载地理位置图片后通知界面更新");
		boolean isNeedRefresh = false;
	
		// Replaces positionInfo on the first message with the same position id; code 416 is posted
		// only when a match was found.
		synchronized (chatList) {
			for (SingleChat singleChat : chatList) {
				if (singleChat.positionInfo != null) {
					// 判断是否需要刷新界面
					if (info.id == singleChat.positionInfo.id) {
						singleChat.positionInfo = info;
						isNeedRefresh = true;
						break;
					}
				}
			}
		
		}
		if (isNeedRefresh) {
			System.out.println("需要更新地理位置图片");
			Message msg = handler.obtainMessage();
			msg.obj = info;
			msg.what = 416;
			msg.sendToTarget();
		}
	}
	/**
	 * 发送消息接收应用消息
	 */
	@Override
	public void noticeOAMsg(BaseChat baseChat, OAMessage oaMessage,
			boolean isRead) {
		// Announced like system messages, with an OA label before the content.
		if (oaMessage == null) {
			return;
		}
		// UI只更改一次，使用isRead标示
		if (!isRead) {
			newMsgBaseChat = baseChat;
			Message msg = handler.obtainMessage();
			msg.obj = "OA消息:" + oaMessage.content;
			msg.what = 402;
			msg.sendToTarget();
		}
	}
}

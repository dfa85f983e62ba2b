/*
 * Keeps the conversation list for a ConversationFragment and turns chat, person, login and team
 * events into Handler messages for it. The list is loaded from BaseChatCache when the object is
 * built and on each reloadData, which also purges marker entries from both the cache and the
 * database. Event callbacks never touch views: each one either posts a message whose obj is a
 * BaseChat (the one passed in, or one looked up by local type) or posts an empty refresh code, and
 * the fragment's handler decides what to redraw. Person updates post a refresh only when a
 * matching person-owned entry is in the current list.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.activity.chat.ConversationFragment;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.Affiche;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.BroadCast;
import com.ixvitro.basketball.activity.chat.entity.ContactInfo;
import com.ixvitro.basketball.activity.chat.entity.OAMessage;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.entity.SystemChat;
import com.ixvitro.basketball.activity.chat.update.ICheckNotice;
import com.ixvitro.basketball.activity.chat.update.IMsgNotice;
import com.ixvitro.basketball.activity.chat.update.INoticeVoipSingleChat;
import com.ixvitro.basketball.activity.chat.update.IPersonChange;
import com.ixvitro.basketball.activity.chat.update.IPersonLoginOut;
import com.ixvitro.basketball.activity.chat.update.ITeamMsgListener;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.data.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationModel implements IMsgNotice,IPersonChange,IPersonLoginOut,ICheckNotice,INoticeVoipSingleChat,ITeamMsgListener{
    /**
     * Snapshot from BaseChatCache. reloadData replaces it and deleteAllBaseChat empties it.
     */
    private List<BaseChat> dataList = new ArrayList<BaseChat>();
    /**
     * Every notification below is delivered through this handler, so its code numbers must match
     * the fragment's handleMessage.
     */
    private Handler handler;
    private ConversationFragment activity;

    public ConversationModel(Handler handler,ConversationFragment activity){
        this.handler = handler;
        this.activity = activity;
        // Loading here means getDataList already returns data right after construction.
        reloadData();
    }

    /**
     * Takes the latest list from BaseChatCache and drops every entry whose logTime and
     * lastUpdateTime both equal the marker value. It then deletes the collected ids from the cache
     * and the database in one batch.
     */
    public void reloadData(){
        dataList = BaseChatCache.getLatestBaseChatList();
        List<Long> ids=new ArrayList<Long>();
        // entries carrying this marker value in both time fields are dropped
        for(int i = 0; i < dataList.size(); i++){
            if(dataList.get(i).logTime == 360287970793619456L && dataList.get(i).lastUpdateTime == 360287970793619456L){
                StringUtil.printLog("sss", "移除掉一条");
                ids.add(dataList.get(i).id);
                dataList.remove(i);
                // Removing at i shifts the next entry into slot i, so stepping back re-checks that
                // slot. For example, marker entries at 3 and 4 are both removed; without this step
                // the one at 4 would be skipped.
                i--;
            }
        }
        // Avoids opening a database transaction when no entry was dropped.
        if(ids.size() > 0){
            deleteBaseChatList(ids);
        }
    }

    public List<BaseChat> getDataList(){
        return dataList;
    }

    /**
     * Evicts each id from BaseChatCache first, then deletes all the ids with one DAO call inside a
     * transaction. On an exception the stack trace is printed and the transaction is ended without
     * setTransactionSuccessful. The cache evictions have already happened by then.
     */
    public void deleteBaseChatList(List<Long> ids) {
        for(long id : ids){
            BaseChatCache.deleteBaseChat(id);
        }
        BaseChatDao.getIntance().beginTransaction();
        try {
            BaseChatDao.getIntance().deleteBaseChatByIds(ids);
            BaseChatDao.getIntance().setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            BaseChatDao.getIntance().endTransaction();
        }
    }

    /**
     * Empties the in-memory list and deletes every row through the DAO in one transaction.
     * BaseChatCache is not called here.
     */
    public void deleteAllBaseChat() {
        dataList.clear();
        BaseChatDao.getIntance().beginTransaction();
        try {
            BaseChatDao.getIntance().deleteAllBaseChat();
            BaseChatDao.getIntance().setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            BaseChatDao.getIntance().endTransaction();
        }
    }

    /**
     * Returns true when an entry of type 0 or 13 has createId equal to personId. The scan is done
     * under a lock on the current list object.
     */
    private boolean containsSignalBasechat(long personId){
        synchronized (dataList){
            for (BaseChat bc :  dataList){
                if((bc.type == 0 || bc.type == 13) && bc.createId == personId)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void noticeSingleChat(BaseChat bc, List<SingleChat> singles, boolean isMySelf,boolean isReadState) {
        StringUtil.printLog("iii","noticeSingleChat");
        Message msg = handler.obtainMessage();
        msg.obj = bc;
        msg.what = 301;
        msg.sendToTarget();
    }

    @Override
    public void noticeBroadcast(BaseChat bc, BroadCast broadcast,boolean isMySelf,boolean isReadState) {
        StringUtil.printLog("iii","noticeSingleChat");
        Message msg = handler.obtainMessage();
        msg.obj = BaseChatCache.getBasechatByLocalType((short) 11);
        msg.what = 302;
        msg.sendToTarget();
    }

    @Override
    public void noticeSysChat(BaseChat bc, SystemChat syschat, boolean isReadState) {
        Message msg = handler.obtainMessage();
        msg.obj = BaseChatCache.getBasechatByLocalType((short) 12);
        msg.what = 306;
        msg.sendToTarget();
    }

    @Override
    public void noticeCheckChat(BaseChat bc) {
        Message msg = handler.obtainMessage();
        msg.obj = BaseChatCache.getBasechatByLocalType((short) 13);
        msg.what = 320;
        msg.sendToTarget();
    }

    @Override
    public void update(Person person, boolean isRelationUpdate) {
        // Only posts 303 when this person owns a listed entry, so unrelated person edits cause no
        // redraw.
        if(this.containsSignalBasechat(person.personId))
            handler.sendEmptyMessage(303);
    }

    @Override
    public void update(Person person, ContactInfo contactInfo) {
        if(this.containsSignalBasechat(person.personId))
            handler.sendEmptyMessage(303);
    }

    @Override
    public void allUpdate() {
        // A full update always posts 303, with no filtering.
        handler.sendEmptyMessage(303);
    }

    @Override
    public void startRefresh() {
        handler.sendEmptyMessage(303);
    }

    /**
     * 离线
     */
    @Override
    public void offline() {
        // Offline and online both post 307, so the handler cannot tell them apart from the message
        // alone.
        handler.sendEmptyMessage(307);
    }

    /**
     * 上线
     */
    @Override
    public void online() {
        handler.sendEmptyMessage(307);
    }

    @Override
    public void noticeSelfQuitBaseChat(BaseChat bc, boolean isQuit) {
        // A quit notice with isQuit false posts nothing.
        if(isQuit)
            handler.sendEmptyMessage(303);
    }

    @Override
    public void noticeMsgSendState(BaseChat bc, SingleChat sc, boolean isRead) {
        handler.sendEmptyMessage(303);
    }

    @Override
    public void addCheckMsg() {
        // Posts the same code 320 as noticeCheckChat, but with no obj.
        Message msg = handler.obtainMessage();
        msg.what = 320;
        msg.sendToTarget();
    }

    @Override
    public void noticeVoipChatUpdate(BaseChat bc, SingleChat sc) {

    }

    @Override
    public void updateVoipSingleChat(final BaseChat bc, SingleChat singleChat) {
        handler.sendEmptyMessage(303);
    }


    @Override
    public void notifyNewMsg(long id,Object msg) {
        Message message = handler.obtainMessage();
        message.obj = BaseChatCache.getBasechatByLocalType(ChatMessage.LOCAL_TYPE_BQTEAM);
        message.what = 301;
        message.sendToTarget();
    }

	@Override
	public void noticeOAMsg(BaseChat bc, OAMessage msg, boolean isRead) {
		Message message = handler.obtainMessage();
        message.obj = BaseChatCache.getBasechatByLocalType(ChatMessage.LOCAL_TYPE_OAMESSAGE);
        System.out.println("########### noticeOAMsg state = "+BaseChatCache.getBasechatByLocalType(ChatMessage.LOCAL_TYPE_OAMESSAGE).state);
        // Code 301 is posted only when the cached OA entry's state is not 1; when it is 1, no
        // message is sent.
        if(((BaseChat)message.obj).state!=1){
        	message.what = 301;
        	message.sendToTarget();
        }
	}

	/**
	 * Posts 301 with the cached affiche entry; bc, affiche and both flags are not read.
	 */
	public void noticeAffiche(BaseChat bc, Affiche affiche, boolean isSend,
			boolean isRead) {
		  Message message = handler.obtainMessage();
          message.obj = BaseChatCache.getBasechatByLocalType(ChatMessage.LOCAL_TYPE_AFFICHE);
          message.what = 301;
          message.sendToTarget();
	}
}

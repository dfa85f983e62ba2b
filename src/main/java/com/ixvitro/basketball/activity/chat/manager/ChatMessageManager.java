/*
 * Turns raw chat packets from the server into stored chat records and screen notifications, and
 * stores the messages the user sends. execute reads a packet header and handles send confirmations
 * and verification notices itself. It passes the remaining messages to executeLogic, which reads
 * the sender, the target and the typed content, builds a BaseChatMessage and hands it to
 * saveMessage. saveMessage writes one or more SingleChat rows through SingleChatDao, updates
 * BaseChatCache and ChatManagerCache, starts attachment downloads and notifies listeners. The
 * isCache flag is reset by the nine-argument executeLogic and read later by saveMessage, and the
 * inherited sendsuccess flag set by sendRequest is copied into each row built by initSingleChat,
 * so both must be set before saveMessage runs.
 */
package com.ixvitro.basketball.activity.chat.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.ChatManagerCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.data.PositionChatMessage;
import com.ixvitro.basketball.activity.chat.data.SendChatMessage;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.RecentSidDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.BroadCast;
import com.ixvitro.basketball.activity.chat.entity.CallRecord;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.entity.SystemChat;
import com.ixvitro.basketball.activity.chat.factory.BaseChatMessageFactory;
import com.ixvitro.basketball.activity.chat.item.ChatManagerItemFactory;
import com.ixvitro.basketball.activity.chat.media.ZzyPlayer;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.activity.chat.util.NetUtil;
import com.ixvitro.basketball.activity.chat.util.OfflineRingTimeHelper;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.UnReadDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.ChatMessage;
import com.ixvitro.comm.thread.data.DataMessage;
import com.ixvitro.comm.thread.data.PacketMessage;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SendPacket;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends MessageManager; this class writes its inherited sendsuccess and smp fields and calls its
 * ringAfterSaveMessage after each incoming message is saved.
 */
public class ChatMessageManager extends MessageManager {
    private Handler handler;
    /**
     * When false, saveMessage still stores the message but skips notifySingleChat and the main
     * screen notice; the nine-argument executeLogic resets it to true and clears it when the
     * sender or the group is not yet known locally.
     */
    private boolean isCache = true;

    /**
     * Stores content under sId as a local tip message without sending anything; it is saved with
     * isSend false, so its unread count depends on the read flag the factory gives the message.
     */
    public void saveGroupMsg(long sId, String content) {
        BaseChatMessage bcm = BaseChatMessageFactory.getInstance()
                .createSingleBaseChatMessage(1, sId,
                        content);
        bcm.setTipText(true);
        saveMessage(bcm, false);
    }

    /**
     * sendsuccess is true only when GlobalData.IS_ACCOUNT_ONLINE is 0, and initSingleChat copies
     * that flag into the stored row, so it has to be set before saveMessage. Only then is the
     * packet queued on SendMessageList; otherwise the message is flagged unsent and nothing is
     * queued.
     */
    public BaseChat sendRequest(PositionChatMessage sendPacket)
            throws IOException {
        sendsuccess = GlobalData.IS_ACCOUNT_ONLINE == 0;
        // Saving comes first, so the local row and its conversation exist even when queuing is
        // skipped.
        BaseChat bc = saveMessage(sendPacket.getChatMessage(), true);
        if (sendsuccess)
            SendMessageList.getBQInstance().putMessage(sendPacket);
        else
            (sendPacket.getChatMessage()).setSendflag(false);
        return bc;
    }

    /**
     * Same flow as the position overload. The packet must be a SendChatMessage, because any other
     * SendPacket fails the cast with ClassCastException.
     */
    @Override
    public BaseChat sendRequest(SendPacket sendPacket) throws IOException {
        SendChatMessage message = (SendChatMessage) sendPacket;
        sendsuccess = GlobalData.IS_ACCOUNT_ONLINE == 0;
        BaseChat bc = saveMessage(message.getChatMessage(), true);
        if (sendsuccess)
            SendMessageList.getBQInstance().putMessage(message);
        else
            (message.getChatMessage()).setSendflag(false);
        return bc;
    }

    /**
     * Handles one received packet: the header is read first, command 14 and child command 8 are
     * handled here, and everything else goes to executeLogic with a send sid of 0.
     */
    @Override
    public void execute(byte[] bytes, boolean isOffline) {
        DataParser dp = new DataParser(bytes);
        smp = new SMessagePacket();

        // When the parser starts at offset 4, the header fields are copied from
        // DataUtil.tranToSMessage instead of being read through dp. The four parse calls that
        // follow only move dp past the same two shorts and two longs, so the body is read from the
        // right place.
        if (dp.getOffset() == 4) {
            smp.mLen = DataUtil.tranToSMessage(bytes).mLen;
            smp.mVersion = DataUtil.tranToSMessage(bytes).mVersion;
            smp.mSeqNum = DataUtil.tranToSMessage(bytes).mSeqNum;
            smp.mCmd = DataUtil.tranToSMessage(bytes).mCmd;
            smp.mSessionID = DataUtil.tranToSMessage(bytes).mSessionID;
            dp.parseShort();
            dp.parseShort();
            dp.parseLong();
            dp.parseLong();
        } else {
            // Otherwise the header is read straight from dp, which leaves dp positioned at the
            // body.
            smp.fromBytes(dp);
        }
        StringUtil.printLog("bbb", "smp=" + smp);
        ZzyUtil.printMessage("命令总长度:" + dp.getData().length);
        // Command 14 carries the local send time and the server time of a message this account
        // sent. The matching SingleChat is found by current account and send time and marked sent,
        // and its conversation gets the server time and a fresh subject.
        if (smp.mCmd == 14) {
            long sendtime = dp.parseLongLongSend(); // 发送时间
            long servertime = dp.parseLongLong(); // 服务器时间
            SingleChat sc = null;
            try {
                // All updates run inside one DAO transaction. setTransactionSuccessful is reached
                // only when a row was found and every step succeeded, and endTransaction runs in
                // finally in every case.
                SingleChatDao.getIntance().beginTransaction();
                SingleChat singleChat = SingleChatDao.getIntance()
                        .findBySenderAndSendtime(GlobalData.curAccount.id,
                                sendtime);
                if (singleChat != null) {
                    singleChat.logTime = servertime;
                    singleChat.state = true;
                    SingleChatDao.getIntance().updateSingleChatById(singleChat);
                    // Reloads the row after the update, so the notified object carries the stored
                    // fields, then forces state true on that copy.
                    sc = SingleChatDao.getIntance().findSingleChatDataById(
                            singleChat.id);
                    sc.state = true;
                    // The conversation is taken from BaseChatCache, so the in-memory copy is the
                    // one changed and written back.
                    BaseChat bc = BaseChatCache
                            .getBaseChatById(sc.baseChatId);
                    bc.lastUpdateTime = servertime;
                    bc.logTime = servertime;
                    bc.subject = sc.getShowContent();
                    BaseChatDao.getIntance().updateBaseChatById(bc);
                    SingleChatDao.getIntance().setTransactionSuccessful();
                    BaseChatCache.notifyMsgSendState(bc, sc, true);

                }
            } catch (Exception e) {
                // Errors are only printed, so sc may be null or only partly set when the handler
                // is notified below.
                e.printStackTrace();
            } finally {
                SingleChatDao.getIntance().endTransaction();
            }

            // The chat screen is notified even when no row matched, with a null payload in that
            // case.
            if (GlobalData.chatHandler != null) {
                Message m = GlobalData.chatHandler.obtainMessage();
                m.what = 408;
                m.obj = sc;
                m.sendToTarget();
            }
        } else {
            // Every body other than command 14 starts with child command, sender id, send time and
            // receiver sid, in this order.
            long mChildCmd = dp.parseLong();
            StringUtil.printLog("ccc", "mChildCmd:" + mChildCmd);
            long mFromId = dp.parseLong();
            long sendTime = dp.parseLongLong();// 发送时间
            DateUtil.getLongTime(sendTime);
            StringUtil.printLog(" sendTime 17 = ",
                    "" + sendTime + " " + StringUtil.timeFormat(sendTime));
            long rev_sid = dp.parseLongLong();
            // Child command 8 is handled only under commands 17 and 19 and never reaches
            // executeLogic.
            if (mChildCmd == 8) {
                if (smp.mCmd == 17) {
                    dp.parseLong();
                    dp.parseLong();
                    long type = dp.parseLong();
                    long contentLen = dp.parseLong();
                    String content = dp.parseString((int) contentLen);
                    // The content must contain a comma; the piece after the first comma is taken
                    // as the time, e.g. "a,b,c" gives "b", and content without a comma throws
                    // ArrayIndexOutOfBoundsException.
                    String time = content.split(",")[1]; // 验证消息时间

                    StringUtil.printLog("tbc", "验证消息的content=" + content);
                    StringUtil.printLog("tbc", "验证消息的type=" + type);

                    // Two broadcasts carrying the same extras go to the two actions of
                    // VerificationMessageActivity, then the verification handler, if one is set,
                    // receives the time.
                    Intent intent = new Intent();
                    intent.setAction(VerificationMessageActivity.actionName);
                    intent.putExtra("time", time);
                    intent.putExtra("type", type);
                    GlobalData.globalContext.sendBroadcast(intent);
                    Intent intent2 = new Intent();
                    intent2.setAction(VerificationMessageActivity.actionName2); // 定义广播标识
                    intent2.putExtra("type", type);
                    intent2.putExtra("time", time);
                    GlobalData.globalContext.sendBroadcast(intent2);

                    if (GlobalData.VerifyMsgHandler != null) {
                        Message m = GlobalData.VerifyMsgHandler.obtainMessage();
                        m.what = 408;
                        m.obj = time;
                        m.sendToTarget();
                    }
                    // 标记有新的验证消息
                    if (GlobalData.curAccount != null) {
                        // Types 0, 1 and 2 set the new-friend, new-team and new-alliance unread
                        // flags of the current account; any other type sets none.
                        if (type == 0) {
                            UnReadDao.getIntance().updateNewFriend(
                                    GlobalData.curAccount.getId(), true);
                        } else if (type == 1) {
                            UnReadDao.getIntance().updateNewTeam(
                                    GlobalData.curAccount.getId(), true);
                        } else if (type == 2) {
                            UnReadDao.getIntance().updateNewAlliance(
                                    GlobalData.curAccount.getId(), true);
                        }
                    }
                } else if (smp.mCmd == 19) {
                    long mToNum = dp.parseLong();
                    List<Long> ids = new ArrayList<Long>();
                    List<Long> unReceIds = new ArrayList<Long>();
                    for (int i = 0; i < mToNum; i++) {
                        ids.add(dp.parseLong());
                    }
                    long type = dp.parseLong();
                    long lengop = dp.parseLong();
                    long contentLen = dp.parseLong();
                    String content = dp.parseString((int) contentLen);

                }
            } else {
                // Until MessageSyncManager has received, filterRecvSid is lowered to the smallest
                // receiver sid seen, e.g. values 50 then 40 leave 40.
                if (!MessageSyncManager.hasReceived
                        && MessageSyncManager.filterRecvSid > rev_sid) {
                    MessageSyncManager.filterRecvSid = rev_sid;
                }

                // Passes the rest of the body with send sid 0 and isRead false; the returned
                // BaseChat is not used here.
                executeLogic(dp, isOffline, 0, smp.mCmd, mChildCmd, mFromId,
                        rev_sid, sendTime, false);


            }
        }
    }

    public void updateVoipMessage() {

    }

    /**
     * Reads the target and the typed content of one message from dp and maps the command to a
     * local message type. It saves the message through saveMessage unless the current account sent
     * it or its content type is 3 or 4; in those cases it returns the existing cached conversation
     * instead.
     */
    @Override
    public BaseChat executeLogic(DataParser dp, boolean isOffline,
                                 long send_sid, short cmd, long mChildCmd, long mFromId,
                                 long rev_sid,
                                 long sendTime, boolean isRead) {
        // isCache starts true for each message and is cleared below when the sender or the group
        // must be fetched first.
        isCache = true;
        int sendId;
        int createId = 0;
        int chatId = 0;
        String syschatTheme = "";// 系统信息主题

        // msgType starts as the command and becomes a local type: 17 becomes 0, 21 becomes 6 and
        // 19 becomes 1 or 2, while content types 5 and 6 later turn it into 3 or 4.
        short msgType = cmd;
        StringUtil.printLog("fff", "msgType=" + msgType);
        sendId = (int) mFromId;

        boolean antoReply = false;
        if (isOffline)// 播放离线音乐
            OfflineRingTimeHelper.getInstance().ring();
        String content;
        String recvIds = "";
        List<FileTranslation> fileTrans;

        long mGroupType = 0;
        long mGroupId = 0;
        if (msgType == 17) {
            // 查询个人如果不存在需发消息去获取
            if (!PersonDAO.getIntance().isExistData(sendId)) {
                isCache = false;
                PersonDAO.getIntance().add(sendId);
                BasketballApplication.sendShowMessage(1000, Integer.valueOf(""
                        + sendId));
            }

            msgType = (short) 0;
            long mToid = dp.parseLong();
            recvIds = "" + mToid;
        } else if (msgType == 21) {
            msgType = (short) 6;
            // All mToNum ids are parsed so that dp moves past the list, but only the first 100 are
            // kept and only the first becomes the receiver; with mToNum 0, ids[0] stays 0.
            long mToNum = dp.parseLong();
            long[] ids = new long[100];
            for (int i = 0; i < mToNum; i++) {
                long id = dp.parseLong();
                if (i < ids.length) {
                    ids[i] = id;
                }
            }
            long mToid = ids[0];
            recvIds = "" + mToid;
            Log.i("logRET", "系统消息" + mToid);
        } else if (msgType == 19) {
            // 群聊
            mGroupType = dp.parseLong();

            mGroupId = dp.parseLong();

            // Type 1 when GroupDAO knows the group, otherwise type 2.
            msgType = (short) (GroupDAO.getIntance().isExist(mGroupId) ? 1
                    : 2);
            recvIds = "" + mGroupId;
            // 群号不存在 发消息同步
            if (mGroupType == 0
                    && GroupCache.getInstance().findGroupById(mGroupId) == null) {
                isCache = false;
                Message m = new Message();
                m.what = 1001;
                m.obj = mGroupId;
                ((BasketballApplication) GlobalData.globalContext
                        .getApplicationContext()).sendMessage(m);
            }
        }

        // This field is read and discarded; the next one is the content type, which selects the
        // body layout below.
        dp.parseLong();
        int contentType = (int) dp.parseLong();

        content = null;
        fileTrans = new ArrayList<FileTranslation>();
        PositionInfo positionInfo = null;
        // Type 6 bodies, which come from command 21, bypass the content-type switch: a
        // length-prefixed sender name is read and dropped, then the length-prefixed content is
        // kept.
        if (msgType == 6) {
            long sendNameNum = dp.parseLong();
            dp.parseString((int) sendNameNum);
            int contentLen = (int) dp.parseLong();
            content = dp.parseString(contentLen);
        } else {
            switch (contentType) {
                case 0:
                case 5:
                case 6:
                    // Content types 5 and 6 switch the message to local type 3 or 4 (content type
                    // minus 2), while type 0 keeps the type chosen from the command.
                    if (contentType != 0)
                        msgType = (short) (contentType - 2);

                    // 文本内容
                    int contentLen = (int) dp.parseLong();
                    content = dp.parseString(contentLen);
                    // 读附件
                    int attachCount = (int) dp.parseLong();
                    for (int i = 0; i < attachCount; i++) {
                        int attachHeadLen = (int) dp.parseLong();
                        int attachHead = 0;
                        if (msgType == 6 || msgType == 5) {
                            String tempStr = dp.parseString(attachHeadLen);
                        } else {
                            attachHead = (int) dp.parseLong();// 附件ID
                        }
                        int attachContentLen = (int) dp.parseLong();
                        int attachNameLen = (int) dp.parseLong();
                        ZzyUtil.printMessage("attachNameLen:" + attachNameLen);
                        String attachName = dp.parseString(attachNameLen);
                        FileTranslation ft = new FileTranslation();
                        ZzyUtil.printMessage("attachName:" + attachName);
                        ft.name = attachName;
                        ft.fileid = attachHead;
                        // The attachment type comes from the marker found in the text content, so
                        // all attachments of one message share one type.
                        ft.type = getAttachType(content) + "";
                        ft.filePath = "";
                        ft.size = attachContentLen;
                        ft.chatId = 0;
                        ft.isread = false;
                        fileTrans.add(ft);

                    }
                    // Plain-text group messages of type 1 or 2 end with an @ list of type and user
                    // id pairs, which is read only to move dp past it.
                    if (contentType == 0
                            && (msgType == 1 || msgType == 2)) {
                        long atCount = dp.parseLong();
                        for (int i = 0; i < atCount; i++) {
                            short atType = dp.parseShort();
                            long userId = dp.parseLong();
                        }
                    }

                    break;
                case 1:
                    // Position messages keep a fixed string resource as content and four
                    // length-prefixed strings in PositionInfo. saveMessage treats the message as a
                    // position only when the content holds the position marker and PositionInfo is
                    // set.
                    content = GlobalData.globalContext.getResources().getString(
                            R.string.chat_position_msg_content);

                    long longitude_len = dp.parseLong();
                    String longitude = dp.parseString((int) longitude_len);
                    long latitude_len = dp.parseLong();
                    String latitude = dp.parseString((int) latitude_len);
                    long zoom_len = dp.parseLong();
                    String zoom = dp.parseString((int) zoom_len);
                    long loca_info_len = dp.parseLong();
                    String loca_info = dp.parseString((int) loca_info_len);
                    positionInfo = new PositionInfo();
                    positionInfo.longitude = longitude;
                    positionInfo.latitude = latitude;
                    positionInfo.zoomsize = zoom;
                    positionInfo.locationStr = loca_info;
                    break;
                case 2:
                    // An offline file carries one file with an id, a size summed from two parsed
                    // values and a name. The content is the record text built from sendTime, and
                    // the attachment type is fixed at "4".
                    long fileid = dp.parseLong();
                    long filesize = dp.parseLongHL() + dp.parseLongHL();
                    long filenamelen = dp.parseLong();// 文件名长度
                    content = BaseChatMessage.getRecordContent(sendTime,
                            4);
                    String filename = dp.parseString((int) filenamelen);// 文件名
                    FileTranslation ft = new FileTranslation();
                    ft.name = filename;
                    ft.fileid = fileid;
                    ft.type = "4";
                    ft.filePath = "";
                    ft.size = filesize;
                    ft.chatId = 0;
                    ft.isread = false;
                    fileTrans.add(ft);

                    break;
                case 3:
                case 4:
                    // 内容
                    long directLen = dp.parseLong();
                    content = dp.parseString((int) directLen);
                    int what;
                    if (contentType == 3) {
                        what = 2000;
                    } else {
                        what = 2001;
                    }
                    if (GlobalData.directHandler != null) {
                        Message m = GlobalData.directHandler.obtainMessage();
                        m.what = what;
                        m.obj = content;
                        m.sendToTarget();
                    }
                    break;
                case 7:
                    // 抽签
                    long projectId = dp.parseLong();//项目id
                    long stage = dp.parseLong();
                    int contentLen2 = (int) dp.parseLong();
                    long groupId = Long.parseLong(recvIds);
                    content = dp.parseString(contentLen2);
                    GroupDAO.getIntance().Upchouqian(groupId, content);
                    content = "抽签" + "/" + projectId
                            + "/" + stage + "/" + content;
                    break;
                default:
                    break;
            }

        }
        boolean isSend;
        // A message counts as sent when its sender is the current account; sent messages and
        // content types 3 and 4 are not saved here.
        if (sendId == GlobalData.currentAccount.id) {
            isSend = true;
        } else {
            isSend = false;
        }
        BaseChat chat;
        if (!isSend && contentType != 3 && contentType != 4) {// 他人发来且不是服务消息或通知时保存

            // A group type is passed on only for command 19; for other commands mGroupType stays
            // 0.
            BaseChatMessage chatMessage = new BaseChatMessage(msgType,
                    sendId, recvIds, mGroupType, 0, content, fileTrans,
                    sendTime, antoReply, createId, chatId, syschatTheme,
                    rev_sid, send_sid);
            chatMessage.setRead(isRead);
            chatMessage.setPCSend(isSend);
            chatMessage.setOffline(isOffline);
            chatMessage.setPositionInfo(positionInfo);
            StringUtil.printLog("bbb", "插入的数据："
                    + JsonMapper.nonEmptyMapper().toJson(chatMessage));
            // ringAfterSaveMessage needs the BaseChat that saveMessage returns, so the save comes
            // first; its last flag is true only for local type 7.
            chat = saveMessage(chatMessage, isSend);
            ringAfterSaveMessage(chatMessage, chat, isSend, isRead,
                    isOffline, msgType == 7);
            StringUtil.printLog("ccc", "==");
            // The chat screen handler, if one is set, receives the BaseChatMessage itself with
            // what 100001.
            if (GlobalData.chatHandler != null) {
                Message m = GlobalData.chatHandler.obtainMessage();
                m.what = 100001;
                m.obj = chatMessage;
                m.sendToTarget();
            }
        } else {
            // For own messages and service messages the conversation is looked up by mGroupId,
            // which is 0 unless the command was 19.
            chat = BaseChatCache.getBaseChatByCreateId(mGroupId, msgType);
        }
        return chat;
    }

    /**
     * Types 0 and 6 use the single-chat receiver id and types 1 to 4 use the group id; any other
     * type gives an empty string.
     */
    private String getReceiveIds(int msgType, BaseChatMessage chatMessage) {
        String revIds = "";
        switch (msgType) {
            case 0:
            case 6:
                revIds = "" + chatMessage.getsToId();
                break;
            case 1: // 群聊
            case 2:
            case 3:
            case 4:
                revIds = "" + chatMessage.getmGroupId();
            default:
                break;
        }
        return revIds;
    }

    @Override
    public BaseChat saveMessage(BaseChatMessage chatMessage, boolean isSend) {
        short msgType = (short) chatMessage.getMsgType();
        String content = chatMessage.getContent();
        String recvIds = getReceiveIds(msgType, chatMessage);
        String syschatTheme = chatMessage.getSyschatTheme();

        BaseChat baseChat = new BaseChat();
        // A type 1 message is checked again against GroupDAO and becomes type 2 when the group is
        // unknown.
        if (msgType == 1)
            msgType = (short) (GroupDAO.getIntance().isExist(chatMessage
                    .getmGroupId()) ? 1
                    : 2);
        baseChat.type = msgType;
        baseChat.lastUpdateTime = chatMessage.getmSendTime();
        baseChat.logTime = chatMessage.getmSendTime();
        // Adds one unread only for a received message that is not already marked read; sent or
        // read messages add 0.
        baseChat.unReadNum = (isSend || chatMessage.isRead()) ? 0 : 1;
        baseChat.chatId = chatMessage.getChatId();
        baseChat.partner = recvIds;
        baseChat.currentPartner = recvIds;
        // createId identifies the conversation. Single and type 6 chats use the other party: the
        // receiver when sending and the sender when receiving. Types 7 to 9 are filed under the
        // current account as type 6, and groups use the group id. Long.valueOf needs a numeric
        // recvIds here.
        if (msgType == 0
                || msgType == 6)
            if (isSend)
                baseChat.createId = Long.valueOf(recvIds);
            else
                baseChat.createId = chatMessage.getmFromId();
        else if (msgType == 8
                || msgType == 7
                || msgType == 9) {
            baseChat.createId = GlobalData.currentAccount.id;
            baseChat.type = 6;
            // 广播->系统消息
        } else
            baseChat.createId = Long.valueOf(recvIds);

        List<FileTranslation> fileTrans = chatMessage.getFileTrans();
        CallRecord callRecord = chatMessage.getCallRecord();
        List<SingleChat> results = new ArrayList<SingleChat>();
        BaseChat updateBc;
        short chatType = 0;
        switch (msgType) {
            case 0:
            case 6:
                if (!isSend)
                    baseChat.lastPersonInfo = chatMessage.getmFromId();
                else
                    baseChat.lastPersonInfo = Integer.valueOf(recvIds);
                // A message typed on this device becomes exactly one SingleChat row; anything
                // else, received or flagged PC-sent, is split by transToSingleChats.
                if (isSend && !chatMessage.isPCSend()) {
                    // 保存“我”在本机发出的消息
                    boolean isPosition = content.contains("[位置]")
                            && chatMessage.getPositionInfo() != null;
                    if (isPosition) {
                        chatType = ChatMessage.TYPE_LOCATION;
                    } else {
                        chatType = getRecvMessageAttachType(chatMessage);
                    }

                    SingleChat sc = initSingleChat(SingleChat.TYPE_SEND,
                            chatType, content, chatMessage.getmSendTime(),
                            isSend, chatMessage.getmFromId());
                    sc.isTipMsg = chatMessage.isTipText();
                    // Only the first attachment is linked to the row.
                    sc.fileTrans = (fileTrans.size() == 0) ? null : fileTrans
                            .get(0);
                    sc.callRecord = callRecord;
                    sc.rev_sid = chatMessage.getM_recvsid();
                    sc.positionInfo = chatMessage.getPositionInfo();

                    baseChat.subject = sc.getShowContent();
                    // Attachments of type "2" and "3" get their duration read from the local file
                    // through ZzyPlayer before the insert.
                    if (sc.fileTrans != null) {
                        if (sc.fileTrans.type.equals("2")) {
                            ZzyPlayer player = new ZzyPlayer(null);
                            player.setFilePath(sc.fileTrans.filePath);
                            sc.fileTrans.filelen = player.getMediaDuration();
                        } else if (sc.fileTrans.type.equals("3")) {
                            ZzyPlayer player = new ZzyPlayer(null);
                            player.setFilePath(sc.fileTrans.filePath);
                            sc.fileTrans.filelen = player.getMediaDuration();
                        }
                    }
                    // The id of the inserted row is stored back on the message.
                    chatMessage
                            .setMid(SingleChatDao.getIntance()
                                    .insertSingleChat(baseChat, sc, isSend));

                    // Voice content gets the duration appended in brackets, the same form
                    // transToSingleChats reads back; e.g. a filelen of 12 appends "[12]".
                    if (chatType == ChatMessage.TYPE_VOICE) {
                        chatMessage.setContent(chatMessage.getContent() + "["
                                + sc.fileTrans.filelen + "]");
                    }
                    results.add(sc);
                    // chatType is refreshed from the row before the download check below.
                    chatType = sc.chatType;
                } else {
                    // The subject shows the last split piece. Each piece is inserted on its own,
                    // and chatType keeps the largest piece type for the download decision.
                    results = transToSingleChats(chatMessage);
                    baseChat.subject = results.get(results.size() - 1)
                            .getShowContent();
                    for (SingleChat sc : results) {
                        sc.isTipMsg = chatMessage.isTipText();
                        sc.isAutoReply = chatMessage.isAntoReply();
                        sc.rev_sid = chatMessage.getM_recvsid();
                        sc.positionInfo = chatMessage.getPositionInfo();
                        if (sc.chatType > chatType)
                            chatType = sc.chatType;
                        SingleChatDao.getIntance().insertSingleChat(baseChat,
                                sc, isSend);
                    }
                }
                // 自动下载
                if (fileTrans != null
                        && fileTrans.size() > 0
                        && fileTrans.get(0).filePath.equals("")
                        && (!isSend || (isSend && !fileTrans.get(0).isDonwloaded))
                        && (chatType == ChatMessage.TYPE_VOICE
                        || chatType == ChatMessage.TYPE_FILE || (chatType == ChatMessage.TYPE_PIC && (SystemSetting
                        .getInstance().isAutoReceivePic || NetUtil
                        .isWifi(GlobalData.globalContext))))) {
                    // Downloads start only when the first attachment has no local path and, for
                    // own messages, is not yet downloaded, and the type is voice, file, or picture
                    // with auto-receive on or Wi-Fi. Voice goes to AttachRecvManage.recv, files to
                    // OffLineFileManage and pictures to recvSmallPic.
                    for (FileTranslation fileTran : fileTrans) {
                        if (chatType == ChatMessage.TYPE_VOICE) {
                            AttachRecvManage.getAttachInstance().recv(fileTran,
                                    chatMessage.getmFromId());
                        } else if (chatType == ChatMessage.TYPE_FILE) {
                            OffLineFileManage.getOffLineFileManageInstance()
                                    .recv(fileTran, chatMessage.getmFromId(),
                                            false);
                        } else {
                            AttachRecvManage.getAttachInstance().recvSmallPic(
                                    fileTran, chatMessage.getmFromId());
                        }
                    }

                }
                // A call record turns the conversation into LOCAL_TYPE_CALL and updates only that
                // single conversation, which bypasses the chat list, the chat-item cache and the
                // open-chat notice.
                if (chatMessage.getCallRecord() != null) {
                    // 保存voip记录
                    baseChat.type = ChatMessage.LOCAL_TYPE_CALL;
                    updateBc = BaseChatCache.updateSingleBaseChat(baseChat);
                } else {
                    updateBc = BaseChatCache.updateBaseChatList(baseChat, isSend);
                    ChatManagerCache.getInstance().addChatItem(
                            ChatManagerItemFactory
                                    .createBaseChatManagerItem(baseChat));
                    ChatManagerCache.getInstance().noticeUpdateChatItem(
                            baseChat);
                    // The open chat is notified only when the message is not an own message with
                    // receiver sid 0, is not offline, produced at least one row, and isCache is
                    // true.
                    if (!(isSend && chatMessage.getM_recvsid() == 0)) {
                        if (results.size() > 0 && !chatMessage.isOffline()) {
                            if (isCache)
                                BaseChatCache.notifySingleChat(updateBc, results,
                                        isSend, chatMessage.isRead());
                        }
                    }
                }
                // The main screen notice follows the same rules and also runs for call records.
                if (!(isSend && chatMessage.getM_recvsid() == 0)) {
                    if (BaseChatCache.iMainNotice != null) {
                        if (results.size() > 0 && !chatMessage.isOffline()) {
                            if (isCache)
                                BaseChatCache.iMainNotice.update(true);
                        }
                    }
                }
                // The cached conversation returned by the update replaces the local object as the
                // result.
                baseChat = updateBc;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // In groups lastPersonInfo is the sender, whether this account sent the message or
                // not.
                baseChat.lastPersonInfo = chatMessage.getmFromId();
                fileTrans = chatMessage.getFileTrans();
                results = new ArrayList<SingleChat>();
                // Same local-send path as for single chats, but rows go through insertGroupChat.
                if (isSend && !chatMessage.isPCSend()) {

                    boolean isPosition = content.contains("[位置]")
                            && chatMessage.getPositionInfo() != null;

                    if (isPosition) {
                        chatType = ChatMessage.TYPE_LOCATION;
                    } else
                        chatType = getRecvMessageAttachType(chatMessage);
                    StringUtil.printLog("chatType", " ============= chatType = "
                            + chatType);
                    SingleChat gsc = initSingleChat(SingleChat.TYPE_SEND,
                            chatType, content, chatMessage.getmSendTime(),
                            isSend, chatMessage.getmFromId());
                    gsc.fileTrans = (fileTrans.size() == 0) ? null : fileTrans
                            .get(0);
                    gsc.isTipMsg = chatMessage.isTipText();
                    gsc.rev_sid = chatMessage.getM_recvsid();
                    gsc.positionInfo = chatMessage.getPositionInfo();

                    baseChat.subject = gsc.getShowContent();
                    // Only attachments of type "2" get a duration here.
                    if (gsc.fileTrans != null) {
                        if (gsc.fileTrans.type.equals("2")) {
                            ZzyPlayer player = new ZzyPlayer(null);
                            player.setFilePath(gsc.fileTrans.filePath);
                            gsc.fileTrans.filelen = player.getMediaDuration();
                        }
                    }
                    chatMessage
                            .setMid(SingleChatDao.getIntance()
                                    .insertGroupChat(baseChat, gsc, isSend));
                    if (chatType == ChatMessage.TYPE_VOICE) {
                        chatMessage.setContent(chatMessage.getContent() + "["
                                + gsc.fileTrans.filelen + "]");
                    }
                    results.add(gsc);
                } else {
                    results = transToSingleChats(chatMessage);
                    // 更新基本信息
                    baseChat.subject = (results.get(results.size() - 1))
                            .getShowContent();

                    // 插入群聊
                    for (SingleChat gsc : results) {
                        gsc.isTipMsg = chatMessage.isTipText();
                        gsc.isAutoReply = chatMessage.isAntoReply();
                        gsc.rev_sid = chatMessage.getM_recvsid();
                        gsc.positionInfo = chatMessage.getPositionInfo();
                        SingleChatDao.getIntance().insertGroupChat(baseChat,
                                gsc, isSend);
                    }
                }

                // 自动下载
                if (fileTrans != null
                        && ((fileTrans.size() > 0 && !isSend) || chatMessage
                        .isPCSend())) {
                    // Downloads run for received messages with attachments or for PC-sent ones,
                    // only while GlobalData.isWriteMoreLog is true, and only for chat type 2, or
                    // type 1 with auto-receive or Wi-Fi. The first row's type decides for every
                    // attachment, so results must not be empty here.
                    short chattype = results.get(0).chatType;
                    if (GlobalData.isWriteMoreLog
                            && (chattype == 2 || (chattype == 1 && (SystemSetting
                            .getInstance().isAutoReceivePic || NetUtil
                            .isWifi(GlobalData.globalContext))))) {
                        for (FileTranslation fileTran : fileTrans) {
                            if (chattype == 2) {
                                AttachRecvManage.getAttachInstance().recv(
                                        fileTran, chatMessage.getmFromId());
                            } else if (GlobalData.isWriteMoreLog) {
                                AttachRecvManage.getAttachInstance()
                                        .recvSmallPic(fileTran,
                                                chatMessage.getmFromId());
                            }

                        }

                    }

                }
                // Unlike single chats, groups always update the conversation list and the
                // chat-item cache.
                updateBc = BaseChatCache.updateBaseChatList(baseChat, isSend);
                ChatManagerCache.getInstance()
                        .addChatItem(
                                ChatManagerItemFactory
                                        .createBaseChatManagerItem(baseChat));
                ChatManagerCache.getInstance().noticeUpdateChatItem(baseChat);

                // Notices skip own messages with receiver sid 0, offline messages and messages
                // saved while isCache is false. Unlike the single-chat path, an empty results list
                // still triggers them.
                if (!(isSend && chatMessage.getM_recvsid() == 0)) {
                    if (!chatMessage.isOffline()) {
                        if (isCache)
                            BaseChatCache.notifySingleChat(updateBc, results,
                                    isSend, chatMessage.isRead());
                    }
                }

                if (!(isSend && chatMessage.getM_recvsid() == 0)) {
                    if (!chatMessage.isOffline()) {
                        if (BaseChatCache.iMainNotice != null) {
                            if (isCache)
                                BaseChatCache.iMainNotice.update(true);
                        }
                    }
                }

                baseChat = updateBc;
                break;
        }
        return baseChat;

    }

    /**
     * Splits the content at its first line break: the part before becomes currentPartner and the
     * part after becomes the stored body and the subject, e.g. "12,34\nhi" gives "12,34" and "hi".
     * Content without a line break makes substring throw. The BroadCast is returned unsaved, with
     * baseChatId 0.
     */
    private BroadCast saveBroadCast(BaseChat baseChat,
                                    BaseChatMessage chatMessage, boolean isSend) {
        String content;
        content = chatMessage.getContent();
        baseChat.lastPersonInfo = chatMessage.getmFromId();
        // 其他更新
        int index = content.indexOf("\n");
        String recvids = content.substring(0, index);
        baseChat.currentPartner = recvids;
        // 存储广播
        BroadCast bc = new BroadCast();
        bc.baseChatId = 0;
        bc.content = content.substring(index + 1, content.length());
        bc.logTime = chatMessage.getmSendTime();
        bc.rev_sid = chatMessage.getM_recvsid();
        bc.state = isSend;
        bc.style = "";
        baseChat.subject = bc.content;
        return bc;
    }

    /**
     * Builds a SystemChat with baseChatId 0 and returns it unsaved; the conversation subject
     * becomes the theme, not the content.
     */
    private SystemChat saveSysChat(BaseChat baseChat,
                                   BaseChatMessage chatMessage, boolean isSend, String syschatTheme) {
        String content;
        content = chatMessage.getContent();
        baseChat.lastPersonInfo = chatMessage.getmFromId();
        baseChat.currentPartner = getReceiveIds(chatMessage.getMsgType(),
                chatMessage);

        // 存储系统消息
        SystemChat sc = new SystemChat();
        sc.baseChatId = 0;
        sc.rev_sid = chatMessage.getM_recvsid();
        sc.content = content;
        sc.logTime = chatMessage.getmSendTime();
        sc.state = isSend;
        sc.style = syschatTheme;
        // 其他更新
        baseChat.subject = sc.style;
        return sc;
    }

    /**
     * Splits received content into rows according to the first marker kind found. Only picture
     * content can give several rows, video content gives none, and every other kind gives exactly
     * one row.
     */
    private List<SingleChat> transToSingleChats(BaseChatMessage chatMessage) {
        String content = chatMessage.getContent();
        List<SingleChat> results = new ArrayList<SingleChat>();
        int start = 0, num;
        if (content.indexOf("[\\INSPICID:", 0) > -1) {// 图片
            // Each picture marker becomes a picture row, and any trimmed text before it becomes a
            // text row; e.g. "hi [\INSPICID:5] yo" gives text "hi", picture "[\INSPICID:5]" and
            // text "yo".
            while ((num = content.indexOf("[\\INSPICID:", start)) > -1) {
                String temp1 = content.substring(start, num);
                temp1 = temp1.trim();
                if (!temp1.equals("")) {
                    SingleChat sc1 = initSingleChat(
                            SingleChat.TYPE_RECV,
                            ChatMessage.TYPE_TEXT, temp1,
                            chatMessage.getmSendTime(), false,
                            chatMessage.getmFromId());
                    sc1.rev_sid = chatMessage.getM_recvsid();
                    results.add(sc1);
                }

                // The marker ends at the first ']' after its start.
                int end = content.indexOf("]", num);
                String temp2 = content.substring(num, end + 1);
                SingleChat sc2 = initSingleChat(
                        SingleChat.TYPE_RECV,
                        ChatMessage.TYPE_PIC, temp2,
                        chatMessage.getmSendTime(), false,
                        chatMessage.getmFromId());
                sc2.rev_sid = chatMessage.getM_recvsid();
                sc2.fileTrans = getFileTranslation(temp2,
                        chatMessage.getFileTrans());
                // A picture whose id matches no attachment falls back to a text row.
                if (sc2.fileTrans == null)
                    sc2.chatType = ChatMessage.TYPE_TEXT;

                results.add(sc2);
                start = end + 1;
            }
            // Trimmed text after the last marker becomes a final text row; blank text adds
            // nothing.
            String end = content.substring(start, content.length());
            end = end.trim();
            if (!end.equals("")) {
                SingleChat sc1 = initSingleChat(
                        SingleChat.TYPE_RECV,
                        ChatMessage.TYPE_TEXT, end,
                        chatMessage.getmSendTime(), false,
                        chatMessage.getmFromId());
                sc1.rev_sid = chatMessage.getM_recvsid();

                results.add(sc1);
            }
        } else if (content.indexOf("[\\INSAUDIOID:", 0) > -1) {// 录音
            SingleChat sc1 = initSingleChat(SingleChat.TYPE_RECV,
                    ChatMessage.TYPE_VOICE, content,
                    chatMessage.getmSendTime(), false,
                    chatMessage.getmFromId());
            sc1.rev_sid = chatMessage.getM_recvsid();
            sc1.fileTrans = (chatMessage.getFileTrans().size() == 0) ? null
                    : chatMessage.getFileTrans().get(0);
            // 末尾方括号内为录音时长
            String ss=content.substring(content.lastIndexOf("[")+1, content.length()-1);
            // Without an attachment the voice row becomes text. Otherwise the bracket text is
            // parsed as the duration, e.g. "...[12]" gives 12, and text that is not a number
            // throws NumberFormatException.
            if (sc1.fileTrans == null)
                sc1.chatType = ChatMessage.TYPE_TEXT;
            else
                sc1.fileTrans.filelen = Integer.valueOf(ss);

            ZzyUtil.printMessage("audio len:" + ss);

            results.add(sc1);
        } else if (content.indexOf("[\\INSVIDEO:", 0) > -1) {// 视频
        } else if (content.indexOf("[\\INSFILEID:", 0) > -1) {// 文件
            SingleChat sc1 = initSingleChat(SingleChat.TYPE_RECV,
                    ChatMessage.TYPE_FILE, content,
                    chatMessage.getmSendTime(), false,
                    chatMessage.getmFromId());
            // Only the first attachment is linked to the file row.
            sc1.fileTrans = (chatMessage.getFileTrans().size() == 0) ? null
                    : chatMessage.getFileTrans().get(0);

            sc1.rev_sid = chatMessage.getM_recvsid();
            results.add(sc1);
        } else if (content.indexOf("[\\INSVOIPID:", 0) > -1) {// 语音通话
            SingleChat sc1 = initSingleChat(SingleChat.TYPE_RECV,
                    ChatMessage.TYPE_VOIP, content,
                    chatMessage.getmSendTime(), false,
                    chatMessage.getmFromId());
            sc1.callRecord = chatMessage.getCallRecord();

            sc1.rev_sid = chatMessage.getM_recvsid();
            results.add(sc1);
        } else if (content.indexOf("[\\INSVOIPVIDEOID:", 0) > -1) {// 视频通话
            SingleChat sc1 = initSingleChat(SingleChat.TYPE_RECV,
                    ChatMessage.TYPE_VOIP_VIDEO, content,
                    chatMessage.getmSendTime(), false,
                    chatMessage.getmFromId());
            sc1.callRecord = chatMessage.getCallRecord();
            sc1.rev_sid = chatMessage.getM_recvsid();
            results.add(sc1);
        } else if (content.contains("[位置]")
                && chatMessage.getPositionInfo() != null) {
            // A position row needs the marker text and PositionInfo, matching the local-send check
            // in saveMessage.
            SingleChat sc1 = initSingleChat(SingleChat.TYPE_RECV,
                    ChatMessage.TYPE_LOCATION, content,
                    chatMessage.getmSendTime(), false,
                    chatMessage.getmFromId());
            sc1.positionInfo = chatMessage.getPositionInfo();
            sc1.rev_sid = chatMessage.getM_recvsid();
            results.add(sc1);
        } else {
            SingleChat sc1 = initSingleChat(SingleChat.TYPE_RECV,
                    ChatMessage.TYPE_TEXT, content,
                    chatMessage.getmSendTime(), false,
                    chatMessage.getmFromId());
            sc1.rev_sid = chatMessage.getM_recvsid();
            results.add(sc1);
        }
        return results;
    }

    /**
     * Creates an unsaved row with both sids and baseChatId set to 0. state copies the sendsuccess
     * flag as it stands at the time of the call, and sendRequest sets that flag just before
     * saving.
     */
    private SingleChat initSingleChat(short type, short chatType,
                                      String content, long sendTime, boolean isSend, long sender) {
        SingleChat sc = new SingleChat();
        sc.rev_sid = 0;
        sc.send_sid = 0;
        sc.type = type;
        sc.chatType = chatType;
        sc.baseChatId = 0;
        sc.content = content;
        sc.logTime = sendTime;
        sc.state = sendsuccess;
        sc.style = "";
        sc.sender = sender;

        return sc;
    }

    /**
     * Takes the id between the 11-character picture marker and the closing bracket, e.g.
     * "[\INSPICID:42]" gives 42, and returns the first attachment with that file id, or null. An
     * id that is not a number throws NumberFormatException.
     */
    private FileTranslation getFileTranslation(String content,
                                               List<FileTranslation> fileTrans) {
        String fileids = content.substring(11, content.length() - 1);
        long fileid = Long.valueOf(fileids);
        for (FileTranslation ft : fileTrans) {
            if (ft.fileid == fileid) {
                return ft;
            }
        }
        return null;
    }

    /**
     * Checks the markers in a fixed order, so content holding both a picture and a voice marker is
     * typed as a picture; content with no marker gives TYPE_TEXT.
     */
    private short getAttachType(String content) {
        return (content.indexOf("[\\INSPICID:") >= 0) ? ChatMessage.TYPE_PIC
                : (content.indexOf("[\\INSAUDIOID:") >= 0) ? ChatMessage.TYPE_VOICE
                : (content.indexOf("[\\INSFILEID:") >= 0) ? ChatMessage.TYPE_FILE
                : (content.indexOf("[\\INSVOIPID:") >= 0) ? ChatMessage.TYPE_VOIP
                : (content.indexOf("[\\INSVOIPVIDEOID:") >= 0) ? ChatMessage.TYPE_VOIP_VIDEO
                : ChatMessage.TYPE_TEXT;
    }

    /**
     * Returns 0 unless the message has at least one attachment or a call record; && binds before
     * ||, so a call record alone is enough.
     */
    private short getRecvMessageAttachType(BaseChatMessage bcm) {
        short redCM = 0;
        if (bcm.getFileTrans() != null && bcm.getFileTrans().size() >= 1
                || bcm.getCallRecord() != null) {
            redCM = getAttachType(bcm.getContent());
        }
        return redCM;
    }

    @Override
    public BaseChat executeLogic(DataParser dp, boolean isOffline,
                                 final long send_sid, final long rev_sid, long sendTime,
                                 boolean isRead) {
        dp.parseLong();

        PacketMessage packetMessage = new PacketMessage();

        packetMessage.convertFromByte(dp);

        long getmSendTime = packetMessage.getmSendTime();
        int msgType;
        int sendId;
        int createId = 0;
        int chatId = 0;
        String syschatTheme = "";// 系统信息主题
        msgType = (int) packetMessage.getMsgType();
        StringUtil.printLog("ccc", "msgType=" + msgType);
        sendId = (int) packetMessage.getmFromId();

        boolean antoReply = false;
        if (isOffline)// 播放离线音乐
            OfflineRingTimeHelper.getInstance().ring();
        String content;
        String recvIds = "";
        List<FileTranslation> fileTrans;
        int recvCount = 0;
        if (msgType == 0) {
            recvIds = "" + packetMessage.getsToId();
            // Unknown senders are added and requested only when no search for them is already
            // running.
            if (!PersonDAO.getIntance().isExistData(sendId)) {
                if (!PersonDAO.getIntance().isOnSearch(sendId)) {
                    PersonDAO.getIntance().add(sendId);
                    BasketballApplication.sendShowMessage(1000, Integer.valueOf(""
                            + sendId));
                }

            }
        }
        if (msgType == 1 || msgType == 2) {
            // 群聊
            long mGroupType = packetMessage.getmGroupType();

            recvIds = "" + packetMessage.getmGroupId();

            // Group type 1 maps to local type 3; any other group type becomes 1 or 2 depending on
            // GroupDAO.
            if (mGroupType == 1) {
                msgType = 3;
            } else
                msgType = (GroupDAO.getIntance().isExist(packetMessage
                        .getmGroupId()) ? 1
                        : 2);

            // For groups, the read flag passed in is replaced by the one RecentSidDao stores for
            // this type and group.
            isRead = RecentSidDao.getIntance().isReadById(msgType,
                    packetMessage.getmGroupId());
        }

        content = "";
        // fileTrans stays null for position, draw and unknown content types; the group path of
        // saveMessage checks for null before using it.
        fileTrans = null;
        DataMessage dataMessage = packetMessage.getmData();
        if (dataMessage.getFile_name() != null) {
            System.out.println(dataMessage.toString());
        }
        PositionInfo positionInfo = null;
        // Type 6 takes its content unchanged and its receiver from the single-chat target id.
        if (msgType == 6) {
            content = dataMessage.getM_content();
            recvIds = "" + packetMessage.getsToId();
        } else {
            switch ((int) dataMessage.getType()) {
                case 0:
                case 5:
                case 6:
                    content = dataMessage.getM_content();
                    fileTrans = new ArrayList<FileTranslation>();
                    // Attachments come from the parsed attach list, whose size must be at least
                    // getM_attach.
                    int attachCount = (int) dataMessage.getM_attach();
                    for (int i = 0; i < attachCount; i++) {
                        FileTranslation ft = new FileTranslation();
                        ft.name = dataMessage.getAttachs().get(i)
                                .getAttach_name();
                        ft.fileid = dataMessage.getAttachs().get(i)
                                .getAttach_id();
                        ft.type = getAttachType(content) + "";
                        ft.filePath = "";
                        ft.size = dataMessage.getAttachs().get(i)
                                .getAttach_cLen();
                        ft.chatId = 0;
                        ft.isread = false;
                        fileTrans.add(ft);
                    }
                    if ((int) dataMessage.getType() == 0
                            && msgType != 1 && msgType == 2) {

                    }
                    break;
                case 1:// position
                    content = GlobalData.globalContext.getResources()
                            .getString(R.string.chat_position_msg_content);
                    String longitude = dataMessage.getLongitude();
                    String latitude = dataMessage.getLatitude();
                    String zoom = dataMessage.getZoom();
                    String loca_info = dataMessage.getLoca_info();

                    positionInfo = new PositionInfo();
                    positionInfo.longitude = longitude;
                    positionInfo.latitude = latitude;
                    positionInfo.zoomsize = zoom;
                    positionInfo.locationStr = loca_info;
                    break;

                case 2:
                    // Offline files carry one attachment of fixed type "4", and the content is the
                    // record text built from the packet's send time.
                    content = BaseChatMessage.getRecordContent(getmSendTime,
                            4);
                    fileTrans = new ArrayList<FileTranslation>();
                    FileTranslation ft = new FileTranslation();
                    ft.name = dataMessage.getFile_name();
                    ft.fileid = dataMessage.getFile_id();
                    ft.type = "4";
                    ft.filePath = "";
                    ft.size = dataMessage.getFile_num();
                    ft.chatId = 0;
                    ft.isread = false;
                    fileTrans.add(ft);
                    break;

                case 7:// chouqian
                    long groupId = Long.parseLong(recvIds);
                    content = dataMessage.getM_content();
                    // The content is expected in the four-part '/' form that the other overload
                    // builds, and the fourth part is stored as the group's draw result, e.g.
                    // "X/3/1/A" stores "A"; any other part count stores nothing.
                    String[] aa=content.split("/");
                    if(aa.length==4) {
                        GroupDAO.getIntance().Upchouqian(groupId, aa[3]);
                    }
                    break;
                default:
                    break;
            }

        }
        boolean isSend;
        // Here type 6 and type 7 messages are never treated as sent, even when they come from the
        // current account.
        if (sendId == GlobalData.currentAccount.id
                && (msgType != 7)
                && (msgType != 6)) {
            isSend = true;
        } else {
            isSend = false;
        }
        BaseChat chat;
        if (recvIds.equals("") && recvIds.equals("0")) {// recids 应该是不可能为空的
            chat = null;
        } else {
            BaseChatMessage chatMessage = new BaseChatMessage(msgType, sendId,
                    recvIds, 0L, recvCount, content, fileTrans, getmSendTime,
                    antoReply, createId, chatId, syschatTheme, rev_sid,
                    send_sid);
            chatMessage.setRead(isRead);
            chatMessage.setPCSend(isSend);
            chatMessage.setOffline(isOffline);
            chatMessage.setPositionInfo(positionInfo);

            // saveMessage runs before the ring and the handler message; the handler receives what
            // 100000 with no payload.
            chat = saveMessage(chatMessage, isSend);// 存储会话信息
            ringAfterSaveMessage(chatMessage, chat, isSend, isRead, isOffline,
                    msgType == 7);

            // 通知聊聊界面更新
            if (GlobalData.chatHandler != null) {

                Message m = GlobalData.chatHandler.obtainMessage();
                m.what = 100000;
                m.sendToTarget();
            }
        }
        return chat;

    }

}

/*
 * Holds one chat record in one of two ways. The long constructor rebuilds it from values received
 * or stored. The file constructor assembles an outgoing file or picture record on this device.
 * Both constructors turn the textual destination into a peer id for point-to-point types, or into
 * a group id plus group type for the group-like types. The file constructor also appends a
 * FileTranslation describing the local file. getRecordContent builds bracketed placeholder text in
 * the same form the file constructor parses back for its file id when fileType is 4.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.entity.CallRecord;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.manager.ChatMessageManager;
import com.ixvitro.basketball.data.GlobalData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 项 目 名 : BasketBall
 * 包    名 : com.ixvitro.basketball.activity.chat.data
 * 文 件 名 : BaseChatMessage.java
 * 描    述 : 聊天消息基类
 */
public class BaseChatMessage {

    private int type;
    private int msgType;
    private long mChildCmd;
    private long mFromId;
    private long mSendTime;
    private long m_recvsid;
    private long mGroupType;
    private long mGroupId;
    private long sToId;
    private long mDataLen;
    private String content = "";
    private String syschatTheme = "";
    /**
     * Starts as an empty list so the file constructor can append to it. The long constructor
     * replaces it with whatever list reference the caller passes, including null.
     */
    private List<FileTranslation> fileTrans = new ArrayList<FileTranslation>();
    private CallRecord callRecord;
    private PositionInfo positionInfo;
    private long mid; //同批聊天最后一条记录id
    private boolean sendflag = true;
    private boolean autoReply = false;
    private long createId; //聊天记录创建者
    private boolean isTipText;
    private boolean isRead = true;
    private boolean isPCSend;
    private boolean isOffline;
    private long chatId;

    /**
     * Builds placeholder text for a parent record pointing at a child record, with the prefix
     * chosen by fileInsType. Type 1 and any unlisted type fall back to the picture prefix.
     * Example: ins_id 42 with fileInsType 4 yields [\INSFILEID:42], since the Java literal \\ is a
     * single backslash.
     */
    public static String getRecordContent(long ins_id, int fileInsType) {
        String content = "";
        switch (fileInsType) {
            //只发图片父记录时，父子记录约定ID
            case 1:
                content = "[\\INSPICID:" + ins_id + "]";
                break;
            //语音发送父子记录约定ID
            case 2:
                content = "[\\INSAUDIOID:" + ins_id + "]";
                break;
            case 4:
                content = "[\\INSFILEID:" + ins_id + "]";
                break;
            case 6:
                content = "[\\INSVOIPID:" + ins_id + "]";
                break;
            case 10:
                content = "[\\INSVOIPVIDEOID:" + ins_id + "]";
                break;
            default:
                content = "[\\INSPICID:" + ins_id + "]";
                break;
        }
        return content;
    }


    /**
     * Rebuilds a message from received or stored values. Only the six listed msgType values read
     * sendTo, and for those it must be a decimal number or Long.parseLong throws
     * NumberFormatException. For any other type sendTo is ignored and both sToId and mGroupId stay
     * 0.
     */
    public BaseChatMessage(int msgType, int fromId, String sendTo, long groupType, int rec_sid,
                           String content, List<FileTranslation> fileTrans, long sendTime,
                           boolean antoReply, int create_Id, int chat_Id, String theme, long rev_sid, long send_sid) {
        super();


        // Exit-from-group notices carry no sender, so the sender id is forced to 0 whatever fromId
        // holds. getSendPersonId applies the same rule when reading.
        if (msgType == MessageType.TYPE_MULTI_EXIT_PAR) {
            this.mFromId = 0;
        } else {
            this.mFromId = fromId;
        }
        this.msgType = msgType;

        switch (msgType) {
            case MessageType.TYPE_SINGLE_CHAT:
                //点对点消息
                sToId = Long.parseLong(sendTo);
                break;
            // Group, multi-terminal, message-reply and single offline-file types all store the
            // destination as a group id and keep the caller's groupType unchanged.
            case MessageType.TYPE_GROUP_CHAT:
                //群组消息
                mGroupId = Long.parseLong(sendTo);
                this.mGroupType = groupType;
                break;
            case MessageType.TYPE_MULTI_CHAT:
                mGroupId = Long.parseLong(sendTo);
                this.mGroupType = groupType;
                break;
            case MessageType.TYPE_MESSAGE_CHAT:
                mGroupId = Long.parseLong(sendTo);
                this.mGroupType = groupType;
                break;
            case MessageType.TYPE_OFFLINEFILE_SINGLE:
                //离线文件点对点
                mGroupId = Long.parseLong(sendTo);
                this.mGroupType = groupType;
                break;
            // Add-member notices address one participant, so the destination goes into sToId as
            // for a point-to-point chat.
            case MessageType.TYPE_MULTI_ADD_PAR:
                //组会话参与人改变通知--添加成员
                sToId = Long.parseLong(sendTo);
                break;
            default:
                break;
        }
        this.content = content;
        // The caller's list is kept by reference, so later changes made through either side are
        // seen by both.
        this.fileTrans = fileTrans;

        this.mSendTime = sendTime;
        this.autoReply = antoReply;
        this.createId = create_Id;
        this.chatId = chat_Id;
        this.syschatTheme = theme;
        this.m_recvsid = rev_sid;
    }


    /**
     * 聊天记录(文件，图片发送)通用构造函数(终端发送)
     */
    public BaseChatMessage(int msgType, String sendTo, String content, String name, String file_content, int fileType) throws IOException {
        this.msgType = msgType;
        this.type = fileType;
        mFromId = GlobalData.currentAccount.id;
        if (type == 4) {
            // Example: name "12345=report.pdf" gives a send time of 12345, and the part after the
            // equals sign becomes the file name further down.
            mSendTime = Long.valueOf(name.split("=")[0]);
        } else {
            // Other types stamp the local clock shifted by the offset held in
            // ChatMessageManager.timeInterver.
            mSendTime = System.currentTimeMillis() + ChatMessageManager.timeInterver;
        }
        m_recvsid = 0;
        mChildCmd = 2;
        switch (msgType) {
            case MessageType.TYPE_SINGLE_CHAT:
                //点对点消息
                sToId = Long.parseLong(sendTo);
                break;
            // Group and multi-terminal chats use group type 0, while single offline files and
            // message-reply chats below use group type 1. Any other msgType, including add-member
            // notices, leaves both ids at 0.
            case MessageType.TYPE_GROUP_CHAT:
            case MessageType.TYPE_MULTI_CHAT:
                //组会话消息
                mGroupId = Long.parseLong(sendTo);
                mGroupType = 0;
                break;
            case MessageType.TYPE_OFFLINEFILE_SINGLE:
                //离线文件点对点
                mGroupId = Long.parseLong(sendTo);
                mGroupType = 1;
                break;
            case MessageType.TYPE_MESSAGE_CHAT:
                mGroupId = Long.parseLong(sendTo);
                mGroupType = 1;
                break;
            default:
                break;
        }
        this.content = content;


        // A null or empty path adds no FileTranslation, so fileTrans stays empty.
        if (file_content != null && file_content.length() > 0) {
            FileTranslation fileTran = new FileTranslation();
            fileTran.chatId = 0;
            fileTran.filePath = file_content;

            File ifile = new File(file_content);
            if (type == 4) {
                fileTran.name = name.split("=")[1];
                // Example: content "[\INSFILEID:42]" splits at the colon into "42]" and then at
                // the bracket into "42", which is the form getRecordContent produces for type 4.
                fileTran.fileid = Long.valueOf(content.split(":")[1].split("]")[0]);
            } else {
                fileTran.name = name;
                // Example: name "img_77_a.jpg" yields file id 77, taken from the second
                // underscore-separated part.
                fileTran.fileid = Long.valueOf(fileTran.name.split("_")[1]);
            }
            ifile.length();
            // File.length returns 0 for a path that does not exist, so a missing file gives size 0
            // rather than an error.
            fileTran.size = ifile.length();
            // The numeric fileType is stored as decimal text, so 4 becomes "4".
            fileTran.type = fileType + "";

            fileTrans.add(fileTran);
        }
    }

    public long getCreateId() {
        return createId;
    }


    public void setCreateId(long create_id) {
        this.createId = create_id;
    }


    public CallRecord getCallRecord() {
        return callRecord;
    }

    public void setCallRecord(CallRecord callRecord) {
        this.callRecord = callRecord;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }


    public int getMsgType() {
        return msgType;
    }


    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public List<FileTranslation> getFileTrans() {
        return fileTrans;
    }

    public void setFileTrans(List<FileTranslation> fileTrans) {
        this.fileTrans = fileTrans;
    }

    public boolean isSendflag() {
        return sendflag;
    }

    public void setSendflag(boolean sendflag) {
        this.sendflag = sendflag;
    }

    /**
     * isAntoReply/setAntoReply and getAutoReply/setAutoReply read and write the same autoReply
     * field, so either pair gives the same result.
     */
    public boolean isAntoReply() {
        return autoReply;
    }


    public void setAntoReply(boolean antoReply) {
        this.autoReply = antoReply;
    }

    /**
     * setTipText and setIsTipText write the same field. Likewise, setRead/setIsRead,
     * setPCSend/setIsPCSend and setOffline/setIsOffline each share one field.
     */
    public void setTipText(boolean isTipText) {
        this.isTipText = isTipText;
    }

    public boolean isTipText() {
        return isTipText;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isPCSend() {
        return isPCSend;
    }

    public void setPCSend(boolean isPCSend) {
        this.isPCSend = isPCSend;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public long getmChildCmd() {
        return mChildCmd;
    }

    public void setmChildCmd(long mChildCmd) {
        this.mChildCmd = mChildCmd;
    }

    public long getmFromId() {
        return mFromId;
    }

    public void setmFromId(long mFromId) {
        this.mFromId = mFromId;
    }

    public long getmSendTime() {
        return mSendTime;
    }

    public void setmSendTime(long mSendTime) {
        this.mSendTime = mSendTime;
    }

    public long getM_recvsid() {
        return m_recvsid;
    }

    public void setM_recvsid(long m_recvsid) {
        this.m_recvsid = m_recvsid;
    }

    public long getmGroupType() {
        return mGroupType;
    }

    public void setmGroupType(long mGroupType) {
        this.mGroupType = mGroupType;
    }

    public long getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    public long getsToId() {
        return sToId;
    }

    public void setsToId(long sToId) {
        this.sToId = sToId;
    }

    public long getmDataLen() {
        return mDataLen;
    }

    public void setmDataLen(long mDataLen) {
        this.mDataLen = mDataLen;
    }

    public boolean getAutoReply() {
        return autoReply;
    }

    public void setAutoReply(boolean autoReply) {
        this.autoReply = autoReply;
    }

    public void setIsTipText(boolean isTipText) {
        this.isTipText = isTipText;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setIsPCSend(boolean isPCSend) {
        this.isPCSend = isPCSend;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public String getSyschatTheme() {
        return syschatTheme;
    }

    public void setSyschatTheme(String syschatTheme) {
        this.syschatTheme = syschatTheme;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }


    @Override
    public String toString() {
        return "BaseChatMessage [type=" + type + ", msgType=" + msgType + ", mChildCmd="
                + mChildCmd + ", mFromId=" + mFromId + ", mSendTime=" + mSendTime
                + ", m_recvsid=" + m_recvsid + ", mGroupType=" + mGroupType
                + ", mGroupId=" + mGroupId + ", sToId=" + sToId + ", mDataLen=" + mDataLen
                + ", content=" + content + ", syschatTheme=" + syschatTheme
                + ", fileTrans=" + fileTrans + ", callRecord=" + callRecord
                + ", positionInfo=" + positionInfo + ", mid=" + mid + ", sendflag=" + sendflag
                + ", autoReply=" + autoReply + ", createId=" + createId + ", isTipText="
                + isTipText + ", isRead=" + isRead + ", isPCSend=" + isPCSend + ", isOffline="
                + isOffline + ", chatId=" + chatId + "]";
    }


    /**
     * Returns 0 for exit-from-group notices even if mFromId was later changed through setmFromId.
     * Reading the sender through this method therefore keeps the constructor's rule.
     */
    public long getSendPersonId() {
        if (msgType == MessageType.TYPE_MULTI_EXIT_PAR) {
            return 0;
        } else {
            return mFromId;
        }
    }

}

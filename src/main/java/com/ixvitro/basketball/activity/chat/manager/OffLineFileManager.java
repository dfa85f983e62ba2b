/*
 * Sends file-transfer chat messages and turns incoming file notifications into saved chat records.
 * sendRequet wraps a FileTranslation in a BaseChatMessage of kind 4, attaches a
 * ChatFileMessageCallback and queues it on the shared SendMessageList. execute parses a raw packet
 * and hands it to executeLogic. executeLogic reads an SMessage header and then an SMessageFile
 * body from the same DataParser, builds a FileTranslation, and passes a new BaseChatMessage to
 * ChatMessageManager to save and then ring. The dp and sm fields are replaced on every call, so
 * they only ever hold the latest packet's parser and header.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.callback.ChatFileMessageCallback;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.data.SendChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.comm.thread.data.SMessageFile;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OffLineFileManager
{
    private DataParser dp;

    private SMessage sm;

    /**
     * The record content is built from the file id with kind 4. The extra text joins the chat's
     * lastUpdateTime and the file name with "=", so 1700 and "a.txt" give "1700=a.txt". The
     * callback is attached before queuing, so it is already in place when the queue takes the
     * message.
     */
    public void sendRequet(BaseChat bc, String receiverIds, FileTranslation ft) throws IOException
    {
        ZzyUtil.printMessage("receiverIds:" + receiverIds);
        ChatFileMessageCallback cfc = new ChatFileMessageCallback(ft);
        BaseChatMessage bcm = new BaseChatMessage(bc.type, receiverIds,
                BaseChatMessage.getRecordContent(ft.fileid, 4), bc.lastUpdateTime + "=" + ft.name,
                ft.filePath, 4);
        SendChatMessage scm = new SendChatMessage(bcm);
        scm.setmCallback(cfc);
        SendMessageList.getBQInstance().putMessage(scm);
    }

    public void execute(byte[] bytes, boolean isOffline, boolean isBQDataLink)
    {
        dp = new DataParser(bytes);
        // Always calls executeLogic as online and unread, with zero sid and time, whatever
        // isOffline says, so the packet's own recvSid and updateTime are kept.
        executeLogic(dp, false, 0, 0, false, isBQDataLink);
    }

    public void executeLogic(DataParser dp, boolean isOffline, long recvSid, long sendTime, boolean isRead, boolean isBQDataLink)
    {
        sm = new SMessage();
        // Both reads consume the same dp in turn, so this order must match the packet layout of
        // header first, then file fields.
        sm.fromBytes(dp);
        SMessageFile smf = new SMessageFile();
        smf.convertFromByte(dp);
        // For offline delivery the caller's recvSid and sendTime replace the values parsed from
        // the packet; online messages keep the parsed ones.
        smf.recvSid = !isOffline ? smf.recvSid : recvSid;
        smf.updateTime = !isOffline ? smf.updateTime : sendTime;
        boolean isSend = smf.mFrom == GlobalData.currentPersonId ? true : false;
        // Files whose sender is the current user are dropped, unless they arrive over the BQ data
        // link, in which case they are still stored.
        if (isSend && !isBQDataLink)
        {
            return;
        }
        if (smf.fileName != null)
        {
            // Strips a backslash directory prefix: "C:\docs\a.txt" has its last backslash at index
            // 7, leaving "a.txt"; a name with no backslash is kept as is.
            int index = smf.fileName.trim().lastIndexOf("\\");
            if (index != -1)
            {
                smf.fileName = smf.fileName.substring((index + 1));
            }
        }
        ZzyUtil.printMessage("fileName:" + smf.fileName);
        FileTranslation ft = new FileTranslation();
        ft.type = "4";
        ft.size = smf.mFileSizeLow | (smf.mFileSizeHigh << 32);
        ft.name = smf.fileName;
        ft.fileid = smf.mFileId;
        ft.filePath = "";
        ft.chatId = 0;
        ft.isread = false;
        ChatMessageManager cmm = new ChatMessageManager();
        List<FileTranslation> filetrans = new ArrayList<FileTranslation>();
        filetrans.add(ft);
        // The message kind is 7 for BQ data-link traffic and 0 otherwise. The creation time is the
        // local clock, while the packet's send time is set separately below.
        BaseChatMessage chatMessage = new BaseChatMessage(isBQDataLink ? 7 : 0,
                (int) (smf.mFrom), "" + smf.mTo, 1, 0, BaseChatMessage.getRecordContent(smf.mFileId,
                        4), filetrans, System.currentTimeMillis(), false,
                (int) (smf.mFrom), 0, "", 0, 0);
        chatMessage.setRead(isRead);
        chatMessage.setM_recvsid(smf.recvSid);
        chatMessage.setmSendTime(smf.updateTime);
        chatMessage.setOffline(isOffline);
        // saveMessage returns the BaseChat the message was stored under, and ringAfterSaveMessage
        // needs it, so saving must come first.
        BaseChat bc = cmm.saveMessage(chatMessage, false);
        cmm.ringAfterSaveMessage(chatMessage, bc, false, isRead, isOffline, isBQDataLink);
    }

    public static void main(String[] args) throws IOException
    {}

}

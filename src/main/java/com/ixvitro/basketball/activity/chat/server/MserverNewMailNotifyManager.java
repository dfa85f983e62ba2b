/*
 * Parses a new-mail notification: a header of two shorts and two longs, one ignored long, then
 * folder, message id, sender and title, each sent as a long length followed by a string. A
 * complete record becomes a one-unread mail entry in BaseChatCache, and the registered listeners
 * are told. When the client is not on top, the application also receives message 549.
 */
package com.ixvitro.basketball.activity.chat.server;

import android.os.Message;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.ChatMessage;
import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.comm.thread.data.tool.DataParser;

/**
 * 新邮件通知
 */
public class MserverNewMailNotifyManager {
    /**
     * Both are replaced at the start of every execute call, so one instance parses one buffer at a
     * time.
     */
    private DataParser dp;
    private SMessage sm;

    /**
     * Rejects negative lengths and lengths above the whole buffer size; for a 40-byte buffer, 50
     * fails and 40 passes, because the bound is the total size, not the bytes left.
     */
    private static boolean isLengthInBuffer(long len, byte[] buffer) {
        return len >= 0 && len <= buffer.length;
    }

    public void execute(byte[] buffer) {
        dp = new DataParser(buffer);
        sm = new SMessage();
        sm.mLen = dp.parseShort();
        sm.mCmd = dp.parseShort();
        sm.mSeqNum = dp.parseLong();
        sm.mSessionID = dp.parseLong();
        // 跳过一个未使用的字段
        dp.parseLong();
        long folderLen = dp.parseLong();
        // Any rejected length returns at once, before anything is stored or announced.
        if (!isLengthInBuffer(folderLen, buffer)) {
            return;
        }
        // A zero folder or message id length ends processing with no update; the sender and title
        // may still be empty strings.
        if (folderLen != 0) {
            String mFolder = dp.parseString((int) folderLen);
            long mid_len = dp.parseLong();
            if (!isLengthInBuffer(mid_len, buffer)) {
                return;
            }
            if (mid_len != 0) {
                String mMid = dp.parseString((int) mid_len);
                /**
                 * 发件人
                 */
                long sender_len = dp.parseLong();
                if (!isLengthInBuffer(sender_len, buffer)) {
                    return;
                }
                String sender = dp.parseString((int) sender_len);
                // Sender and title both pass through ZzyUtil.decodeFun before they are joined into
                // the subject.
                sender = ZzyUtil.decodeFun(sender);
                /**
                 * 邮件标题
                 */
                long title_len = dp.parseLong();
                if (!isLengthInBuffer(title_len, buffer)) {
                    return;
                }
                String title = dp.parseString((int) title_len);
                title = ZzyUtil.decodeFun(title);
                BaseChat bc = new BaseChat();
                // A single notification always counts as exactly one unread mail.
                bc.unReadNum = 1;
                bc.partner = mFolder;// partner ---->folder
                bc.currentPartner = mMid;
                bc.subject = sender + ":" + title;
                bc.type = ChatMessage.LOCAL_TYPE_MAIL;// 自定义一个type为14
                bc.lastUpdateTime = System.currentTimeMillis();
                bc.state = BaseChat.STATE_NORMAL;
                // 更新并保存
                BaseChatCache.updateSingleBaseChat(bc);
                BaseChatCache.iMainNotice.update(true);
                // iNewMailNotice is optional and is called only when one is registered.
                if (BaseChatCache.iNewMailNotice != null) {
                    BaseChatCache.iNewMailNotice.updateNewMail();
                }
                if (!ZzyUtil.isClientRunTop(GlobalData.appContext)) {
                    Message msg = new Message();
                    msg.what = 549;
                    msg.obj = BaseChatCache.getBasechatByServerType((short) 14);
                    ((BasketballApplication) GlobalData.appContext.getApplication()).sendMessage(msg);
                }
            }
        }
    }

}

/*
 * Handles a push that lists new mails. After the SMessagePacket header it reads a group count, and
 * each group holds an ignored long and a message count. Each message holds an ignored long plus
 * the same four length-prefixed strings as a single notification. Only the number of complete
 * messages and the fields of the last complete one are kept. They feed one mail-type BaseChat that
 * is stored and announced like a single notification.
 */
package com.ixvitro.basketball.activity.chat.server;

import android.os.Message;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.ChatMessage;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.tool.DataParser;

/**
 * 新邮件推送 包含用户新邮件列表
 * 
 */
public class MserverPushMessageManager {

    private static boolean isLengthInBuffer(long len, byte[] buffer) {
        return len >= 0 && len <= buffer.length;
    }

    public void execute(byte[] buffer) {
        DataParser dp = new DataParser(buffer);
        SMessagePacket smp = new SMessagePacket();
        smp.fromBytes(dp);
        // These hold the unread count and the latest complete message. With three messages where
        // the second has a zero folder length, the result is unReadNum 2 with the third message's
        // folder, id, sender and title.
        int totalUnreadNum = 0;
        String showfolder = "";
        String showmid = "";
        String showsender = "";
        String showtitle = "";
        long versionNum = dp.parseLong();
        // A count above the buffer size ends parsing; a negative count just skips the loop.
        if (versionNum > buffer.length) {
            return;
        }
        for (int i = 0; i < versionNum; i++) {
            dp.parseLong();
            long messageNum = dp.parseLong();
            if (messageNum > buffer.length) {
                return;
            }

            for (int j = 0; j < messageNum; j++) {
                dp.parseLong();
                long folderLen = dp.parseLong();
                // Any rejected length returns before the cache update, so messages already counted
                // from the same buffer are dropped as well.
                if (!isLengthInBuffer(folderLen, buffer)) {
                    return;
                }
                // A zero folder or id length reads no more strings for this entry and leaves it
                // uncounted.
                if (folderLen != 0) {
                    String mFolder = dp.parseString((int) folderLen);
                    long mid_len = dp.parseLong();
                    if (!isLengthInBuffer(mid_len, buffer)) {
                        return;
                    }
                    if (mid_len != 0) {
                        String mMid = dp.parseString((int) mid_len);
                        long sender_len = dp.parseLong();
                        if (!isLengthInBuffer(sender_len, buffer)) {
                            return;
                        }
                        String sender = dp.parseString((int) sender_len);
                        /**
                         * 发件人
                         */
                        if (sender != null) {
                            sender = ZzyUtil.decodeFun(sender);
                        }
                        long title_len = dp.parseLong();
                        if (!isLengthInBuffer(title_len, buffer)) {
                            return;
                        }
                        String title = dp.parseString((int) title_len);
                        /**
                         * 邮件标题
                         */
                        if (title != null) {
                            title = ZzyUtil.decodeFun(title);
                        }
                        totalUnreadNum++;
                        showfolder = mFolder;
                        showmid = mMid;
                        showsender = sender;
                        showtitle = title;
                    }
                }
            }
        }
        // This runs even when nothing was counted; unReadNum is then 0, folder and id are empty,
        // and the subject is just ":".
        BaseChat bc = new BaseChat();
        bc.unReadNum = totalUnreadNum;
        bc.partner = showfolder;// partner ---->folder
        bc.currentPartner = showmid;
        bc.subject = showsender + ":" + showtitle;
        bc.type = ChatMessage.LOCAL_TYPE_MAIL;// 自定义一个type为14
        bc.lastUpdateTime = System.currentTimeMillis();
        bc.state = BaseChat.STATE_NORMAL;
        // 更新并保存
        BaseChatCache.updateSingleBaseChat(bc);
        BaseChatCache.iMainNotice.update(true);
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

/*
 * Feed-server receive thread: plain commands reach handleSMessage, and the packet commands listed
 * in CommandConstant.CMDS_SET are reassembled and reach handlePacketMessage. Send acknowledgements
 * for feeds, comments, likes, message deletes and affiche receipts and reads go to
 * handleTransResult. List and message selects go to new FeedMessageManager or FeedHandlerManager
 * instances. Notify and read commands are accepted without action. Both handlers return false for
 * codes they do not recognise.
 */
package com.ixvitro.basketball.activity.chat.thread;

import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.manage.FeedMessageManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.core.HandlerMessageThread;

public class FeedHandlerMessageThread extends HandlerMessageThread {

	public FeedHandlerMessageThread(SendMessageList sml) {
		super(sml, "Feedserver");
	}

	@Override
	protected boolean handleSMessage(short mCmd, byte[] dataEvent) throws Exception {
		// Starts true so every listed branch, including the empty ones, counts as handled; only
		// the final else clears it.
		boolean isHandled = true;
		if (mCmd == CommandConstant.CMDS_DONGTAI_SEND) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_DONGTAI_DEL_SEND) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_DONGTAI_COMMENT_SEND) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_DONGTAI_ZAN_SEND) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_DONGTAI_COMMENT_DEL_SEND) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_DONGTAI_MESSAGE_READ) {
			// handled without further processing
		} else if (mCmd == CommandConstant.CMDS_DONGTAI_MESSAGE_DELETE) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_APP_SYNC_NOTIFY || mCmd == CommandConstant.CMDS_AFFICHE_DELETE_NOTIFY || mCmd == CommandConstant.CMDS_AFFICHE_RECEIPT_NOTIFY) {
			// handled without further processing
		} else if (mCmd == CommandConstant.CMDS_AFFICHE_RECEIPT) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_AFFICHE_SET_READ) {
			handleTransResult(dataEvent);
		} else if (mCmd == CommandConstant.CMDS_AFFICHE_READ_NOTIFY) {
			// handled without further processing
		} else {
			isHandled = false;
		}
		return isHandled;
	}

	@Override
	protected boolean handlePacketMessage(short mCmd, byte[] result) throws Exception {
		boolean isHandled = true;
		// Logs every packet command code under the "ccc" tag before dispatch.
		StringUtil.printLog("ccc", "mCmd=" + mCmd);
		switch (mCmd) {

		case CommandConstant.CMDS_DONGTAI_MESSAGE_LIST_SELECT:
			// A new manager instance is created for each packet rather than reused.
			FeedMessageManager fmm = new FeedMessageManager();
			fmm.executeMyFeedSyncList(result);
			break;
		case CommandConstant.CMDS_DONGTAI_LIST_SELECT:
			FeedHandlerManager fhm = new FeedHandlerManager();
			fhm.executeFeedListSync(result);
			break;
		case CommandConstant.CMDS_FRIEND_DONGTAI_LIST_SELECT:
			FeedHandlerManager fhmtwo = new FeedHandlerManager();
			fhmtwo.executeFriendFeedSync(result);
			break;
		case CommandConstant.CMDS_DONGTAI_MESSAGE_SELECT:
			FeedMessageManager afmm = new FeedMessageManager();
			afmm.executeFeedMsgSelect(result);
			break;
		// Single-feed and update-list selects share the generic packet acknowledgement path.
		case CommandConstant.CMDS_DONGTAI_SELECT:
			handleTransSendPacketResult(result);
			break;
		case CommandConstant.CMDG_DONGTAI_UPDATE_LIST_SELECT:
			handleTransSendPacketResult(result);
			break;
		// Affiche selects are consumed here with no work but still reported as handled, unlike the
		// default case.
		case CommandConstant.CMDS_AFFICHE_SELECT:
			break;
		case CommandConstant.CMDS_AFFICHE_RECEIPT_SELECT:
			break;
		case CommandConstant.CMDS_AFFICHE_READ_SELECT:
			break;
		default:
			isHandled = false;
			break;
		}
		return isHandled;
	}

	@Override
	protected boolean isPlainCmd(short cmd) {
		// Any command absent from CommandConstant.CMDS_SET is plain. Those in it are reassembled and
		// go to handlePacketMessage.
		return !CommandConstant.CMDS_SET.contains(cmd);
	}

}

package com.ixvitro.basketball.activity.chat.thread;

import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.manage.FeedMessageManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.core.HandlerMessageThread;

/**
 * Returning false from either handler leaves the command unhandled here.
 */
public class FeedHandlerMessageThread extends HandlerMessageThread {

	public FeedHandlerMessageThread(SendMessageList sml) {
		super(sml, "Feedserver");
	}

	@Override
	protected boolean handleSMessage(short mCmd, byte[] dataEvent) throws Exception {
		boolean isHandled = true;
		if (mCmd == 30009) {
			handleTransResult(dataEvent);
		} else if (mCmd == 30011) {
			handleTransResult(dataEvent);
		} else if (mCmd == 30017) {
			handleTransResult(dataEvent);
		} else if (mCmd == 30019) {
			handleTransResult(dataEvent);
		} else if (mCmd == 30033) {
			handleTransResult(dataEvent);
		} else if (mCmd == 30027) {
			// handled without further processing
		} else if (mCmd == 30029) {
			handleTransResult(dataEvent);
		} else if (mCmd == 30034 || mCmd == 32006 || mCmd == 32014) {
			// handled without further processing
		} else if (mCmd == 32010) {
			handleTransResult(dataEvent);
		} else if (mCmd == 32016) {
			handleTransResult(dataEvent);
		} else if (mCmd == 32018) {
			// handled without further processing
		} else {
			isHandled = false;
		}
		return isHandled;
	}

	@Override
	protected boolean handlePacketMessage(short mCmd, byte[] result) throws Exception {
		boolean isHandled = true;
		StringUtil.printLog("ccc", "mCmd=" + mCmd);
		// Every sync command gets a fresh manager per packet. 32008, 32012 and 32020 are accepted
		// and ignored.
		switch (mCmd) {

		case 30021:
			FeedMessageManager fmm = new FeedMessageManager();
			fmm.executeMyFeedSyncList(result);
			break;
		case 30013:
			FeedHandlerManager fhm = new FeedHandlerManager();
			fhm.executeFeedListSync(result);
			break;
		case 30023:
			FeedHandlerManager fhmtwo = new FeedHandlerManager();
			fhmtwo.executeFriendFeedSync(result);
			break;
		case 30025:
			FeedMessageManager afmm = new FeedMessageManager();
			afmm.executeFeedMsgSelect(result);
			break;
		case 30015:
			handleTransSendPacketResult(result);
			break;
		case 30030:
			handleTransSendPacketResult(result);
			break;
		case 32008:
			break;
		case 32012:
			break;
		case 32020:
			break;
		default:
			isHandled = false;
			break;
		}
		return isHandled;
	}

	@Override
	protected boolean isPacketCmd(short cmd) {
		// Any command absent from CommandConstant.CMDS_SET is treated as a packet command and goes
		// to handlePacketMessage.
		return !CommandConstant.CMDS_SET.contains(cmd);
	}

}

/*
 * Dispatches the commands that arrive from the server on the communication thread. isPlainCmd
 * sends commands outside CommandConstant.CMDS_SET to handleSMessage and the rest to
 * handlePacketMessage. Each handler returns true for a recognised command, even one it
 * deliberately ignores, and false for anything else. Most work is handed to a manager object made
 * fresh for each message or to the inherited handleTransResult. UI effects such as toasts and
 * logout events are posted to the main looper through the handler field.
 */
package com.ixvitro.basketball.activity.chat.thread;

import android.os.Handler;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.manager.ChatMessageManager;
import com.ixvitro.basketball.activity.chat.manager.ChatReadStateManager;
import com.ixvitro.basketball.activity.chat.manager.ContactConfManager;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.activity.chat.manager.LocationMsgManager;
import com.ixvitro.basketball.activity.chat.manager.RefreshManager;
import com.ixvitro.basketball.activity.chat.util.OfflineRingTimeHelper;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;
import com.ixvitro.basketball.helper.SyncGroupHelper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.core.HandlerMessageThread;
import com.ixvitro.comm.thread.data.ContactStateSingleManager;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class BQHandlerMessageThread extends HandlerMessageThread{
	
	private String TAG = BQHandlerMessageThread.class.getSimpleName();
	/**
	 * Bound to the main looper at construction, so GlobalData.globalContext must already be set
	 * when this thread is created.
	 */
	private Handler handler;

	public BQHandlerMessageThread(SendMessageList sml){
		super(sml, "Qserver");
		handler = new Handler(GlobalData.globalContext.getMainLooper());
		
	}

	@Override
	protected boolean handleSMessage(short mCmd, byte[] result) throws Exception {
		// Starts as true and is cleared only in the default branch, so a recognised command with
		// an empty branch still counts as handled.
		boolean isHandled = true;
		StringUtil.printLog(TAG, "mCmd"+mCmd);
		switch (mCmd) {
		case 11:// 账号在其他端登录
			StringUtil.printLog(TAG, "被顶号 重新登陆： mCmd"+mCmd);
			try {
				// Posted because the toast and the logout event must run on the main thread; the
				// catch only covers failures of the post call itself.
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showShortToast_All(GlobalData.globalContext, "您的账号在其他端登录，请重新登录");
						SyncGroupHelper.getInstance().clearTask();
						EventBus.getDefault().post(new LogoutDTOResult());
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// All five chat command numbers share one path, and false is passed to the manager as its
		// second argument.
		case 14:// 点对点聊天信息
		case 17:
		case 19:
		case 21:
		case 24:
			StringUtil.printLog(TAG, "聊天信息返回");
			ChatMessageManager chatManager = new ChatMessageManager();
			chatManager.execute(result, false);
			break;
		case 16:// 离线点对点聊天信息返回
			StringUtil.printLog(TAG, "离线聊天信息返回");
			System.out.println("离线聊天信息返回");
			GetOfflineMessageManager offlineChatManager = new GetOfflineMessageManager();
			offlineChatManager.execute(result);
			break;
		case CommandConstant.CMDS_CONTACT_CONF_SELECT://设置_查询请求
			ContactConfManager contactConfManager = new ContactConfManager();
			contactConfManager.executeQuery(result);
			break;
		// Recognised so that it reports as handled, but nothing is done with it.
		case CommandConstant.CMDS_MESSAGE_SYNC:
			break;
		case CommandConstant.CMDS_MESSAGE_READ_STATE_SYNC:
			ChatReadStateManager crsmg = new ChatReadStateManager();
			crsmg.executeSync(result);
			break;
		case CommandConstant.CMDG_LOCATION_SEND:
			System.out.println("在线接收到地理位置消息，未解析");
			LocationMsgManager lmm = new LocationMsgManager();
			lmm.execute(result, false);
			break;
		default:
			isHandled = false;
		}
		return isHandled;
	}
	
	@Override
	protected boolean handlePacketMessage(short mCmd, byte[] dataEvent) throws Exception {
		// Packet commands are reassembled before they arrive here; many branches only break, which
		// marks the command handled without acting on it.
		System.out.println("***********BQHandlerMessageThread********handleSMessage");
		boolean isHandled = true;
		switch (mCmd) {
		// 以下仅 break 的命令视为已处理，不做其他操作
		case CommandConstant.CMDS_AVATAR_UPDATE:
			break;
		case 15://单联系人状态
			// A single contact's state is applied only while the account is fully online (0);
			// while prompting (1) or reconnecting (2) it is dropped but still reported as handled.
			if (GlobalData.IS_ACCOUNT_ONLINE == 0) {
				ContactStateSingleManager cssm = new ContactStateSingleManager();
				cssm.execute(dataEvent);
			}
			break;
		case 5:
				break;
		case CommandConstant.CMDS_CONTACT_ADD_NOTIFY:
			RefreshManager refreshManager = new RefreshManager();
			// A failed refresh request is only printed, and the command still counts as handled.
			try {
				refreshManager.sendRequet();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
	    case CommandConstant.CMDS_OFFLINE_MSG_END:// 离线消息结束
			StringUtil.printLog(TAG, "离线消息结束");
			ZzyUtil.printMessage("---离线消息结束---");
			// The main notice receives true only when a listener is registered. The offline ring
			// timer is ended only when affiche data is not being refreshed.
			if(BaseChatCache.iMainNotice != null)
				BaseChatCache.iMainNotice.update(true);
			if(!Datas.IS_FRESH_AFFICHE_DATA){
				OfflineRingTimeHelper.getInstance().end();
			}
				break;
	    case CommandConstant.CMDG_FILE_SENDOFFLINE:
	    case CommandConstant.CMDG_FILE_SENDOFFLINE_PC:
			break;
		// Create, update and delete results for groups, custom groups, friends and settings all go
		// to the inherited handleTransResult with the raw payload.
		case CommandConstant.CMDS_CUSTOMGROUP_CREATE:
		    handleTransResult(dataEvent);
		    break;
        case CommandConstant.CMDS_CUSTOMGROUP_UPDATE:
            handleTransResult(dataEvent);
            break;
        case CommandConstant.CMDS_CUSTOMGROUP_DELETE:
            handleTransResult(dataEvent);
            break;
        case 23:
        case CommandConstant.CMDS_GROUP_UPDATE_NOTIFY:
            break;
        case CommandConstant.CMDS_GROUP_CREATE:
            handleTransResult(dataEvent);
            break;
        case CommandConstant.CMDS_GROUP_DELETE:
            handleTransResult(dataEvent);
            break;
        case CommandConstant.CMDS_GROUP_EXIT_MEMBER:
            handleTransResult(dataEvent);
            break;
        case CommandConstant.CMDS_GROUP_ADD_MEMBER:
            handleTransResult(dataEvent);
            break;
        case CommandConstant.CMDS_GROUP_UPDATE:
            handleTransResult(dataEvent);
            break;
        case CommandConstant.CMDS_GROUP_DELETE_NOTIFY:
        case CommandConstant.CMDS_GROUP_SET_LEVEL_NOTIFY:
        case CommandConstant.CMDG_SEND_ACK:
            break;
        case CommandConstant.CMDS_NO_HINT:
        case CommandConstant.CMDS_GROUPING_CREATE:
        case CommandConstant.CMDS_GROUPING_UPDATE:
        case CommandConstant.CMDS_GROUPING_DELETE:
            handleTransResult(dataEvent);
            break;
        case CommandConstant.CMDS_CONTACT_SELF_STATE_UPDATE:
        case CommandConstant.CMDS_SYNC_NOTIFY:
            break;
        case CommandConstant.CMDS_ADD_FRIEND:
        case CommandConstant.CMDS_ADD_FRIEND_REPLY:
        case CommandConstant.CMDS_DELETE_FRIEND:
        case CommandConstant.CMDS_CONTACT_SET_GROUPING:
			handleTransResult(dataEvent);
			break;
		case CommandConstant.CMDS_ADD_FRIEND_NOTIFY:
		case CommandConstant.CMDS_ADD_FRIEND_REPLY_NOTIFY:
		case CommandConstant.CMDS_TEXT_SEND_NOPIC:
		case CommandConstant.CMDG_MEDIA_SINGLE_INVITE:
		case CommandConstant.CMDG_MEDIA_SINGLE_ANSWER:
			break;
		case CommandConstant.CMDS_CONTACT_CONF:
			handleTransResult(dataEvent);
			break;
		case CommandConstant.CMDS_SET_DONGTAI_BACKGROUND:
			handleTransResult(dataEvent);
			break;
		case CommandConstant.CMDS_GET_DONGTAI_BACKGROUND:
			handleTransResult(dataEvent);
			break;
		case CommandConstant.CMDS_GROUP_JOIN_REQUEST:
			handleTransResult(dataEvent);
			break;
		case CommandConstant.CMDS_GROUP_JOIN_REPLY:
			handleTransResult(dataEvent);
			break;
		case CommandConstant.CMDS_GROUP_ADD_MEMBER_REQUEST:
			new DataParser(dataEvent);
			break;
		case CommandConstant.CMDG_GROUP_JOIN_REQUEST_NOTIFY:
			new DataParser(dataEvent);
			break;
		case CommandConstant.CMDG_GROUP_JOIN_REPLY_NOTIFY:
			new DataParser(dataEvent);
			break;
		case CommandConstant.CMDG_GROUP_JOIN_SUCC_NOTIFY:
			new DataParser(dataEvent);
			break;
		case CommandConstant.CMDS_AFFICHE_RECEIPT_REMIND:
			break;
			// Unknown packet commands return false.
			default:
				isHandled = false;
				break;
			}
			return isHandled;
	}

	@Override
	protected boolean isPlainCmd(short mCmd) {
		// Commands in CMDS_SET are packet commands, which are reassembled; any other is plain.
		return !CommandConstant.CMDS_SET.contains(mCmd);
	}
	
	/**
	 * Runnable wrapper that runs the same logout path off the caller's stack.
	 */
	private class Logout implements Runnable{

		@Override
		public void run() {
			logoutLocation();
		}
	}
	
	/**
	 * Posts the same LogoutDTOResult event that the other-device login branch sends.
	 */
	private void logoutLocation(){
		EventBus.getDefault().post(new LogoutDTOResult());
	}
}

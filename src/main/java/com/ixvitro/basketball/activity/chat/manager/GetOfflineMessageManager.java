/*
 * Queues offline-message commands under parent command 15 and routes the server's replies by child
 * command to MessageSyncManager. Both request forms need a current account; without one, the first
 * logs and the second drops the request silently. execute reads the packet header in one of two
 * ways, then the child command, and hands the whole raw array, not the advanced parser, to the
 * sync manager.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.data.SMessageCmd;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

import java.io.IOException;
import java.util.List;

public class GetOfflineMessageManager {
	private SMessagePacket smp;
	private DataParser dp;
	private String TAG = "GetOfflineMessageManager"; 

	public void sendRequest(long mChildCmd, List<Long> recvIDList, short msgType, long groupID)
			throws IOException {
		if(GlobalData.currentAccount != null) {
			SendMessageList.getBQInstance().putMessage(new SMessageCmd((short)0x000F, mChildCmd, recvIDList, msgType, groupID));
			StringUtil.printLog(TAG, "Qserver--发送包   父命令是:" + 15 + " 子命令是:" + mChildCmd + " 群号是" + groupID + " 类型是" + msgType);
		}else{
			StringUtil.printLog(TAG, "请求离线数据失败:当前账号currentAccount为空");
		}
	}
	
	public void sendRequest(long mChildCmd, long index)
		throws IOException {
		if(GlobalData.currentAccount != null) {
			SendMessageList.getBQInstance().putMessage(
					new SMessageCmd((short)15, mChildCmd, index));			
		}
	}

	public void execute(byte[] data) {
		dp = new DataParser(data);
		smp = new SMessagePacket();
		// When the new parser starts at offset 4, the header values come from
		// DataUtil.tranToSMessage and the parser is moved past two shorts and two longs by hand;
		// otherwise fromBytes reads the header itself.
		if (dp.getOffset() == 4) {
			smp.mLen = DataUtil.tranToSMessage(data).mLen;
			smp.mVersion = DataUtil.tranToSMessage(data).mVersion;
			smp.mSeqNum = DataUtil.tranToSMessage(data).mSeqNum;
			smp.mCmd = DataUtil.tranToSMessage(data).mCmd;
			smp.mSessionID = DataUtil.tranToSMessage(data).mSessionID;
			
			//略过包头字段
			dp.parseShort();
			dp.parseShort();
			dp.parseLong();
			dp.parseLong();
		} else {
			smp.fromBytes(dp);
		}
		long mChildCmd = dp.parseLong();
		StringUtil.printLog(TAG, "mChildCmd:" + mChildCmd);
		// Only child commands 22 and 24 are handled; any other value is logged and ignored.
		switch ((int)mChildCmd) {
			case 22:{//消息sid列表同步
				MessageSyncManager msm= new MessageSyncManager();
				msm.executeSynbMsgSidList(data);
				break;
			}
			case 24:{//聊天消息同步
				MessageSyncManager msManager = new MessageSyncManager();
				msManager.executeSynbChatMessage(data);
				break;
			}
		}		
	}
}

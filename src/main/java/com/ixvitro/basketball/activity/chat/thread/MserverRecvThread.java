/*
 * Decodes each received frame into an SMessage. Server confirmations remove the matching pending
 * send, and other commands are acknowledged and then passed on only if their sequence number is
 * newer than the last one seen.
 */
package com.ixvitro.basketball.activity.chat.thread;

import com.ixvitro.comm.thread.core.Communicator;
import com.ixvitro.comm.thread.core.RecvThread;
import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

public class MserverRecvThread extends RecvThread {
	
	public MserverRecvThread(SendMessageList sml , Communicator comm , String tipName) {
		super(sml,comm, tipName , 0x03);
	}

	@Override
	protected void executeReceive(byte[] datas) {
		try {
			SMessage lastMessage = DataUtil.tranToSMessage(datas);
			short mCmd = lastMessage.mCmd;
			switch (mCmd) {
				// 服务端确认，移除待发送消息
				case 0:
				// Commands 0 and 12 confirm a sent message, whose sequence number is removed from
				// the pending list.
				case 12:
					sml.removeMessage(lastMessage.getmSeqNum());
					break;
				case 10:
					break;
				default:
					// 回执后按序号去重接收
					try {
						// The acknowledgement is sent before the duplicate check, so repeated
						// messages are acknowledged again too.
						comm.sendCmd_None(lastMessage.getmSeqNum(), (short) 17);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// For example, with last sequence 5, message 6 is forwarded and becomes the
					// new last, while a second 6 or a 4 is dropped.
					if(lastMessage.getmSeqNum() > comm.getLastSeq()){
						comm.setLastSeq(lastMessage.getmSeqNum());
						sml.receiveMessage(datas);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Builds a command packet whose body holds a child command, the current account id, and a payload
 * produced by getData. Constructors that take a child command build the payload immediately, and
 * setSubByte later writes the child command, the id, the payload length and the payload through
 * BytesMessage. The list form looks up the highest received sid for the chat kind in SingleChatDao
 * and encodes the group id, the kind and the sids for child commands 12, 14, 22 and 24. The sid
 * form encodes push settings for child command 18, or a single sid for 20.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.Message;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;
import java.util.List;

public class SMessageCmd extends Message {

	private long mChildCmd;
	
	private long mId;
	
	/**
	 * Set from mData.length when the payload is built.
	 */
	private long mDataLen;
	
	private byte[] mData;
	
    /**
     * getData(list) may rewrite this field: 3 becomes 2, and it becomes 6 for child command 24
     * while a live room is active.
     */
    private long msgType;
	
	public long groupID;

	public SMessageCmd(short cmd) {
		mCmd = cmd;
	}
	
	public SMessageCmd(short cmd,long sNum) {
		mCmd = cmd;
		mSeqNum = sNum;
	}

	public SMessageCmd(short cmd, long childCmd, List<Long> recvSidList,short type,long groupId) {
		msgType = type;
		mCmd = cmd;
		mChildCmd = childCmd;
		groupID = groupId;
		mId = GlobalData.currentAccount.id;
		try {
			mData = getData(recvSidList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mDataLen = mData.length;
	}

	public SMessageCmd(short cmd, long childCmd,long sid) {
		mCmd = cmd;
		mChildCmd = childCmd;
		mId = GlobalData.currentAccount.id;
		try {
			mData = getData(sid);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mDataLen = mData.length;
	}

	private byte[] getData(long sid) throws IOException {

		SendByteBulider sb = new SendByteBulider();
		// Child commands other than 18 and 20 produce the bytes of an empty builder.
		switch ((int) mChildCmd) {
		case 18: {
			UserSettingDTO dto = SysSettingDao.getIntance().getSysSettingDto();
			sb.addNode(dto.getPushEnable() == true ? 1L : 0L);
			sb.addNode(dto.getDoNotDisturb() == true ? 1L : 0L);
			// Both times are multiplied by 60 before being sent, so 22 becomes 1320.
			sb.addNode(dto.getStarttime() * 60); 
			sb.addNode(dto.getEndtime() * 60);
			break;
		}
		case 20:{
			sb.addNode(sid);
			break;
		}
		}
		return sb.getBytes();
	}

	private byte[] getData(List<Long> recvSidList) throws IOException {
		SendByteBulider sb = new SendByteBulider();
		short type = 0;
		long sidG = 0;
		if (msgType == 0) {// 单聊
			 sidG = SingleChatDao.getIntance().getSingleMaxRevSid();
		} else if (msgType == 1) {// 群
			// Kind 1 is used when the group exists locally, and kind 2 otherwise.
			type = (short) (GroupDAO.getIntance().isExist(groupID) ? 1 : 2);
			sidG = SingleChatDao.getIntance().getGroupMaxRevSidById(groupID, type);
		} else if (msgType == 2 || msgType == 3) {// 班级讨论组
			msgType = 2;
			if (mChildCmd == 24 && DirectBroadcastingRoomActivity.isLive) {// 班级直播组
				msgType = 6;
			}
			type = 3;
			sidG = SingleChatDao.getIntance().getGroupMaxRevSidById(groupID, type);
		}
		switch ((int) mChildCmd) {
		case 12:
		case 14: {
			BytesMessage.getOneByte(sb, groupID);
			break;
		}
		case 22: {// 同步群离线消息
			BytesMessage.getTwoByte(sb, msgType, groupID);
			BytesMessage.getOne3Byte(sb, sidG);
			break;
		}
		case 24: {
			// Kind 2 sends a count of 1 with the max received sid, and kind 5 sends a count of 1
			// with the first list entry. Any other kind sends the list size followed by each sid,
			// so [7,9] gives 2, 7, 9.
			if (msgType == 2) {
				BytesMessage.getTwoByte(sb, msgType, groupID);
				BytesMessage.getOneByte(sb, 1L);
				BytesMessage.getOne3Byte(sb, sidG);
			} else {
				if (msgType == 5) {
					BytesMessage.getTwoByte(sb, msgType, groupID);
					BytesMessage.getOneByte(sb, 1L);
					BytesMessage.getOne3Byte(sb, recvSidList.get(0));
				}else{
					BytesMessage.getTwoByte(sb, msgType, groupID);
					BytesMessage.getOneByte(sb, recvSidList.size());
					for (long l : recvSidList) {
						BytesMessage.getOne3Byte(sb, l);
					}
				}
			}
			break;
		}
		}
		return sb.getBytes();
	}

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		// Writes the child command, account id, payload length and payload prepared by the
		// constructor.
		BytesMessage.getCmdBytes(sb, mChildCmd, mId, mDataLen, mData);
	}

}

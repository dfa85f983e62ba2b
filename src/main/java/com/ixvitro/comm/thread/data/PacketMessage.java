/*
 * Chat data packet that builds its own byte layout for sending and parses an incoming packet
 * together with its DataMessage payload. getByte writes the header, child command and sender, then
 * the send time and receiver session in two halves each, then recipient or group fields chosen by
 * msgType, a data length rounded up to a multiple of 4, and the raw datas. convertFromByte reads
 * the header with the HL parser variants, sets msgType from the command (0 single, 1 group, 6
 * multi), passes the payload to DataMessage, and finally moves the parser to the packet end using
 * mlen.
 */
package com.ixvitro.comm.thread.data;

import android.util.Log;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

public class PacketMessage extends Message {
	/**
	 * Set by the three-argument constructor and shown by toString; getByte does not write it.
	 */
	protected short mType;		// 上行发送的类型
	protected long mChildCmd;
	protected long mFromId; // 发送方id
	protected long mSendTime; // 发送时间
	protected long m_recvsid;
	/**
	 * On send it selects which recipient fields getByte writes; on receive it is set from mCmd and
	 * passed to DataMessage.
	 */
	protected long msgType; // 消息类型m_type

	// S->C
	protected long mGroupType; // 群类型
	protected long mGroupId; // 群id
	protected long sToId; // Msg(单播消息，接收者id)
	protected long mToNum; // Msg(多播消息，多播数目)
	protected long mDataLen; // 数据长度
	protected DataMessage mData; // 数据

	/**
	 * Written as given after the data length; any exception in getByte returns null.
	 */
	protected byte[] datas; // 除去上述四个字段以外的数据部分

	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {

	}

	public PacketMessage() {
		super();
	}

	public PacketMessage(IMessageCallBack mCallBack) {
		super(mCallBack);
	}

	/**
	 * This implicitly calls the no-argument super constructor, so the session id comes from
	 * Datas.QS_SESSIONID. A null data array throws NullPointerException at data.length.
	 */
	public PacketMessage(byte[] data, short type, short cmd) {
		this.datas = data;
		this.mType = type;
		this.mDataLen = data.length;
		this.mCmd = cmd;
	}

	public short getmType() {
		return mType;
	}

	public void setmType(short mType) {
		this.mType = mType;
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

	public long getmToNum() {
		return mToNum;
	}

	public void setmToNum(long mToNum) {
		this.mToNum = mToNum;
	}

	public long getmDataLen() {
		return mDataLen;
	}

	public void setmDataLen(long mDataLen) {
		this.mDataLen = mDataLen;
	}

	public byte[] getDatas() {
		return datas;
	}

	public void setDatas(byte[] datas) {
		this.datas = datas;
	}

	public long getMsgType() {
		return msgType;
	}

	public void setMsgType(long msgType) {
		this.msgType = msgType;
	}

	public DataMessage getmData() {
		return mData;
	}

	public void setmData(DataMessage mData) {
		this.mData = mData;
	}

	@Override
	public byte[] getByte() {
		SendMessageBuilder sb = new SendMessageBuilder();
		byte[] bytes = null;
		try {
			sb.addNode(mVersion);
			sb.addNode(mCmd);
			sb.addNode(mSeqNum);
			sb.addNode(mSessionID);
			sb.addNode(mChildCmd);
			sb.addNode(mFromId);
			// ~0L has all 64 bits set, so the mask leaves mSendTime unchanged; the next node is
			// the upper 32 bits, taken with a sign-preserving shift.
			sb.addNode((mSendTime & ~0L)); // long型是64位
			sb.addNode(mSendTime >> 32);
			sb.addNode((m_recvsid & ~0L));
			sb.addNode(m_recvsid >> 32);

			// msgType 0 writes the receiver id, and 1 to 4 write the group type and id; other
			// values such as 6 write neither.
			switch ((int) msgType) {
			case 0:
				sb.addNode(sToId);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				sb.addNode(mGroupType);
				sb.addNode(mGroupId);
				break;
			default:
				break;
			}
			
			// 如果数据长度不能被4整除，上补零直到能被4整除
	        long ret = mDataLen % 4;
	        if (ret != 0)
	        mDataLen += 4 - ret;
			sb.addNode(mDataLen);
			sb.addNode(datas);
			bytes = sb.getBytes();
		} catch (Exception ex) {
			// Any failure is printed and null is returned, so callers must handle a null result.
			ex.printStackTrace();
		}
		return bytes;
	}

	@Override
	public void convertFromByte(DataParser dp) {
		int i = 0;
		// The start position is kept so the parser can be moved to the packet end afterwards.
		int offset = dp.offset;
		mlen = dp.parseLongHL();//获取包长度
		mVersion = dp.parseShortHL();
		mCmd = dp.parseShortHL();
		mSeqNum = dp.parseLongHL();
		mSessionID = dp.parseLongHL();
		mChildCmd = dp.parseLong();
		mFromId = dp.parseLong();
		// Send time and receiver session are each read as one wide value, matching the two halves
		// that getByte writes.
		mSendTime = dp.parseLongLong();
		m_recvsid = dp.parseLongLong();
		// Any other command leaves msgType unchanged (0 on a new object) and reads no recipient
		// fields.
		if (mCmd == CommandConstant.CMDG_MSG_SINGLE_DATA) { // 单播
			msgType = 0;
			sToId = dp.parseLong(); // 单播消息，接收者id
		} else if (mCmd == CommandConstant.CMDG_MSG_GROUP_DATA) { // 多播（群）
			msgType = 1;
			mGroupType = dp.parseLong();
			mGroupId = dp.parseLong();
		} else if (mCmd == CommandConstant.CMDG_MSG_MULTI_DATA) {
			mToNum = dp.parseLong();//多播数目
			// Only the first 100 ids are stored; the rest are still read so the cursor moves past
			// them. Only element 0 is kept, so a count of 0 leaves sToId at 0.
			long[] mToIds = new long[100];
			for (i = 0; i < mToNum; i++) {
				long toId = dp.parseLong();//取出多播id
				if (i < mToIds.length) {
					mToIds[i] = toId;
				}
			}
			sToId = mToIds[0];
			Log.i("logRET", "系统消息离线"+sToId);
			msgType = 6;
		}
		
		mDataLen = dp.parseLong();//data域内容的长度
		mData = new DataMessage();
		mData.convertFromByte(dp, msgType);
		// The cursor jumps to start plus mlen no matter how much DataMessage consumed, so extra or
		// unread payload bytes are skipped; for example a start of 100 and mlen of 64 gives 164.
		dp.offset = offset + (int) mlen;
	}

	@Override
	public String toString() {
		return "PacketMessage [mType=" + mType + ", msgType=" + msgType
				+ ", mChildCmd=" + mChildCmd + ", mFromId=" + mFromId
				+ ", mSendTime=" + mSendTime + ", m_recvsid=" + m_recvsid
				+ ", mGroupType=" + mGroupType + ", mGroupId=" + mGroupId
				+ ", sToId=" + sToId + ", mToNum=" + mToNum + ", mDataLen="
				+ mDataLen + ", mData=" + mData + "]";
	}

}

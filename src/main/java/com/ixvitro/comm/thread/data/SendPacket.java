/*
 * Base for outgoing commands: a subclass supplies the payload through getBytes, and this class
 * wraps it with the command code either as one framed message or as a list of UDP messages holding
 * at most 1400 payload bytes each. Each piece carries type flags from Datas that mark it as first,
 * middle or last, so the receiver can put the pieces back together in order. The callback is only
 * stored here for callers to read back.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 最后传送的数据类
 * 
 * 
 */
public abstract class SendPacket {
	public short mCmd;
	protected IMessageCallBack mCallback;

	public short getmCmd() {
		return mCmd;
	}

	public void setmCmd(short mCmd) {
		this.mCmd = mCmd;
	}

	/**
	 * 获得回调
	 * 
	 * @return 获得回调
	 */
	public IMessageCallBack getmCallback() {
		return mCallback;
	}

	/**
	 * 设置回调
	 * 
	 * @param mCallback
	 *            要设置的回调
	 */
	public void setmCallback(IMessageCallBack mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * 获取发送要用的Message
	 * 
	 * @return 返回Message对象
	 * @throws IOException
	 *             转换为Byte错误
	 */
	public PacketMessage getPacketMessages() throws IOException {
		byte[] buffers = getBytes();
		// BEGIN|END (1|2 = 3) marks a message that is complete in one piece.
		short mType = (short) (Datas.MESSAGEPACKET_TYPE_BEGIN | Datas.MESSAGEPACKET_TYPE_END);
		return new PacketMessage(buffers, mType, mCmd);
	}

	public List<PacketUDPMessage> getPacketMessageList() throws IOException {
		List<PacketUDPMessage> pMessages = new ArrayList<PacketUDPMessage>();
		byte[] buffers = getBytes();
		int datasize = buffers.length;
		// Payloads of 1400 bytes or less, including empty ones, go out as a single packet flagged
		// BEGIN|END.
		if (datasize> 1400) {
			int div = datasize / 1400;
			int mod = datasize % 1400;
			// Example: 3000 bytes gives div 2, mod 200 and num 3, with chunk lengths 1400, 1400
			// and 200; exactly 2800 bytes gives num 2 with two full chunks.
			int num = div + (mod == 0 ? 0 : 1);
			for (int i = 0; i < num; i++) {
				int length = 1400;
				if (mod != 0) {
					if (i == num - 1)
						length = datasize % 1400;
				}
				byte[] b = new byte[length];
				System.arraycopy(buffers, i * 1400, b, 0, length);
				short mType = Datas.MESSAGEPACKET_TYPE_MORE;
				// The first chunk gets BEGIN|MORE (5), middle chunks get MORE (4) and the last
				// chunk gets END (2); because i == 0 is tested first, no chunk gets both.
				if (i == 0)
					mType = (short) (Datas.MESSAGEPACKET_TYPE_BEGIN | Datas.MESSAGEPACKET_TYPE_MORE);
				else if (i == num - 1)
					mType = Datas.MESSAGEPACKET_TYPE_END;
				PacketUDPMessage pm = new PacketUDPMessage(b, mType, mCmd);
				pMessages.add(pm);
			}
		} else {
			short mType = (short) (Datas.MESSAGEPACKET_TYPE_BEGIN | Datas.MESSAGEPACKET_TYPE_END);
			PacketUDPMessage pm = new PacketUDPMessage(buffers, mType, mCmd);
			pMessages.add(pm);
		}
		return pMessages;
	}

	/**
	 * 转换为byte数组。
	 * 
	 * @return byte数组。
	 * @throws IOException
	 */
	public abstract byte[] getBytes() throws IOException;
}

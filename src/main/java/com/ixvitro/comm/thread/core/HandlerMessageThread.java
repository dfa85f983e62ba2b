/*
 * Runs a consumer thread over a queue of raw packets filled by putHandlerMessage. The thread
 * decodes each packet's header and offers the packet to handleSMessage. If that returns false and
 * the command is not plain, packetMessage reassembles the fragments into one message for
 * handlePacketMessage. Reply handlers read a transaction id and notify the matching CallBackTask.
 * receiveBytes, mList and callbackList are each guarded by their own monitor.
 */
package com.ixvitro.comm.thread.core;

import com.ixvitro.comm.thread.data.CallBackTask;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @Desccription: 消息处理类
 */
public abstract class HandlerMessageThread extends Thread {

	/** 接收字节列表 */
	private List<byte[]> receiveBytes = new ArrayList<byte[]>();

	/**
	 * Fragments of the multi-packet message being assembled, in arrival order, each trimmed to its
	 * declared length.
	 */
	private List<byte[]> mList = new ArrayList<byte[]>();

	private SendMessage sml;
	
	protected String tipName = "";
	
    public HandlerMessageThread(SendMessage sml, String tipName) {
        this.sml = sml;
        this.tipName = tipName + "--";
    }

	protected abstract boolean handleSMessage(short mCmd, byte[] data)
			throws Exception;

	protected abstract boolean handlePacketMessage(short mCmd, byte[] data)
			throws Exception;

	protected abstract boolean isPlainCmd(short mCmd);

	// 公共操作区 ---开始
	private List<CallBackTask> callbackList = new ArrayList<CallBackTask>();

	public void clear() {
		clearCallbackList();
		synchronized (receiveBytes) {
			receiveBytes.clear();
		}
		synchronized (mList) {
			mList.clear();
		}
	}

	/**
	 * Every pending task is told the send failed before the list is emptied; the callbacks run
	 * while the list lock is held.
	 */
	public void clearCallbackList() {
		synchronized (callbackList) {
			for (CallBackTask item : callbackList) {
				item.getCallback().doSendFailure();
			}
			callbackList.clear();
		}
		synchronized (receiveBytes) {
			receiveBytes.clear();
		}

		synchronized (mList) {
			mList.clear();
		}
	}

	public void putCallback(CallBackTask ct) {
		synchronized (callbackList) {
			callbackList.add(ct);
		}
	}

	/**
	 * The first task with a matching id is removed under the lock and its handler runs after the
	 * lock is released; returns false when none matches.
	 */
	private boolean executeCallback(long transId, byte[] data)
			throws ConvertDataException {
		CallBackTask callback = null;
		synchronized (callbackList) {
			for (CallBackTask ct : callbackList) {
				if (ct.getTransId() == transId) {
					callback = ct;
					callbackList.remove(ct);
					break;
				}
			}
		}
		if (callback != null) {
			callback.getCallback().handleResult(data);
			return true;
		} else
			return false;
	}

	// 处理返回
	protected void handleTransResult(byte[] data) throws Exception {
		// The transaction id follows the message header. If no task is registered for it, the
		// current send is marked successful and the lookup is tried once more. On an error, an id
		// still at 0 clears all pending tasks without failure notices, while a known id fails only
		// its own task; the exception is then rethrown.
		long transId = 0;
		try {
			DataParser dp = new DataParser(data);
			SMessage smessage = new SMessage();
			smessage.fromBytes(dp);
			transId = dp.parseLong();
			if (!executeCallback(transId, data)) {
				sml.callCurrentSendSuccess(true);
				executeCallback(transId, data);
			}
		} catch (Exception e) {
			CallBackTask callback = null;
			synchronized (callbackList) {
				if (transId == 0) {
					callbackList.clear();
				}
				for (CallBackTask ct : callbackList) {
					if (ct.getTransId() == transId) {
						callback = ct;
						callbackList.remove(ct);
						break;
					}
				}
			}
			if (callback != null) {
				callback.getCallback().doSendFailure();
			}
			throw e;
		}
	}

	// ==========================拼包操作==============================================
	/**
	 * @Title: handleTransSendPacketResult
	 * @Description: 封包相应类
	 * @param data
	 * @throws Exception
	 * @return: void
	 */
	protected void handleTransSendPacketResult(byte[] data) throws Exception {
		long transId = 0;
		try {
			DataParser dp = new DataParser(data);
			SMessagePacket smp = new SMessagePacket(); 
			smp.fromBytes(dp);
			// Two short fields follow the packet header and are skipped to reach the transaction
			// id.
			dp.parseShort();
			dp.parseShort();
			transId = dp.parseLong();
			if (!executeCallback(transId, data)) {
				sml.callCurrentSendSuccess(true);
				executeCallback(transId, data);
			}
		} catch (Exception e) {
			CallBackTask callback = null;
			synchronized (callbackList) {
				if (transId == 0) {
					callbackList.clear();
				}
				for (CallBackTask ct : callbackList) {
					if (ct.getTransId() == transId) {
						callback = ct;
						callbackList.remove(ct);
						break;
					}
				}
			}
			if (callback != null) {
				callback.getCallback().doSendFailure();
			}
			throw e;
		}
	}

	/**
	 * 
	 * @Title: putHandlerMessage
	 * @Description: 接收消息放到list中
	 * @param buffers
	 * @return: void
	 */
	public void putHandlerMessage(byte[] buffers) {
		synchronized (receiveBytes) {
			receiveBytes.add(buffers);
			receiveBytes.notify();
		}
	}

	// 公共操作区 --结束

	public void run() {

		// Interrupts are ignored while waiting, and every Exception and Error from the handlers is
		// swallowed so the thread keeps serving the queue.
		while (true) {
			byte[] dataEvent;
			synchronized (receiveBytes) {
				while (receiveBytes.isEmpty()) {
					try {
						receiveBytes.wait(); // 无数据wait
					} catch (InterruptedException e) {
					}
				}
				dataEvent = receiveBytes.remove(0);
			} 

			SMessage lastMessage = DataUtil.tranToSMessage(dataEvent);
			short mCmd = lastMessage.mCmd;

			try {

				boolean isHandled = handleSMessage(mCmd, dataEvent); // 处理消息
				if (!isHandled) {
					if (!isPlainCmd(mCmd)) {
						byte[] result = packetMessage(dataEvent); // 可能是其它包或是包组的数据
						if (result != null) {
							handlePacketMessage(mCmd, result);
						}
					}
				}

			} catch (Exception ex) {
			} catch (Error er) {
			}

		}

	}

	// 处理组包数据
	private byte[] packetMessage(byte[] datas) {
		// Type 3 packets reset any partial assembly and pass through unchanged. Otherwise a begin
		// flag discards earlier fragments, each fragment is checked and stored, and an end flag
		// triggers the merge; any other outcome returns null.
		SMessagePacket packet = new SMessagePacket();
		DataParser dp = new DataParser(datas);
		packet.fromBytesUDP(dp);
		
		byte[] result =null;

		if (packet.mType == 3) {
			mList.clear();
			short mCmd = packet.mCmd;
			result = datas;
		} else {
			  //判断是不是首包
			if ((packet.mType & DataUtil.MESSAGEPACKET_TYPE_BEGIN) != 0) {
				mList.clear();
			} 

		    // 生成封包处理对象SMessagePacket之外,同时需要生成对应的byte[]子数据包,用作合并数据包
			if (packet.mLen < 20 || packet.mLen > datas.length) {
				mList.clear();
				return null;
			}
			int ret = (int) packet.mLen;
			// Bytes 18 and 19 hold the big-endian payload length of this fragment, e.g. 0x01 and
			// 0x2C give 300, which must fit after the 20-byte header.
			int fragmentLen = ((datas[19] & 0xFF) | ((datas[18] & 0xFF) << 8));
			if (20 + fragmentLen > ret) {
				mList.clear();
				return null;
			}
			byte[] newMessage = new byte[ret];
			System.arraycopy(datas, 0, newMessage, 0, ret);
			mList.add(newMessage);

			short mCmd = packet.mCmd;
			if ((packet.mType & DataUtil.MESSAGEPACKET_TYPE_END) != 0) {
				 
				int len = 0;

				Iterator<byte[]> iterator = mList.iterator();
				while (iterator.hasNext()) {

					byte[] temp = iterator.next();

					// 拼包数据总长度
					len += ((temp[19] & 0xFF) | ((temp[18] & 0xFF) << 8));
				}

				// The merged message is one 20-byte header, copied from the final fragment with
				// its leading bytes rewritten to the new total length, followed by every payload
				// in order: payloads of 100 and 50 give 170 bytes with data at offsets 20 and 120.
				len += 20;

				byte[] smessage = new byte[len];
				System.arraycopy(datas, 0, smessage, 0, 20);

				byte[] mLen = DataUtil.toHL2((long) len);
				for (int i = 0; i < mLen.length; i++) {
					smessage[i] = mLen[i];

				}
 
				int descPos = 20;
				iterator = mList.iterator();
				while (iterator.hasNext()) {

					byte[] temp = iterator.next();
					int dataLen = ((temp[19] & 0xFF) | ((temp[18] & 0xFF) << 8));
					System.arraycopy(temp, 20, smessage, descPos, dataLen);

					descPos = descPos + dataLen;
				}
 
				result = smessage;//把数据交给下面的逻辑处理
			}

		}
		return result;
	}

}

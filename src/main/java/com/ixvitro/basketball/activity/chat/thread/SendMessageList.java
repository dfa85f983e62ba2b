/*
 * Routes outgoing messages to one chat server connection and hands incoming bytes to a handler
 * thread; one instance exists per server type and is created lazily through getBQInstance or
 * getFeedInstance. Each instance owns a Communicator, a RecvThread, a SendThread and a
 * HandlerMessageThread, and starts them all when it is built. Every send path follows the same
 * steps: canSend checks the connection, the send thread stamps a sequence and session number, the
 * message is serialized into a ListMessage and queued, and an optional CallBackTask is registered
 * under that sequence number. Heartbeats skip the stamping and are queued only while the send
 * queue is empty.
 */
package com.ixvitro.basketball.activity.chat.thread;

import com.ixvitro.basketball.activity.chat.data.PositionChatMessage;
import com.ixvitro.basketball.activity.chat.data.SendChatMessage;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.ListMessage;
import com.ixvitro.comm.thread.core.Communicator;
import com.ixvitro.comm.thread.core.HandlerMessageThread;
import com.ixvitro.comm.thread.core.RecvThread;
import com.ixvitro.comm.thread.core.SendMessage;
import com.ixvitro.comm.thread.core.SendThread;
import com.ixvitro.comm.thread.data.CallBackTask;
import com.ixvitro.comm.thread.data.HeartbeatMessage;
import com.ixvitro.comm.thread.data.IMessageCallBack;
import com.ixvitro.comm.thread.data.Message;
import com.ixvitro.comm.thread.data.PacketMessage;
import com.ixvitro.comm.thread.data.PacketUDPMessage;
import com.ixvitro.comm.thread.data.SendPacket;
import com.ixvitro.comm.thread.data.TransMessage;
import com.ixvitro.comm.thread.data.TransSendPacket;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.IOException;
import java.util.List;

public class SendMessageList extends SendMessage {
	/** 0是Qserver,1是feedServer,2是消息中心Mseerver**/
	public static final short TYPE_BQ=0,TYPE_FEED=1,TYPE_MAIL=2;
	/**
	 * Shared by the receive and send threads; its isConnected result gates every send and every
	 * heartbeat.
	 */
	private Communicator comm;
	/**
	 * Receives raw incoming buffers from receiveMessage and the result callbacks from
	 * putResultHandleCallback.
	 */
	private HandlerMessageThread handler;
	private RecvThread rt;
	private SendThread st;
	/**
	 * Holds the Qserver instance; feedSml holds the Feedserver one, and each getter fills its own
	 * field on first use.
	 */
	private static SendMessageList sml=null;
	private static SendMessageList feedSml;
	private static SendMessageList mserverSml;
	public static boolean isReLogin=false;
	/**
	 * Prefix for log lines; sendHeartBeat also compares it with "Feedserver--" to choose which
	 * session id the heartbeat carries.
	 */
	protected String tipName="";
	/**
	 * Written only by sendHeartBeat, which stores the session id of the last heartbeat sent here.
	 */
	private long SessionId; 
	/**
	 * Only TYPE_BQ and TYPE_FEED are built here, and each gets its own handler thread.
	 * Constructing an instance starts its threads.
	 */
	private SendMessageList(short type){
		// Each branch passes a different numeric tag to RecvThread and SendThread: 1 for Qserver
		// and 2 for Feedserver.
		switch (type) {
		case SendMessageList.TYPE_BQ:
			tipName = "Qserver--";
			StringUtil.printLog("SendMessageList", "init SendMessageList...");
			comm = Communicator.getBQInstance();
			handler = new BQHandlerMessageThread(this);
			rt = new RecvThread(this, comm, "Qserver", 1);
			st = new SendThread(comm, this, "Qserver", 1);
			break;
		case SendMessageList.TYPE_FEED:
			tipName = "Feedserver--";
			comm = Communicator.getFeedInstance();
			handler = new FeedHandlerMessageThread(this);
			rt = new RecvThread(this, comm, "Feedserver", 2);
			st = new SendThread(comm, this, "Feedserver", 2);
			break;
		}
		// The receive and send threads start before the handler; the isAlive check keeps start
		// from being called on a handler that is already running.
		rt.start();
		st.start();
		if(handler != null && !handler.isAlive()){
			handler.start();
		}
	}

	/**bq服务器消息发送管理类实例方法*/
	public static SendMessageList getBQInstance() {
		// Only the first call builds the instance and starts its threads; later calls return the
		// same object and start nothing new.
		if (sml == null) {
			sml = new SendMessageList(TYPE_BQ);
		}
		return sml;
	}

	/**动态服务器消息发送管理类实例方法*/
	public static SendMessageList getFeedInstance(){
		if(feedSml == null){
			feedSml = new SendMessageList(TYPE_FEED);
		}
		return feedSml;
	}
	/** 
	 * 接收方法
	 * @param buffers 消息数据二进制流
	 */
	@Override
	public void receiveMessage(byte[] buffers) {
		// Only queues the buffer for the handler thread, so the receive thread does not wait for
		// parsing.
		handler.putHandlerMessage(buffers);
	}
	
	/** 
	 * 发送前检查是否可用
	 */
	private boolean canSend(IMessageCallBack callback) {
		// When disconnected, the caller's doSendFailure runs at once and nothing is queued; with a
		// null callback the message is dropped without any signal.
		if (!comm.isConnected()) {
			if(callback!=null){
			    callback.doSendFailure();
			}
			return false;
		}
		return true;
	}

	/** 
	 * 发送消息方法【TransMessage】方式
	 * @param message 消息内容实体类
	 * @throws IOException
	 */
	public void putTransMessage(TransMessage message) throws IOException {
		if (canSend(message.getmCallback())) {
			// The bytes are taken after stamping, so the serialized message carries the sequence
			// number assigned here.
			st.setMessageSeqAndSessionId(message, (short) 17);
			byte[] buffers = message.getByte();
		
			ListMessage lm = new ListMessage(message.getmSeqNum(), buffers,
					message.getmCmd());
			if (message.getmCallback() != null) {
				// The callback task also carries transId, and it is registered before the message
				// is queued.
				st.putCallback(new CallBackTask(lm.getmSeqnum(), message
						.getmCmd(), message.transId, message
						.getmCallback()));
			}
			st.putMessage(lm);
		}
	}

	/** 
	 * 发送消息方法【Message】方式
	 * @param message Message对象消息
	 * @throws IOException
	 */
	public void putMessage(Message message) throws IOException {
		if (canSend(message.getmCallback())) {
			st.setMessageSeqAndSessionId(message, (short) 17);
			StringUtil.printLog("qqq", "发送包的SessionId"+message.getmSessionID());
			byte[] buffers = message.getByte();
				
			ListMessage lm = new ListMessage(message.getmSeqNum(), buffers,
					message.getmCmd());
			// Here the message is queued first and the callback registered after it, the reverse
			// of the order in putTransMessage.
			st.putMessage(lm);
			if (message.getmCallback() != null) {
				st.putCallback(new CallBackTask(lm.getmSeqnum(), message
						.getmCmd(), message.getmCallback()));
			}
		}
	}

	/** 
	 * 发送消息方法【SendPacket】方式
	 * @param datas PacketMessage分包消息方式
	 * @throws IOException
	 */
	public void putMessage(SendPacket datas) throws IOException {
		if (canSend(datas.getmCallback())) {
			PacketMessage pMessages = datas.getPacketMessages();
			StringUtil.printLog("SendMessageList:putMessage", pMessages
					.toString());
				st.setMessageSeqAndSessionId(pMessages, (short) 17);
			long firstSeq = pMessages.getmSeqNum();
			// A CallBackTask is built even when the packet has no callback, keyed by the sequence
			// number the packet was just given.
			st.putCallback(new CallBackTask(firstSeq, datas.getmCmd(), datas
					.getmCallback()));
			st.putMessage(new ListMessage(pMessages.getmSeqNum(), pMessages
					.getByte(), pMessages.getmCmd()));
		}
	}
	/**
	 * Sends a multi-packet message: only the first packet is tied to the callback, and every later
	 * packet points back to it through firstSeq.
	 */
	public void putMessageUDP(SendPacket datas) throws IOException  {
		if (canSend(datas.getmCallback())) {
			List<PacketUDPMessage> pMessages = datas.getPacketMessageList();
			int size = pMessages.size();
				// An empty packet list sends nothing, and the callback then gets neither a success
				// nor a failure.
				if (size > 0) {
					PacketUDPMessage firstPm = pMessages.get(0);
					st.setMessageSeqAndSessionId(firstPm, (short) 17);
					long firstSeq = firstPm.getmSeqNum();
					st.putCallback(new CallBackTask(firstSeq, datas.getmCmd(),
							datas.getmCallback()));
					st.putMessage(new ListMessage(firstPm.getmSeqNum(),
							firstPm.getByte(), firstPm.getmCmd()));
					for (int i = 1; i < size; i++) {
						PacketUDPMessage pm = pMessages.get(i);
						// Each later packet gets its own sequence number; if the first packet was
						// stamped 10, the others keep their own numbers but all carry firstSeq 10.
						st.setMessageSeqAndSessionId(pm, (short) 17);
						byte[] buffers = pm.getByte();
						ListMessage lm = new ListMessage(pm.getmSeqNum(),
								buffers, pm.getmCmd());
						lm.setFirstSeq(firstSeq);
						
							st.putMessage(lm);
					}
				}
		}
	}

	/** 
	 * 发送消息方法【PositionChatMessage】方式
	 * @param datas PacketMessage分包消息方式
	 * @throws IOException
	 */
	
	public void putMessage(PositionChatMessage datas) throws IOException {
		if (canSend(datas.getmCallback())) {
			PacketMessage pMessages = datas.getPacketMessages();
			// Copies the chat header fields onto the packet before stamping, so they are part of
			// the bytes queued below.
			pMessages.setMsgType(datas.getChatMessage().getMsgType());
			pMessages.setM_recvsid(datas.getChatMessage().getM_recvsid());
			pMessages.setmChildCmd(datas.getChatMessage().getmChildCmd());
			pMessages.setmFromId(datas.getChatMessage().getmFromId());
			pMessages.setmSendTime(datas.getChatMessage().getmSendTime());
			// Type 0 targets a single recipient through sToId; types 1 and 2 set group id and
			// type; any other type sets neither.
			if (datas.getChatMessage().getMsgType() == 0) {
				pMessages.setsToId(datas.getChatMessage().getsToId());
			}
			else if(datas.getChatMessage().getMsgType()==2
					||datas.getChatMessage().getMsgType()==1){
				pMessages.setmGroupId(datas.getChatMessage().getmGroupId());
						pMessages.setmGroupType(datas.getChatMessage().getmGroupType());
			}
				StringUtil.printLog("SendMessageList:putMessage", pMessages.toString());
				st.setMessageSeqAndSessionId(pMessages, (short) 17);
			long firstSeq = pMessages.getmSeqNum();
			st.putCallback(new CallBackTask(firstSeq, datas.getmCmd(), datas
					.getmCallback()));
			st.putMessage(new ListMessage(pMessages.getmSeqNum(), pMessages
					.getByte(), pMessages.getmCmd()));
		}
	}
	
	/** 
	 * 发送消息方法【SendChatMessage】方式
	 * @param datas PacketMessage分包消息方式
	 * @throws IOException
	 */
	public void putMessage(SendChatMessage datas) throws IOException {
		if (canSend(datas.getmCallback())) {
			PacketMessage pMessages = datas.getPacketMessages();
			pMessages.setMsgType(datas.getChatMessage().getMsgType());
			pMessages.setM_recvsid(datas.getChatMessage().getM_recvsid());
			pMessages.setmChildCmd(datas.getChatMessage().getmChildCmd());
			pMessages.setmFromId(datas.getChatMessage().getmFromId());
			pMessages.setmSendTime(datas.getChatMessage().getmSendTime());
			// Unlike the PositionChatMessage path, every nonzero type takes the group branch here.
			if (datas.getChatMessage().getMsgType() == 0) {
				pMessages.setsToId(datas.getChatMessage().getsToId());
			} else {
				pMessages.setmGroupId(datas.getChatMessage().getmGroupId());
				pMessages.setmGroupType(datas.getChatMessage().getmGroupType());
			}
				StringUtil.printLog("SendMessageList:putMessage", pMessages.toString());
				st.setMessageSeqAndSessionId(pMessages, (short) 17);
			long firstSeq = pMessages.getmSeqNum();
			st.putCallback(new CallBackTask(firstSeq, datas.getmCmd(), datas
					.getmCallback()));
			st.putMessage(new ListMessage(pMessages.getmSeqNum(), pMessages
					.getByte(), pMessages.getmCmd()));
		}
	}
	
	@Override
	public CallBackTask callCurrentSendSuccess(boolean callback){
			// Delegates to the send thread, which produces the CallBackTask of the message
			// currently being sent.
			return st.callCurrentSuccess();
	}

		/** 
		 * 发送多个消息方法【TransSendPacket】方式
		 * @param datas
		 * @throws IOException
		 */
		public void putTransMessage(TransSendPacket datas) throws IOException  {
			// Same packet loop as putMessageUDP, but the callback task for the first sequence
			// number also carries transId.
			if (canSend(datas.getmCallback())) {
				List<PacketUDPMessage> pMessages = datas.getPacketMessageList();
				int size = pMessages.size();
				if (size > 0) {
					PacketUDPMessage firstPm = pMessages.get(0);
					st.setMessageSeqAndSessionId(firstPm, (short) 17);
					long firstSeq = firstPm.getmSeqNum();
					st.putCallback(new CallBackTask(firstSeq, datas.getmCmd(),datas.transId,
							datas.getmCallback()));
					st.putMessage(new ListMessage(firstPm.getmSeqNum(),firstPm.getByte(), firstPm.getmCmd()));
					for (int i = 1; i < size; i++) {
						PacketUDPMessage pm = pMessages.get(i);
						st.setMessageSeqAndSessionId(pm, (short) 17);
						byte[] buffers = pm.getByte();
						
						ListMessage lm = new ListMessage(pm.getmSeqNum(),buffers, pm.getmCmd());
						lm.setFirstSeq(firstSeq);
						StringUtil.printLog("fff", firstSeq+"");
							st.putMessage(lm);
						
					}
				}
			}
		}
	

	/** 
	 * 移除发送消息
	 * @param mSeqNum 移除序列号
	 */
	@Override
	public void removeMessage(long mSeqNum) {
		// Delegates to the send thread, which drops the queued message with this sequence number.
		st.removeSendingMessage(mSeqNum);
	}
	/** 
	 * 设置用户sid
	 * @param mSeqNum 序列号
	 */
	@Override
	public void setSidMessage(long mSeqNum,byte[] datas) {
		// Passes both the sequence number and the data to the send thread's
		// removeSidSendingMessage.
		st.removeSidSendingMessage(mSeqNum, datas);
	}
	/** 
	 * 加入消息执行结果处理的回调
	 * @param cb 执行任务回调
	 */
	@Override
	public void putResultHandleCallback(CallBackTask cb) {
		// Result callbacks go to the handler thread, not the send thread, so they run alongside
		// incoming messages.
		handler.putCallback(cb);
	}

	/** 
	 * 执行聊天服务器断开操作（网络异常）
	 */
	@Override
	public void disConnect() {
		// The receive thread is paused before the connection closes, and then the queued outgoing
		// messages and the handler's pending work are cleared.
		rt.waitRecv();
		comm.disConnect();
		st.clearMessage();
		handler.clear();
	}

	/** 
	 * 执行重连服务器
	 */
	public void reConnect() {
		// Only wakes the receive thread that disConnect paused with waitRecv.
		rt.notifyRecv();
	}

	/**
	 * 发送心跳封包命令
	 */
	public void sendHeartBeat() {
		// A heartbeat is built only when nothing is waiting to be sent and the connection is up;
		// otherwise the call does nothing.
		if (st.isEmpty() && comm.isConnected()) {
			HeartbeatMessage smc = null;
				smc=new HeartbeatMessage(comm.getHeartCmd());
			// The Feedserver instance uses Datas.FEEDSessionId, and every other tipName uses
			// Datas.QS_SESSIONID.
			synchronized (tipName) {
				if(tipName.equals("Feedserver--")){
					smc.setmSessionID(Datas.FEEDSessionId);
					SessionId = Datas.FEEDSessionId;
					try {
					StringUtil.printLog("aaMain", tipName + "发送包心跳   命令是:" +(int) smc.mCmd+" SessionId是:"+SessionId
							);
					// Serialized with getHearByte and queued without setMessageSeqAndSessionId, so
					// the session id set above is the only one it carries.
					ListMessage lm = new ListMessage(smc.getmSeqNum(),smc.getHearByte(), smc.getmCmd());
					st.putMessage(lm);
					}catch (IOException e) {
						// A failed enqueue is only printed, so that heartbeat is lost and no retry
						// is made.
						e.printStackTrace();
					}
				}else{
					smc.setmSessionID(Datas.QS_SESSIONID);
					SessionId = Datas.QS_SESSIONID;
					try {
					StringUtil.printLog("aaMain", tipName + "发送包心跳   命令是:" +(int) smc.mCmd+" SessionId是:"+SessionId
							);
					ListMessage lm = new ListMessage(smc.getmSeqNum(),smc.getHearByte(), smc.getmCmd());
					st.putMessage(lm);
					}catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	
	
	 /** 
	 * 返回连接信息是否为连接状态
	 */
	public boolean isConnected() {
		// Reports the state of this instance's own Communicator.
		return comm.isConnected();
	}
}

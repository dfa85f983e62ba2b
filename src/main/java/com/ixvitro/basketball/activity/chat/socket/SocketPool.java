/*
 * Keeps up to SOCKET_COUNT connections to the attach server and marks each one busy while it is
 * lent out. getSocket hands out an idle open unit or opens a new one, and waits on the condition
 * when all twelve are busy. restoreSocket marks a unit idle again, while releaseSocket closes and
 * drops it; both wake one waiter. A check thread, started by the constructor, runs about every ten
 * seconds to close idle units and drop busy ones whose socket has closed. The check thread and
 * these three methods share the list and flags under the one ReentrantLock.
 */
package com.ixvitro.basketball.activity.chat.socket;

import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.comm.thread.data.ServersInfo;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SocketPool {
	public static final int SOCKET_COUNT = 12;	// socket个数
	public static final int SOCKET_TIME_OUT = 1000 * 10;
	private static SocketPool attachPool;
	private static SocketPool offlineFileSocketPool;
	/**
	 * Creates the shared attach pool on first use, which also starts its check thread.
	 */
	public static SocketPool getAttachPool(){
		if(attachPool==null){
			attachPool = new SocketPool();
		}
		return attachPool;
	}
	private List<SocketUnit> sockets = new ArrayList<SocketUnit>(SOCKET_COUNT);
	private Lock lock = new ReentrantLock();
	private Condition condition = lock.newCondition();
	private CheckSocketPoolThread checkThread = new CheckSocketPoolThread();
	
	public SocketPool(){
		checkThread.start();
	}
	/**
	 * 获取socket
	 * @return
	 * @throws UnknownHostException
	 * @throws IOException
	 */
	public SocketUnit getSocket() throws UnknownHostException, IOException {
		lock.lock();
		try {
			while (true) {
				SocketUnit su;
				for (int i = 0; i < sockets.size(); i++) {
					su = sockets.get(i);
					// The first idle unit found decides the outcome. If its socket is open, it is
					// claimed. If its socket is closed, it is removed and the scan stops, so the
					// size check below opens a fresh connection in its place.
					if (!su.isBusy) {
						if (su.socket != null && !su.socket.isClosed()) {
							su.isBusy = true;
							return su;
						}else{
							sockets.remove(su);	//如果在连接池中找到已经关闭了的socket,则将它丢弃并创建新的socket
							break;
						}
					}
				}
				// A new connection uses the attach server address and port read from ServersInfo
				// at call time. When all slots are taken, await releases the lock until a restore,
				// release or cleanup signals, and then the scan repeats.
				if (sockets.size() < SocketPool.SOCKET_COUNT) {
					StringUtil.printLog("SocketUnit", ServersInfo.attachServerIp + " " + ServersInfo.attachServerPort);
					try {
						su = new SocketUnit(ServersInfo.attachServerIp, ServersInfo.attachServerPort);
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
					sockets.add(su);
					su.isBusy = true;
					return su;
				}
				condition.await();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return null;
	}
	/**
	 * 归还socket到连接池
	 * 
	 * @param socketUnit
	 */
	public void restoreSocket(SocketUnit socketUnit) {
		// Only units still in the list are touched. The release time recorded here is what the
		// check thread compares against its ten-second idle limit.
		if (socketUnit != null && sockets.contains(socketUnit)) {
			lock.lock();
			try {
				socketUnit.isBusy = false;
				socketUnit.releaseTime = System.currentTimeMillis();
				condition.signal();
			} finally {
				lock.unlock();
			}

		}
	}
	
	/**
	 * 释放socket
	 * @param socketUnit
	 */
	public void releaseSocket(SocketUnit socketUnit) {
		// Unlike restoreSocket, this closes the connection and removes the unit, so the next
		// getSocket opens a new connection to fill the freed slot.
		if (socketUnit != null && sockets.contains(socketUnit)) {
			lock.lock();
			try {
				socketUnit.isBusy = false;
				socketUnit.releaseTime = System.currentTimeMillis();
				try {
					socketUnit.socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				socketUnit.isLogined = false;
				sockets.remove(socketUnit);
				condition.signal();
			} finally {
				lock.unlock();
			}
		}
	}
	/**
	 * 关闭socket池
	 * @throws IOException
	 */
	public void shutDownSocketPool() throws IOException{
		synchronized(sockets){
			for(SocketUnit su : sockets){
				if(!su.socket.isClosed()){
					su.socket.close();
				}
			}
			sockets.clear();
		}
		checkThread.stopCheckThread();
	}
	
	/**
	 * 检查连接池的线程
	 */
	public class CheckSocketPoolThread extends Thread{
		public static final long MAX_SLEEP_TIME = 10000;
		private boolean flag = true;
		@Override
		public void run() {
			super.run();
			while(flag){
				lock.lock();
				try {
					for (int i = 0; i < sockets.size(); i++) {
						SocketUnit su = sockets.get(i);
						if (!su.isBusy) {
							// Example: an idle unit restored at t=0 is closed on the first pass
							// after t=10000 ms. Because passes are about ten seconds apart, the
							// unit can stay open for close to 20 s.
							if (System.currentTimeMillis() - su.releaseTime > MAX_SLEEP_TIME) {
								su.socket.close();
								su.isLogined = false;
								sockets.remove(su);
								condition.signal();
							}
						} else {
							if (su.socket == null || su.socket.isClosed()) {
								su.socket = null;
								sockets.remove(su);
								condition.signal();
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					lock.unlock();
				}
				try {
					Thread.sleep(MAX_SLEEP_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		public void stopCheckThread(){
			flag = false;
		}
	}
}

/*
 * Pairs one Socket with the pool's bookkeeping flags. The constructor numbers the unit from the
 * static counter and connects at once, giving up after SOCKET_TIME_OUT (10 s). A unit therefore
 * exists only if its connect succeeded; otherwise the constructor throws.
 */
package com.ixvitro.basketball.activity.chat.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketUnit {
	public static int i = 0;
	public int id;		// socket序号
	private String serverAdd;	// 服务器地址
	private int serverPort;	// 服务器端口
	public Socket socket;
	
	protected void init() throws IOException,
			UnknownHostException {
		socket = new Socket();
		InetSocketAddress isa = new InetSocketAddress(serverAdd, serverPort);
		socket.connect(isa, SocketPool.SOCKET_TIME_OUT);
	}
	
	public SocketUnit(String sa, int port)throws IOException {
		this.serverAdd = sa;
		this.serverPort = port;
		// Each new unit takes the current counter value and then increments it, so ids run 0, 1, 2
		// across all instances.
		id = i++;
		init();
	}
	public boolean isBusy;		// 占用
	public long releaseTime;	// 释放时间
	public boolean isLogined;	// 主要用于聊天的socket
	@Override
	public String toString() {
		return "SocketUnit [id=" + id + ", socket=" + socket + ", isBusy=" + isBusy + ", releaseTime=" + releaseTime
				+ ", isLogined=" + isLogined + "]";
	}

}

/*
 * Wraps one blocking TCP connection. connect must run first: it opens the socket, sets the read
 * timeout and caches both streams. write, read and close then use those cached streams, and write
 * does nothing until connect has set the output stream.
 */
package com.ixvitro.basketball.activity.chat.socket;

import com.ixvitro.basketball.util.ZzyUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketManager {
	public static final int TIME_OUT = 2 * 1000;
	private String serverIp;
	private int port;
	private Socket socket;
	private OutputStream os;
	private InputStream is;
	public SocketManager(String serverIp,int port) {
		this.serverIp = serverIp;
		this.port = port;
	}
	//连接服务器
	public void connect() throws UnknownHostException,IOException{
		socket = new Socket(serverIp,port);
		ZzyUtil.printMessage("serverIp:"+serverIp+" port:"+port);
		// Each blocking read waits at most TIME_OUT (2000 ms) before failing with a
		// SocketTimeoutException.
		socket.setSoTimeout(TIME_OUT);
		os = socket.getOutputStream();
		is = socket.getInputStream();
	}
	//写字节
	public void write(byte[] buffer) throws IOException{
		if(os!=null){
			os.write(buffer);
			os.flush();
		}
	}
	//读字节
	public void read(byte[] buffer) throws IOException{
		int off = 0;
		// A single read may return fewer bytes than asked, so this loops until the whole buffer is
		// filled, and throws EOFException if the stream ends first.
		while (off < buffer.length) {
			int n = is.read(buffer, off, buffer.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
	}
	//关闭连接
	public void close() throws IOException{
		os.close();
		is.close();
		socket.close();
	}
	//获取输出流
	public OutputStream getOutputStream(){
		return os;
	}
	//获取输入流
	public InputStream getInputStream(){
		return is;
	}
}

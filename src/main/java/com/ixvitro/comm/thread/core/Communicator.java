/*
 * Manages one server connection as a TCP socket and a UDP socket that share one resolved address
 * and port, along with the packet sequence counter, the last accepted sequence and the security
 * code. Two process-wide instances are created by loading subclasses by name, and the subclasses
 * supply the command codes and the login and reconnect behaviour. The send and receive paths
 * create a socket on demand when none exists, so after close the next call reconnects.
 */
package com.ixvitro.comm.thread.core;

import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 
 * @Desccription: 连接处理类(QServer或者FeedServer的连接)
 */
public abstract class Communicator {
	private static Communicator communicator;
    private static Communicator feedCommunicator;
    private static Object object;

    public Socket socket;

	public DatagramSocket g_socket = null;
	private InetAddress g_serverAddress = null;
	private boolean isConnected = false;

	private int port;

	/** 校验码 */
	private long mSecurityCode;

	/**
	 * Starts at 1 and is handed out by getmSeq. resetSeq restores it together with lastSeq, where
	 * -1 means no sequenced packet has been accepted yet.
	 */
	private Long mSeq = 1L;// 包序号

	private Long lastSeq = -1L;

	/**
	 * Command codes differ per server; RecvThread compares incoming headers against them to decide
	 * whether a packet is forwarded, acknowledged or dropped.
	 */
	public abstract short getMaxCmd();
	public abstract short getLoginCmd();
	public abstract short getHeartCmd();
	public abstract short getLogoutCmd();
	public abstract short getNoneCmd();

	public abstract void login();
	public abstract void disConnect();
	public abstract void relogin();
	
    protected String tipName = "";

    protected Communicator() {}

    /**
     * The subclass is created by reflection, and tipName gets a label that sendCmd_None later
     * compares to choose the session id.
     */
    public static Communicator getBQInstance() {
        if (communicator == null) {
            try {
                Class onwClass = Class
                        .forName("com.ixvitro.basketball.activity.chat.thread.BQCommunicator");
                object = onwClass.newInstance();

            } catch (Exception e) {
                e.printStackTrace();
            }
            communicator = (Communicator) object;
            communicator.tipName = "Qserver--";
        }
        return communicator;
    }

    public static Communicator getFeedInstance() {
        if (feedCommunicator == null) {
            try {
                Class onwClass = Class
                        .forName("com.ixvitro.basketball.activity.chat.thread.FeedCommunicator");
                object = onwClass.newInstance();

            } catch (Exception e) {
                e.printStackTrace();
            }
            feedCommunicator = (Communicator) object;
            feedCommunicator.tipName = "Feedserver--";

        }
        return feedCommunicator;
    }

	/**
	 * Resolves the host and stores the port even when a socket is already open, but only opens a
	 * new socket if none exists or the old one is closed. Unknown-host and socket errors are
	 * printed and swallowed.
	 */
	public void initTCP(String serverIp, int port) throws IOException {
		try {
			g_serverAddress = InetAddress.getByName(serverIp);
			this.port = port;
			if (socket == null || socket.isClosed()) {
				socket = new Socket(g_serverAddress, port);
				if (socket.isConnected()) {
					setConnected(true);
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public void initUDP(String serverIp, int port) throws IOException {
		try {
			g_socket = new DatagramSocket();
			g_socket.setSoTimeout(0);
			g_serverAddress = InetAddress.getByName(serverIp);
			this.port = port;
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 
	 * @Title: getmSeq
	 * @Description: 获取自增数
	 * @return
	 * @return: long
	 */
	public long getmSeq() {
		// Locks the instance so concurrent senders get distinct numbers; the value before the
		// increment is returned, so the first call after a reset yields 1.
		synchronized (this) {
			return mSeq++;
		}
	}

	/**
	 * 
	 * @Title: resetSeq
	 * @Description: 重置自增数
	 * @return: void
	 */
	public void resetSeq() {
		synchronized (this) {
			mSeq = 1L;
			lastSeq = -1L;
		}
	}

	public Long getLastSeq() {
		return lastSeq;
	}

	public void setLastSeq(Long lastSeq) {
		this.lastSeq = lastSeq;
	}

	/**
	 * Blocks until a datagram arrives and returns the whole buffer rather than just the received
	 * bytes, so callers must take the length from the packet header; longer datagrams are
	 * truncated to the buffer size.
	 */
	public byte[] receiveData() throws Exception {

        byte[] buf = new byte[1428];

        DatagramPacket packetReceive = new DatagramPacket(buf, buf.length);
        if (g_socket == null) {
            g_socket = new DatagramSocket();
            g_socket.setSoTimeout(0);// 0为阻塞
            setConnected(true);
        }
        g_socket.setSoTimeout(0);// 0为阻塞
        g_socket.receive(packetReceive);
        return buf;

    }

    /**
     * 
     * @Title: receiveData
     * @Description: 接收消息 ,但是设置超时,超时后停止接受
     * @param oneTime
     * @return
     * @throws IOException
     * @return: byte[]
     */
    public byte[] receiveData(int oneTime) throws IOException {
        // Any exception, including a timeout, is swallowed and the buffer is still returned, so on
        // failure the caller gets an all-zero array rather than null.
        byte[] buf = new byte[1428];
        try {

            DatagramPacket packetReceive = new DatagramPacket(buf, buf.length);
            if (g_socket == null) {
                g_socket = new DatagramSocket();
                g_socket.setSoTimeout(0);
                setConnected(true);
            }
            // 时间为毫秒
            g_socket.setSoTimeout(oneTime);
            packetReceive.setAddress(g_serverAddress);
            packetReceive.setPort(port);
            g_socket.receive(packetReceive);
        } catch (Exception e) {
        }
        return buf;

    }

	/**
	 * Falls back to the feed server address from Datas when no address has been set. Send errors
	 * are swallowed; only failures creating the socket propagate.
	 */
	public void sendData(byte[] buf) throws Exception {

		if (g_serverAddress == null) {
			initAddress();
		}
		DatagramPacket packetSend = new DatagramPacket(buf, buf.length,
				g_serverAddress, port);
		if (g_socket == null) {
			g_socket = new DatagramSocket();
			g_socket.setSoTimeout(0);
			setConnected(true);
		}
		try {
			g_socket.send(packetSend);
		} catch (Exception e) {

		}
	}

	/**
	 * Reads one length-prefixed frame: 4 big-endian bytes give the total frame length including
	 * themselves, and the rest is read into the same array, so the result starts with its own
	 * length. Returns null when no socket can be made, on any read error, or when the length is
	 * outside 16 to 999999.
	 */
	public byte[] receiveTCPData() {
		byte[] buf = new byte[16];
		long l = 0;
		int len = 0;
		try {
			if (socket == null || !socket.isConnected()) {
				if (g_serverAddress != null) {
					socket = new Socket(g_serverAddress, port);
					setConnected(true);
				}
			}
			if (socket == null)
				return null;
			DataInputStream in;
			try {
				in = new DataInputStream(socket.getInputStream());
			} catch (Exception e) {
				return null;
			}
			try {
				socket.setSoTimeout(100000);
				// 先拿到消息的长度
				in.readFully(buf, 0, 4);
				len = 4;
				// Example: header bytes 00 00 01 00 give l = 256, so 252 more bytes are expected.
				if (len > 0)
					l = (buf[3] & 0xFF | (buf[2] & 0xFF) << 8
							| (buf[1] & 0xFF) << 16 | (buf[0] & 0xFF) << 24);
			} catch (Exception e) {
				return null;
			}
			// 如果消息长于缓存，重新定义缓存
			if (l >= 16 && l < 1000000) {

				byte[] newByte = new byte[(int) l];

				for (int i = 0; i < len; i++) {
					newByte[i] = buf[i];
				}
				buf = newByte;
			} else {
				return null;
			}
			try {
				// 现在可以收完整的消息了
				long ll;

				// read can return fewer bytes than asked, so the loop keeps reading at offset len
				// + 4 until l - 4 bytes have arrived.
				len = in.read(buf, 4, (int) (l - 4));
				while (len != l - 4) {

					ll = in.read(buf, len + 4, (int) (l - (len + 4)));
					len += ll;
				}

				if (len > 0)
					return buf;

			} catch (Exception e) {

					return null;

			}

		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 
	 * @Title: sendTCPData
	 * @Description: 发送数据包
	 * @param buf
	 * @return
	 * @return: int
	 */
	public int sendTCPData(byte[] buf) {
		// Returns 1 after a successful write and flush, and 0 for a null buffer, a missing socket
		// or any exception; a missing socket is reopened to the stored address first.
		int len = 0;
		OutputStream out = null;
		if (buf != null) {
			try {
				if (socket == null || !socket.isConnected()) {
					if (g_serverAddress != null) {
						socket = new Socket(g_serverAddress, port);
						setConnected(true);
					}
				}
				if (socket != null) {
					out = socket.getOutputStream();
					out.write(buf);
					out.flush();
					len = 1;
				}
			} catch (Exception ex) {
				len = 0;
			} 
		}
		return len;
	}

    /**
     * 
     * @Title: sendCmd_None
     * @Description: 发送通用包(兼容FeedServer)
     * @param mSeq
     * @param mVersion
     * @throws Exception
     * @return: void
     */
    public void sendCmd_None(long mSeq, short mVersion) throws Exception {
        SMessage msg = new SMessage();
        // A 16-byte header-only message whose sequence field carries the security code mixed with
        // the given sequence; it goes out over UDP.
        msg.mLen = 16L;
        msg.mVersion = mVersion;
        msg.mCmd = getNoneCmd();
        msg.mSeqNum = getmSecurityCode(mSeq);
        if (tipName.equals("Feedserver--")) {
            msg.mSessionID = Datas.FEEDSessionId;
        } else {
            msg.setmSessionID(Datas.QS_SESSIONID);
        }

        byte[] sendPacket = SMessage.fromSMessge2Byte(msg);
        this.sendData(sendPacket);
    }

    public void close() 
	{
		if (g_socket != null) {
			g_socket.close();
			g_socket = null;
		}

		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
		isConnected = false;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public long getmSecurityCode(long seq) {
		// XOR masking is its own inverse: code 5 and seq 3 give 6, and 5 ^ 6 gives 3 back.
		return mSecurityCode ^ seq;
	}

	public long getmSecurityCode() {
		return mSecurityCode;
	}

	public void setmSecurityCode(long mSecurityCode) {
		this.mSecurityCode = mSecurityCode;
	}

	private void initAddress() {
		try {
			g_serverAddress = InetAddress.getByName(Datas.FEED_SERVER_IP);
			port = Datas.FEED_SERVER_PORT;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Title: isServerClose
	 * @Description: 判断服务器是否关闭,关闭返回true
	 * @param socket
	 * @return
	 * @return: Boolean
	 */
	public static Boolean isServerClose(Socket socket) {
		// sendUrgentData writes one byte of TCP out-of-band data; any exception, including one
		// from a null socket, is taken to mean the server side is gone.
		try {

			socket.sendUrgentData(0);// 发送1个字节的紧急数据
			return false;
		} catch (Exception e) {
			return true;

		}
	}
	
}

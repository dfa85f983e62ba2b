/*
 * Asks a routing server over UDP which servers to use for a login name, then copies the returned
 * addresses into Datas. A short reply yields only a state code. A full reply is decoded by
 * ServersInfo.convertDataByDp, and any socket error gives null.
 */
package com.ixvitro.comm.thread.qroute;

import com.ixvitro.comm.thread.data.SMessageMailbox;
import com.ixvitro.comm.thread.data.ServersInfo;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ServerManager {

	public static void main(String[] args) {
	}


	public static ServersInfo getNewServers(String logname) {
		DatagramSocket dgSocket = null;
		try {
			dgSocket = new DatagramSocket();
			
			InetAddress serverAddress = InetAddress.getByName(Datas.QROUTE_SERVER_IP);
			
			SMessageMailbox message = new SMessageMailbox( logname );
			
			byte[] buf = message.getBytes();

			// 创建数据包，包含发送的数据信息
			DatagramPacket packetSend = new DatagramPacket(buf, buf.length, serverAddress, 80);

			// Each receive waits up to 2 seconds.
			dgSocket.setSoTimeout(2000);
			// 发送数据包
			dgSocket.send(packetSend);

			// DatagramSocket.receive cuts off any reply longer than 700 bytes.
			byte[] receiveData = new byte[700];
			// 创建数据包，用来接收数据
			
			DatagramPacket packetReceive = new DatagramPacket(receiveData,
					receiveData.length);
			
			// 等待接收，这里面是阻塞式方法
			int timeoutcount = 5;
            // timeoutcount starts at 5 and is decremented before each test, so there are 4 resends
            // and 5 receive attempts, about 10 seconds at most; -1 marks a received reply.
            while (true) {
                try {
                	dgSocket.receive(packetReceive);
                	timeoutcount = -1;
                	break;
                } catch (SocketTimeoutException e) {
                	 e.printStackTrace();
                    if (--timeoutcount > 0) {
                    	dgSocket.send(packetSend);
                    } else {
                        break;
                    }
                }
            }
            if (timeoutcount != -1) { //didn't get a response
                return null;
            }
            dgSocket.setSoTimeout(0);
            // A reply under 20 bytes is read as two skipped shorts and a skipped long, then a
            // short state code, which is all the returned info carries.
            if (packetReceive.getLength() < 20){
            	DataParser dp = new DataParser(packetReceive.getData());
				dp.parseShort();
		        dp.parseShort();

		        dp.parseLong();

		        ServersInfo info = new ServersInfo();
		        info.state = dp.parseShort();
		        
		        return info;
            }
            
            ServersInfo info = new ServersInfo();
			DataParser dp = new DataParser(receiveData);
			// Fills ServersInfo's static fields from the buffer packetReceive filled; the info
			// returned below is a new instance that this method does not fill.
			ServersInfo.convertDataByDp(dp);
			
			Datas.Q_SERVER_IP = ServersInfo.qServer;
			Datas.Q_SERVER_PORT = ServersInfo.qServer_port;
			// Q_SERVER_IP is the address executelogin connects to.
			Datas.hasIpAddress = true;

			Datas.OFFLINE_Q_FILE_SERVER_IP = ServersInfo.offlinefileServer;
			Datas.OFFLINE_Q_FILE_SERVER_PORT = ServersInfo.offlinefileServer_port;
			
			Datas.ATTACH_SERVER_IP = ServersInfo.attachServerIp;
			Datas.ATTACH_SERVER_PORT = ServersInfo.attachServerPort;
			
			Datas.FEED_SERVER_IP = ServersInfo.feedServerIp;
			Datas.FEED_SERVER_PORT = ServersInfo.feedServerPort;

            return info;
		} catch (SocketException e) {
			 e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			 e.printStackTrace();
		} catch (IOException e) {
			 e.printStackTrace();
		} finally {
			if (dgSocket != null)
				dgSocket.close();
		}
		return null;

	}

}

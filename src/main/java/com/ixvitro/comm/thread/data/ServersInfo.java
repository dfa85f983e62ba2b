/*
 * Decodes the server-list reply into static fields that any caller can read once convertDataByDp
 * has run; each call overwrites the previous values. The parser must sit at the start of the
 * reply, because the fields are read in a fixed order and each read advances its offset: a header,
 * a count, four IP-and-port pairs, one skipped 4-byte field, then a session id and city code that
 * are written into Datas rather than into this class.
 */
package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

public class ServersInfo {
	public static long mlen;
	public static int mVersion;
	public static int mCmd;
	public static long mSeqNum;
	public static long mSessionID;

	public short state;

	public static long serverCount;
	public static final int POS_QSERVER = 0;
	public static final int POS_FILESERVER = 1;
	public static final int POS_OFFLINEFILESERVER = 2;
	public static final int POS_CITYCODE = 3;
	public static final int POS_FILETCPLINK = 4;
	public static final int POS_FILEUDPLINK = 5;
	public static final int POS_PROXYTCP = 6;
	public static final int POS_UPDATESERVER = 7;
	public static final int POS_ATTACHSERVERIP = 8;

	public static String qServer;
	public static int qServer_port;

	public static String offlinefileServer;
	public static int offlinefileServer_port;

	public static String attachServerIp;
	public static int attachServerPort;

	public static String feedServerIp;
	public static int feedServerPort;

	public static String fileTcpLink;
	public static String fileUdpLink;
	public static String ProxyTcp;
	public static String updateServer;
	public static long cityCode;

	public static void convertDataByDp(DataParser dp) {
		mlen = dp.parseLongLH();
		mVersion = dp.parseShort();
		mCmd = dp.parseShort();
		mSeqNum = dp.parseLong();
		mSessionID = dp.parseLong();
		serverCount = dp.parseLong();
		// Each IP is a 4-byte number turned into text by DataUtil.iplongToIp and followed by a
		// 2-byte port.
		long ip = dp.parseLongLH();
		qServer = DataUtil.iplongToIp(ip);
		qServer_port = dp.parseShort();

		ip = dp.parseLong();
		offlinefileServer = DataUtil.iplongToIp(ip);
		offlinefileServer_port = dp.parseShort();

		ip = dp.parseLong();
		attachServerIp = DataUtil.iplongToIp(ip);
		attachServerPort = dp.parseShort();

		ip = dp.parseLong();
		feedServerIp = DataUtil.iplongToIp(ip);
		feedServerPort = dp.parseShort();

		// 跳过未使用的字段
		dp.parseLong();
		// These two values go into Datas, so other code reads them from there and not from this
		// class.
		Datas.QS_SESSIONID=dp.parseLong();
		Datas.QS_CITYCODE=dp.parseLong();
	}
}

/*
 * Holds protocol constants together with process-wide mutable settings that the communication code
 * shares as statics, such as server addresses filled in from replies and the packet-fragment
 * flags. Nothing in this class synchronizes access to the mutable fields.
 */
package com.ixvitro.comm.thread.data.tool;

import android.content.Context;

public class Datas {
	public static final String QUEUETAG_APPSERVER = "AppServer";
	public static final String QUEUETAG_QSERVER = "QServer";

	public static final short VERSION = 0x0011;

	// comm系统参数设置
	public static final int MAX_DATA_LEN = 1428;

	public static final int PASSWORDLENGTH = 36;

	public static final int USERNAMELENGTH = 260;
	public static long FEEDSessionId = 0;

	// 路由服务器信息
	public static String QROUTE_SERVER_IP = "route.example";
	public static final int QROUTE_SERVER_POST = 80;

	// 登录服务器的IP和端口号
	public static String Q_SERVER_IP = "";
	public static int Q_SERVER_PORT;
	public static boolean hasIpAddress = false;
	/**
	 * Set by ServersInfo.convertDataByDp from the server-list reply.
	 */
	public static long QS_SESSIONID;
	public static long QS_CITYCODE;

	// offlinefileserver句柄
	public static String OFFLINE_Q_FILE_SERVER_IP = ""; // 初始化的IP地址
	public static int OFFLINE_Q_FILE_SERVER_PORT; // offline的端口号
	public static final int OFFLINE_SEND_FILENAME_LENGTH = 1024; // 词条内容固定的文件名称长度

	public static String ATTACH_SERVER_IP = "";
	public static int ATTACH_SERVER_PORT; // 附件下载服务器IP和端口
	public static String FEED_SERVER_IP = "";
	public static int FEED_SERVER_PORT; // 反馈服务器IP和端口
	// 手机登录信息
	public static long lastLoginTime;

	// 校验部分的大小
	public static final int CHECKSUM_LENGTH = 33;

	// 客户端标示符定义
	public static final short MSOURCE_TYPE_PC_UDP = 0;
	/**
	 * Client type codes pair a platform with a transport; the PC entries use 0 and 1, and the
	 * other platforms use 2 through 7.
	 */
	public static final short MSOURCE_TYPE_IPHONE_UDP = 2;
	public static final short MSOURCE_TYPE_IPHONE_TCP = 3;
	public static final short MSOURCE_TYPE_ANDROID_UDP = 4;
	public static final short MSOURCE_TYPE_ANDROID_TCP = 5;
	public static final short MSOURCE_TYPE_WP_TCP = 7;
	public static final short MSOURCE_TYPE_WP_UDP = 6;
	public static final short MSOURCE_TYPE_PC_TCP = 1;

	public static String divice_token;
	/**
	 * A single Android Context shared by every user of this class; it stays null until something
	 * assigns it.
	 */
	public static Context globalContext = null;

	public static final String LOG_TIP_QSERVER = "Qserver";
	public static final String LOG_TIP_FEEDSERVER = "Feedserver";
	public static final String LOG_TIP_MSERVER = "Mserver";
	public static final String LOG_TIP_TRIALSERVER = "Trialserver";

	/**
	 * Bit flags: SendPacket ORs them together, so BEGIN|END is 3 for a whole message and
	 * BEGIN|MORE is 5 for a first fragment.
	 */
	public static short MESSAGEPACKET_TYPE_BEGIN = 1;
	public static short MESSAGEPACKET_TYPE_END = 2;
	public static short MESSAGEPACKET_TYPE_MORE = 4;

	public static boolean IS_FRESH_DATA = false;
	public static boolean IS_FRESH_AFFICHE_DATA = false;
	public static boolean IS_CHECK_UPDATE = false;
	public static String SHAPWD = "";

}

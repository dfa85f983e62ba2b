/*
 * Defines the numeric command codes as short constants, most of them in CMDG_/CMDS_ pairs that
 * share a suffix, and gathers a chosen subset of them into CMDS_SET. The class holds only static
 * members. The constants are compile-time values, and the static initializer fills CMDS_SET when
 * the class is first initialized, so no call is needed before the set can be used. A caller checks
 * whether a code belongs to the subset by testing CMDS_SET. Values are reused across names, so a
 * membership test answers for every name that carries the same number.
 */
package com.ixvitro.comm.thread.constant;

import java.util.HashSet;
import java.util.Set;

public class CommandConstant {

	/**
	 * For many suffixes the CMDS_ value is the CMDG_ value plus one, e.g. ADD_FRIEND 188 and 189,
	 * GET_PIC 76 and 77, APP_LOGIN 30002 and 30003; nothing enforces this, and some names exist on
	 * one side only, such as CMDG_FILE_SENDOFFLINE_GROUP or CMDS_AFFICHE_RECEIPT_REMIND.
	 */
	public static final short CMDG_ADD_FRIEND = 188;
	public static final short CMDG_ADD_FRIEND_NOTIFY = 198;
	public static final short CMDG_ADD_FRIEND_REPLY = 190;
	public static final short CMDG_ADD_FRIEND_REPLY_NOTIFY = 200;
	public static final short CMDG_ADD_TEMP_FRIEND = 194;
	/**
	 * Every CMDG_APP_ and CMDG_DONGTAI_ value is even, and its CMDS_ partner is the next odd
	 * number, e.g. APP_HEART 30006 and 30007, DONGTAI_SEND 30008 and 30009.
	 */
	public static final short CMDG_APP_HEART = 30006;
	public static final short CMDG_APP_LOGIN = 30002;
	public static final short CMDG_APP_LOGOUT = 30004;
	public static final short CMDG_APP_NONE = 30000;
	/**
	 * The ATTACH codes form their own 20000 block, and only the login code has a CMDS_ partner,
	 * 20001.
	 */
	public static final short CMDG_ATTACH_LOGIN = 20000;
	public static final short CMDG_ATTACH_RECV = 20002;
	public static final short CMDG_ATTACH_SEND = 20004;
	public static final short CMDG_BIG_AVATAR_UPDATE = 127;
	public static final short CMDG_BQTEAM_SELECT = 254;
	public static final short CMDG_BQTEAM_TEXT = 256;
	public static final short CMDG_CHAT_ADD = 21;
	public static final short CMDG_CHAT_EXIT = 23;
	/**
	 * Zero is shared with CMDS_NONE, and CMDS_CHILDMSG_GROUP is 1, the same value as CMDG_SERVER
	 * and CMDG_FILE_SEND, so these names cannot be told apart by value alone.
	 */
	public static final short CMDG_CHILDMSG_GROUP = 0;
	public static final short CMDG_CONTACT_CONF = 170;
	public static final short CMDG_CONTACT_CONF_SELECT = 172;
	public static final short CMDG_CONTACT_CONF_SELECT_MULTIPLE = 204;
	public static final short CMDG_CONTACT_PRIV_SELECT = 124;
	public static final short CMDG_CONTACT_SELECT_MULTIPLE = 80;
	public static final short CMDG_CONTACT_SELECT_MULTIPLE2 = 206;
	public static final short CMDG_CONTACT_SELECT_SINGLE = 82;
	public static final short CMDG_CONTACT_SET_GROUPING = 184;
	public static final short CMDG_CONTACT_STATE_UPDATE = 15;
	public static final short CMDG_DELETE_FRIEND = 192;
	public static final short CMDG_DELETE_TEMP_FRIEND = 196;
	public static final short CMDG_DONGTAI_COMMENT_DEL_SEND = 30032;
	public static final short CMDG_DONGTAI_COMMENT_SEND = 30016;
	public static final short CMDG_DONGTAI_DEL_SEND = 30010;
	public static final short CMDG_DONGTAI_LIST_SELECT = 30012;
	public static final short CMDG_DONGTAI_MESSAGE_DELETE = 30028;
	public static final short CMDG_DONGTAI_MESSAGE_LIST_SELECT = 30020;
	public static final short CMDG_DONGTAI_MESSAGE_READ = 30026;
	public static final short CMDG_DONGTAI_MESSAGE_SELECT = 30024;
	public static final short CMDG_DONGTAI_SELECT = 30014;
	public static final short CMDG_DONGTAI_SEND = 30008;
	public static final short CMDG_DONGTAI_UPDATE_LIST_SELECT = 30030;
	public static final short CMDG_DONGTAI_ZAN_SEND = 30018;
	public static final short CMDG_FILERECVMEM_UPDATE = 5;
	public static final short CMDG_FILE_RECV = 3;
	public static final short CMDG_FILE_SEND = 1;
	public static final short CMDG_FILE_SENDOFFLINE = 41;
	/**
	 * The Android and PC offline-file codes are adjacent, 225 and 224, and both carry the CMDG_
	 * prefix; only the PC code, 224, is put into CMDS_SET.
	 */
	public static final short CMDG_FILE_SENDOFFLINE_ANDROID = 225;
	public static final short CMDG_FILE_SENDOFFLINE_GROUP = 43;
	public static final short CMDG_FILE_SENDOFFLINE_PC = 224;
	public static final short CMDG_FRIEND_DONGTAI_LIST_SELECT = 30022;
	public static final short CMDG_FRIEND_SELECT = 186;
	public static final short CMDG_GET_DONGTAI_BACKGROUND = 229;
	public static final short CMDG_GET_PIC = 76;
	public static final short CMDG_GROUPING_CREATE = 178;
	public static final short CMDG_GROUPING_DELETE = 182;
	public static final short CMDG_GROUPING_SELECT = 176;
	public static final short CMDG_GROUPING_UPDATE = 180;
	public static final short CMDG_GROUP_ADD_MEMBER = 142;
	public static final short CMDG_GROUP_CREATE = 133;
	public static final short CMDG_GROUP_DELETE = 139;
	public static final short CMDG_GROUP_EXIT_MEMBER = 145;
	public static final short CMDG_GROUP_JOIN_REPLY = 235;
	public static final short CMDG_GROUP_JOIN_REPLY_NOTIFY = 239;
	public static final short CMDG_GROUP_JOIN_REQUEST = 233;
	public static final short CMDG_GROUP_JOIN_REQUEST_NOTIFY = 238;
	public static final short CMDG_GROUP_JOIN_SUCC_NOTIFY = 242;
	public static final short CMDG_GROUP_QUERY = 231;
	public static final short CMDG_GROUP_SELECT = 131;
	public static final short CMDG_GROUP_UPDATE = 136;
	public static final short CMDG_HEART = 9;
	public static final short CMDG_HEARTBEAT = 7;
	/**
	 * Shares 12 with CMDG_IN_CHARTOOM on the next line and with CMDS_KICK_USER, so a switch over
	 * these constants cannot list both CMDG_ names as cases, because Java rejects duplicate case
	 * labels.
	 */
	public static final short CMDG_HEART_EX = 12;
	public static final short CMDG_IN_CHARTOOM = 12;
	public static final short CMDG_KICK_USER = 11;
	public static final short CMDG_LOCATION_SEND = 245;
	public static final short CMDG_LOGIN = 3;
	public static final short CMDG_LOGIN_EX = 10;
	/**
	 * Equal to CMDG_HEARTBEAT and CMDS_MEDIA_ACK, all 7, so the number 7 on its own does not say
	 * which of them is meant.
	 */
	public static final short CMDG_LOGIN_RESULT = 7;
	public static final short CMDG_LOGOUT = 5;
	public static final short CMDG_MEDIA_ACK = 6;
	public static final short CMDG_MEDIA_REQ = 4;
	public static final short CMDG_MEDIA_SINGLE_ANSWER = 156;
	public static final short CMDG_MEDIA_SINGLE_INVITE = 155;
	public static final short CMDG_MESSAGE_GET = 213;
	public static final short CMDG_MESSAGE_READ_STATE_SYNC = 217;
	public static final short CMDG_MESSAGE_SYNC = 209;
	public static final short CMDG_MESSAGE_SYNC_LIST = 211;
	public static final short CMDG_MSG_GROUP_DATA = 19;
	public static final short CMDG_MSG_MULTI_DATA = 21;
	public static final short CMDG_MSG_PERSONAL_DATA = 15;
	public static final short CMDG_MSG_SINGLE_DATA = 17;
	public static final short CMDG_NO_HINT = 166;
	public static final short CMDG_NO_HINT_SELECT = 168;
	public static final short CMDG_ORGANIZATION_CONF_SELECT = 202;
	public static final short CMDG_OUT_CHARTOOM = 14;
	public static final short CMDG_PERSONAL_SETUP = 18;
	public static final short CMDG_PRESS_HOMEKEY = 20;
	public static final short CMDG_PRIV_SELECT = 266;
	public static final short CMDG_QSAD_SELECT = 258;
	public static final short CMDG_QSAD_TEXT = 260;
	public static final short CMDG_READ_STATE_SET = 215;
	public static final short CMDG_SENDTIME = 13;
	public static final short CMDG_SEND_ACK = 243;
	public static final short CMDG_SERVER = 1;
	public static final short CMDG_SET_DONGTAI_BACKGROUND = 227;
	public static final short CMDG_SYNC_MESSAGE_DATA = 24;
	public static final short CMDG_SYNC_MESSAGE_END = 26;
	public static final short CMDG_SYNC_MESSAGE_SESSION = 22;
	public static final short CMDG_SYSTEM_MSG = 16;
	/**
	 * Shares 19 with CMDG_MSG_GROUP_DATA and CMDS_PERSONAL_SETUP.
	 */
	public static final short CMDG_TEXT_OFFLINE = 19;
	public static final short CMDG_TEXT_SEND = 2;
	public static final short CMDG_TEXT_SEND_NOPIC = 74;
	public static final short CMDG_TRIVAL_SERVER = 262;
	public static final short CMDG_TRIVAL_USER = 264;
	public static final short CMDG_VERIFY_ACK = 10;
	public static final short CMDG_VERIFY_REQ = 8;
	public static final short CMDG_WEB_SYSLOGIN = 23;
	public static final short CMDS_ADD_FRIEND = 189;
	public static final short CMDS_ADD_FRIEND_NOTIFY = 199;
	public static final short CMDS_ADD_FRIEND_REPLY = 191;
	public static final short CMDS_ADD_FRIEND_REPLY_NOTIFY = 201;
	public static final short CMDS_ADD_TEMP_FRIEND = 195;
	/**
	 * The affiche codes run from 32006 to 32020 in steps of two, all with the CMDS_ prefix and
	 * none with a CMDG_ partner. They stay below Short.MAX_VALUE, 32767; a larger literal would
	 * need a cast and would wrap negative, e.g. (short) 40000 is -25536.
	 */
	public static final short CMDS_AFFICHE_DELETE_NOTIFY = 32006;
	public static final short CMDS_AFFICHE_READ_NOTIFY = 32018;
	public static final short CMDS_AFFICHE_READ_SELECT = 32020;
	public static final short CMDS_AFFICHE_RECEIPT = 32010;
	public static final short CMDS_AFFICHE_RECEIPT_NOTIFY = 32014;
	/**
	 * Although named with the affiche group, its value 269 lies in the low range, two above
	 * CMDS_PRIV_SELECT at 267.
	 */
	public static final short CMDS_AFFICHE_RECEIPT_REMIND = 269;
	public static final short CMDS_AFFICHE_RECEIPT_SELECT = 32012;
	public static final short CMDS_AFFICHE_SELECT = 32008;
	public static final short CMDS_AFFICHE_SET_READ = 32016;
	public static final short CMDS_APP_HEART = 30007;
	public static final short CMDS_APP_LOGIN = 30003;
	public static final short CMDS_APP_LOGOUT = 30005;
	/**
	 * One above the highest affiche code, 32020.
	 */
	public static final short CMDS_APP_MAX = 32021;
	public static final short CMDS_APP_NONE = 30001;
	public static final short CMDS_APP_SYNC_NOTIFY = 30034;
	public static final short CMDS_ATTACH_LOGIN = 20001;
	public static final short CMDS_AVATAR_UPDATE = 40;
	public static final short CMDS_BIG_AVATAR_UPDATE = 128;
	public static final short CMDS_BQTEAM_SELECT = 255;
	public static final short CMDS_CHILDMSG_GROUP = 1;
	public static final short CMDS_CONTACT_ADD_NOTIFY = 118;
	public static final short CMDS_CONTACT_CONF = 171;
	public static final short CMDS_CONTACT_CONF_SELECT = 173;
	public static final short CMDS_CONTACT_CONF_SELECT_MULTIPLE = 205;
	public static final short CMDS_CONTACT_DELSELECT = 68;
	public static final short CMDS_CONTACT_PRIV_SELECT = 125;
	public static final short CMDS_CONTACT_SELECT_MULTIPLE = 81;
	public static final short CMDS_CONTACT_SELECT_MULTIPLE2 = 207;
	public static final short CMDS_CONTACT_SELECT_SINGLE = 83;
	public static final short CMDS_CONTACT_SELF_STATE_UPDATE = 85;
	public static final short CMDS_CONTACT_SEND_FILE_PROHIBITED_NOTIFY = 240;
	public static final short CMDS_CONTACT_SEND_FILE_UNPROHIBITED_NOTIFY = 241;
	public static final short CMDS_CONTACT_SEND_PROHIBITED_NOTIFY = 121;
	public static final short CMDS_CONTACT_SEND_UNPROHIBITED_NOTIFY = 122;
	public static final short CMDS_CONTACT_SET_GROUPING = 185;
	public static final short CMDS_CONTACT_STATE = 14;
	public static final short CMDS_CUSTOMGROUP_CREATE = 99;
	public static final short CMDS_CUSTOMGROUP_DELETE = 103;
	public static final short CMDS_CUSTOMGROUP_SELECT = 105;
	public static final short CMDS_CUSTOMGROUP_UPDATE = 101;
	public static final short CMDS_DELETE_FRIEND = 193;
	public static final short CMDS_DELETE_TEMP_FRIEND = 197;
	public static final short CMDS_DONGTAI_COMMENT_DEL_SEND = 30033;
	public static final short CMDS_DONGTAI_COMMENT_SEND = 30017;
	public static final short CMDS_DONGTAI_DEL_SEND = 30011;
	public static final short CMDS_DONGTAI_LIST_SELECT = 30013;
	public static final short CMDS_DONGTAI_MESSAGE_DELETE = 30029;
	public static final short CMDS_DONGTAI_MESSAGE_LIST_SELECT = 30021;
	public static final short CMDS_DONGTAI_MESSAGE_READ = 30027;
	public static final short CMDS_DONGTAI_MESSAGE_SELECT = 30025;
	public static final short CMDS_DONGTAI_SELECT = 30015;
	public static final short CMDS_DONGTAI_SEND = 30009;
	public static final short CMDS_DONGTAI_UPDATE_LIST_SELECT = 30031;
	public static final short CMDS_DONGTAI_ZAN_SEND = 30019;
	public static final short CMDS_FILERECVMEM_UPDATE = 6;
	public static final short CMDS_FILE_RECV = 4;
	public static final short CMDS_FILE_SEND = 2;
	public static final short CMDS_FRIEND_DONGTAI_LIST_SELECT = 30023;
	public static final short CMDS_FRIEND_SELECT = 187;
	public static final short CMDS_GET_DONGTAI_BACKGROUND = 230;
	public static final short CMDS_GET_PIC = 77;
	public static final short CMDS_GROUPING_CREATE = 179;
	public static final short CMDS_GROUPING_DELETE = 183;
	public static final short CMDS_GROUPING_SELECT = 177;
	public static final short CMDS_GROUPING_UPDATE = 181;
	public static final short CMDS_GROUP_ADD_MEMBER = 143;
	public static final short CMDS_GROUP_ADD_MEMBER_NOTIFY = 144;
	public static final short CMDS_GROUP_ADD_MEMBER_REQUEST = 237;
	public static final short CMDS_GROUP_CREATE = 134;
	public static final short CMDS_GROUP_DELETE = 140;
	public static final short CMDS_GROUP_DELETE_NOTIFY = 141;
	public static final short CMDS_GROUP_EXIT_MEMBER = 146;
	public static final short CMDS_GROUP_EXIT_MEMBER_NOTIFY = 147;
	public static final short CMDS_GROUP_JOIN_REPLY = 236;
	public static final short CMDS_GROUP_JOIN_REQUEST = 234;
	public static final short CMDS_GROUP_QUERY = 232;
	public static final short CMDS_GROUP_SELECT = 132;
	public static final short CMDS_GROUP_SET_LEVEL_NOTIFY = 150;
	public static final short CMDS_GROUP_UPDATE = 137;
	public static final short CMDS_GROUP_UPDATE_NOTIFY = 138;
	/**
	 * Shares 10 with CMDG_LOGIN_EX and CMDG_VERIFY_ACK.
	 */
	public static final short CMDS_HEART = 10;
	public static final short CMDS_IN_CHARTOOM = 13;
	public static final short CMDS_ISOLATIONID = 58;
	public static final short CMDS_KICK_USER = 12;
	public static final short CMDS_LOGIN = 4;
	public static final short CMDS_LOGIN_RESULT = 8;
	public static final short CMDS_LOGOUT = 6;
	public static final short CMDS_MAX = 25;
	public static final short CMDS_MEDIA_ACK = 7;
	public static final short CMDS_MEDIA_REQ = 5;
	public static final short CMDS_MESSAGE_GET = 214;
	public static final short CMDS_MESSAGE_READ_STATE_SYNC = 218;
	public static final short CMDS_MESSAGE_SYNC = 210;
	public static final short CMDS_MESSAGE_SYNC_LIST = 212;
	public static final short CMDS_MSG_GROUP_DATA = 20;
	public static final short CMDS_MSG_MULTI_DATA = 22;
	public static final short CMDS_MSG_PERSONAL_DATA = 16;
	public static final short CMDS_MSG_SINGLE_DATA = 18;
	public static final short CMDS_MULTI_DOMAIN_SELECT = 79;
	/**
	 * Shares 8 with CMDS_LOGIN_RESULT and CMDG_VERIFY_REQ.
	 */
	public static final short CMDS_NEW_MAIL = 8;
	public static final short CMDS_NONE = 0;
	public static final short CMDS_NONE_SID = 208;
	public static final short CMDS_NO_HINT = 167;
	public static final short CMDS_NO_HINT_SELECT = 169;
	public static final short CMDS_OA_MESSAGE = 126;
	public static final short CMDS_OFFLINE_MSG_END = 123;
	public static final short CMDS_ONLINE_LIST = 95;
	public static final short CMDS_ORGANIZATION_CONF_SELECT = 203;
	public static final short CMDS_OUT_CHARTOOM = 15;
	public static final short CMDS_PERSONAL_SETUP = 19;
	/**
	 * Shares 21 with CMDG_CHAT_ADD and CMDG_MSG_MULTI_DATA; because this name is put into
	 * CMDS_SET, a lookup of 21 also succeeds for those two.
	 */
	public static final short CMDS_PRESS_HOMEKEY = 21;
	public static final short CMDS_PRIV_SELECT = 267;
	/**
	 * Equal to CMDS_TEXT_OFFLINE and CMDS_MSG_GROUP_DATA, all 20; CMDS_TEXT_OFFLINE is in
	 * CMDS_SET, so a lookup of 20 succeeds for this name as well.
	 */
	public static final short CMDS_PUSH_MESSAGE = 20;
	public static final short CMDS_QSAD_SELECT = 259;
	public static final short CMDS_READ_STATE_SET = 216;
	/**
	 * Equal to CMDS_CONTACT_STATE, 14, which is in CMDS_SET, so 14 tests true whichever of the two
	 * a caller means.
	 */
	public static final short CMDS_SENDTIME = 14;
	/**
	 * Equal to CMDS_FILE_SEND and CMDG_TEXT_SEND, all 2; adding this name to the set also makes 2
	 * match for those.
	 */
	public static final short CMDS_SERVER = 2;
	public static final short CMDS_SESSION_NOT_EXIST = 110;
	public static final short CMDS_SET_DONGTAI_BACKGROUND = 228;
	public static final short CMDS_SYNC_MESSAGE_DATA = 25;
	public static final short CMDS_SYNC_MESSAGE_END = 27;
	public static final short CMDS_SYNC_MESSAGE_SESSION = 23;
	public static final short CMDS_SYNC_NOTIFY = 165;
	public static final short CMDS_SYSTEM_MSG = 17;
	public static final short CMDS_TEXT_OFFLINE = 20;
	public static final short CMDS_TEXT_SEND = 3;
	public static final short CMDS_TEXT_SEND_NOPIC = 75;
	public static final short CMDS_VERIFY_ACK = 11;
	public static final short CMDS_VERIFY_REQ = 9;
	public static final short CMDS_WEB_SYSLOGIN = 24;

	/**
	 * Holds boxed Short values, so a lookup must pass a Short: contains(20) boxes the int literal
	 * to an Integer, which never equals a Short, and returns false, while contains((short) 20)
	 * finds it. The final modifier fixes only the reference; the HashSet itself is filled by the
	 * block below.
	 */
	public static final Set<Short> CMDS_SET=new HashSet<Short>();
	static{
		//上下线通知
		CMDS_SET.add(CMDS_CONTACT_STATE);
		//创建会话应答
		CMDS_SET.add(CMDS_SERVER);
		//推送离线文本消息
		CMDS_SET.add(CMDS_TEXT_OFFLINE);
		CMDS_SET.add(CMDS_PRESS_HOMEKEY);
		// A CMDG_ code goes in next to the CMDS_ codes, here and later for 74, 215, 224, 238, 239,
		// 242, 243, 245, 256 and 260, so the set tests the number and ignores the prefix; adding a
		// value already present leaves the set unchanged.
		CMDS_SET.add(CMDG_FILE_SENDOFFLINE_GROUP);
		CMDS_SET.add(CMDS_ISOLATIONID);
		CMDS_SET.add(CMDS_CONTACT_DELSELECT);
		// 74 is the CMDG_ code, and its CMDS_ partner, 75, is not in the set, so 75 tests false.
		CMDS_SET.add(CMDG_TEXT_SEND_NOPIC);
		//头像下载
		CMDS_SET.add(CMDS_GET_PIC);
		CMDS_SET.add(CMDS_MULTI_DOMAIN_SELECT);
		CMDS_SET.add(CMDS_CONTACT_SELECT_MULTIPLE);
		CMDS_SET.add(CMDS_CONTACT_SELECT_SINGLE);
		CMDS_SET.add(CMDS_ONLINE_LIST);
		//自定义分组
		CMDS_SET.add(CMDS_CUSTOMGROUP_CREATE);
		CMDS_SET.add(CMDS_CUSTOMGROUP_UPDATE);
		CMDS_SET.add(CMDS_CUSTOMGROUP_DELETE);
		CMDS_SET.add(CMDS_CUSTOMGROUP_SELECT);
		CMDS_SET.add(CMDS_CONTACT_PRIV_SELECT);
		//考勤
		CMDS_SET.add(CMDS_OA_MESSAGE);
		CMDS_SET.add(CMDS_GROUP_SELECT);
		//添加群成员通知
		CMDS_SET.add(CMDS_GROUP_ADD_MEMBER_NOTIFY);
		//退出群成员推送
		CMDS_SET.add(CMDS_GROUP_EXIT_MEMBER_NOTIFY);
		CMDS_SET.add(CMDS_NO_HINT);
		CMDS_SET.add(CMDS_NO_HINT_SELECT);
		//添加好友
		CMDS_SET.add(CMDS_ADD_FRIEND);
		//好友申请回复
		CMDS_SET.add(CMDS_ADD_FRIEND_REPLY);
		//好友申请推送
		CMDS_SET.add(CMDS_ADD_FRIEND_NOTIFY);
		//好友申请回复推送
		CMDS_SET.add(CMDS_ADD_FRIEND_REPLY_NOTIFY);
		CMDS_SET.add(CMDS_ORGANIZATION_CONF_SELECT);
		CMDS_SET.add(CMDS_CONTACT_CONF_SELECT_MULTIPLE);
		//创建多人会话
		CMDS_SET.add(CMDS_CONTACT_SELECT_MULTIPLE2);
		CMDS_SET.add(CMDS_CONTACT_CONF_SELECT);
		//设置好友的分组
		CMDS_SET.add(CMDS_CONTACT_SET_GROUPING);
		//获取好友列表
		CMDS_SET.add(CMDS_FRIEND_SELECT);
		// The sync list and get responses are added, but CMDS_MESSAGE_SYNC, 210, is not, so 210
		// tests false.
		CMDS_SET.add(CMDS_MESSAGE_SYNC_LIST);
		CMDS_SET.add(CMDS_MESSAGE_GET);
		// The CMDG_ read-state code, 215, is stored rather than CMDS_READ_STATE_SET, 216, so 216
		// tests false.
		CMDS_SET.add(CMDG_READ_STATE_SET);
		//上线阅读同步下发
		CMDS_SET.add(CMDS_MESSAGE_READ_STATE_SYNC);
		CMDS_SET.add(CMDG_FILE_SENDOFFLINE_PC);
		//宣传栏设置背景
		CMDS_SET.add(CMDS_SET_DONGTAI_BACKGROUND);
		//宣传栏获取背景信息
		CMDS_SET.add(CMDS_GET_DONGTAI_BACKGROUND);
		// The join flow's query, request and reply responses, 232, 234 and 236, go in together
		// with the add-member request, 237.
		CMDS_SET.add(CMDS_GROUP_QUERY);
		CMDS_SET.add(CMDS_GROUP_JOIN_REQUEST);
		CMDS_SET.add(CMDS_GROUP_JOIN_REPLY);
		CMDS_SET.add(CMDS_GROUP_ADD_MEMBER_REQUEST);
		// The join notifications exist only under CMDG_ names, 238, 239 and 242, so those are the
		// values stored.
		CMDS_SET.add(CMDG_GROUP_JOIN_REQUEST_NOTIFY);
		CMDS_SET.add(CMDG_GROUP_JOIN_REPLY_NOTIFY);
		CMDS_SET.add(CMDG_GROUP_JOIN_SUCC_NOTIFY);
		// 243 has no CMDS_ partner.
		CMDS_SET.add(CMDG_SEND_ACK);
		//人脸库，BQTeam
		CMDS_SET.add(CMDS_BQTEAM_SELECT);
		// Pairs the CMDS_ select code 255 with the CMDG_ text code 256; there is no
		// CMDS_BQTEAM_TEXT.
		CMDS_SET.add(CMDG_BQTEAM_TEXT);
		//问卷
		CMDS_SET.add(CMDS_QSAD_SELECT);
		// Same pattern as the face library: the CMDS_ select code 259 and the CMDG_ text code 260.
		CMDS_SET.add(CMDG_QSAD_TEXT);
		//位置发送
		CMDS_SET.add(CMDG_LOCATION_SEND);
		//私人空间查询
		CMDS_SET.add(CMDS_PRIV_SELECT);
		//确认书回执提醒
		CMDS_SET.add(CMDS_AFFICHE_RECEIPT_REMIND);
		//宣传栏动态
		CMDS_SET.add(CMDS_DONGTAI_SEND);
		// With the send code above, every CMDS_DONGTAI_ code goes into the set, each odd and one
		// above its CMDG_ partner; the two background codes, 228 and 230, were added earlier.
		CMDS_SET.add(CMDS_DONGTAI_DEL_SEND);
		CMDS_SET.add(CMDS_DONGTAI_LIST_SELECT);
		CMDS_SET.add(CMDS_DONGTAI_SELECT);
		CMDS_SET.add(CMDS_DONGTAI_COMMENT_SEND);
		CMDS_SET.add(CMDS_DONGTAI_ZAN_SEND);
		CMDS_SET.add(CMDS_DONGTAI_MESSAGE_LIST_SELECT);
		CMDS_SET.add(CMDS_FRIEND_DONGTAI_LIST_SELECT);
		CMDS_SET.add(CMDS_DONGTAI_MESSAGE_SELECT);
		CMDS_SET.add(CMDS_DONGTAI_MESSAGE_READ);
		CMDS_SET.add(CMDS_DONGTAI_MESSAGE_DELETE);
		CMDS_SET.add(CMDS_DONGTAI_UPDATE_LIST_SELECT);
		CMDS_SET.add(CMDS_DONGTAI_COMMENT_DEL_SEND);
		// 30034 has no CMDG_ partner and sits one above CMDS_DONGTAI_COMMENT_DEL_SEND, 30033.
		CMDS_SET.add(CMDS_APP_SYNC_NOTIFY);
		//公告与确认书
		CMDS_SET.add(CMDS_AFFICHE_DELETE_NOTIFY);
		// Together with the delete notify above, every CMDS_AFFICHE_ code from 32006 to 32020 ends
		// up in the set; the receipt remind code, 269, was added earlier.
		CMDS_SET.add(CMDS_AFFICHE_SELECT);
		CMDS_SET.add(CMDS_AFFICHE_RECEIPT);
		CMDS_SET.add(CMDS_AFFICHE_RECEIPT_SELECT);
		CMDS_SET.add(CMDS_AFFICHE_RECEIPT_NOTIFY);
		CMDS_SET.add(CMDS_AFFICHE_SET_READ);
		CMDS_SET.add(CMDS_AFFICHE_READ_NOTIFY);
		// The set is complete after this add, and nothing else in the class adds to it or removes
		// from it.
		CMDS_SET.add(CMDS_AFFICHE_READ_SELECT);
	}
}

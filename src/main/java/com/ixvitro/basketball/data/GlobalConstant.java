/*
 * String constants shared across the app: request header values, QR code prefixes, local folder
 * names, option labels, SharedPreferences file names and the keys read and written in them. There
 * is no logic here; because stored data is found by these exact strings, changing a key or file
 * name leaves values saved under the old one unread.
 */
package com.ixvitro.basketball.data;

/**
 * 全局常量：SharedPreferences 文件名与键、请求头取值、目录名、选项文字
 */
public class GlobalConstant {
	// 请求头
	public static final String API_VERSION = "v1.0";
	public static final String DEVICE_TYPE = "Android";
	/**
	 * Network type text; GlobalData.NETWORK_TYPE starts at "wifi" instead.
	 */
	public static final String Net3Gor4G = "3g/4g";

	public static final String DB_NAME = "basketball_";

	// 二维码内容前缀（后接用户 id、球队 id 或 "赛事id,球队id"）
	public static final String EwmPerson = "basketball://person/";
	public static final String EwmTeam = "basketball://team/";
	public static final String EwmTeamEnroll = "basketball://enroll/";

	// 本地目录
	public static final String ALLIMAGEPATH = "image";
	/**
	 * Folder names only, not full paths.
	 */
	public static final String headPath = "head";
	public static final String judgePath = "judge";
	public static final String teamPath = "team";
	public static final String courtPath = "court";
	public static final String alliancePath = "alliance";
	public static final String playerAvatar = "playerAvatar";
	public static final String taoPatch = "tao";

	/**
	 * Labels in display order, looked up by index: Sex has 男 at 0 and 女 at 1; BallAge below has 11
	 * entries, so a year count of 3 gives "3年" and 10 stands for ten or more years.
	 */
	public static final String[] Sex = {"男", "女"};
	// 下标即球龄年数
	public static final String[] BallAge = {"不到1年", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年及以上"};

	public static final String BUNDLE_NOTIFY_NEW_MSG = "bundle_notify_new_msg";

	// SharedPreferences 文件
	public static final String SP_ACCOUNT = "loginName";
	public static final String SP_SETTING = "sp_setting";
	public static final String SP_TOKEN = "sp_token";
	public static final String SP_AUTH = "sp_auth";
	public static final String SP_LIVE = "sp_live";
	public static final String SP_FEED_SETTING = "sp_feed_setting";

	// 登录记录：与 SP_ACCOUNT 同一文件，SystemSetting.setAccountToSp 以 "loginName"/"password" 写入
	public static final String SP_ACCOUNT_LOGIN_NAME = "loginName";
	/**
	 * SP_ACCOUNT_LOGIN_NAME has the same string as the SP_ACCOUNT file name but names a key inside
	 * it; GlobalData.checkIsLogin reads it together with the openid, platform name and is-third
	 * keys from that file, getting "" or false when one is missing.
	 */
	public static final String SP_ACCOUNT_LOGIN_PWD = "password";
	public static final String SP_ACCOUNT_LOGIN_PWD_VERI_CODE = "account_login_pwd_veri_code";
	public static final String SP_ACCOUNT_LOGIN_MOBILEPREFIX = "account_login_mobileprefix";
	public static final String SP_ACCOUNT_LOGIN_OPENID = "account_login_openid";
	public static final String SP_ACCOUNT_LOGIN_PLATFORMNAME = "account_login_platformname";
	public static final String SP_ACCOUNT_LOGIN_IS_THIRD = "account_login_is_third";
	public static final String SP_ACCOUNT_LOGIN_IS_NORMAL = "account_login_is_normal";
	public static final String SP_ACCOUNT_SERVER_MODE = "account_server_mode";
	public static final String SP_ACCOUNT_TIME = "account_time";
	public static final String SP_ACCOUNT_CLEAN_REMIND_SIZE = "account_clean_remind_size";
	public static final String SP_ACCOUNT_CLEAN_REMIND_STATE = "account_clean_remind_state";
	public static final String SP_ACCOUNT_GESTURE_CODE = "account_gesture_code";
	public static final String SP_LOGIN_STATE = "login_state";
	public static final String SP_IMEI = "imei";

	// 设置
	public static final String SP_IS_ACCEPT_TEMP_CHAT = "is_accept_temp_chat";
	public static final String SP_IS_AUTO_RECEIVE_PIC = "is_auto_receive_pic";
	public static final String SP_IS_AUTO_START = "is_auto_start";
	public static final String SP_IS_CALL_BELL_DEFAULT = "is_call_bell_default";
	public static final String SP_IS_GET_HEAD_PIC = "is_get_head_pic";
	public static final String SP_IS_LAST_BIND_EMAIL = "is_last_bind_email";
	public static final String SP_IS_LOGIN_FIRST = "is_login_first";
	public static final String SP_IS_NOTIFY_NEWMSG = "is_notify_newmsg";
	public static final String SP_IS_PROGRAM_STOP = "is_program_stop";
	public static final String SP_IS_RING_REMIND = "is_ring_remind";
	public static final String SP_IS_SET_DO_NOT_DISTURB = "is_set_do_not_disturb";
	public static final String SP_IS_SHOW_LOGO = "is_show_logo";
	public static final String SP_IS_SKIP_LOGIN = "is_skip_login";
	public static final String SP_IS_SYN_CHAT_RECORD = "is_syn_chat_record";
	public static final String SP_IS_UPGRADE = "is_upgrade";
	public static final String SP_IS_VIBRATE_REMIND = "is_vibrate_remind";
	public static final String SP_DO_NOT_SHOW_CONTENT = "do_not_show_content";
	public static final String SP_DO_NOT_DISTURB_START_TIME_HOUR = "do_not_disturb_start_time_hour";
	public static final String SP_DO_NOT_DISTURB_START_TIME_MINUTE = "do_not_disturb_start_time_minute";
	public static final String SP_DO_NOT_DISTURB_END_TIME_HOUR = "do_not_disturb_end_time_hour";
	public static final String SP_DO_NOT_DISTURB_END_TIME_MINUTE = "do_not_disturb_end_time_minute";
	public static final String SP_SKIN_SET = "skin_set";
	public static final String SP_CHAT_BG_PATH = "chat_bg_path";
	public static final String SP_CONTACT_TAB_STATE = "contact_tab_state";
	public static final String SP_TRIAL_CONTACT_TAB_STATE = "trial_contact_tab_state";

	// 同步时间
	public static final String SP_AFFICHE_LAST_IN_MAX_ID = "affiche_last_in_max_id";
	public static final String SP_AFFICHE_READ_UPDATE_TIME = "affiche_read_update_time";
	public static final String SP_AFFICHE_RECEIPT_UPDATE_TIME = "affiche_receipt_update_time";
	public static final String SP_AFFICHE_UPDATE_TIME = "affiche_update_time";
	public static final String SP_BQTEAM_MESSAGE_UPDATE_TIME = "bqteam_message_update_time";
	public static final String SP_CONTACT_CONF_UPDATE_TIME = "contact_conf_update_time";
	public static final String SP_FRIEND_UPDATE_TIME = "friend_update_time";
	public static final String SP_MAX_MESSAGE_SYNC_RECV_SID = "max_message_sync_recv_sid";
	public static final String SP_MAX_SystemMessage_SID = "max_system_message_sid";
	public static final String SP_ORGANIZATION_CONF_UPDATE_TIME = "organization_conf_update_time";
	public static final String SP_PERMISSION_DEPTS_TIME = "permission_depts_time";
	public static final String SP_PERSON_DELETE_TIME = "person_delete_time";
	public static final String SP_PERSON_HEADPIC_TIME = "person_headpic_time";
	public static final String SP_READ_STATE_LAST_UPDATE_TIME = "read_state_last_update_time";

	// 直播间首次提示
	public static final String SP_LIVE_L_FIRST_DASHANG = "live_l_first_dashang";
	public static final String SP_LIVE_L_FIRST_DATA = "live_l_first_data";
	public static final String SP_LIVE_L_FIRST_PLAYERS = "live_l_first_players";
}

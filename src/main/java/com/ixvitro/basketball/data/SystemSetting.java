/*
 * Holds the app's settings in Android SharedPreferences behind a lazily created singleton, and
 * mirrors part of the GlobalConstant.SP_SETTING file in public fields so callers can read them
 * without touching storage. loadSystemProperty fills those fields once, on the first call that
 * finds the cached preferences unset; later calls change nothing, so after that the fields move
 * only through the setters. Setters write a key through getSPEditor and commit, and many of them
 * also update the matching field. Many getters read the preferences directly, calling setSp first
 * so the cache is loaded from GlobalData.globalContext on demand. Many keys append the current
 * account's loginName, giving each account its own values, while the account credentials and the
 * token sit in two separate preference files.
 */
package com.ixvitro.basketball.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvitro.basketball.activity.chat.util.PersonHeadPicUtil;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.util.AndroidUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 用于存储系统的设置,首次提取数据库，然后缓存到此 访问效率高
 */
public class SystemSetting {

	/**
	 * The single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static SystemSetting property;

	/**
	 * Cached handle to the SP_SETTING file; it stays null until loadSystemProperty runs, and that
	 * null check is what makes loading happen only once.
	 */
	private SharedPreferences sp;

	/**
	 * Before loadSystemProperty runs, these public flags hold the initial values written here;
	 * afterwards they hold the stored value or the default given in loadSystemProperty.
	 */
	public boolean isRingRemind = false;// 是否铃声提醒
	public boolean isVibrateRemind = false;// 震动提醒
	public boolean isShowLogo = false;// 是否显示定位Logo
	public boolean isAutoReceivePic = false;// 是否自动接收图片
	public boolean isCallBellDefault = false;// 是否使用系统的通知铃声
	public String gestureCode = "";// 手势密码

	/**
	 * The do-not-disturb window starts at 0 here; loadSystemProperty sets it to 23:00–07:00 when
	 * nothing is stored.
	 */
	public int doNotDisturb_startTime_hour;
	public int doNotDisturb_startTime_minute;
	public int doNotDisturb_endTime_hour;
	public int doNotDisturb_endTime_minute;

	public boolean isCleanRemind = false;// 是否清除提醒
	/**
	 * This 500 is replaced at load time, but loadSystemProperty maps a missing or zero stored size
	 * back to 500.
	 */
	public int cleanRemindSize = 500;// 占用空间设置，超过此值进行提醒
	public boolean isGetHeadPic = false;
	/**
	 * Changed only by setChatBgPath; getChatBgPath ignores this field and reads the per-account
	 * key, defaulting to "0".
	 */
	public String chatBgPath = "0";
	public int skinSet;/* 聊天皮肤编号 */

	public boolean isProgramStop = false;// 程序退出是否停止消息服务
	public long loginTime;// 登录时间
	public boolean isAutoStart;// 是否开机自启动
	public boolean isSkipLogin;// 是否自动登录
	public boolean isAcceptTempChat;// 是否接收临时聊天
	public boolean doNotShowContent;// 勿显示内容
	public boolean isSetDoNotDisturb;// 是否设置勿扰

	public boolean isSynChatRecord;// 是否同步聊天记录
	public boolean isNotifyNewMsg = false;
	public long ContactConfUpdateTime;// 好友信息最后更新时间
	public long OrganizationConfUpdateTime;// 组织信息最后更新时间
	/**
	 * Only setMaxMessageSyncRecvSid writes this field; getMaxMessageSyncRecvSid returns the
	 * per-account stored value instead.
	 */
	public long maxMessageSyncRecvSid;
	
	public String provinceDataStr = "";

	public long SystemMessageSid;
	/**
	 * maxSendSid and maxRecvSid exist only in memory: their setters write no preference key, so
	 * they start at 0 in every new process.
	 */
	public long maxSendSid = 0;
	public long maxRecvSid = 0;
	public long maxVerifyMsgTime = 0;
	public long FeedSession = 0;

	public long ReadStateLastUpdateTime;// 已读状态信息最后更新时间
	public long friendLastUpdateTime;// 好友最大的更新时间

	public String IMEI = "";

	/**
	 * Writes the province_data_str key, but loadSystemProperty does not read it back, so after a
	 * restart the field is "" until this setter runs again.
	 */
	public void setProvinceDataStr(String provinceDataStr) {
		this.provinceDataStr = provinceDataStr;
		SharedPreferences.Editor editor = getSPEditor();
		editor.putString("province_data_str", provinceDataStr);
		editor.commit();
	}

	/**
	 * Loads the cache on demand. If GlobalData.globalContext is still null, sp stays null, so
	 * every getter that calls this requires the global context to be set first.
	 */
	private void setSp() {
		if (sp == null && GlobalData.globalContext != null) {
			loadSystemProperty(GlobalData.globalContext);
		}
	}

	/**
	 * 获取登陆用户名密码
	 */
	public HashMap<String, String> readAccountFromSp() {
		// Reads from the separate SP_ACCOUNT file rather than SP_SETTING; missing entries come
		// back as "" rather than null, so callers test for empty strings.
		HashMap<String, String> map = new HashMap<String, String>();
		SharedPreferences sp = GlobalData.globalContext.getSharedPreferences(
				GlobalConstant.SP_ACCOUNT, Context.MODE_PRIVATE);
		map.put("loginName", sp.getString("loginName", ""));
		map.put("password", sp.getString("password", ""));
		return map;
	}

	/**
	 * 设置成功登录后将用户名密码写入手机，以便后期自动登录
	 */
	public void setAccountToSp(String loginName, String password) {
		// Writes both values to SP_ACCOUNT in one commit, so readAccountFromSp sees the name and
		// password together.
		SharedPreferences sp = GlobalData.globalContext.getSharedPreferences(
				GlobalConstant.SP_ACCOUNT, Context.MODE_PRIVATE);
		SharedPreferences.Editor s = sp.edit();
		s.putString("loginName", loginName);
		s.putString("password", password);
		s.commit();
	}

	/**
	 * The token has its own SP_TOKEN file and is not cached in a field, so each getToken call
	 * reads it from the preferences again.
	 */
	public void setToken(String token) {
		SharedPreferences sp = GlobalData.globalContext.getSharedPreferences(
				GlobalConstant.SP_TOKEN, Context.MODE_PRIVATE);
		SharedPreferences.Editor s = sp.edit();
		s.putString("token", token);
		s.commit();
	}
	
	/**
	 * Returns "" when no token has been stored.
	 */
	public String getToken() {
		SharedPreferences sp = GlobalData.globalContext.getSharedPreferences(
				GlobalConstant.SP_TOKEN, Context.MODE_PRIVATE);
		return sp.getString("token", "");
	}



	/**
	 * 保存imei
	 */
	public void saveIMEItoSP(Context context, String imei) {
		// The context argument is not used; getSPEditor picks the context itself.
		IMEI = imei;
		SharedPreferences.Editor s = getSPEditor();
		s.putString(GlobalConstant.SP_IMEI, imei);
		s.commit();
	}

	/**
	 * 获取注册时的IMEI号
	 */
	public String getIMEI() {
		// Reads the stored key rather than the IMEI field, so the result matches the preferences
		// even if the field was loaded earlier.
		setSp();
		return sp.getString(GlobalConstant.SP_IMEI, "");
	}

	/**
	 * Creates the instance on the first call; the fields stay at their initial values until
	 * loadSystemProperty or setSp runs.
	 */
	public static SystemSetting getInstance() {
		if (null == property)
			property = new SystemSetting();
		return property;
	}

	/**
	 * 初始化数据
	 */
	public void loadSystemProperty(Context context) {
		// Runs only while sp is null. Once it has been assigned, later calls return at once and do
		// not reload values changed elsewhere in the file.
		if (null == sp) {
			sp = context.getSharedPreferences(
					GlobalConstant.SP_SETTING,
					Context.MODE_PRIVATE);
			IMEI = sp.getString(GlobalConstant.SP_IMEI, "");
			// The push, sound and vibrate flags come from the SysSettingDao record, not from the
			// SP keys that setIsRingRemind and setIsVibrateRemind write, and they are loaded only
			// when GlobalData.curAccount is set at this moment.
			if (GlobalData.curAccount != null) {
				UserSettingDTO dto = SysSettingDao.getIntance().getSysSettingDto();
				isNotifyNewMsg = dto.getPushEnable();
				isRingRemind = dto.getSounds();
				isVibrateRemind = dto.getVibrate();
			}

			// Defaults used when a key is missing: auto receive off, system bell on, head pictures
			// off, logo off, skin 0.
			isAutoReceivePic = sp.getBoolean(
					GlobalConstant.SP_IS_AUTO_RECEIVE_PIC, false);
			isCallBellDefault = sp.getBoolean(
					GlobalConstant.SP_IS_CALL_BELL_DEFAULT, true);// 默认为true
			isGetHeadPic = sp
					.getBoolean(GlobalConstant.SP_IS_GET_HEAD_PIC, false);
			isShowLogo = sp.getBoolean(GlobalConstant.SP_IS_SHOW_LOGO, false);
			skinSet = sp.getInt(GlobalConstant.SP_SKIN_SET, 0);
			// An IOException from PersonHeadPicUtil.init is only printed, so the remaining
			// settings still load.
			try {
				PersonHeadPicUtil.init(context);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Clean-remind reminders are on by default.
			isCleanRemind = sp.getBoolean(
					GlobalConstant.SP_ACCOUNT_CLEAN_REMIND_STATE, true);
			cleanRemindSize = sp.getInt(
					GlobalConstant.SP_ACCOUNT_CLEAN_REMIND_SIZE, 0);
			gestureCode = sp.getString(GlobalConstant.SP_ACCOUNT_GESTURE_CODE,
					"");
			loginTime = sp.getLong(GlobalConstant.SP_ACCOUNT_TIME, 0);
			// A stored or missing size of 0 becomes 500; for example, a first run with no key
			// reads 0 and ends at 500.
			if (cleanRemindSize == 0) {
				cleanRemindSize = 500;
			}
			// Temporary chats and chat record sync default to on; stop on exit, auto start, skip
			// login and hiding content default to off.
			isProgramStop = sp.getBoolean(GlobalConstant.SP_IS_PROGRAM_STOP,
					false);
			isAutoStart = sp.getBoolean(GlobalConstant.SP_IS_AUTO_START, false);
			isSkipLogin = sp.getBoolean(GlobalConstant.SP_IS_SKIP_LOGIN, false);
			isAcceptTempChat = sp.getBoolean(
					GlobalConstant.SP_IS_ACCEPT_TEMP_CHAT, true);
			doNotShowContent = sp.getBoolean(
					GlobalConstant.SP_DO_NOT_SHOW_CONTENT, false);
			isSetDoNotDisturb = sp.getBoolean(
					GlobalConstant.SP_IS_SET_DO_NOT_DISTURB, false);
			// With no stored values the window is 23:00 to 07:00, so it spans midnight.
			doNotDisturb_startTime_hour = sp.getInt(
					GlobalConstant.SP_DO_NOT_DISTURB_START_TIME_HOUR, 23);
			doNotDisturb_startTime_minute = sp.getInt(
					GlobalConstant.SP_DO_NOT_DISTURB_START_TIME_MINUTE, 0);
			doNotDisturb_endTime_hour = sp.getInt(
					GlobalConstant.SP_DO_NOT_DISTURB_END_TIME_HOUR, 7);
			doNotDisturb_endTime_minute = sp.getInt(
					GlobalConstant.SP_DO_NOT_DISTURB_END_TIME_MINUTE, 0);
			isSynChatRecord = sp
					.getBoolean(GlobalConstant.SP_IS_SYN_CHAT_RECORD, true);
			// Uses a literal key, the same one setMaxVerifyMsgTime writes.
			maxVerifyMsgTime = sp.getLong("maxverifyMsgTime", 0);

		}
	}

	/**
	 * Each setter like this updates the field first and then commits the key, so in-memory readers
	 * see the new value even before the write finishes.
	 */
	public void setIsRingRemind(boolean isRingRemind) {
		SharedPreferences.Editor s = getSPEditor();
		this.isRingRemind = isRingRemind;
		s.putBoolean(GlobalConstant.SP_IS_RING_REMIND, isRingRemind);
		s.commit();
	}

	public void setIsVibrateRemind(boolean isVibrateRemind) {
		SharedPreferences.Editor s = getSPEditor();
		this.isVibrateRemind = isVibrateRemind;
		s.putBoolean(GlobalConstant.SP_IS_VIBRATE_REMIND, isVibrateRemind);
		s.commit();
	}

	public void setIsAutoReceivePic(boolean isAutoReceivePic) {
		SharedPreferences.Editor s = getSPEditor();
		this.isAutoReceivePic = isAutoReceivePic;
		s.putBoolean(GlobalConstant.SP_IS_AUTO_RECEIVE_PIC, isAutoReceivePic);
		s.commit();
	}

	public void setIsGetHeadPic(boolean isGetHeadPic) {
		SharedPreferences.Editor s = getSPEditor();
		this.isGetHeadPic = isGetHeadPic;
		s.putBoolean(GlobalConstant.SP_IS_GET_HEAD_PIC, isGetHeadPic);
		s.commit();
	}
	
	public void setIsLoginFirst(boolean isfirst) {
		SharedPreferences.Editor s = getSPEditor();
		// The key is SP_IS_LOGIN_FIRST followed directly by loginName with no separator, and
		// GlobalData.currentAccount must be non-null here.
		s.putBoolean(GlobalConstant.SP_IS_LOGIN_FIRST											+ GlobalData.currentAccount.loginName,
				isfirst);
		s.commit();
	}
	public boolean getIsLoginFirst() {
		setSp();
		// Defaults to true, so an account with no stored flag counts as first login.
		return sp.getBoolean(GlobalConstant.SP_IS_LOGIN_FIRST
				+ GlobalData.currentAccount.loginName, true);
	}
	
	public void setLastEmailToBind(String email) {
		SharedPreferences.Editor s = getSPEditor();
		s.putString(GlobalConstant.SP_IS_LAST_BIND_EMAIL
				+ GlobalData.currentAccount.loginName, email);
		s.commit();
	}
	public String getLastEmailToBind() {
		setSp();
		// Returns "" when this account has never stored an email.
		return sp.getString(
				GlobalConstant.SP_IS_LAST_BIND_EMAIL
						+ GlobalData.currentAccount.loginName, "");
	}

	public void setIsShowLogo(boolean isShowLogo) {
		SharedPreferences.Editor s = getSPEditor();
		this.isShowLogo = isShowLogo;
		s.putBoolean(GlobalConstant.SP_IS_SHOW_LOGO, isShowLogo);
		s.commit();
	}

	/**
	 * The three screen metrics are stored without fields; their getters return 0 until a setter
	 * has run.
	 */
	public void setGlobalScreenHeight(int globalscreenheight) {
		SharedPreferences.Editor s = getSPEditor();
		s.putInt("globalscreenheight", globalscreenheight);
		s.commit();
	}

	public int getGlobalScreenHeight() {
		setSp();
		return sp.getInt("globalscreenheight", 0);
	}

	public void setGlobalScreenWidth(int globalscreenwidth) {
		SharedPreferences.Editor s = getSPEditor();
		s.putInt("globalscreenwidth", globalscreenwidth);
		s.commit();
	}

	public int getGlobalScreenWidth() {
		setSp();
		return sp.getInt("globalscreenwidth", 0);
	}

	public void setGlobalScreenVisiableHeight(int globalscreenvisiableheight) {
		SharedPreferences.Editor s = getSPEditor();
		s.putInt("globalscreenvisiableheight", globalscreenvisiableheight);
		s.commit();
	}

	public int getGlobalScreenVisiableHeight() {
		setSp();
		return sp.getInt("globalscreenvisiableheight", 0);
	}

	/**
	 * 是否使用默认提示音
	 * 
	 * @param isCallBellDefault
	 */
	public void setIsCallBellDefault(boolean isCallBellDefault) {
		SharedPreferences.Editor s = getSPEditor();
		this.isCallBellDefault = isCallBellDefault;
		s.putBoolean(GlobalConstant.SP_IS_CALL_BELL_DEFAULT, isCallBellDefault);
		s.commit();
	}

	/**
	 * 聊天默认提示音
	 * 
	 * @param path
	 */
	public void setCallBell(String path) {
		// The bell path goes under SP_IS_CALL_BELL_DEFAULT plus loginName, a separate key from the
		// boolean that uses SP_IS_CALL_BELL_DEFAULT alone.
		SharedPreferences.Editor s = getSPEditor();
		s.putString(GlobalConstant.SP_IS_CALL_BELL_DEFAULT
				+ GlobalData.currentAccount.loginName, path);
		s.commit();
	}

	/**
	 * 获取聊天默认提示音
	 */
	public String getCallBell() {
		setSp();
		String strTemp = sp.getString(GlobalConstant.SP_IS_CALL_BELL_DEFAULT
				+ GlobalData.currentAccount.loginName, null);
		// Returns the stored path only if a file still exists there; a missing key or a deleted
		// file both give null.
		if (strTemp == null) {
			return null;
		} else {
			File fileTemp = new File(strTemp);
			if (fileTemp.exists())
				return strTemp;
			else
				return null;
		}
	}

	/**
	 * 聊天皮肤更换
	 * 
	 * @param skinSet
	 */
	public void setSkinSet(int skinSet) {
		SharedPreferences.Editor s = getSPEditor();
		this.skinSet = skinSet;
		s.putInt(GlobalConstant.SP_SKIN_SET, skinSet);
		s.commit();
	}

	/**
	 * 个人员工头像更新时间
	 */
	public void setPersonHeadPicTime(long updatetime, String uid) {
		SharedPreferences.Editor s = getSPEditor();
		// The key joins the constant, loginName and uid with no separators; for loginName "amy"
		// and uid "12" it ends in "amy12".
		s.putLong(GlobalConstant.SP_PERSON_HEADPIC_TIME
				+ GlobalData.currentAccount.loginName + uid, updatetime);
		s.commit();
	}

	/**
	 * 人员删除时间
	 */
	public void setPersonDeleteTime(long updatetime) {
		SharedPreferences.Editor s = getSPEditor();
		s.putLong(GlobalConstant.SP_PERSON_DELETE_TIME
				+ GlobalData.currentAccount.loginName, updatetime);
		s.commit();
	}

	/**
	 * 组织机构
	 */
	public void setPermissionDeptsTime(long updatetime) {
		SharedPreferences.Editor s = getSPEditor();
		// Unlike the person keys above, this one puts "_" between the constant and loginName.
		s.putLong(GlobalConstant.SP_PERMISSION_DEPTS_TIME + "_"
				+ GlobalData.currentAccount.loginName, updatetime);
		s.commit();
	}

	/**
	 * 获取人员头像更新时间
	 */
	public long getPersonHeadPicTime(String id) {
		setSp();
		// Returns 0 when this person has no recorded time.
		return sp.getLong(GlobalConstant.SP_PERSON_HEADPIC_TIME
				+ GlobalData.currentAccount.loginName + id, 0l);
	}

	/**
	 * 获取已删除的人员的时间
	 */
	public long getPersonDeleteTime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_PERSON_DELETE_TIME
				+ GlobalData.currentAccount.loginName, 0l);
	}

	/**
	 * 获取组织机构更新时间
	 */
	public long getPermissionDeptsTime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_PERMISSION_DEPTS_TIME + "_"
				+ GlobalData.currentAccount.loginName, 0l);
	}

	/**
	 * 获取Editor
	 */
	public SharedPreferences.Editor getSPEditor() {
		// Prefers GlobalData.appContext and falls back to globalContext, then opens SP_SETTING
		// again on each call instead of using the cached sp; one of the two contexts must be set.
		Context context = GlobalData.appContext;
		if (context == null)
			context = GlobalData.globalContext;
		SharedPreferences sp = context.getSharedPreferences(
				GlobalConstant.SP_SETTING, Context.MODE_PRIVATE);

		return sp.edit();
	}

	/**
	 * 获取Editor
	 */
	@SuppressWarnings("unused")
	private SharedPreferences.Editor getSPEditor(Context context) {
		// Same as the public version, but uses the context the caller passes in.
		SharedPreferences sp = context.getSharedPreferences(
				GlobalConstant.SP_SETTING, Context.MODE_PRIVATE);
		return sp.edit();
	}

	/**
	 * 获取登录状态
	 */
	public int getLoginState() {
		setSp();
		// Returns 0 when no login state has been stored.
		return sp.getInt(GlobalConstant.SP_LOGIN_STATE, 0);
	}

	/**
	 * 设置联系人页面第一次加载布局
	 */
	public void setContactTabState(boolean first) {
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_CONTACT_TAB_STATE, first);
		s.commit();
	}

	public boolean getContactTabState() {
		setSp();
		// Defaults to true, so before any write the contacts tab counts as loading for the first
		// time.
		return sp.getBoolean(GlobalConstant.SP_CONTACT_TAB_STATE, true);
	}

	public void setTrialContactTabState(boolean trialfirst) {
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_TRIAL_CONTACT_TAB_STATE, trialfirst);
		s.commit();
	}

	public boolean getTrialContactTabState() {
		setSp();
		return sp.getBoolean(GlobalConstant.SP_TRIAL_CONTACT_TAB_STATE, true);
	}


	/**
	 * 设置登录状态
	 */
	public void setLoginState(int loginState) {
		SharedPreferences.Editor s = getSPEditor();
		s.putInt(GlobalConstant.SP_LOGIN_STATE, loginState);
		s.commit();
	}


	public SharedPreferences getSp() {
		setSp();
		return sp;
	}


	/**
	 * Reads straight from the given context and does not touch the cached sp or the isAutoStart
	 * field, so it works before loadSystemProperty has run.
	 */
	public boolean isAutoStart(Context context) {
		SharedPreferences s = context.getSharedPreferences(
				GlobalConstant.SP_SETTING, Context.MODE_PRIVATE);
		return s.getBoolean(GlobalConstant.SP_IS_AUTO_START, false);
	}

	public void setAutoStart(boolean isAutoStart) {
		this.isAutoStart = isAutoStart;
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_IS_AUTO_START, isAutoStart);
		s.commit();
	}

	public void setSkipLogin(boolean isSkipLogin) {
		this.isSkipLogin = isSkipLogin;
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_IS_SKIP_LOGIN, isSkipLogin);
		s.commit();
	}

	public void setNotifyNewMsg(boolean isNotifyNewMsg) {
		this.isNotifyNewMsg = isNotifyNewMsg;
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_IS_NOTIFY_NEWMSG, isNotifyNewMsg);
		s.commit();
	}

	public void setIsAcceptTempChat(boolean isAcceptTempChat) {
		this.isAcceptTempChat = isAcceptTempChat;
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_IS_ACCEPT_TEMP_CHAT, isAcceptTempChat);
		s.commit();
	}

	/**
	 * Stores the argument as-is in doNotShowContent and SP_DO_NOT_SHOW_CONTENT, with no inversion
	 * despite the method name.
	 */
	public void setIsShowContent(boolean doNotShowContent) {
		this.doNotShowContent = doNotShowContent;
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_DO_NOT_SHOW_CONTENT, doNotShowContent);
		s.commit();
	}

	public void setIsSetDoNotDisturb(boolean isSetDoNotDisturb) {
		this.isSetDoNotDisturb = isSetDoNotDisturb;
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_IS_SET_DO_NOT_DISTURB, isSetDoNotDisturb);
		s.commit();
	}

	public void setDoNotDisturb_startTime_hour(int doNotDisturb_startTime_hour) {
		this.doNotDisturb_startTime_hour = doNotDisturb_startTime_hour;
		SharedPreferences.Editor s = getSPEditor();
		s.putInt(GlobalConstant.SP_DO_NOT_DISTURB_START_TIME_HOUR,
				doNotDisturb_startTime_hour);
		s.commit();
	}

	public void setDoNotDisturb_startTime_minute(
			int doNotDisturb_startTime_minute) {
		this.doNotDisturb_startTime_minute = doNotDisturb_startTime_minute;
		SharedPreferences.Editor s = getSPEditor();
		s.putInt(GlobalConstant.SP_DO_NOT_DISTURB_START_TIME_MINUTE,
				doNotDisturb_startTime_minute);
		s.commit();
	}

	public void setDoNotDisturb_endTime_hour(int doNotDisturb_endTime_hour) {
		this.doNotDisturb_endTime_hour = doNotDisturb_endTime_hour;
		SharedPreferences.Editor s = getSPEditor();
		s.putInt(GlobalConstant.SP_DO_NOT_DISTURB_END_TIME_HOUR,
				doNotDisturb_endTime_hour);
		s.commit();
	}

	public void setDoNotDisturb_endTime_minute(int doNotDisturb_endTime_minute) {
		this.doNotDisturb_endTime_minute = doNotDisturb_endTime_minute;
		SharedPreferences.Editor s = getSPEditor();
		s.putInt(GlobalConstant.SP_DO_NOT_DISTURB_END_TIME_MINUTE,
				doNotDisturb_endTime_minute);
		s.commit();
	}

	public void setIsSynChatRecord(boolean isSynChatRecord) {
		this.isSynChatRecord = isSynChatRecord;
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_IS_SYN_CHAT_RECORD, isSynChatRecord);
		s.commit();
	}

	/**
	 * This and the later update-time setters store under the constant plus "_" plus loginName, so
	 * each account keeps its own sync point; the getters default to 0.
	 */
	public void setContactConfUpdateTime(long ContactConfUpdateTime) {
		SharedPreferences.Editor s = getSPEditor();
		this.ContactConfUpdateTime = ContactConfUpdateTime;
		s.putLong(GlobalConstant.SP_CONTACT_CONF_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, ContactConfUpdateTime);
		s.commit();
	}

	public long getContactConfUpdateTime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_CONTACT_CONF_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, 0l);
	}

	public void setOrganizationConfUpdateTime(long OrganizationConfUpdateTime) {
		SharedPreferences.Editor s = getSPEditor();
		this.OrganizationConfUpdateTime = OrganizationConfUpdateTime;
		s.putLong(GlobalConstant.SP_ORGANIZATION_CONF_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, OrganizationConfUpdateTime);
		s.commit();
	}

	public long getOrganizationConfUpdateTime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_ORGANIZATION_CONF_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, 0l);
	}

	public long getMaxMessageSyncRecvSid() {
		setSp();
		return sp.getLong(GlobalConstant.SP_MAX_MESSAGE_SYNC_RECV_SID + "_"
				+ GlobalData.currentAccount.loginName, 0l);
	}

	public void setMaxMessageSyncRecvSid(long maxMessageSyncRecvSid) {
		SharedPreferences.Editor s = getSPEditor();
		this.maxMessageSyncRecvSid = maxMessageSyncRecvSid;
		s.putLong(GlobalConstant.SP_MAX_MESSAGE_SYNC_RECV_SID + "_"
				+ GlobalData.currentAccount.loginName, maxMessageSyncRecvSid);
		s.commit();
	}

	/**
	 * Writes under SP_MAX_SystemMessage_SID, which getSystemMessageSid reads back for the same
	 * account.
	 */
	public void setMaxSystemMessageSid(long SystemMessageSid) {
		SharedPreferences.Editor s = getSPEditor();
		this.SystemMessageSid = SystemMessageSid;
		s.putLong(GlobalConstant.SP_MAX_SystemMessage_SID + "_"
				+ GlobalData.currentAccount.loginName, SystemMessageSid);
		s.commit();
	}

	public long getSystemMessageSid() {
		setSp();
		return sp.getLong(GlobalConstant.SP_MAX_SystemMessage_SID + "_"
				+ GlobalData.currentAccount.loginName, 0l);
	}

	/**
	 * Only returns the in-memory value; it does not read the preferences.
	 */
	public long getMaxSendSid() {
		return maxSendSid;
	}

	public void setMaxSendSid(long maxSendSid) {
		this.maxSendSid = maxSendSid;
	}

	public long getMaxRecvSid() {
		return maxRecvSid;
	}

	public void setMaxRecvSid(long maxRecvSid) {
		this.maxRecvSid = maxRecvSid;
	}

	public long getMaxVerifyMsgTime() {
		// setSp is called only so the cache and this field are loaded; the value comes from the
		// field, which loadSystemProperty read from the "maxverifyMsgTime" key.
		setSp();
		return maxVerifyMsgTime;
	}

	public void setMaxVerifyMsgTime(long maxVerifyMsgTime) {
		this.maxVerifyMsgTime = maxVerifyMsgTime;
		SharedPreferences.Editor s = getSPEditor();
		s.putLong("maxverifyMsgTime", maxVerifyMsgTime);
		s.commit();
	}

	public long getReadStateLastUpdateTime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_READ_STATE_LAST_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, 0l);
	}

	public void setReadStateLastUpdateTime(long ReadStateLastUpdateTime) {
		SharedPreferences.Editor s = getSPEditor();
		this.ReadStateLastUpdateTime = ReadStateLastUpdateTime;
		s.putLong(GlobalConstant.SP_READ_STATE_LAST_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, ReadStateLastUpdateTime);
		s.commit();
	}

	public long getFriendLastUpdateTime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_FRIEND_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, 0l);
	}

	public void setFriendLastUpdateTime(long friendLastUpdateTime) {
		SharedPreferences.Editor s = getSPEditor();
		this.friendLastUpdateTime = friendLastUpdateTime;
		s.putLong(GlobalConstant.SP_FRIEND_UPDATE_TIME + "_"
				+ GlobalData.currentAccount.loginName, friendLastUpdateTime);
		s.commit();
	}
	

	public long getAfficheUpdatetime() {
		setSp();
		// The four affiche values below follow the same "_" plus loginName key pattern and return
		// 0 for an account with nothing stored.
		return sp.getLong(GlobalConstant.SP_AFFICHE_UPDATE_TIME					+ "_" + GlobalData.currentAccount.loginName, 0l);
	}

	public void setAfficheUpdatetime(long updatetime) {
		SharedPreferences.Editor s = getSPEditor();
		s.putLong(GlobalConstant.SP_AFFICHE_UPDATE_TIME
				+ "_" + GlobalData.currentAccount.loginName, updatetime);
		s.commit();
	}
	public long getAfficheReceiptUpdatetime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_AFFICHE_RECEIPT_UPDATE_TIME
				+ "_" + GlobalData.currentAccount.loginName, 0l);
	}

	public void setAfficheReceiptUpdatetime(long updatetime) {
		SharedPreferences.Editor s = getSPEditor();
		s.putLong(GlobalConstant.SP_AFFICHE_RECEIPT_UPDATE_TIME
				+ "_" + GlobalData.currentAccount.loginName, updatetime);
		s.commit();
	}
	public long getAfficheReadUpdatetime() {
		setSp();
		return sp.getLong(GlobalConstant.SP_AFFICHE_READ_UPDATE_TIME
				+ "_" + GlobalData.currentAccount.loginName, 0l);
	}
	
	public void setAfficheReadUpdatetime(long updatetime) {
		SharedPreferences.Editor s = getSPEditor();
		s.putLong(GlobalConstant.SP_AFFICHE_READ_UPDATE_TIME
				+ "_" + GlobalData.currentAccount.loginName, updatetime);
		s.commit();
	}
	
	
	public long getAfficheLastInMaxId() {
		setSp();
		return sp.getLong(GlobalConstant.SP_AFFICHE_LAST_IN_MAX_ID
				+ "_" + GlobalData.currentAccount.loginName, 0l);
	}
	public void setAfficheLastInMaxId(long afficheId) {
		SharedPreferences.Editor s = getSPEditor();
		s.putLong(GlobalConstant.SP_AFFICHE_LAST_IN_MAX_ID
				+ "_" + GlobalData.currentAccount.loginName, afficheId);
		s.commit();
	}

	


	public String getChatBgPath() {
		setSp();
		// Returns "0" when this account has never chosen a background.
		return sp.getString(GlobalConstant.SP_CHAT_BG_PATH + "_"
				+ GlobalData.currentAccount.loginName, "0");
	}

	public void setChatBgPath(String chatBgPath) {
		SharedPreferences.Editor s = getSPEditor();
		this.chatBgPath = chatBgPath;
		s.putString(GlobalConstant.SP_CHAT_BG_PATH + "_"
				+ GlobalData.currentAccount.loginName, chatBgPath);
		s.commit();
	}

	/**
	 * 纪录上次登陆的服务器模式
	 */
	public boolean getLastServerMode() {
		setSp();
		// Defaults to false when this account has no recorded server mode.
		return sp.getBoolean(GlobalConstant.SP_ACCOUNT_SERVER_MODE
				+ GlobalData.currentAccount.loginName, false);
	}

	public void setServerMode(boolean mode) {
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_ACCOUNT_SERVER_MODE
				+ GlobalData.currentAccount.loginName, mode);
		s.commit();
	}

	/**
	 * 是否进行过升级
	 */
	public boolean isUpgrade() {
		setSp();
		// Not per account: one flag shared by all accounts on the device.
		return sp.getBoolean(GlobalConstant.SP_IS_UPGRADE, false);
	}

	public void setUpgrade(boolean isUpgrade) {
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean(GlobalConstant.SP_IS_UPGRADE, isUpgrade);
		s.commit();
	}
	
	/**
	 * 标示是否有新消息
	 */
	public void setisHasNewMsg(boolean isHasNewMsg) {
		SharedPreferences.Editor s = getSPEditor();
		// The new-message and new-invite flags use literal keys with no loginName, so they are
		// shared across accounts.
		s.putBoolean("hasNewMsg", isHasNewMsg);
		s.commit();
	}
	/**
	 * 是否有新消息
	 */
	public boolean getisHasNewMsg() {
		setSp();
		return sp.getBoolean("hasNewMsg", false);
	}
	
	/**
	 * 标示 约课是否有新的邀请或取消约课邀请
	 * @param hasNewInvite
	 */
	public void setIsHasNewInviteEngagement(boolean hasNewInvite) {
		SharedPreferences.Editor s = getSPEditor();
		s.putBoolean("hasNewInvite", hasNewInvite);
		s.commit();
	}
	
	/**
	 * 约课是否有新的邀请或取消约课邀请
	 */
	public boolean getIsHasNewInviteEngagement() {
		setSp();
		return sp.getBoolean("hasNewInvite", false);
	}
	
	
		
	/**
	 * 获取约课邀请消息时间
	 */
	 public long getMaxEngagementTime() {
	  setSp();
	  // Returns 0 until setMaxEngagementTime has stored a value.
	  return sp.getLong("maxengagementInvitetime",0);
	 }
	
	 /**
	  * 设置约课邀请消息的时间
	  */
	 public void setMaxEngagementTime(long maxInviteTime) {
	  SharedPreferences.Editor s = getSPEditor();
	  s.putLong("maxengagementInvitetime", maxInviteTime);
	  s.commit();
	 }


	 /**
	  * 设置最新更新时间
	  */
	 public void setUpdateTime(long UpdateTime ,String sp_name) {
		  SharedPreferences.Editor s = getSPEditor();
		  
		  		  // Builds the key as sp_name + "_" + loginName; for example, sp_name "x" and
		  		  // loginName "amy" give "x_amy", which getUpdateTime reads back.
		  		  s.putLong(sp_name+"_"+ GlobalData.currentAccount.loginName, UpdateTime);
				  s.commit();
			
	 }
	 /**
	  * 获取最新更新时间
	  */
	 public long getUpdateTime(String sp_name) {
	  setSp();
	  // Returns 0 when nothing is stored under that name for the current account.
	  long time =  sp.getLong(sp_name + "_"
		  + GlobalData.currentAccount.loginName,0);
	  return time;
	 }
		
	 /**
	  * 保存版本信息
	  */
	public void setNewVerson(VersionDto dto)
	{
		// All seven version fields are written in one commit, so getVersonInfo reads them back as
		// a matching set.
		SharedPreferences.Editor s = getSPEditor();
		s.putString("version", dto.version);
		s.putString("info", dto.info);
		s.putString("updateLevel", dto.updateLevel);
		s.putString("url", dto.url);
		s.putBoolean("isShowMine", dto.isShowMine);
		s.putBoolean("isShowSetting", dto.isShowSetting);
		s.putBoolean("isShowAbout", dto.isShowAbout);
		s.commit();
	}
	/**
	 * 获取版本信息
	 */
	public VersionDto getVersonInfo()
	{
		setSp();
		VersionDto dVersionDto = new VersionDto();
		// Without a stored version, the version that AndroidUtil reports for globalContext is
		// used; the other fields fall back to "" or false.
		dVersionDto.version = sp.getString("version", AndroidUtil.getVersion(GlobalData.globalContext));
		dVersionDto.info=sp.getString("info","");
		dVersionDto.updateLevel=sp.getString("updateLevel","");
		dVersionDto.url=sp.getString("url","");
		dVersionDto.isShowMine=sp.getBoolean("isShowMine",false);
		dVersionDto.isShowSetting=sp.getBoolean("isShowSetting",false);
		dVersionDto.isShowAbout=sp.getBoolean("isShowAbout",false);	
		return dVersionDto;		
	}

}

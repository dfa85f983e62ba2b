/*
 * Process-wide static state: application and context references, the signed-in account and its
 * tokens, photo paths, UI handlers, shared lists and flags. Everything is public, mutable and
 * unsynchronized, read and written directly by other classes. The methods derive login state from
 * these fields and the account preferences file, cache screen width, and create then persist a
 * device id; all but checkIsLogin dereference globalContext without a check, so it has to be set
 * first.
 */
package com.ixvitro.basketball.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.ixvitro.basketball.activity.chat.ConversationFragment;
import com.ixvitro.basketball.activity.chat.service.BossmailQService;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.user.MyUserInfoDTO;
import com.ixvitro.basketball.data.dto.EventMatchOperLogDto;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 全局数据：登录账号、定位、界面共享的状态
 */
public class GlobalData {
	/**
	 * Must be set before any helper below runs; only checkIsLogin tolerates null, by skipping its
	 * preferences read.
	 */
	public static Context globalContext;
	public static Application application;
	public static BossmailQService appContext;

	// 当前登录账号（两个引用指向同一账号）
	public static Account curAccount;
	/**
	 * checkIsLogin reads curAccount while getMserverLoginTime reads currentAccount, so both have
	 * to be assigned when the account changes.
	 */
	public static Account currentAccount;
	public static long currentPersonId;
	public static long userId;
	public static MyUserInfoDTO myUserInfoDTO;
	public static LocationDTO locationDTO;

	/**
	 * These strings start as "" rather than null, so emptiness checks work before login.
	 */
	public static String token = "";
	public static String AppToken = "";
	public static String PassWord = "";
	public static String password = "";
	public static String SHAPWD = "";
	public static boolean isAccountLogin = false;
	public static String openID = "";
	public static String platformName = "";
	public static String nickName = "";
	public static String thridFirstLoginImage = "";
	public static boolean IS_FIRST_LOGIN = false;
	public static int IS_ACCOUNT_ONLINE = 0;
	public static String NETWORK_TYPE = "wifi";
	public static String domainName = "";
	public static String picTime = "";

	// 拍照/裁剪的文件路径
	public static String ALLPATH = "";
	public static String photoImgPath = "";
	public static String ImgPathHead = "";
	public static String ImgPathJudge = "";
	public static String ImgPathTeam = "";
	public static String ImgPathEvent = "";
	public static String ImgPathCourt = "";
	public static String ImgPathAlliance = "";
	public static String ImgPathPlaterAvatar = "";
	public static String ImgPathTao = "";
	public static boolean isUseBackCamera = false;

	public static Handler chatHandler;
	public static Handler entryHandler;
	public static Handler directHandler;
	public static Handler feedHandler;
	public static Handler matchRecordHandler;
	public static Handler VerifyMsgHandler;
	public static ConversationFragment fragment;

	public static int chatPage = 0;
	public static int position = -1;
	public static int isCanCreate = 0;
	public static int chooseChatMemberNum = 0;
	/**
	 * Created once and shared; callers change them in place.
	 */
	public static List<String> chooseChatAddHeads = new ArrayList<>();
	public static List<FeedAttach> galleryImageData = new ArrayList<>();
	public static boolean isHandlerGallery = false;
	public static List<Results> results = new ArrayList<>();
	public static List<EventMatchOperLogDto> matchRecordlist = new ArrayList<>();
	public static boolean isShowCustomFace = false;
	public static boolean isHasunRead = false;
	public static boolean isUpdating = false;
	public static boolean isEnableCreateGroup = false;
	public static boolean syncingGroup = false;
	public static boolean IS_NEED_GROUP_CHECK = false;
	public static boolean IS_FRESHING_FEED_DATA = false;
	public static boolean IS_LOADING_FEED_DATA = false;
	public static boolean IS_NEED_CHECK_REFRESH_FEED = false;
	public static long feedCurrentShowTime;
	public static boolean isScreenLockActive = false;
	public static boolean isSafeLoginActive = false;
	public static boolean isWriteMoreLog = false;
	/**
	 * 0 means not measured yet; getScreenWidth fills it on first use.
	 */
	public static int screenWidth;

	/**
	 * 是否已登录：账号登录看登录名，第三方登录看 openID 和平台；同时更新 isAccountLogin。
	 * readSp 为 true 时先从登录记录（SharedPreferences）补全缺失的状态。
	 */
	public static boolean checkIsLogin(boolean readSp) {
		// Stored values only fill fields that are empty in memory, so values already set win; with
		// no context the preferences are skipped.
		if (readSp && globalContext != null) {
			SharedPreferences sp = globalContext.getSharedPreferences(GlobalConstant.SP_ACCOUNT, Context.MODE_PRIVATE);
			if (StringUtil.isEmpty(openID)) {
				openID = sp.getString(GlobalConstant.SP_ACCOUNT_LOGIN_OPENID, "");
			}
			if (StringUtil.isEmpty(platformName)) {
				platformName = sp.getString(GlobalConstant.SP_ACCOUNT_LOGIN_PLATFORMNAME, "");
			}
			// Marks an account login when the record has a login name and is not third-party, even
			// though curAccount is still null.
			if (curAccount == null && !sp.getBoolean(GlobalConstant.SP_ACCOUNT_LOGIN_IS_THIRD, false)
					&& StringUtil.isNotEmpty(sp.getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, ""))) {
				isAccountLogin = true;
			}
		}
		boolean thirdLogin = StringUtil.isNotEmpty(openID) && StringUtil.isNotEmpty(platformName);
		boolean accountLogin = curAccount != null && StringUtil.isNotEmpty(curAccount.getLoginName());
		// With both kinds present the account login wins; with neither, isAccountLogin keeps its
		// old value. Example: no curAccount plus stored openID and platform gives thirdLogin true,
		// isAccountLogin false, and a return of true.
		if (accountLogin) {
			isAccountLogin = true;
		} else if (thirdLogin) {
			isAccountLogin = false;
		}
		return accountLogin || thirdLogin;
	}

	public static int getScreenWidth(boolean refresh) {
		// Cached after the first read; pass true to re-read, for example after a rotation.
		if (screenWidth == 0 || refresh) {
			screenWidth = getMetrics().widthPixels;
		}
		return screenWidth;
	}

	public static int getScreenHeight(boolean refresh) {
		// Reads the current metrics on every call, with no cache.
		return getMetrics().heightPixels;
	}

	private static DisplayMetrics getMetrics() {
		return globalContext.getResources().getDisplayMetrics();
	}

	/**
	 * 设备标识：已保存的取保存值，否则取 ANDROID_ID（取不到则生成 UUID）并保存
	 */
	public static String getCurrentIMEI() {
		String imei = SystemSetting.getInstance().getIMEI();
		if (StringUtil.isEmpty(imei)) {
			// ANDROID_ID can be null or empty; then a random UUID with its dashes removed, 32 hex
			// characters, is used.
			imei = Settings.Secure.getString(globalContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (StringUtil.isEmpty(imei)) {
				imei = UUID.randomUUID().toString().replace("-", "");
			}
			// Saved so later calls return the same id instead of a new random one.
			SystemSetting.getInstance().saveIMEItoSP(globalContext, imei);
		}
		return imei;
	}

	public static long getLoginTime() {
		return SystemSetting.getInstance().loginTime;
	}

	/** 服务器记录的上次登录时间（秒） */
	public static int getMserverLoginTime() {
		// Milliseconds to whole seconds, truncated: 123456789999 ms gives 123456789; 0 when there
		// is no account.
		return currentAccount == null ? 0 : (int) (currentAccount.lastServerLoginTime / 1000);
	}
}

/*
 * Shared helpers for debug logging, the encrypted Authorization header, and text formatting and
 * validation. It also builds spans for chat and feed content. getAuthorization reads login state
 * from GlobalData to choose one of three DTO shapes, serializes it with JsonMapper and runs it
 * through encrypt, so each header differs in its random UUID. buildAtAndFace underlies both
 * content-span methods: it inserts @ names into the content, prepends an optional author prefix,
 * converts faces, then colors the recorded ranges.
 */
package com.ixvitro.basketball.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.apiauth.CommonApiAuthDTO;
import com.ixvitro.basketball.data.dto.apiauth.LoginApiAuthDTO;
import com.ixvitro.basketball.data.dto.apiauth.ThirdLoginApiAuthDTO;
import com.ixvitro.basketball.feed.item.FeedAtItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 字符串工具、日志与接口授权头
 */
public class StringUtil {
	/**
	 * printLog checks this flag, so the interceptor and mapper logs in this package are silenced
	 * by setting it false.
	 */
	public static boolean isDebug = true;
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * One blue shared by @ names and the author prefix in buildAtAndFace.
	 */
	private static final int AT_COLOR = Color.parseColor("#239BF0");

	public static void printLog(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg == null ? "null" : msg);
		}
	}

	public static void printLog(String msg) {
		printLog("StringUtil", msg);
	}

	/** null 或只有空白 */
	public static boolean isEmpty(String str) {
		// Trims before checking, so "  " counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 空值或数值为 0（"0"、"0.0"、"null"） */
	public static boolean isSameToZero(String str) {
		// Examples: null, "  " and "null" give true; "0.00" and "-0" give true through
		// BigDecimal.signum; "abc" fails parsing and gives false.
		if (isEmpty(str) || "null".equals(str.trim())) {
			return true;
		}
		try {
			return new BigDecimal(str.trim()).signum() == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** 以逗号连接，null 返回 "" */
	public static String Array2String(List<?> list) {
		// Elements are appended with their toString, so [1, null, 3] becomes "1,null,3"; an empty
		// list and a null list both give "".
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(list.get(i));
			}
		}
		return sb.toString();
	}

	// ---------------- 授权头：JSON(url, uuid, ...) 经 AES 加密后 Base64
	/** 按登录方式（账号 / 第三方 / 未登录）生成 Authorization */
	public static String getAuthorization(String url) {
		// Account login is checked first, so it wins even when third-party openID and platformName
		// are also set.
		if (GlobalData.isAccountLogin) {
			LoginApiAuthDTO dto = new LoginApiAuthDTO();
			dto.setUrl(url);
			// Without a current account only the URL is set, and the header carries no user id,
			// UUID or password.
			if (GlobalData.curAccount != null) {
				dto.setUserId(GlobalData.curAccount.getId());
				dto.setUuid(UUID.randomUUID().toString());
				dto.setPassword(getPassWork());
			}
			return encrypt(JsonMapper.nonDefaultMapper().toJson(dto));
		} else if (isNotEmpty(GlobalData.openID) && isNotEmpty(GlobalData.platformName)) {
			ThirdLoginApiAuthDTO dto = new ThirdLoginApiAuthDTO();
			dto.setUrl(url);
			dto.setOpenId(GlobalData.openID);
			dto.setUuid(UUID.randomUUID().toString());
			dto.setPlatform(getPlatformName());
			return encrypt(JsonMapper.nonDefaultMapper().toJson(dto));
		}
		return getAuthorizationOpen(url);
	}

	/** 开放接口（无需登录）的 Authorization */
	public static String getAuthorizationOpen(String url) {
		CommonApiAuthDTO dto = new CommonApiAuthDTO();
		dto.setUrl(url);
		dto.setUuid(UUID.randomUUID().toString());
		return encrypt(JsonMapper.nonDefaultMapper().toJson(dto));
	}

	/**
	 * A null JSON string is encrypted as an empty byte array; the AES output is Base64-encoded to
	 * form the header value.
	 */
	private static String encrypt(String key) {
		return Encodes.encodeBase64(Cryptos.aesEncrypt(key == null ? new byte[0] : key.getBytes(), Cryptos.API_PRIVATE_KEY));
	}

	public static String getAPPtoken() {
		// The in-memory token takes precedence, and the value persisted by SystemSetting is the
		// fallback.
		if (isNotEmpty(GlobalData.AppToken)) {
			return GlobalData.AppToken;
		}
		return SystemSetting.getInstance().getToken();
	}

	public static String getPassWork() {
		return GlobalData.PassWord;
	}

	public static String getPlatformName() {
		return GlobalData.platformName == null ? "" : GlobalData.platformName;
	}

	/** 推送 clientId，取不到时用设备标识 */
	public static String getCid() {
		String cid = PushManager.getInstance().getClientid(GlobalData.globalContext);
		// A blank push client id falls back to the device identifier from GlobalData.
		return isEmpty(cid) ? GlobalData.getCurrentIMEI() : cid;
	}

	public static RequestBody getRequestBody(String json) {
		// A null JSON string becomes an empty body with the same JSON media type instead of
		// failing.
		return RequestBody.create(JSON, json == null ? "" : json);
	}

	// ---------------- 文本处理
	/** SQL 单引号转义 */
	public static String changeChar(String str) {
		// Doubles each single quote, so "it's" becomes "it''s"; null gives "".
		return str == null ? "" : str.replace("'", "''");
	}

	/** 数量显示：一万及以上显示为 "x.x万" */
	public static String getChangetypeString(String num) {
		try {
			// Truncates to one decimal: "12345" gives "1.2万" and "19999" gives "1.9万". Values
			// below 10000 are normalized, so " 0500" gives "500". Non-numeric or null input is
			// returned unchanged.
			long n = Long.parseLong(num.trim());
			if (n >= 10000) {
				return new BigDecimal(n).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).toPlainString() + "万";
			}
			return String.valueOf(n);
		} catch (Exception e) {
			return num;
		}
	}

	/** 价格整数部分，如 "12.5" → "12" */
	public static String getFront(String price) {
		// Goes through getDouble first, so "12.5" becomes "12.50" and the result is "12";
		// unparseable text without a dot comes back whole.
		String p = getDouble(price);
		int dot = p.indexOf('.');
		return dot < 0 ? p : p.substring(0, dot);
	}

	/** 价格小数部分（含小数点），如 "12.5" → ".50" */
	public static String getAfter(String price) {
		// Always two decimals for numeric input: "12.5" gives ".50" and "12" gives ".00";
		// non-numeric text without a dot gives "".
		String p = getDouble(price);
		int dot = p.indexOf('.');
		return dot < 0 ? "" : p.substring(dot);
	}

	/** 保留两位小数 */
	public static String getDouble(String price) {
		try {
			// Rounds half up to two places: "2.345" gives "2.35". Null or unparseable input is
			// caught, and null becomes "".
			return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return price == null ? "" : price;
		}
	}

	public static String getFileNameSuffix(String name) {
		if (name == null) {
			return "";
		}
		int dot = name.lastIndexOf('.');
		// Uses the last dot: "a.b.jpg" gives "jpg", while "a." and "a" both give "".
		return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
	}

	/** 手机号中间四位隐藏 */
	public static String setPhoneNumberHide(String phone) {
		// Strings shorter than 7 characters, and null, come back unchanged; "13812345678" becomes
		// "138****5678".
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** 非空项个数 */
	public static int getSplitStrArrayLen(String[] arr) {
		// Counts entries that are neither null nor blank; arr itself must not be null.
		int len = 0;
		for (String s : arr) {
			if (isNotEmpty(s)) {
				len++;
			}
		}
		return len;
	}

	/** 逗号分隔的 id 串中是否有该 id */
	public static boolean containsPerson(String ids, String personId) {
		if (ids == null || personId == null) {
			return false;
		}
		// Only the split parts are trimmed, so "1, 2,3" contains "2", but a personId of " 2" never
		// matches.
		for (String id : ids.split(",")) {
			if (id.trim().equals(personId)) {
				return true;
			}
		}
		return false;
	}

	/** 从逗号分隔的 id 串中去掉该 id */
	public static String deletePersonStr(String ids, long personId) {
		if (ids == null) {
			return "";
		}
		List<String> left = new ArrayList<>();
		for (String id : ids.split(",")) {
			// Drops blank parts as well as the id: "1,2,,3" without 2 gives "1,3".
			if (isNotEmpty(id) && !id.trim().equals(String.valueOf(personId))) {
				left.add(id.trim());
			}
		}
		return Array2String(left);
	}

	public static String timeFormat(long time) {
		// A new formatter is created per call because SimpleDateFormat is not thread-safe; the
		// output is in device-local time.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}

	/** 去掉 HTML 标签 */
	public static String tagfilter(String html) {
		if (html == null) {
			return "";
		}
		// Strips anything between < and >, then turns &nbsp; into a space and trims:
		// "<p>a&nbsp;b</p>" gives "a b".
		return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
	}

	/** 15 位或 18 位身份证号（18 位校验末位） */
	public static boolean isIDCard(String id) {
		if (id == null) {
			return false;
		}
		// A 15-digit number not starting with 0 is accepted without any checksum.
		if (id.matches("^[1-9]\\d{14}$")) {
			return true;
		}
		if (!id.matches("^[1-9]\\d{16}[0-9Xx]$")) {
			return false;
		}
		// The first 17 digits are multiplied by these weights and summed; sum % 11 indexes the
		// check table, so a remainder of 2 requires 'X', and lowercase x passes through
		// toUpperCase.
		int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weight[i];
		}
		return Character.toUpperCase(id.charAt(17)) == check[sum % 11];
	}

	// ---------------- 界面
	/** 弹窗时调整窗口透明度 */
	public static void backgroundAlpha(Context context, float alpha) {
		// Non-Activity contexts are ignored silently; alpha ranges from 0 (transparent) to 1
		// (opaque).
		if (!(context instanceof Activity)) {
			return;
		}
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = alpha;
		((Activity) context).getWindow().setAttributes(lp);
	}

	public static void setSelectionEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	public static void copyStringtoClipboard(String text) {
		ClipboardManager cm = (ClipboardManager) GlobalData.globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
		// "text" is only the clip's label; GlobalData.globalContext must be set.
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	/** 聊天内容中的网址加上链接 */
	public static SpannableString getChatContentWithSpan(String content, SpannableString ss) {
		if (content == null || ss == null) {
			return ss;
		}
		// URLs are found in content but spanned on ss, so offsets assume ss begins with content;
		// matches running past ss's end are skipped.
		Matcher m = Patterns.WEB_URL.matcher(content);
		while (m.find()) {
			if (m.end() <= ss.length()) {
				ss.setSpan(new URLSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	/**
	 * 动态/评论内容：作者名（personId 非 0）、"回复 某人"（replyId 非 0）前缀，插入 @ 名字并上色，表情转图片
	 */
	public static SpannableString getContentWithAtAndFace(long personId, long replyId, String content, List<FeedAtItem> atIds) {
		String prefix = "";
		// With an author of 5 named A and a reply target 7 named B, the prefix is "A 回复 B："; a
		// replyId without a personId adds nothing.
		if (personId != 0) {
			prefix = getPersonName(personId);
			if (replyId != 0) {
				prefix += " 回复 " + getPersonName(replyId);
			}
			prefix += "：";
		}
		return buildAtAndFace(prefix, content, atIds);
	}

	public static SpannableString getContentWithAtAndFaceNoName(String content, List<FeedAtItem> atIds) {
		return buildAtAndFace("", content, atIds);
	}

	private static String getPersonName(long personId) {
		Person p = PersonCache.getPersonById(personId);
		// Falls back to the numeric id as text when the cache has no person or no name.
		return p != null && p.name != null ? p.name : String.valueOf(personId);
	}

	private static SpannableString buildAtAndFace(String prefix, String content, List<FeedAtItem> atIds) {
		StringBuilder sb = new StringBuilder(content == null ? "" : content);
		List<int[]> ranges = new ArrayList<>();
		if (atIds != null) {
			// Works on a sorted copy, so the caller's list order is untouched; insertions follow
			// FeedAtItem's own ordering.
			List<FeedAtItem> items = new ArrayList<>(atIds);
			Collections.sort(items);
			// Positions refer to the original content, so each insert is moved right by the length
			// of names already inserted: for "hi there" with "@A" at 0 and "@B" at 3, the result
			// is "@Ahi @Bthere".
			int shift = 0;
			for (FeedAtItem item : items) {
				if (item.getName() == null) {
					continue;
				}
				// Out-of-range positions are clamped to the start or end of the text instead of
				// throwing.
				int pos = Math.max(0, Math.min(item.getPosition() + shift, sb.length()));
				sb.insert(pos, item.getName());
				// The prefix is prepended later, so each recorded range is shifted by its length
				// now.
				ranges.add(new int[]{prefix.length() + pos, prefix.length() + pos + item.getName().length()});
				shift += item.getName().length();
			}
		}
		String text = prefix + sb;
		// Without a global context no face conversion happens and plain text is used; otherwise
		// faces are drawn at 20dp.
		SpannableString ss = GlobalData.globalContext == null ? new SpannableString(text)
				: FacesConverter.getInstance().getFacesSpannableString(text, GlobalData.globalContext,
						ZzyUtil.dip2px(GlobalData.globalContext, 20));
		for (int[] r : ranges) {
			ss.setSpan(new ForegroundColorSpan(AT_COLOR), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (prefix.length() > 0) {
			// The end is prefix.length() - 1, so the names are colored but the closing "：" is not.
			ss.setSpan(new ForegroundColorSpan(AT_COLOR), 0, prefix.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}

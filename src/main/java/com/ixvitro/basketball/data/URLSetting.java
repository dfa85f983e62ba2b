/*
 * Builds every server address once, at class load, from one root: the system property or a
 * built-in default, forced to end in "/". Each field is concatenated from ROOT, BaseUrl or another
 * field, so they are plain public statics that later assignments do not reach: changing BaseUrl at
 * runtime leaves TeamsUrl and the rest unchanged, and setting the property after the class has
 * loaded has no effect.
 */
package com.ixvitro.basketball.data;

/**
 * 服务器地址。根地址取系统属性 "basketball.api"（如 http://127.0.0.1:30001/，测试与启动命令设置它），
 * 未设置时才用正式环境的默认地址。
 */
public class URLSetting {
	public static final String SERVER_PROPERTY = "basketball.api";

	/**
	 * Declared before the fields that read it, since static initializers run top to bottom; a root
	 * given without a trailing slash gains one here, so the paths below join with one slash.
	 */
	private static final String ROOT = withSlash(System.getProperty(SERVER_PROPERTY, "http://api-server.example/"));

	// 网页与图片的前缀（以 / 结尾）
	public static String WebUrl = ROOT;
	/**
	 * Root minus its last character, which withSlash makes "/"; the Host line after it throws on a
	 * malformed root during class load, and getHost is null when the root has no host part.
	 */
	public static String PhpWebUrl = ROOT.substring(0, ROOT.length() - 1);
	// 根地址的主机名（聊天室等 TCP 连接用）
	public static String Host = java.net.URI.create(ROOT).getHost();
	// 接口前缀（不以 / 结尾）
	public static String BaseUrl = ROOT + "api";
	/**
	 * BaseUrl above is root plus "api" with no trailing slash; this is the same string.
	 */
	public static String JavaBaseUrl = BaseUrl;

	// 以 / 结尾，调用处直接拼接路径
	public static String TeamsUrl = BaseUrl + "/bbteams/";
	/**
	 * Fields in this group end in "/" so callers append an id or path directly.
	 */
	public static String AllianceUrl = BaseUrl + "/alliance/";
	public static String eventUrl = BaseUrl + "/event/";
	public static String eventmatchUrl = BaseUrl + "/eventmatch/";
	/**
	 * Alias of eventmatchUrl; likewise AddMembersUrl and newAddMembersUrl equal TeamsUrl and
	 * deleteGroupUrl equals GroupUrl.
	 */
	public static String MatchDetailUrl = eventmatchUrl;
	public static String courtUrl = BaseUrl + "/court/";
	public static String fansURL = BaseUrl + "/fans/";
	public static String integralURL = BaseUrl + "/integral/";
	public static String nearUrl = BaseUrl + "/near/";
	public static String BbinvitationsUrl = BaseUrl + "/bbinvitations/";
	public static String GroupUrl = BaseUrl + "/groupchat/";
	public static String AddMembersUrl = TeamsUrl;
	public static String newAddMembersUrl = TeamsUrl;
	public static String ModifyMembersUrl = TeamsUrl + "members/";
	public static String GetUserIDInfoUrl = BaseUrl + "/user/";
	public static String newAddORDelFirendUrl = BaseUrl + "/friends/";
	public static String deleteGroupUrl = GroupUrl;
	public static String deleteGroupMemberUrl = GroupUrl + "members/";
	public static String DeleteFileUrl = BaseUrl + "/file/";

	// 不以 / 结尾
	public static String GetTeamsListUrl = BaseUrl + "/bbteams";
	public static String AddOrmodifyTeamUrl = BaseUrl + "/bbteams/add";
	public static String TeamScoreURL = BaseUrl + "/bbteams/score";
	public static String Verification = BaseUrl + "/verify";
	public static String userIntegralURL = BaseUrl + "/userintegral";
	public static String createGroupUrl = BaseUrl + "/groupchat";
	public static String myMatchUrl = BaseUrl + "/eventmatch/mymatch";
	public static String eventRankUrl = BaseUrl + "/eventmatch/rank";
	/**
	 * nearUrl already ends in "/", so this gives BaseUrl + "/near/courts".
	 */
	public static String nearbyCourtsUrl = nearUrl + "courts";
	public static String nearbyTeamsUrl = nearUrl + "teams";
	public static String nearbyuserUrl = nearUrl + "users";
	public static String lifeURL = BaseUrl + "/statistic/life";
	public static String maxlifeURL = BaseUrl + "/statistic/maxlife";
	public static String averageURL = BaseUrl + "/statistic/average";

	// 账号
	public static String LoginUrl = BaseUrl + "/common/user/login";
	public static String LogoutUrl = BaseUrl + "/common/user/logout";
	public static String RegisterUrl = BaseUrl + "/open/user/register";
	public static String CheckloginUrl = BaseUrl + "/open/user/checklogin";
	public static String BindPhoneUrl = BaseUrl + "/open/user/bindPhone";
	public static String ValidOrBindPhoneUrl = BaseUrl + "/open/user/validOrBindphone";
	public static String ThirdBindPhoneUrl = BaseUrl + "/user/bindPhone";
	public static String reSetPwd = BaseUrl + "/open/user/resetPassword";
	public static String SendSmsUrl = BaseUrl + "/open/sms/sendsms";
	/**
	 * Same path as SendSmsUrl; getsmsByLoginUrl and VoiceSmsLogined leave out "/open".
	 */
	public static String getsmsUrl = BaseUrl + "/open/sms/sendsms";
	public static String getsmsByLoginUrl = BaseUrl + "/sms/sendsms";
	public static String VoiceSmsOpen = BaseUrl + "/open/sms/sendvoice";
	public static String VoiceSmsLogined = BaseUrl + "/sms/sendvoice";
	public static String upVersionUrl = BaseUrl + "/open/version";

	// 用户资料
	public static String getUserInfo = BaseUrl + "/user";
	public static String getSettingUrl = BaseUrl + "/user/userSetting";
	public static String updateLocation = BaseUrl + "/user/location";
	public static String GetUserIdsUrl = BaseUrl + "/user/batch";
	public static String GetPhoneOrAliasInfoUrl = BaseUrl + "/user/search";
	public static String ModifyNickName = BaseUrl + "/user/alias";
	public static String ModifySignUrl = BaseUrl + "/user/sign";
	public static String ModifySexUrl = BaseUrl + "/user/sex";
	public static String ModifySchoolUrl = BaseUrl + "/user/school";
	public static String ModifyBirthdayUrl = BaseUrl + "/user/birthday";
	public static String ModifyAreaUrl = BaseUrl + "/user/region";
	public static String ModifytrainyearUrl = BaseUrl + "/user/trainyear";
	public static String ModifypasswordUrl = BaseUrl + "/user/password";
	public static String ModifyLoginNameUrl = BaseUrl + "/user/loginName";
	public static String UpdatePlayerUrl = BaseUrl + "/user/player";
	public static String UpdateCoachrUrl = BaseUrl + "/user/coach";
	public static String UpdateRefereerUrl = BaseUrl + "/user/referee";
	public static String UploadFileUrl = BaseUrl + "/file/upload";

	// 好友
	public static String GetFirendListUrl = BaseUrl + "/friends";
	/**
	 * Identical string to GetFirendListUrl.
	 */
	public static String AddORDelFirendUrl = BaseUrl + "/friends";

	private static String withSlash(String url) {
		// Adds at most one slash; the argument is not null here because the property lookup
		// supplies a default.
		return url.endsWith("/") ? url : url + "/";
	}
}

/*
 * Holds server endpoints as string constants: three base prefixes read from URLSetting, plus
 * relative paths with no leading slash that are appended to a base. That is why api and JavaUrl
 * end in "/". The three protocol pages at the end are absolute instead, joined to WebUrl when the
 * class is initialized. Some names share one path: getTeamList, getSearchTeam, getBallInfo and
 * updateMemberInfo are all "bbteams", and getPersonInfo and getUserinfo are both "user".
 */
package com.ixvitro.basketball.network;

import com.ixvitro.basketball.data.URLSetting;

public class ApiAddress {
    /**
     * Prefix for the relative paths, e.g. api + getBanner gives BaseUrl + "/ad/bannerAd". It is
     * not final, so other code may reassign it at run time, which changes later concatenations but
     * not any string already built.
     */
    public static String api = URLSetting.BaseUrl + "/";
    /**
     * Copied once from URLSetting at class initialization. The protocol constants concatenate onto
     * it with no slash inserted, so WebUrl's own ending decides the joined form. It must stay
     * declared above them, because a forward reference by simple name in their initializers would
     * not compile.
     */
    public static String WebUrl = URLSetting.WebUrl;
    /**
     * Second base, for the Java service, built the same way as api, e.g. JavaUrl + getTopInfo
     * gives JavaBaseUrl + "/information/recommendInfoList".
     */
    public static String JavaUrl = URLSetting.JavaBaseUrl + "/";

    //获取Banner
    public static final String getBanner = "ad/bannerAd";
    //获取捐赠记录信息
    public static final String getGift = "gift";
    // 去签到
    public static final String toSignIn = "sign/getSign";
    //获取签到首页的信息
    public static final String signUI = "sign/summary";
    //获取积分变更记录
    public static final String getIntegral = "integral/desc";

    //积分奖励
    public static final String getReward = "task/update";



    //赛事列表积分兑换
    public static final String sendGift = "reward/apply";
    //获取分享信息
    public static final String getShareInfo = "user/share/sharedetail";
    //用户登录
    public static final String userLogin = "common/user/login";
    //积分宝查询
    public static final String getUserAccount = "useraccount";

    //更新队员信息
    public static final String updateMemberInfo = "bbteams";
    //生日设置
    public static final String setBirthday = "user/birthday";
    //地区设置
    public static final String setArea = "user/region";
    //篮球经历年数设置
    public static final String setBallYears = "user/trainyear";
    //根据经纬度获取附近场地信息
    public static final String getNearbyCourts = "near/courts/";
    //球队搜索
    public static final String getSearchTeam = "bbteams";
    //创建新球队
    public static final String addBall = "bbteams/add";
    //获取我的球队列表
    public static final String getTeamList = "bbteams";
    //获取球队信息
    public static final String getBallInfo = "bbteams";
    //获取默认的报名队徽
    public static final String getTeamEmblem = "enroll/defaultEmblem";
    //获取热门推荐接口
    public static final String getHotRecommend = "event/gethotevent";
    //赛事列表(按照月份)
    public static final String getMeetList = "event";
    //快速登录（无密码）
    public static final String quckLogin = "open/verifyLogin";
    //第三方登录
    public static final String thirdLogin = "open/user/checklogin";
    //绑定手机号
    public static final String bindPhoneUrl = "open/user/bindPhone";
    //校验或绑定手机号
    public static final String validOrBindphone = "open/user/validOrBindphone";
    //第三方绑定
    public static final String thirdBind = "user/bindPhone";
    //第三方解绑
    public static final String thirdUnbind = "user/unbindPhone";
    //获取第三方绑定验证码接口
    public static final String getThirdBindPhoneCode = "open/sms/sendsms";
    //注册
    public static final String register = "open/user/register";
    //获取纯资讯信息
    public static final String getOtherInfo = "information/informationList";
    //获取相关资讯
    public static final String otherInfomation = "information/relateInfoList";
    //获取资讯分类
    public static final String getInfoTab = "information/classifyInfo";
    //校验验证码
    public static final String checkAuthCode = "open/user/checkauthcode";
    //重置密码
    public static final String reSetPwd = "open/user/resetPassword";
    //注销账号
    public static final String cancellationAccount = "common/user/cancelAccount";
    //在线奖励设置列表
    public static final String getOnlineSet = "onlineReward/list";
    //领取在线奖励
    public static final String getOnlineReward = "onlineReward/take";
    //系统设置信息反馈
    public static final String systemSet = "systemSetting/set";
    //获取用户设置
    public static final String getSetting = "user/userSetting";
    //获取个人信息
    public static final String getPersonInfo = "user";
    //获取用户信息
    public static final String getUserinfo = "user";
    //获取系统消息
    public static final String getSystemMsg = "common/user/sysnoticelist";
    //查询审核赛事消息是否有新消息
    public static final String isNewMsg = "verify/isNewMsg";
    // 获取审核赛事消息列表
    public static final String getAuditingMsg = "verify/getMsgList";
    //审核消息
    public static final String verifyMsgList = "verify";
    //修改手机号码
    public static final String changePhone = "user/loginName";
    //获取资讯精彩视频信息
    public static final String getVideoDetail = "information/informationNextList";
    // 资讯精彩视频菜单信息
    public static final String getVideoCategory = "information/nextClassify";
    //获取资讯专辑接口
    public static final String getAlbumList = "video/getAlbumList";
    //设置性别
    public static final String setSex = "user/sex";
    //获取赛事通知列表
    public static final String getMatchFollow = "common/user/getEventNoticeList";
    //更新商品的点击数
    public static final String hotSellClick = "hotSellClick/click";
    //更新商品广告信息点击数
    public static final String adClick = "adCommodity/click";
    //获取热卖榜单接口
    public static final String hotSellList = "hotSell/list";
    // 获取淘宝好货接口
    public static final String adPushList = "adPush/list";
    //获取淘宝好货首页推荐
    public static final String adPushHistoryList = "adPushHistory/list";
    //获取商品推广信息列表接口
    public static final String adPush = "adPush/push";
    //获取推荐资讯列表(Java)
    public static final String getTopInfo = "information/recommendInfoList";


    // 更新广告商品信息
    public static final String updateGoodsInfo = "adCommodity/update";
    //添加商品信息
    public static final String addGoodsInfo = "adCommodity/add";
    //登录界面广告信息
    public static final String getScreenAdJava = "open/ad/screenAd";
    //获取通知状态
    public static final String getBellState = "bulletin/getUserBulletinStatus";
    //保存通知
    public static final String bellSave = "bulletin/save";
    //更新通知
    public static final String bellUpdate = "bulletin/updateBulletin";
    //更新直播间人气排行奖励
    public static final String integralReward = "live/cheer/reward";
    //获取直播间详情(Java)
    public static final String getLiveRoomDetail = "livetv/getLiveRoom";
    //获取赛事排名(Java)
    public static final String getEventRank = "eventmatch/rank";
    //获取赛事个人排名(Java)
    public static final String getEventRankPerson = "eventmatch/rank/person";
    //直播贡献排行接口(Java)
    public static final String liveContribution = "live/cheer/rank";
    //直播间选手统计数据接口(Java)
    public static final String livePlayerData = "livetv/getPlayerScore";
    //直播间球队统计数据接口(Java)
    public static final String liveTeamData = "livetv/getTeamStatic";
    //获取赛事集锦视频列表
    public static final String videoRecommend = "collection/getCollectionList";
    //视频列表(Java)
    public static final String getVideoList = "video/getVideoList";
    //赛事视频搜索(Java)
    public static final String videoSearch = "video/getEventVideoList";
    //获取赛事集锦赛事列表
    public static final String highlightsTitleList = "collection/getCollectionEvent";
    //获取推荐视频接口(Java)
    public static final String recommendVideo = "information/recommendVideoList";
    //直播间调研信息(Java)
    public static final String getSurvey = "livetv/survey";
    //获取打赏直播间信息(Java)
    public static final String getPraiseInfo = "live/room/getLiveRoomTeamInfo";
    //获取直播间列表(Java)
    public static final String getLiveRoomList = "livetv/getLiveRoomList";
    //获取淘宝商品列表(Java)
    public static final String taoBaoList = "taoBao/guest/commodity";
    //获取淘宝商品详情(Java)
    public static final String taoBaoListId = "taoBao/guest/commodityInfo";
    //获取球队风采(Java)
    public static final String getTeamMember = "bbteams/getTeamMember";
    //获取球员报名信息
    public static final String getEnrollPlayerInfo = "enroll/getPlayer";


    // 获取未阅读消息数量
    public static final String getMessageNum = "verify/getMsgCore";
    // 报名队员
    public static final String commitLogin = "event/eventteam";
    //获取赛事比赛列表(Java)
    public static final String getMatchList = "event/match";
    //已读全部提示
    public static final String readAll = "verify/allRead";



    //用户协议
    public static final String userAgreement = WebUrl + "api/mobile/protocol/platform";
    //隐私协议
    public static final String privacyPolicy = WebUrl + "api/mobile/protocol/privacyPolicy";
    //积分协议
    public static final String integralAgreement = WebUrl + "api/mobile/protocol/point";





}

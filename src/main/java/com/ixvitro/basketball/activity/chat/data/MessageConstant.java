package com.ixvitro.basketball.activity.chat.data;

/**
 * 项 目 名 : BasketBall
 * 包    名 : com.ixvitro.basketball.activity.chat.data
 * 文 件 名 : MessageConstant.java
 * 描    述 : 常量定义
 */
public class MessageConstant {
    /**
     * These are plain int codes with no enforced uniqueness, so a repeated value would make two
     * codes indistinguishable to anything comparing them. LOGIN_MAIL_SUCCESS is 10, which is
     * outside the 1xx login range.
     */
    public static final int UPDATE_CONTACT = 1;//更新联系人
    public static final int APP_SHOW_TOAST = 2; //提示
    public static final int GET_SERVERINFO_FAIL = 100;//获取服务器信息失败
    public static final int SHOW_LOGO = 101;//显示logo
    public static final int HIDE_LOGO = 102;//隐藏logo
    public static final int LOGIN_SUCCESS = 103;//登录成功
    public static final int ACCOUNT_IS_LIMITED = 104;//禁止登录
    /**
     * Distinct from ACCOUNT_IS_LIMITED (104) despite having the same note.
     */
    public static final int ACCOUNT_IS_FORBITTEN = 105;//禁止登录
    public static final int LOGIN_FAILURE = 106;//登录失败
    public static final int LOGIN_SELECT_ACCOUNT = 107;//登录弹出账号选择
    public static final int LOGIN_DELETE_ACCOUNT = 108;//登录删除账号
    public static final int ACCOUNT_PASSWORD_EMPTY = 109;// 密码为空
    public static final int EXIT_TIME_OUT = 110;// 注销超时
    public static final int LOGIN_MAIL_SUCCESS = 10;//邮箱登录成功

    public static final int LOGIN_MANAGE_UPDATEVIEW_VISIBLE = 200;//更新界面可见
    public static final int LOGIN_MANAGE_UPDATEVIEW_INVISIBLE = 201;//更新界面不可见

    public static final int PERSON_INFO_UPDATE = 300;//好友详细信息更新成功


    public static final int REFRESH_ALL_SUCCESS = 305;//刷新所有数据成功
    public static final int REFRESH_ALL_FAILED = 306;//刷新所有数据失败

    public static final int PERSON_ADD_FORBID = 360;//禁言
    public static final int PERSON_DEL_FORBID = 361;//取消禁言

    public static final int PERSON_ADD_FORBID_MULI = 362;//禁言同时
    public static final int PERSON_DEL_FORBID_MULI = 363;//取消禁言同时


    public static final int GROUP_ADD_FORBID_MULI = 364;//组禁言
    public static final int GROUP_DEL_FORBID_MULI = 365;//组取消禁言

    public static final int FEED_BACK_SUCCESS = 401;//回执成功
    public static final int FEED_BACK_FAILURE = 402;//回执失败

    /**
     * Trial-login codes sit at 150-151, apart from the 100-110 login codes.
     */
    public static final int LOGIN_TRIAL_IS_FULL = 150;//登录试用人数已满
    public static final int LOGIN_TRIAL_GET_ACCOUNT_OVER = 151;//登录试用账号获取完毕

    /**
     * Chat permission codes start at 1000.
     */
    public static final int CHAT_SINGLE_NO_FRIEND = 1000;//聊天不是好友
    public static final int CHAT_GOUPLE_NO_GOUPLE = 1001;//聊天不是群聊
    public static final int CHAT_GROUP_NO_IMG = 1002;//聊天不是该群聊


}

/*
 * Defines the integer codes for kinds of chat message and two lookups keyed on them. getBasechat
 * maps a code to its conversation in BaseChatCache. Single and group kinds use the creator id, and
 * multi-terminal kinds use the creator id and the chat id. Friend requests, broadcasts and system
 * messages use a fixed conversation chosen by local type. getChatFlagCount sorts codes into 1, 2
 * or 0, and it does not group codes the same way getBasechat does.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;

/**
 * 项 目 名 : BasketBall
 * 包    名 : com.ixvitro.basketball.activity.chat.data
 * 文 件 名 : MessageType.java
 * 描    述 : 消息类型定义
 */
public class MessageType {

    /** 点对点消息*/
    public final static int TYPE_SINGLE_CHAT = 0;
    /** 群组消息*/
    public final static int TYPE_GROUP_CHAT = 1;
    /** 多终端消息*/
    public final static int TYPE_MULTI_CHAT = 2;
    /** 消息应答请求*/
    public final static int TYPE_MESSAGE_CHAT = 3;
    /** 点对点离线文件*/
    public final static int TYPE_OFFLINEFILE_SINGLE = 4;
    /** 群组离线文件*/
    public final static int TYPE_OFFLINEFILE_MULTI = 5;
    /** 组会话参与人改变通知--添加成员*/
    public final static int TYPE_MULTI_ADD_PAR = 6;
    /** 组会话参与人改变通知--退出组*/
    public final static int TYPE_MULTI_EXIT_PAR = 7;
    /** 广播消息(点对点/多终端广播消息)*/
    public final static int TYPE_BROADCAST = 8;
    /** 服务器模拟客户端发送消息*/
    public final static int TYPE_SYSTEM_CHAT = 9;
    /** OA消息传递*/
    public final static int TYPE_OA_CHAT = 10;
    /** 好友添加*/
    public final static int TYPE_FRIEND = 11;
    /** 单点视频*/
    public final static int TYPE_SINGLE_CALL = 12;
    /** 多终端视频*/
    public final static int TYPE_MULTI_CALL = 13;



    // 组会话验证发送
    public final static int TYPE_GROUP_CHECK = 17;

    // PC发给PC，PC发给客户端消息
    public final static int TYPE_BQDATALINK_PC = 18;
    // Android发给Android的消息
    public final static int TYPE_BQDATALINK_ANDROID = 19;
    // Iphone发给PC客户端消息
    public final static int TYPE_BQDATALINK_IPHONE = 20;
    // PC发给PC的文件
    public final static int TYPE_BQDATALINK_FILE_PC = 14;
    // Iphone手机发给PC的文件
    public final static int TYPE_BQDATALINK_FILE_IPHONE = 16;
    //Android手机文件发给Android 或者PC
    public final static int TYPE_BQDATALINK_FILE_ANDROID = 15;
    // 定位聊天
    public final static int TYPE_LOCATION = 22;
    /**
     * Codes here are not declared in numeric order: 14 to 16 come after 17 to 20. Any new code
     * must be checked against the whole list to avoid reusing a value.
     */
    public final static int TYPE_LOCATION_MUL = 23;

    public final static int TYPE_FRIEND_CARD = 24;

    //回执提醒
    public final static int TYPE_RECEIPT_REMIND = 25;


    /**
     * Returns null for TYPE_OA_CHAT and for every code without a case, such as the location, card,
     * receipt and data-link codes, so callers must handle null. The long code is cast to int
     * before matching, so values outside the int range wrap.
     */
    public static BaseChat getBasechat(long msgtype, long _createId, long chat_id) {
        BaseChat chat = null;

        switch ((int) msgtype) {
            case MessageType.TYPE_OA_CHAT:
                // oa点对点消息
                break;
            // Group chats and the single kinds below share the creator-id lookup and differ only
            // in the short kind passed: 1 for groups, 0 for single chats, single calls and single
            // offline files.
            case MessageType.TYPE_GROUP_CHAT:
                //群组消息
                chat = BaseChatCache.getUnNullBaseChatByCreateId(_createId, (short) 1);

                break;

            // Friend requests, broadcasts and system messages ignore both ids and take a fixed
            // conversation chosen by a local type number.
            case MessageType.TYPE_FRIEND://关注请求
                chat = BaseChatCache.getBasechatByLocalType((short) 13);

                break;

            // Every multi-terminal kind, including member add and exit notices, resolves through
            // both the creator id and chat_id. These are the only cases that use chat_id.
            case MessageType.TYPE_MULTI_CHAT:
            case MessageType.TYPE_MULTI_EXIT_PAR:
            case MessageType.TYPE_MULTI_ADD_PAR://组会话参与人改变通知 添加成员
            case MessageType.TYPE_OFFLINEFILE_MULTI://离线文件多
            case MessageType.TYPE_MULTI_CALL://组视频多终端
                chat = BaseChatCache.getMultiBaseChat(_createId, chat_id);
                break;

            case MessageType.TYPE_SINGLE_CALL://单点视频
            case MessageType.TYPE_SINGLE_CHAT://点对点消息
                chat = BaseChatCache.getUnNullBaseChatByCreateId(_createId, (short) 0);
                break;

            case MessageType.TYPE_BROADCAST: //广播通知
                chat = BaseChatCache.getBasechatByLocalType((short) 12);
                break;

            case MessageType.TYPE_OFFLINEFILE_SINGLE: //离线文件单点
                chat = BaseChatCache.getUnNullBaseChatByCreateId(_createId, (short) 0);
                break;

            case MessageType.TYPE_SYSTEM_CHAT:// 系统消息
                chat = BaseChatCache.getBasechatByLocalType((short) 11);

                break;

            default:
                break;
        }
        return chat;
    }

    /**
     * 获取前端挂载接口数目
     */
    public static int getChatFlagCount(long msgtype) {
        // Example: TYPE_LOCATION_MUL (23) gives 2, TYPE_SINGLE_CALL (12) gives 1, and
        // TYPE_BROADCAST or TYPE_SYSTEM_CHAT gives 0 through the shared default. Location and
        // receipt codes count here even though getBasechat returns null for them.
        int flag = 0;
        switch ((int) msgtype) {
            case MessageType.TYPE_SINGLE_CHAT://点对点消息
            case MessageType.TYPE_GROUP_CHAT:
            case MessageType.TYPE_LOCATION://定位聊天
            case MessageType.TYPE_SINGLE_CALL: //单点视频
            case MessageType.TYPE_RECEIPT_REMIND: //新添加回执提醒
            case MessageType.TYPE_OFFLINEFILE_SINGLE://单点离线文件
                flag = 1;
                break;
            case MessageType.TYPE_LOCATION_MUL: //多点定位聊天
            case MessageType.TYPE_OFFLINEFILE_MULTI://离线文件多
            case MessageType.TYPE_MULTI_CALL://组视频多终端
            case MessageType.TYPE_MULTI_CHAT://组消息
            case MessageType.TYPE_MULTI_ADD_PAR://组消息通知
            case MessageType.TYPE_MULTI_EXIT_PAR:
                flag = 2;
                break;
            case MessageType.TYPE_BROADCAST:
            default:
                break;

        }
        return flag;
    }
}

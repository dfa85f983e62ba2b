/*
 * Serializable record for one chat message, with public fields and short constants for content
 * kinds, local categories and server chat types. toString prints every instance field.
 */
package com.ixvitro.comm.thread.data;

import java.io.Serializable;

public class ChatMessage implements Serializable {
	private static final long serialVersionUID = -8438969354281783993L;

	/**
	 * Local categories run from 11 to 18, and 10 and 11 also serve as TYPE_VOIP_VIDEO and
	 * TYPE_RECEIPT_REMIND, so a short value alone can't tell these groups apart.
	 */
	public static final short LOCAL_TYPE_MIN_VALUE = 10;
	public static final short LOCAL_TYPE_BROADCAST = 11;
	public static final short LOCAL_TYPE_SYSTEM = 12;
	public static final short LOCAL_TYPE_INFO = 13;
	public static final short LOCAL_TYPE_MAIL = 14;
	public static final short LOCAL_TYPE_CALL = 15;
	public static final short LOCAL_TYPE_BQTEAM = 16;
	public static final short LOCAL_TYPE_OAMESSAGE = 17;
	public static final short LOCAL_TYPE_AFFICHE = 18;
	/**
	 * 文本
	 */
	public static final short TYPE_TEXT = 0;
	/**
	 * 图片
	 */
	public static final short TYPE_PIC = 1;
	/**
	 * 语音
	 */
	public static final short TYPE_VOICE = 2;
	/**
	 * 视频
	 */
	public static final short TYPE_VIDEO = 3;
	/**
	 * 文件传输
	 */
	public static final short TYPE_FILE = 4;
	/**
	 * 缩略图
	 */
	public static final short TYPE_SMALL_PIC = 5;
	/**
	 * 视频聊天
	 */
	public static final short TYPE_VOIP = 6;
	/**
	 * The content kinds are 0 to 11 but are declared out of order: 7 and 8 come after 11.
	 */
	public static final short TYPE_PICMSG =9; //图文消息类型
	
	public static final short TYPE_VOIP_VIDEO = 10;
	/**
	 * 接收已送达指令
	 * */
	public static final short TYPE_RECEIPT_REMIND=11;
	/***
	 * 手机名片类型
	 */
	public static final short TYPE_FRIENDCARD = 7;
	/**
	 * 位置
	 */
	public static final short TYPE_LOCATION = 8;
	/**
	 * 单聊
	 */
	public static final short SERVER_TYPE_SINGLE = 0;
	public static final short SERVER_TYPE_GROUP = 1;//群聊
	public static final short SERVER_TYPE_MULTI = 2;//多人聊
	public static final short SERVER_TYPE_LIVE = 3;//专线
	// 系统信息
	public static final short SERVER_TYPE_MENBER = 4;
	public static final short SERVER_TYPE_BROADCAST = 5;
	public static final short SERVER_TYPE_SYSTEM = 6;
	/**
	 * SERVER_TYPE_BQDATALINK shares 6 with SERVER_TYPE_SYSTEM, so a switch can't take both as case
	 * labels.
	 */
	public static final short SERVER_TYPE_BQDATALINK = 6;//策略
	public static final short SERVER_TYPE_BQDATALINK_PC = 7;//策略（PC）
	public static final short SERVER_TYPE_BQDATALINK_ANDROID = 8;//策略(Android)
	public static final short SERVER_TYPE_BQDATALINK_IPHONE = 9;//策略(iPhone)
	// 消息id
	public long id;
	// 实际接收人
	public long rev_sid;
	// 实际发送人
	public long send_sid;
	// 话题id
	public long baseChatId;
	// 消息样式
	public String style = "";
	// 接收消息内容
	public String content;
	// 消息时间
	public long logTime;
	// 消息标识
	public boolean state;
	// 消息类型
	public short chatType;
	
	/**
	 * Public instance fields are written and read directly; only style has a starting value, "",
	 * so a new instance's content is null.
	 */
	public long sender;
	//是否为自动回复
	public boolean isAutoReply = false; 
	@Override
	public String toString() {
		return "ChatMessage [id=" + id + ", rev_sid=" + rev_sid + ", send_sid=" + send_sid + ", baseChatId="
				+ baseChatId + ", style=" + style + ", content=" + content + ", logTime=" + logTime + ", state=" + state
				+ ", chatType=" + chatType + ", sender=" + sender + ", isAutoReply=" + isAutoReply + "]";
	}
	
}

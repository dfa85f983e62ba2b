package com.ixvitro.comm.thread.data;

import com.ixvitro.comm.thread.data.tool.SendByteBulider;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.IOException;

/**
 * Static helpers that append fields in wire order. The call order is the packet layout.
 */
public class BytesMessage {
	public static byte[] getPositionBytes(String longitude, String latitude,
			String locationStr, String zoomsize) throws IOException {
		SendByteBulider sb = new SendByteBulider();
		// Each string follows its byte length. Both come from getBytes with the same default
		// charset, so they agree.
		sb.addNode(1L);
		sb.addNode(longitude.getBytes().length);
		// The written order is longitude, latitude, zoom, then location, which differs from the
		// parameter order.
		sb.addNode(longitude.getBytes());// 经度
		sb.addNode(latitude.getBytes().length);
		sb.addNode(latitude.getBytes());// 纬度
		sb.addNode(zoomsize.getBytes().length);
		sb.addNode(zoomsize.getBytes());
		sb.addNode(locationStr.getBytes().length);
		sb.addNode(locationStr.getBytes());// 位置
		return sb.getBytes();
	}

	public static void getLoginBytes(SendMessageBuilder sb, long mState,
			String username, int usernameLength,
			String passowrd, int passowrdLength, short mSourcetype, short mSystemType,
			String divice_token, int divice_tokenLength,
			String divice_id, int divice_idLength, short mul_online, long mLoginId)
			throws IOException {
		sb.addNode(mState);
		// Strings are written at the caller-given widths.
		sb.addNode(username, usernameLength);// 账号
		sb.addNode(passowrd, passowrdLength);// 密码
		sb.addNode(mSourcetype); // 发送终端
		sb.addNode(mSystemType); // 移动设备系统类型
		// The city code comes from static ServersInfo rather than from a parameter.
		sb.addNode(ServersInfo.cityCode);//城市编码
		sb.addNode(divice_token, divice_tokenLength);// 设备token
		sb.addNode(divice_id, divice_idLength);// 设备唯一ID
		sb.addNode(mul_online);// 是否为多客户端登录
		sb.addNode(mLoginId);// mLoginId
	}

	public static void getFileProxyBytes(SendMessageBuilder sb, long mVersion,long mFrom, long mto,
			long mId, long mFileSizeHigh, long mFileSizeLow, long mStartFileSizeHigh, 
			long mStartFileSizeLow, String userName, String password, String mcheckSum, 
			short mType, short mSourcetype) throws IOException {
		sb.addNode(mVersion);
		sb.addNode(mFrom);
		sb.addNode(mto);
		sb.addNode(mId);
		// File sizes arrive already split into high and low halves.
		sb.addNode(mFileSizeHigh);
		sb.addNode(mFileSizeLow);
		sb.addNode(mStartFileSizeHigh);
		sb.addNode(mStartFileSizeLow);
		// Fixed widths of 260, 36 and 33.
		sb.addNode(userName,260);// 账号
		sb.addNode(password,36);// 密码
		sb.addNode(mcheckSum,33);
		sb.addNode(mType);
		sb.addNode(mSourcetype);

	}

	public static void getCmdBytes(SendMessageBuilder sb, long mChildCmd,
			long mId, long mDataLen, byte[] mData) throws IOException {
		sb.addNode(mChildCmd);
		sb.addNode(mId);
		sb.addNode(mDataLen);
		sb.addNode(mData);
	}

	public static void getOneByte(SendByteBulider sb, long groupID)
			throws IOException {
		sb.addNode(groupID);
	}

	public static void getTwoByte(SendByteBulider sb, long msgType, long groupID)
			throws IOException {
		sb.addNode(msgType);
		sb.addNode(groupID);
	}

	public static void getOne3Byte(SendByteBulider sb, long sid)
			throws IOException {
		sb.addNode3(sid&0xffffffff);
		// The second value is sid shifted right by 32.
		sb.addNode3(sid>>32);
	}

	/**
	 * 聊天
	 * 
	 * @param sb
	 * @param fileid
	 * @param size
	 * @param name
	 * @throws IOException
	 */
	public static void getChatBytes(SendByteBulider sb, long fileid, long size,
			String name) throws IOException {
		sb.addNode(fileid);// 文件id
		// The size is split across two addNode3 calls. For 0x100000005 the second call writes 1.
		sb.addNode3(size);// 文件长度
		sb.addNode3(size>>32);
		// The byte length is written, not the character count.
		sb.addNode(name.getBytes().length);// 文件名长度
		sb.addNode(name);// 文件名
	}
	
	/***
	 * 聊天
	 * @param sb
	 * @param filelen 消息内容长度
	 * @param fileid 文件id
	 * @param size 文件长度
	 * @param name 文件名
	 * @throws IOException
	 */
	public static void getChatBytes(SendByteBulider sb,long filelen, long fileid,long size,
			String name) throws IOException {
		sb.addNode(1L);
		sb.addNode(filelen);//消息长度
		sb.addNode(fileid);// 文件id
		sb.addNode(size);// 文件长度 
		// The byte length is written, not the character count, as in the other overload.
		sb.addNode(name.getBytes().length);// 文件名长度
		sb.addNode(name);// 文件名
	}

	/**
	 * 聊天
	 * 
	 * @param sb
	 * @param type
	 * @param content
	 * @throws IOException
	 */
	public static void getTwoByte(SendByteBulider sb, int type, String content)
	throws IOException {
		sb.addNode(type);
		sb.addNode(content.getBytes().length);
		sb.addNode(content.getBytes());
	}

	/**
	 * Feed Comment评论内容
	 * 
	 * @param sb
	 * @param transId
	 * @param updateTime
	 * @param feedId
	 * @param replyId
	 * @param replyCommentId
	 * @param content
	 * @throws IOException
	 */
	public static void getFeedCommentBytes(SendByteBulider sb, long transId,
			long updateTime, long feedId, long replyId, long replyCommentId,
			String content) throws IOException {
		sb.addNode(transId);
		// Milliseconds are converted to whole seconds, so 1500 becomes 1.
		sb.addNode(updateTime / 1000);
		sb.addNode(feedId);
		sb.addNode(replyId);
		sb.addNode(replyCommentId);
		sb.addNode(content.getBytes().length);
		sb.addNodeS2(content);
	}

	/**
	 * 创建Feed
	 * 
	 * @param sb
	 * @param fileId
	 * @param picSize
	 * @param picwidth
	 * @param picheight
	 * @throws IOException
	 */
	public static void getNewFeed4Bytes(SendByteBulider sb, long fileId,
			long picSize, long picwidth, long picheight) throws IOException {
		sb.addNode(fileId);
		sb.addNode(picSize);
		sb.addNode(picwidth);
		sb.addNode(picheight);
	}
	
	/***
	 * 创建feed命令
	 * @param sb
	 * @param i
	 * @param yPosition
	 * @param xPosition
	 * @param locationStr
	 * @throws IOException
	 */
	public static void getNewFeed7Bytes(SendByteBulider sb,int i,String yPosition,String xPosition,String locationStr) throws IOException{
		sb.addNode(i);
		sb.addNode(yPosition.getBytes().length);
		sb.addNodeS2(yPosition);
		sb.addNode(xPosition.getBytes().length);
		sb.addNodeS2(xPosition);
		sb.addNode(locationStr.getBytes().length);
		sb.addNodeS2(locationStr);
	}
	
	/**
	 * Feed 内容
	 * 
	 * @param sb
	 * @param transId
	 *            流水ID
	 * @param updateTime
	 *            发送时间（毫秒）
	 * @param sourceType
	 *            ID类型
	 * @param content
	 * @param sourcePersonId
	 * @param sourceFeedId
	 * @throws IOException
	 */
	public static void getNewFeed7Bytes(SendByteBulider sb, long transId,
			long updateTime, long sourceType, String content,
			long sourcePersonId, long sourceFeedId) throws IOException {
		sb.addNode(transId);
		// Milliseconds are converted to whole seconds here as well.
		sb.addNode(updateTime / 1000);
		sb.addNode(sourceType);
		sb.addNode(content.getBytes().length);
		sb.addNodeS2(content);
		sb.addNode(sourcePersonId);
		sb.addNode(sourceFeedId);
	}

}

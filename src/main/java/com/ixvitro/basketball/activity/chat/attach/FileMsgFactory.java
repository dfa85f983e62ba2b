/*
 * Lazily created single instance that builds the transfer message objects for attachments:
 * thumbnail receive, plain receive, feed-post picture and file receive, and send. Every receive
 * call creates an AttachFileMsg or a subclass around the given FileTranslation or adapter. On
 * send, the current account is the sender and type "1" selects AttachPicMsg.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.data.GlobalData;

public class FileMsgFactory {
	private static FileMsgFactory instance = null;
	public static FileMsgFactory getInstance(){
		// The instance is created on the first call and then reused.
		if(instance == null){
			instance = new FileMsgFactory();
		}
		return instance;
	}
	/**创建接收缩略图消息*/
	public AttachFileMsg createSmallPicRecvMsg(FileTranslation ft,long senderId) {
		return new SmallPicFileMsg(ft, senderId);
	}
	
	/**创建接收文件消息*/
	public AttachFileMsg createRecvFileMsg(FileTranslation ft,long senderId) {
		AttachFileMsg afm = null;
		// All three branches build the same class; ft.type must hold an integer string, or
		// Integer.parseInt throws NumberFormatException.
		switch (Integer.parseInt(ft.type)) {
		case 1:
			afm = new AttachFileMsg(ft, senderId);
			break;
		case 2:
			afm = new AttachFileMsg(ft, senderId);
			break;
		default:
			afm = new AttachFileMsg(ft, senderId);
			break;
		}
		return afm;
	}
	
	
	
	/**创建接收动态图片消息*/
	public AttachFileMsg createRecvAffichePicMsg(AfficheFileTransactionAdapter ft,long senderId) {
		return new AffichePicMsg(ft, senderId);
	}
	
	/**创建接收动态文件消息*/
	public AttachFileMsg createRecvAfficheFileMsg(AfficheFileTransactionAdapter ft,long senderId) {
		return new AfficheFileMsg(ft, senderId);
	}
	
	/**创建发送文件消息*/
	public AttachFileMsg createSendFileMsg(FileTranslation ft,String recvIds) {
		// GlobalData.currentAccount must be set before sending.
		long senderId = GlobalData.currentAccount.id;
		AttachFileMsg afm = null;
		// Type "1" gives a picture message, "2" and any other number a plain file message.
		switch (Integer.parseInt(ft.type)) {
		case 1:
			afm = new AttachPicMsg(ft, senderId, recvIds);
			break;
		case 2:
			afm = new AttachFileMsg(ft, senderId, recvIds);
			break;
		default:
			afm = new AttachFileMsg(ft, senderId, recvIds);
			break;
		}
		return afm;
	}
}

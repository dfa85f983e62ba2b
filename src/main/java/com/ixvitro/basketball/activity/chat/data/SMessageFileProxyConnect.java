/*
 * Builds the file-proxy connect request for a file transfer. The constructor fixes the command and
 * protocol version. Either initSend or initRec then fills the ids, size, credentials and type
 * fields for the sending or receiving side. setSubByte passes every field, in a fixed order, to
 * BytesMessage.getFileProxyBytes for serialization, and toString prints the fields with the
 * password masked.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.BytesMessage;
import com.ixvitro.comm.thread.data.Message;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.File;
import java.io.IOException;

public class SMessageFileProxyConnect extends Message {
	public long mVersion;
	public long mFrom;
	public long mto;
	public long mId;
	/**
	 * The file size is carried as two fields. mFileSizeHigh holds the size shifted right by 32
	 * bits, and mFileSizeLow is given the size value itself.
	 */
	public long mFileSizeHigh;
	public long mFileSizeLow;
	/**
	 * Neither initSend nor initRec sets the start offsets, so they stay 0 unless a caller assigns
	 * them before the message is serialized.
	 */
	public long mStartFileSizeHigh;
	public long mStartFileSizeLow;
	public String userName;
	public String password;
	public String mcheckSum;
	public short mType;//找文件的类型
	public short mSourcetype;//找文件的方式
	/**
	 * 
	 * @param mCmd 具体的命令
	 */
	public SMessageFileProxyConnect(short mCmd) {
		this.mCmd=mCmd;
		// Every instance starts with version 17, and that value is written first into the payload
		// by setSubByte.
		mVersion = 17L;
	}
	
	/**
	 * 发送属性设置 
	 * @param name  文件路径
	 * @param sToId  接收方id
	 * @param fileId  文件id
	 * @param fileSize  文件总大小 (全部)
	 * @param isBQDataLink  是否是数据连接
	 * @throws java.io.IOException 
	 */
	public  void initSend ( String name,String sToId,long fileId,long fileSize  ,boolean isBQDataLink ) throws IOException{
		this.mId=fileId;
		this.mSeqNum=0;
		this.mFrom = GlobalData.currentAccount.id ;
		// mto takes whatever StringUtil.getSplitStrArrayLen returns for the comma-split receiver
		// string. A null sToId throws here, before any other account field is set.
		this.mto = StringUtil.getSplitStrArrayLen(sToId.split( "," ));
		mFileSizeLow = fileSize;
		// Example: a 5368709120-byte file shifted right by 32 gives mFileSizeHigh = 1, while a
		// file under 4294967296 bytes gives 0.
		mFileSizeHigh = fileSize >>32;
		this.userName= GlobalData.currentAccount.loginName;
		this.password= GlobalData.currentAccount.password;
		// The sender uses type 5 for a data link and type 1 otherwise. initRec uses 4 for a data
		// link, so the two sides send different type codes.
		if(isBQDataLink)
			mType =5;
		else
			mType = 1;
		// Both initSend and initRec use source type 0x0004.
		mSourcetype = 0X0004;
		File file = new File(name);
		System.currentTimeMillis();
		// Hashing reads the whole local file inside this call, so large files delay initSend
		// before any bytes are sent.
		this.mcheckSum = MD5Util.getFileMD5(file); // 文件 MD5
		ZzyUtil.printMessage("mFileSizeLow:"+mFileSizeLow);
		ZzyUtil.printMessage("mFileSizeHigh:"+mFileSizeHigh);
	}
	
	/**
	 * 接收属性设置 
	 * @param sFromId  发送方id 
	 * @param ft  文件信息
	 * @param isBQDataLink  是否是数据连接
	 */
	public  void initRec (long sFromId,FileTranslation ft,boolean isBQDataLink  )  {
		this.mSeqNum=0;
		this.mFrom = sFromId ;
		this.mto = GlobalData.currentAccount.id;
		this.mId=ft.fileid;
		mFileSizeLow = ft.size;
		mFileSizeHigh = ft.size>>32;
		this.userName= GlobalData.currentAccount.loginName;
		this.password= GlobalData.currentAccount.password;
		if(isBQDataLink)
			mType =4;
		else
			mType = 1;
		mSourcetype = 0X0004;
		// The receiving side has no local file to hash, so it sends an empty checksum.
		this.mcheckSum = "";
	}
	@Override
	protected void setSubByte(SendMessageBuilder sb) throws IOException {
		BytesMessage.getFileProxyBytes(sb,mVersion,mFrom,mto,mId,mFileSizeHigh,mFileSizeLow,mStartFileSizeHigh,mStartFileSizeLow,userName,password,mcheckSum,mType , mSourcetype); 
	}

	@Override
	public String toString() {
		return "SMessageFileProxyConnect [mVersion=" + mVersion + ", mFrom="
				+ mFrom + ", mto=" + mto + ", mId=" + mId + ", mFileSizeHigh="
				+ mFileSizeHigh + ", mFileSizeLow=" + mFileSizeLow
				+ ", mStartFileSizeHigh=" + mStartFileSizeHigh
				+ ", mStartFileSizeLow=" + mStartFileSizeLow + ", userName="
				+ userName + ", password=" + (password == null ? null : "***") + ", mcheckSum="
				+ mcheckSum + ", mlen=" + mlen + ", mCmd=" + mCmd + ", mSeqNum="
				+ mSeqNum + ", mSessionID=" + mSessionID + "]";
	}
	
}

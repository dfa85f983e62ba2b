/*
 * Receive message for a picture thumbnail. It saves the file as the directory for the transfer's
 * type plus the base file name with "_small" and stores that path in ft.thumbFilePath. After the
 * download it marks the transfer as downloaded, sets its type to "5" and asks the attachment
 * manager to refresh the views. It reports message type 2.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.util.DataUtil;

import java.io.File;

public class SmallPicFileMsg extends AttachFileMsg {

	public SmallPicFileMsg(FileTranslation ft, long senderId) {
		super(ft, senderId);
	}
	
	
	//文件接收后保存文件路径
	@Override
	protected String getRecvPath(){
		// The directory is picked by the type the transfer arrived with; e.g. name "dir/a.jpg"
		// becomes that directory plus "a.jpg_small".
		String picPath = DataUtil.getPathByType(Integer.parseInt(ft.type))+fileNameOnly(ft.name)+"_small";
		ft.thumbFilePath =  picPath;
		return picPath;
	}
	
	private static String fileNameOnly(String name){
		// Keeps only the last path element; a null name yields null, which the concatenation turns
		// into "null".
		return name == null ? null : new File(name).getName();
	}
	
	//文件接收完成后更新数据
	@Override
	protected void updateDataAfterRecv(){
		ft.isDonwloaded = true;
		
		// The type is replaced only after the path has been built from the old one, so the
		// notified views see the thumbnail type.
		ft.type = FeedAttach.TYPE_SMALL_PIC_PATH+"";
		AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
	}
	
	@Override
	public short getFileMsgType(){
		return 2;//小图类型
	}


	@Override
	public String toString() {
		return "SmallPicFileMsg [su=" + su + ", ft=" + ft + ", rate="
				+ rate + ", senderId=" + senderId + ", recvIds=" + recvIds
				+ ", toCount=" + toCount + ", realRate=" + realRate + ", is="
				+ is + ", os=" + os + ", isStop=" + isStop + ", startTime="
				+ startTime + ", sleepTime=" + sleepTime + ", lastSleepTime="
				+ lastSleepTime + ", isSend=" + isRecv + "]";
	}
	
	
	
}

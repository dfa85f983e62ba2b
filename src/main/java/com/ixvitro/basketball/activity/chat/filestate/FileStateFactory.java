/*
 * Picks the IFileState for a ChatFileItem from its transfer record, the local file and the rate
 * held by OffLineFileManage. Received and sent files follow separate decision paths. A rate of
 * zero means no transfer is running, a positive rate means a transfer is running, and a negative
 * rate means it is paused. Any exception is printed and the method returns null.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;

import java.io.File;

public class FileStateFactory {
	
	private static FileStateFactory instance;
	
	public static FileStateFactory getInstance(){
		if( instance == null)
			instance = new FileStateFactory();
		return instance;
	}
	
	public IFileState createFileState(ChatFileItem item, boolean isBQDataLinkFile){
		IFileState ifs = null;
		try{
			FileTranslation ft = item.getFileTrans();
			if(!item.isSend()){ // 对方发来的文件
				File file = new File(ft.filePath);
				
				// Server absence decides first; a received item becomes ExpiredState even if a
				// complete local copy exists.
				if(!ft.isOnServer){//服务器上不存在，返回过期状态
					ifs = new ExpiredState(item, isBQDataLinkFile);
				}else{
					int rate = OffLineFileManage.getOffLineFileManageInstance().getRate(ft.id);
					if(rate == 0){
						// An empty filePath skips the file check and is treated as not downloaded.
						if(ft.filePath.length() > 0){ // 有本地路径
							// The file is complete only on an exact size match. For example, 500
							// of 1000 bytes with isDonwloaded false gives UndownloadState.
							if (file != null
									&& file.exists()
									&& file.length() == ft.size) { // 文件完整存在
								ifs = new NormalState(item, isBQDataLinkFile);
							}else if(ft.isDonwloaded){//已下载过但本地文件不存在
								ifs = new DeletedState(item, isBQDataLinkFile);
							}else{
								ifs = new UndownloadState(item, isBQDataLinkFile);
							}
						}else{
							ifs = new UndownloadState(item, isBQDataLinkFile);
						}
					}else if(rate > 0){
						ifs = new DownloadingState(item, isBQDataLinkFile);
					}else{
						ifs = new PauseState(item, isBQDataLinkFile);
					}
				}
			}else{ // 自己发出去的文件
				// For sent files, isDonwloaded is checked before the rate, and isOnServer is not
				// consulted.
				if(ft.isDonwloaded){
					File file = new File(ft.filePath);
					// Unlike the received path, mere existence is enough here; the size is not
					// compared.
					if(file != null && file.exists()){
						ifs = new NormalState(item, isBQDataLinkFile);
					}else{
						ifs = new SendDeletedState(item, isBQDataLinkFile);
					}
				}else{
					int rate = OffLineFileManage.getOffLineFileManageInstance().getRate(ft.id);
					if(rate == 0){
						ifs = new SendUndownloadState(item, isBQDataLinkFile);
					}else if(rate < 0){
						ifs = new SendPauseState(item, isBQDataLinkFile);
					}else{
						ifs = new DownloadingState(item, isBQDataLinkFile);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ifs;
	}
}

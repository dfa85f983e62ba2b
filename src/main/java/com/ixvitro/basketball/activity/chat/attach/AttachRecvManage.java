/*
 * Queues attachment transfers and fans out progress and completion callbacks. Five lazily created
 * instances, one per getter, each own a separate AttachDownloadThreadPool and listener lists;
 * AttachFileMsg reports through getAttachInstance. Requests become tasks through FileMsgFactory
 * and are handed to the pool, while tasks call back remove, sleep and the notice methods. Listener
 * lists are guarded by locking the list itself, and notices walk a copy so callbacks run outside
 * the lock.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.ixvitro.basketball.activity.chat.data.AbsFileMsg;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.socket.SocketPool;
import com.ixvitro.basketball.activity.chat.thread.AttachDownloadThreadPool;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.activity.chat.update.IFileUpdater;
import com.ixvitro.basketball.util.ZzyUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件传送管理类
 *
 */
public class AttachRecvManage {
	public static final String TAG="AttachRecvManage";
	private static AttachRecvManage attInstance;
	private static AttachRecvManage feedInstance;
	private static AttachRecvManage feedbgInstance;
	private static AttachRecvManage affichePicInstance;
	private static AttachRecvManage afficheFileInstance;
	/**
	 * Created on first call and returned again on later calls.
	 */
	public static AttachRecvManage getAttachInstance(){
		if(attInstance==null)
			attInstance=new AttachRecvManage();
		return attInstance;
	}
	public static AttachRecvManage getFeedAttachInstance(){
		if(feedInstance==null)
			feedInstance=new AttachRecvManage();
		return feedInstance;
	}
	public static AttachRecvManage getFeedBGInstance(){
		if(feedbgInstance==null)
			feedbgInstance=new AttachRecvManage();
		return feedbgInstance;
	}
	public static AttachRecvManage getAffichePicInstance(){
		if(affichePicInstance==null)
			affichePicInstance=new AttachRecvManage();
		return affichePicInstance;
	}
	public static AttachRecvManage getAfficheFileInstance(){
		if(afficheFileInstance==null)
			afficheFileInstance=new AttachRecvManage();
		return afficheFileInstance;
	}
	private AttachRecvManage(){}
	
	/**
	 * Each instance owns its own pool, so tasks queued on one instance are not seen by another.
	 */
	private AttachDownloadThreadPool pool=new AttachDownloadThreadPool();
	public void recv(FileTranslation ft,long senderId){
		// The factory builds the task; the pool's receive queues it as a download.
		AttachFileMsg msg = FileMsgFactory.getInstance().createRecvFileMsg(ft,senderId);
		pool.receive(msg);
	}
	/**
	 * Notice-board pictures and files use their own factory methods but share this instance's
	 * pool.
	 */
	public void recvAffichePic(AfficheFileTransactionAdapter ft,long senderId){
		AbsFileMsg msg = FileMsgFactory.getInstance().createRecvAffichePicMsg(ft,senderId);
		pool.receive(msg);
	}
	public void recvAfficheFile(AfficheFileTransactionAdapter ft,long senderId){
		AbsFileMsg msg = FileMsgFactory.getInstance().createRecvAfficheFileMsg(ft,senderId);
		pool.receive(msg);
		
	}	
	public void remove(AbsFileMsg msg){
		pool.remove(msg);
	}
	public void recvSmallPic(FileTranslation ft,long senderId){
		AttachFileMsg msg = FileMsgFactory.getInstance().createSmallPicRecvMsg(ft,senderId);
		pool.receive(msg);
	}
	/**
	 * Uploads go to the pool's send rather than receive.
	 */
	public void send(FileTranslation ft,String recvIds){
		AbsFileMsg msg = FileMsgFactory.getInstance().createSendFileMsg(ft, recvIds);
		pool.send(msg);
	}
	public void cancel(FileTranslation ft){
		pool.cancel(ft);
	}
	public boolean isInDowning(long ftId,long ftFileId){
		return pool.isPicInDowning(ftId,ftFileId);
	}
	
	public int getRate(long ftId) {
		return pool.getRate(ftId);
	}
	//获得小图下载进度
	public int getSmallPicRate(long id){
		return pool.getSmallPicRate(id);
	}
	//清除该聊天的所有下载任务
	public void removeBasechatTask(long basechatId) {
		pool.removeFileMsgBybasechatId(basechatId);
	}
	//回调改变视图
	private List<IFileUpdater> iAttachNoticeList=new ArrayList<IFileUpdater>();
	//回调改变动态图片视图
	private List<IFeedFileUpdater> iFeedAttachNoticeList=new ArrayList<IFeedFileUpdater>();
	
	public void noticeUpdateFileView(FileTranslation fileTrans){
		for(IFileUpdater inotice:snapshot(iAttachNoticeList))
			inotice.updateFileView(fileTrans);
	}
	/**
	 * Copies the list under its own lock so listeners may register or unregister during a callback
	 * without a ConcurrentModificationException, and callbacks do not hold the lock.
	 */
	private static <T> List<T> snapshot(List<T> list){
		synchronized (list) {
			return new ArrayList<T>(list);
		}
	}
	public void removeINotice(IFileUpdater inotice){
		synchronized (iAttachNoticeList) {
			iAttachNoticeList.remove(inotice);
		}
	}
	/**
	 * Duplicates are allowed: registering twice delivers each notice twice, and one removeINotice
	 * drops only one copy.
	 */
	public void registerINotice(IFileUpdater inotice){
		synchronized (iAttachNoticeList) {			
			iAttachNoticeList.add(inotice);
		}
	}
	
	//动态相关回调函数
	//动态背景下载完成
	public void noticeDownFeedBgSuccess(long personId){
		for(IFeedFileUpdater inotice:snapshot(iFeedAttachNoticeList))
			inotice.downLoadFeedBgSuccess(personId);
	}
	//动态图片或语音下载成功
	public void noticeDownFeedAttachSuccess(long id,String path,short type){
		for(IFeedFileUpdater inotice:snapshot(iFeedAttachNoticeList))
			inotice.downLoadFileSuccess(id,path,type);
	}
	//动态图片或语音下载进度变化
	public void noticeDownFeedAttachProgress(long id,int progress,short type){
		for(IFeedFileUpdater inotice:snapshot(iFeedAttachNoticeList))
			inotice.downLoadProgressUpdate(id,progress,type);
	}
	//上传图片或语音成功
	public void noticeSendFeedAttachSuccess(long fileId){
		for(IFeedFileUpdater inotice:snapshot(iFeedAttachNoticeList))
			inotice.sendFileSuccess(fileId);
	}
	//上传图片或语音失败
	public void noticeSendFeedAttachFailure(long fileId){
		for(IFeedFileUpdater inotice:snapshot(iFeedAttachNoticeList))
			inotice.sendFileFailure(fileId);
	}
    //更新上传或者下载进度
	public void noticeUpdateProgress(long ftId,int rate,int ftType,boolean isSend){
		for(IFileUpdater inotice:snapshot(iAttachNoticeList))
			inotice.updateProgress(ftId, rate, ftType, isSend);
	}
	//下载失败
	public void noticeDownFeedAttachFailure(long id,short type){
		for(IFeedFileUpdater inotice:snapshot(iFeedAttachNoticeList))
			inotice.downLoadFileFailure(id,type);
	}
	public void removeFeedINotice(IFeedFileUpdater inotice){
		synchronized (iFeedAttachNoticeList) {
			iFeedAttachNoticeList.remove(inotice);
		}
	}
	public void registerFeedINotice(IFeedFileUpdater inotice){
		synchronized (iFeedAttachNoticeList) {			
			iFeedAttachNoticeList.add(inotice);
		}
	}
	/**
	 * Stops running tasks before clearing the queue, then shuts down the attachment socket pool,
	 * which every instance reaches through SocketPool.getAttachPool, so calling this on any
	 * instance shuts down that shared pool.
	 */
	public void shutDown() throws IOException{
		ZzyUtil.printMessage("shut down AttachRecvManager");
		pool.stopAllTask();
		pool.clearTasks();
		SocketPool.getAttachPool().shutDownSocketPool();
	}
	/**
	 * Releases the task's socket through releaseSocket before the pool parks the task.
	 */
	public void sleep(AttachFileMsg msg){
		msg.releaseSocket();
		pool.sleep(msg);
	}
	

}

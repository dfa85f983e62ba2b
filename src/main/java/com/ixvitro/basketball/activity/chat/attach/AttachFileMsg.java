/*
 * Runs one attachment upload or download over a pooled socket. initStream must run first: it
 * borrows a SocketUnit and binds the inherited is and os streams used by login, the request
 * methods and the transfer helpers. sendFile and recvFile log in if needed, exchange a request and
 * an ack, branch on the ack's mState and stream the data. They then save FileTranslation state and
 * notify views through AttachRecvManage, which also sleeps or removes the task.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.data.AbsFileMsg;
import com.ixvitro.basketball.activity.chat.db.FileTranslationDao;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.socket.SocketPool;
import com.ixvitro.basketball.activity.chat.socket.SocketUnit;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.comm.thread.data.SMessageAck;
import com.ixvitro.comm.thread.data.SMessageAttachLogin;
import com.ixvitro.comm.thread.data.SMessageAttachRecvAck;
import com.ixvitro.comm.thread.data.SMessageAttachRecvRequest;
import com.ixvitro.comm.thread.data.SMessageAttachSendAck;
import com.ixvitro.comm.thread.data.SMessageAttachSendRequest;
import com.ixvitro.comm.thread.data.tool.SendMessageBuilder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class AttachFileMsg extends AbsFileMsg{
	/**
	 * Borrowed in initStream; isLogined lives on the unit, so a reused unit that already logged in
	 * skips the login exchange.
	 */
	protected SocketUnit	 su;
	
	public AttachFileMsg(FileTranslation ft,long senderId) {
		super(ft,senderId, false);
	}
	public AttachFileMsg(FileTranslation ft,long senderId,String recvIds) {
		super(ft, senderId, recvIds, false);
	}
	protected void doBeforeSend() {
		//接收,啥不用干
	}

	/**
	 * Keeps only the last path segment of ft.name, e.g. name "a/b/clip" with type "2" gives
	 * getPathByType(2)+"clip"+getSuffixByType(2), and stores the result in ft.filePath as the
	 * download target; a non-numeric type throws NumberFormatException.
	 */
	protected String getRecvPath(){
		String name = new File(ft.name).getName();
		String path = DataUtil.getPathByType(Integer.parseInt(ft.type))+name+DataUtil.getSuffixByType(Integer.parseInt(ft.type));
		this.ft.filePath = path;
		return path;
	}
	/**
	 * Type "2" maps to 3 and every other numeric type to 1.
	 */
	public short getFileMsgType() {
		if(Integer.parseInt(ft.type)==2){
			return 3;
		}else{
			return 1;
		}
	}
	/**
	 * Returns 0 with no I/O when the unit is already logged in. Otherwise it writes the login
	 * message, blocks in readFully for the whole fixed-size ack (EOFException if the stream ends
	 * first) and marks the unit logged in only when mAck is 0.
	 */
	protected long login() throws IOException {
		long loginFlag=0;
		if(!su.isLogined){
			SMessageAttachLogin	smAttLogin = new SMessageAttachLogin(GlobalData.currentAccount.loginName, GlobalData.currentAccount.password,(short)4,(short)17);
			byte[] login = smAttLogin.getByte();
			os.write(login);
			SMessageAck ack = new SMessageAck();
			byte[] loginResult = ack.getByte();
			new DataInputStream(is).readFully(loginResult);
			ack.convertBytes(loginResult);
			loginFlag=ack.mAck;
			su.isLogined=loginFlag==0?true:false;
		}
		return loginFlag;
	}

	/**
	 * The request header and then the receiver id list must both be written before the ack is read
	 * from the same stream; the MD5 is taken from the file at ft.filePath, which must exist.
	 */
	private SMessageAttachSendAck sendFileSendRequest() throws IOException {
		String checkSum = MD5Util.getFileMD5(new File(ft.filePath));
		SMessageAttachSendRequest attRequest = new SMessageAttachSendRequest(GlobalData.currentAccount.id, toCount, 
				ft.fileid, ft.size, checkSum,getFileMsgType());
		byte[] buf = attRequest.getByte();
		os.write(buf);
		SendMessageBuilder smb=new SendMessageBuilder();
		String[] ids = recvIds.split(",");
		for (String id : ids) {
			smb.addNode(Integer.parseInt(id));
		}
		byte[] recvBytes = smb.getBytes();
		os.write(Arrays.copyOfRange(recvBytes, 0, recvBytes.length-4));
		SMessageAttachSendAck attAck = new SMessageAttachSendAck();
		buf = attAck.getByte();
		new DataInputStream(is).readFully(buf);
		attAck.convertBytes(buf);
		return attAck;
	}
	/**
	 * I/O errors are printed and rethrown so sendFile's catch puts the task to sleep; a failure
	 * while closing is only printed.
	 */
	protected boolean uploadAttach() throws IOException {
		String path = ft.filePath;
		InputStream input = null;
		try {
			 input = new FileInputStream(new File(path));
			 return sendSocketData(input);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;	
		}finally{
			try{
				if(input!=null)
					input.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	protected void updateDataAfterSend(){
		if(!ft.isDonwloaded){
			this.ft.isDonwloaded = true;
			FileTranslationDao.getIntance().updateFileTranslation(this.ft);
		}
		AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
	}
	
	/**
	 * result picks the cleanup in finally: true returns su with restoreSocket, false hands it to
	 * releaseSocket. It turns false for the size-limit reply or when uploadAttach returns false;
	 * an exception sleeps the task and sets it back to true.
	 */
	@Override
	public void sendFile(){
		boolean result = true;
		try {
			long loginFlag = login();
			if(loginFlag == 0){
				SMessageAttachSendAck attAck = this.sendFileSendRequest();
				if(attAck.mState == 0 || attAck.mState == 3 || attAck.mState == 4 ){
					// State 3 restarts from offset 0; states 0 and 4 resume at mStartFileSize.
					// E.g. ft.size 10000 with offset 4096 uploads the rest, while offset 10000
					// finishes the task without sending data.
					rate = attAck.mState == 3 ? 0:attAck.mStartFileSize;
					
					if(rate < ft.size){
						// Saving false first lets updateDataAfterSend see the change and persist
						// true once the server confirms.
						this.ft.isDonwloaded = false;
						FileTranslationDao.getIntance().updateFileTranslation(this.ft);
						startTime = System.currentTimeMillis();
						result = uploadAttach();
						if(result){
							// The server sends one more ack after the data; any mAck other than 0
							// releases the socket and sleeps the task for a retry.
							SMessageAck ack = new SMessageAck();
							byte[] buf = ack.getByte();
							new DataInputStream(is).readFully(buf);
							ack.convertBytes(buf);
							if(ack.mAck == 0){
								AttachRecvManage.getAttachInstance().remove(this);
								updateDataAfterSend();
							}else{
								SocketPool.getAttachPool().releaseSocket(su);
								AttachRecvManage.getAttachInstance().sleep(this);
							}
						}
					}else{
						AttachRecvManage.getAttachInstance().remove(this);
						updateDataAfterSend();
					}
				}
				//文件大小超出限制
				else if(attAck.mState == 2){
					result = false;
					long maxFileSize = attAck.mStartFileSize;
					((BasketballApplication)GlobalData.appContext.getApplication()).sendShowToastMessage(GlobalData.globalContext.getResources().getString(R.string.file_cannot_bigger)+DataUtil.getShowFileSizeString(maxFileSize));
					AttachRecvManage.getAttachInstance().remove(this);
					AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
				}
				//秒传
				else if(attAck.mState == 5){
					AttachRecvManage.getAttachInstance().remove(this);
					updateDataAfterSend();
				}
				else if(attAck.mState ==10){
					releaseSocket();
					AttachRecvManage.getAttachInstance().remove(this);
				}
				else{
					AttachRecvManage.getAttachInstance().sleep(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AttachRecvManage.getAttachInstance().sleep(this);
			result = true;
		}finally{
			if(result)
				SocketPool.getAttachPool().restoreSocket(su);
			else
				releaseSocket();
		}
		
	}

	/**
	 * Sends the inherited rate as the start offset, then reads the fixed-size reply.
	 */
	private SMessageAttachRecvAck sendAttachRecvRequest() throws IOException {
		SMessageAttachRecvRequest attRequest = new SMessageAttachRecvRequest(senderId, ft.fileid, rate,getFileMsgType());
		byte[] buf = attRequest.getByte();
		os.write(buf);
		SMessageAttachRecvAck attAck = new SMessageAttachRecvAck();
		buf = attAck.getByte();
		new DataInputStream(is).readFully(buf);
		attAck.convertBytes(buf);
		return attAck;
	}
	/**
	 * Append mode keeps bytes from an earlier partial download so new data follows them; type "5"
	 * skips the database save before the transfer.
	 */
	protected boolean recvAttach(SMessageAttachRecvAck attAck) throws IOException {
		String path = getRecvPath();
		OutputStream output = null;
		if(!ft.type.equals("5")){
			FileTranslationDao.getIntance().updateFileTranslation(this.ft);
		}
		try {
			output = new FileOutputStream(new File(path), true);
			return writeSocketData(output, attAck.mFileSize);		
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}finally{
			try{
				if(output!=null)
					output.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	protected void updateDataAfterRecv(){
		this.ft.isDonwloaded=true;
		FileTranslationDao.getIntance().updateFileTranslation(this.ft);
		AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
	}
	/**
	 * @Title: recvFile
	 * @Description: 下载文件,修改数据库下载状态,回调修改视图
	 */
	@Override
	public void recvFile() throws IOException{
		// finally returns su with restoreSocket on every path, including the low-storage early
		// return and after releaseSocket has run.
		try {
			long loginFlag = login();
			if(loginFlag == 0){
				SMessageAttachRecvAck attAck = this.sendAttachRecvRequest();
				if(attAck.mState ==1){ 
					AttachRecvManage.getAttachInstance().sleep(this);
				}
				else if(attAck.mState == 0){
					if(attAck.mFileSize >=1L){
						long sdcardSize = FileUtil.getExternalStorageRealSize();
						// Compares the missing bytes with free external storage: 50 MB total with
						// 10 MB present needs 40 MB, so 30 MB free aborts the task and shows the
						// user a toast.
						if(ft.size-attAck.mStartFileSize>sdcardSize){
							((BasketballApplication)GlobalData.appContext.getApplication()).
							sendShowToastMessage(GlobalData.globalContext.getString(R.string.sdcard_is_full));
							AttachRecvManage.getAttachInstance().remove(this);
							AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
							releaseSocket();
							return;
						}
						// Marked not downloaded in the database and in memory before writing, so
						// an interrupted transfer is not shown as complete.
						FileTranslationDao.getIntance().setIsDownById(ft.id, false);
						ft.isDonwloaded=false;
						if(recvAttach(attAck)){
							AttachRecvManage.getAttachInstance().remove(this);
							updateDataAfterRecv();
						}
					}
					else{
						releaseSocket();
						AttachRecvManage.getAttachInstance().sleep(this);
					}
				}
				else if(attAck.mState == 2){
					// Only stores the server's offset in rate; the task is neither removed nor
					// slept here.
					rate = attAck.mStartFileSize;
				}
				//文件下载过期(发送方一小时内没有发送)
				else if(attAck.mState == 4){
					// 60*60*1000 ms is one hour since startTime; past it the file is marked off
					// the server and dropped, otherwise the task sleeps for a retry.
					if(System.currentTimeMillis()-startTime>60*60*1000L){
						ft.isOnServer = false;
						FileTranslationDao.getIntance().setIsOnServerById(ft.id, false);
						AttachRecvManage.getAttachInstance().remove(this);
						AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
					}
					else{
						AttachRecvManage.getAttachInstance().sleep(this);
						releaseSocket();
					}
				}
				else if(attAck.mState ==10){
					releaseSocket();
					AttachRecvManage.getAttachInstance().sleep(this);
				}
				else{
					releaseSocket();
					AttachRecvManage.getAttachInstance().sleep(this);
				}
			}else{
				//登录失败
				releaseSocket();
				AttachRecvManage.getAttachInstance().sleep(this);
			}
		} catch (Exception e) {
			releaseSocket();
			AttachRecvManage.getAttachInstance().sleep(this);
			e.printStackTrace();
		}finally{
			SocketPool.getAttachPool().restoreSocket(su);
		}
	}
	
	public void releaseSocket(){
		SocketPool.getAttachPool().releaseSocket(su);
	}

	/**
	 * Must run before login, sendFile or recvFile, which read su, is and os; a null unit becomes
	 * an IOException.
	 */
	@Override
	public void initStream() throws IOException{
		su = SocketPool.getAttachPool().getSocket();
		if(su==null)
			throw new IOException("new socket failure");
		Socket socket =su.socket;
		is = socket.getInputStream();
		os = socket.getOutputStream();
	}
	@Override
	public String toString() {
		return "AttachFileMsg [su=" + su + ", ft=" + ft + ", rate="
				+ rate + ", senderId=" + senderId + ", recvIds=" + recvIds
				+ ", toCount=" + toCount + ", realRate=" + realRate + ", is="
				+ is + ", os=" + os + ", isStop=" + isStop + ", startTime="
				+ startTime + ", sleepTime=" + sleepTime + ", lastSleepTime="
				+ lastSleepTime + ", isSend=" + isRecv + "]";
	}
	
}

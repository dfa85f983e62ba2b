/*
 * Moves one attached file between this device and the attachment server in either direction, over
 * a socket borrowed from the attach pool. initStream must run first: it takes the pooled socket
 * and its streams, which sendFile and recvFile then use after logging in. Each direction writes a
 * request packet, reads a fixed-size ack, and branches on its state, resuming from an offset held
 * in rate. Success removes the transfer from the manager and updates stored data, and failure goes
 * through doFailure. The socket is then either restored to the pool or released.
 */
package com.ixvitro.basketball.feed.attach;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.AttachFileMsg;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.socket.SocketPool;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.callback.FeedBgSetMessageCallback;
import com.ixvitro.basketball.feed.db.FeedBGDataDB;
import com.ixvitro.basketball.feed.entity.FeedBGData;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.SMessageAck;
import com.ixvitro.comm.thread.data.SMessageAttachRecvAck;
import com.ixvitro.comm.thread.data.SMessageAttachRecvRequest;
import com.ixvitro.comm.thread.data.SMessageAttachSendAck;
import com.ixvitro.comm.thread.data.SMessageAttachSendRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

public class FeedBGFileMsg extends AttachFileMsg {

	private final static Logger logger = Logger.getLogger(FeedAttachFileMsg.class);
	/**
	 * Kept with its concrete type so feedBgData can be read; the base class holds the same object
	 * as ft.
	 */
	protected FeedBgFileTransation feedBgFt;
	protected FeedBGDataDB fbgDB;

	public FeedBGFileMsg(FeedBgFileTransation ft, long mMyid) {
		super(ft, mMyid);
		feedBgFt = ft;
		fbgDB = new FeedBGDataDB();
	}

	/**
	 * recvIds is not stored. This constructor marks the message as a send by clearing isRecv,
	 * which initStream uses to choose the failure path.
	 */
	public FeedBGFileMsg(FeedBgFileTransation ft, long mMyid, String recvIds) {
		super(ft, mMyid);
		this.feedBgFt = ft;
		this.fbgDB = new FeedBGDataDB();
		isRecv = false;
	}

	/**
	 * Joins the directory for the numeric type with the transfer's name, and stores the result in
	 * filePath so updateDataAfterRecv saves the same path. type must parse as an integer or this
	 * throws NumberFormatException; FeedBgFileTransation sets it to "20".
	 */
	protected String getRecvPath() {
		String path = DataUtil.getFeedPathByType(Integer.parseInt(feedBgFt.type)) + feedBgFt.name;
		feedBgFt.filePath = path;
		return path;
	}

	/**
	 * Type code sent in both the send and the receive request.
	 */
	@Override
	public short getFileMsgType() {
		return 8;
	}

	/**
	 * Sends the file id, size and MD5 of the local file, then blocks until a whole ack packet has
	 * arrived. readFully throws EOFException if the stream ends early, so a partial ack is never
	 * parsed.
	 */
	private SMessageAttachSendAck sendFileSendRequest() throws IOException {
		String checkSum = MD5Util.getFileMD5(new File(ft.filePath));
		SMessageAttachSendRequest attRequest = new SMessageAttachSendRequest(GlobalData.currentAccount.id, 0l, feedBgFt.fileid, feedBgFt.size, checkSum, getFileMsgType());
		byte[] buf = attRequest.getByte();
		os.write(buf);
		SMessageAttachSendAck attAck = new SMessageAttachSendAck();
		buf = attAck.getByte();
		new DataInputStream(is).readFully(buf);
		attAck.convertBytes(buf);
		return attAck;
	}

	@Override
	protected void updateDataAfterSend() {
		// Hands the file id and size to sendFeedBgSet with a callback built from the same values.
		// An IOException is only printed, so sendFile still treats the upload as finished.
		FeedBgSetMessageCallback callback = new FeedBgSetMessageCallback(feedBgFt.fileid, feedBgFt.size);
		FeedHandlerManager fhm = new FeedHandlerManager();
		try {
			fhm.sendFeedBgSet(feedBgFt.fileid, feedBgFt.size, callback);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook that doFailure runs for send failures; it does nothing here.
	 */
	protected void updateDataAfterSendFailure() {

	}

	@Override
	public void sendFile() {
		if (null != su) {
			// Tells finally whether su goes back to the pool (true) or is released. Exceptions and
			// the size-limit reply set it to false.
			boolean isNeedRestore = true;
			try {
				if (login() == 0) {
					SMessageAttachSendAck attAck = sendFileSendRequest();
					logger.info("request send attach->SMessageAttachSendAck:" + attAck);
					// States 0, 3 and 4 allow an upload. State 3 restarts from byte 0, and the
					// others resume at mStartFileSize. Example: size 1000, state 0 with start 400
					// uploads from byte 400; start 1000 skips straight to success.
					if (attAck.mState == 0 || attAck.mState == 3 || attAck.mState == 4) {
						rate = attAck.mState == 3 ? 0 : attAck.mStartFileSize;
						if (rate < feedBgFt.size) {
							startTime = System.currentTimeMillis();
							// The upload result also serves as the restore flag: false means the
							// socket is not reused and is released in finally.
							isNeedRestore = uploadAttach();
							if (isNeedRestore) {
								// After the data the server sends one more ack, and only mAck 0
								// counts as success.
								SMessageAck ack = new SMessageAck();
								byte[] buf = ack.getByte();
								new DataInputStream(is).readFully(buf);
								ack.convertBytes(buf);
								logger.info("update result ack:" + ack);
								if (ack.mAck == 0) {
									AttachRecvManage.getFeedBGInstance().remove(this);
									updateDataAfterSend();
								} else {
									SocketPool.getAttachPool().releaseSocket(su);
									doFailure(true);
								}
							} else {
								doFailure(true);
							}
						} else {
							AttachRecvManage.getFeedBGInstance().remove(this);
							updateDataAfterSend();
						}
					} else if (attAck.mState == 2) {
						// State 2 carries the size limit in mStartFileSize, which is shown to the
						// user before the send fails.
						isNeedRestore = false;
						long maxFileSize = attAck.mStartFileSize;
						BasketballApplication app = ((BasketballApplication) GlobalData.application);
						app.sendShowToastMessage(GlobalData.globalContext.getResources().getString(R.string.file_cannot_bigger) + DataUtil.getShowFileSizeString(maxFileSize));
						doFailure(true);
					} else if (attAck.mState == 5) {
						AttachRecvManage.getFeedBGInstance().remove(this);
						updateDataAfterSend();
					} else if (attAck.mState == 10) {
						releaseSocket();
						doFailure(true);
					} else {
						logger.info("return value is error...");
						doFailure(true);
					}
				} else {
					doFailure(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.error(ZzyUtil.dumpThrowable(e));
				// After an exception the stream position is unknown, so the socket is released
				// instead of restored.
				isNeedRestore = false;
				doFailure(true);
			} finally {
				if (isNeedRestore) {
					SocketPool.getAttachPool().restoreSocket(su);
				} else {
					releaseSocket();
				}
			}
		}
	}

	private SMessageAttachRecvAck sendAttachRecvRequest() throws IOException {
		// Asks for the file from senderId starting at offset rate, so a value stored after a
		// state-2 reply is what the next request sends.
		SMessageAttachRecvRequest attRequest = new SMessageAttachRecvRequest(senderId, feedBgFt.fileid, rate, getFileMsgType());
		byte[] buf = attRequest.getByte();
		os.write(buf);
		SMessageAttachRecvAck attAck = new SMessageAttachRecvAck();
		buf = attAck.getByte();
		new DataInputStream(is).readFully(buf);
		attAck.convertBytes(buf);
		logger.info("SMessageAttachRecvAck:" + attAck + feedBgFt.fileid);
		return attAck;
	}

	@Override
	protected void updateDataAfterRecv() {
		// Saves the path set by getRecvPath under the transfer's id and file id, then notifies the
		// manager with the feed data's contact id.
		fbgDB.setPath(ft.filePath, ft.id, ft.fileid);
		AttachRecvManage.getFeedBGInstance().noticeDownFeedBgSuccess(feedBgFt.feedBgData.contactid);
	}

	@Override
	protected void updateProgress(long ftId, int rate, int ftType, boolean isSend) {

	}

	@Override
	public void recvFile() throws IOException {
		logger.info("start recv attach file...");
		if (null != su) {
			try {
				long loginFlag = login();
				if (loginFlag == 0) {
					SMessageAttachRecvAck attAck = sendAttachRecvRequest();
					if (attAck.mState == 1) {
						doFailure(false);
					} else if (attAck.mState == 0) {
						// A size below 1 leaves nothing to write, so the receive fails before the
						// file is opened.
						if (attAck.mFileSize < 1) {
							releaseSocket();
							doFailure(false);
							return;
						}
						ft.size = attAck.mFileSize;
						long sdcardSize = FileUtil.getExternalStorageRealSize();
						// Only the bytes still to come are checked against free external storage.
						// Example: size 5000 with start 3000 needs 2000 bytes free.
						if((ft.size - attAck.mStartFileSize) > sdcardSize){
							BasketballApplication app = ((BasketballApplication) GlobalData.application);
							app.sendShowToastMessage(GlobalData.globalContext.getString(R.string.sdcard_is_full));
							AttachRecvManage.getFeedBGInstance().remove(this);
							releaseSocket();
							return;
						}
						if (recvAttach(attAck)) {
							AttachRecvManage.getFeedBGInstance().remove(this);
							updateDataAfterRecv();
						}
					} else if (attAck.mState == 2) {
						// Only rate is updated here. The message is not removed from the manager.
						rate = attAck.mStartFileSize;
					} else if (attAck.mState == 4) {
						long startedAt = startTime;
						// give up after one hour
						if (System.currentTimeMillis() - startedAt > 3600000L) {
							AttachRecvManage.getFeedBGInstance().remove(this);
						} else {
							doFailure(false);
							releaseSocket();
						}
					} else if (attAck.mState == 10) {
						releaseSocket();
						doFailure(false);
					} else {
						logger.info("return value is error...");
						releaseSocket();
						doFailure(false);
					}
				} else {
					logger.info("login attach file server failure...");
					releaseSocket();
					doFailure(false);
				}
			} catch (Exception e) {
				logger.error(ZzyUtil.dumpThrowable(e));
				releaseSocket();
				doFailure(false);
				e.printStackTrace();
			} finally {
				SocketPool.getAttachPool().restoreSocket(su);
			}
		}
	}

	@Override
	protected boolean recvAttach(SMessageAttachRecvAck attAck) throws IOException {
		logger.info("recvAttach:->" + attAck);
		boolean result = false;
		String path = getRecvPath();
		OutputStream fos = null;
		try {
			try {
				fos = new FileOutputStream(new File(path), true);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
			try {
				result = writeSocketData(fos, attAck.mFileSize);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public void releaseSocket() {
		SocketPool.getAttachPool().releaseSocket(su);
	}

	private void doFailure(boolean isSend) {
		logger.info("do failure..." + isSend);
		if (isSend) {
			updateDataAfterSendFailure();
		}
		// The message leaves the manager for both directions; only sends run the send-failure hook
		// first.
		AttachRecvManage.getFeedBGInstance().remove(this);
	}

	@Override
	public void initStream() throws IOException {
		try {
			su = SocketPool.getAttachPool().getSocket();
			if (su == null) {
				doFailure(isRecv ? false : true);
			} else {
				Socket socket = su.socket;
				is = socket.getInputStream();
				os = socket.getOutputStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
			doFailure(isRecv ? false : true);
		}
	}

	public static void downLoadFeedBg(FeedBGData fa, long mMyid, String recvIds) {
		// Skips the request when the manager already has this id and file id. recvIds becomes the
		// transfer's name, which getRecvPath uses as the file name.
		if (!AttachRecvManage.getFeedBGInstance().isInDowning(fa.id, fa.fileId)) {
			FeedBgFileTransation ft = new FeedBgFileTransation(fa, recvIds);
			AttachRecvManage.getFeedBGInstance().recv(ft, mMyid);
		}
	}

	public static void sendFeedBg(FeedBGData fa, String recvIds) {
		// Uses the same duplicate check as downLoadFeedBg before handing the transfer to the
		// manager for sending.
		if (!AttachRecvManage.getFeedBGInstance().isInDowning(fa.id, fa.fileId)) {
			FeedBgFileTransation ft = new FeedBgFileTransation(fa, recvIds);
			AttachRecvManage.getFeedBGInstance().send(ft, recvIds);
		}
	}

	@Override
	public String toString() {
		return "FeedBGFileMsg [feedBgFt=" + feedBgFt + ", fbgDB=" + fbgDB + ", su=" + su + ", ft=" + ft + ", rate=" + rate + ", senderId=" + senderId + ", recvIds=" + recvIds + ", toCount="
				+ toCount + ", realRate=" + realRate + ", is=" + is + ", os=" + os + ", isStop=" + isStop + ", startTime=" + startTime + ", sleepTime=" + sleepTime + ", lastSleepTime="
				+ lastSleepTime + ", isRecv=" + isRecv + ", isExcuting=" + isExcuting + ", isBQDataLink=" + isBQDataLink + "]";
	}

}

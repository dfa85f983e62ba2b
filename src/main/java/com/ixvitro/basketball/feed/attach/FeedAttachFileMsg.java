/*
 * Moves feed attachments between the device and an attachment file server over sockets borrowed
 * from SocketPool's attach pool, reusing the chat attachment transfer flow. initStream must first
 * obtain a socket, because sendFile and recvFile return at once when su is null. Sending logs in,
 * sends a request carrying the file's MD5 and size, and acts on the server's ack state: upload
 * from an offset, treat as already complete, or fail. Receiving sends the current offset, checks
 * size and free storage, then appends socket data to a local file. Results reach FeedAttachDB and
 * the AttachRecvManage feed instance, and doFailure removes the message from that manager.
 */
package com.ixvitro.basketball.feed.attach;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.AttachFileMsg;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.socket.SocketPool;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.db.FeedAttachDB;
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

public class FeedAttachFileMsg extends AttachFileMsg {
	private static final Logger logger = Logger
			.getLogger(FeedAttachFileMsg.class);
	/**
	 * Holds the same adapter handed to the superclass, typed as the feed adapter so feed-only
	 * fields such as fileid, name and feedAttach can be read.
	 */
	protected FeedFileTransactionAdapter feedFt;
	protected FeedAttachDB fdb;

	public FeedAttachFileMsg(FeedFileTransactionAdapter ft, long senderId) {
		super(ft, senderId);
		this.feedFt = ft;
		fdb = new FeedAttachDB();
	}

	/**
	 * Sets isRecv to false, marking the message as a send; initStream passes !isRecv to doFailure,
	 * so a missing socket here reports a send failure.
	 */
	public FeedAttachFileMsg(FeedFileTransactionAdapter ft, long senderId,
			String recvIds) {
		super(ft, senderId);
		this.feedFt = ft;
		fdb = new FeedAttachDB();
		this.isRecv = false;
	}

	@Override
	protected String getRecvPath() {
		String path = DataUtil.getFeedPathByType(Integer
				.parseInt(feedFt.type))
				+ feedFt.name;
		feedFt.filePath = path;
		return path;
	}

	@Override
	public short getFileMsgType() {
		return (Integer.parseInt(ft.type) == 1 ? (short) 7
				: (short) 2);
	}

	/**
	 * Hashes the whole local file before the request is written. The ack buffer is sized by
	 * getByte on an empty ack, and readFully blocks until it is filled or throws EOFException.
	 */
	private SMessageAttachSendAck sendFileSendRequest() throws IOException {
		// 计算文件的MD5
		String checkSum = MD5Util.getFileMD5(new File(ft.filePath));
		SMessageAttachSendRequest attRequest = new SMessageAttachSendRequest(
				GlobalData.currentAccount.id, 0, feedFt.fileid, feedFt.size,
				checkSum, getFileMsgType());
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
		logger.info("updateDataAfterSend send feed attach success : attach = "
				+ feedFt.feedAttach);
		// Updates the attachment row keyed by fileId before notifying listeners of the successful
		// send.
		fdb.setIsDownSuccess(feedFt.feedAttach.fileId);
		AttachRecvManage.getFeedAttachInstance().noticeSendFeedAttachSuccess(
				feedFt.feedAttach.fileId);
	}

	protected void updateDataAfterSendFailure() {
		logger.info("updateDataAfterSendFailure send feed attach failure : attach = "
				+ feedFt.feedAttach);
		AttachRecvManage.getFeedAttachInstance()
				.noticeSendFeedAttachFailure(feedFt.feedAttach.fileId);
	}

	@Override
	public void sendFile() {
		if (su == null)
			return;
		boolean result = true;
		try {
			long flag = login();
			if (flag == 0) {
				SMessageAttachSendAck attAck = sendFileSendRequest();
				logger.info("request send attach->SMessageAttachSendAck:"
						+ attAck);
				if (attAck.mState == 0 || attAck.mState == 3
						|| attAck.mState == 4) {
					// State 3 restarts from zero, while 0 and 4 resume at mStartFileSize. Example:
					// size 1000 with state 4 and start 400 gives rate 400, so 600 bytes are
					// uploaded; a start of 1000 skips the upload and counts as success.
					rate = (attAck.mState == 3 ? 0 : attAck.mStartFileSize);
					if (rate < feedFt.size) {// 需要继续传输文件
						startTime = System.currentTimeMillis();
						result = uploadAttach();
						if (result) {// 传输文件结束，读取服务器回执
							// After the upload the server sends one more ack; only mAck 0 confirms
							// the file.
							SMessageAck ack = new SMessageAck();
							byte[] buf = ack.getByte();
							new DataInputStream(is).readFully(buf);
							ack.convertBytes(buf);
							logger.info("update result ack:" + ack);
							if (ack.mAck == 0) {
								AttachRecvManage.getFeedAttachInstance()
										.remove(this);
								updateDataAfterSend();
							} else {
								SocketPool.getAttachPool().releaseSocket(su);
								doFailure(true);
							}
						} else {
							doFailure(true);
						}
					} else {
						AttachRecvManage.getFeedAttachInstance().remove(this);
						updateDataAfterSend();
					}
				} else if (attAck.mState == 2) {
					result = false;
					// For state 2 the start-size field carries the server's size limit, which is
					// shown in the toast.
					long maxFileSize = attAck.mStartFileSize;
					((BasketballApplication) GlobalData.application)
							.sendShowToastMessage(GlobalData.globalContext
									.getResources().getString(
											R.string.file_cannot_bigger)
									+ DataUtil.getShowFileSizeString(maxFileSize));
					doFailure(true);
				} else if (attAck.mState == 5) {// 文件已经发送成功
					AttachRecvManage.getFeedAttachInstance().remove(this);
					updateDataAfterSend();
				} else if (attAck.mState == 10) {
					releaseSocket(); // 释放socket
					doFailure(true);
				} else {
					logger.info("return value is error...");
					doFailure(true);
				}
			} else {// 登陆文件服务器失败
				doFailure(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(ZzyUtil.dumpThrowable(e));
			doFailure(true);
			result = false;
		} finally {
			// result is false only after a failed upload, state 2 or an exception; in those cases
			// the socket is released instead of being returned to the pool.
			if (result) {
				SocketPool.getAttachPool().restoreSocket(su);
			} else {
				releaseSocket();
			}
		}
	}

	private SMessageAttachRecvAck sendAttachRecvRequest() throws IOException {
		// rate is sent as the resume offset, so a value stored by an earlier state-2 reply lets
		// the next request continue from there.
		SMessageAttachRecvRequest attRequest = new SMessageAttachRecvRequest(
				senderId, feedFt.fileid, rate, getFileMsgType());
		byte[] buf = attRequest.getByte();
		os.write(buf);
		SMessageAttachRecvAck attAck = new SMessageAttachRecvAck();
		buf = attAck.getByte();
		new DataInputStream(is).readFully(buf);
		attAck.convertBytes(buf);
		logger.info("SMessageAttachRecvAck:" + attAck + feedFt.fileid);
		return attAck;
	}

	@Override
	protected void updateDataAfterRecv() {
		fdb.setPath(ft.filePath, ft.id);
		AttachRecvManage.getFeedAttachInstance().noticeDownFeedAttachSuccess(
				feedFt.id, feedFt.filePath, Short.parseShort(feedFt.type));
	}

	@Override
	protected void updateProgress(long ftId, int rate, int ftType, boolean isSend) {
		// Only download progress is forwarded; upload progress is dropped here.
		if (!isSend) {
			AttachRecvManage.getFeedAttachInstance()
					.noticeDownFeedAttachProgress(feedFt.id, rate,
							(short) ftType);
		}
	}

	@Override
	public void recvFile() throws IOException {
		logger.info("start recv attach file...");
		if (su == null) {
			return;
		}
		try {
			long loginFlag = login();
			if (loginFlag == 0) {
				SMessageAttachRecvAck attAck = sendAttachRecvRequest();
				// State 1 fails at once, before the size and storage checks.
				if (attAck.mState == 1) {
					doFailure(false);
					return;
				}
				if (attAck.mState == 0) {// 允许续传
					// A reported size below 1 is treated as a failure rather than as an empty
					// file.
					if (attAck.mFileSize < 1) {
						releaseSocket();
						doFailure(false);
						return;
					}
					ft.size = attAck.mFileSize;
					long sdcardSize = FileUtil.getExternalStorageRealSize();
					// Only the bytes still missing must fit: a 5,000,000-byte file with start
					// 2,000,000 needs 3,000,000 bytes of external storage. When storage is short
					// the message is removed without calling doFailure.
					if ((ft.size - attAck.mStartFileSize) > sdcardSize) {// 检查sdcard空间是否足够
						((BasketballApplication) GlobalData.application)
								.sendShowToastMessage(GlobalData.globalContext
										.getString(R.string.sdcard_is_full));
						AttachRecvManage.getFeedAttachInstance().remove(this);
						releaseSocket();
						return;
					}
					if (recvAttach(attAck)) {
						AttachRecvManage.getFeedAttachInstance().remove(this);
						updateDataAfterRecv();
					}
					return;
				} else if (attAck.mState == 2) {
					// Records the server's offset for a later request and returns without removing
					// the message from the manager.
					rate = attAck.mStartFileSize;
					return;
				} else if (attAck.mState == 4) {
					long chatTime = startTime;
					// 超过一小时则不再重试
					if ((System.currentTimeMillis() - chatTime) > 60
									* 60 * 1000) {
						AttachRecvManage.getFeedAttachInstance().remove(this);
						return;
					}
					doFailure(false);
					releaseSocket();
					return;
				} else if (attAck.mState == 10) {
					releaseSocket(); // 释放socket
					doFailure(false);
					return;
				} else {
					logger.info("return value is error...");
					releaseSocket();
					doFailure(false);
					return;
				}
			} else {
				logger.info("login attach file server failure...");
				releaseSocket();
				doFailure(false);
				return;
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

	@Override
	protected boolean recvAttach(SMessageAttachRecvAck attAck)
			throws IOException {
		logger.info("recvAttach:->" + attAck);
		boolean resultflag = false;
		String path = getRecvPath();
		OutputStream output = null;
		OutputStream fileOutput = null;
		try {
			// Opens in append mode so a resumed download extends the partial file instead of
			// overwriting it.
			fileOutput = new FileOutputStream(new File(path), true);
			output = fileOutput;
			resultflag = writeSocketData(output, attAck.mFileSize);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing happens even when writing throws; a close error is printed, not rethrown, so
			// it cannot hide the write result or the first exception.
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultflag;
	}

	@Override
	public void releaseSocket() {
		SocketPool.getAttachPool().releaseSocket(su);
	}

	/**
	 * Only sends notify listeners of failure, but both directions drop the message from the feed
	 * attach manager.
	 */
	private void doFailure(boolean isSend) {
		logger.info("do failure..." + isSend);
		if (isSend) {
			updateDataAfterSendFailure();
		}
		AttachRecvManage.getFeedAttachInstance().remove(this);
	}

	@Override
	public void initStream() throws IOException {
		try {
			// When the pool has no socket, is and os stay unset and su stays null, which makes
			// sendFile and recvFile return immediately.
			su = SocketPool.getAttachPool().getSocket();
			if (su == null) {
				doFailure(!this.isRecv);
			} else {
				Socket socket = su.socket;
				is = socket.getInputStream();
				os = socket.getOutputStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
			doFailure(!this.isRecv);
		}
	}

	public static void testDownload() {
		FeedAttach fa = new FeedAttach();
		fa.name = "475346_1388388025";
		fa.fileId = 1388388025;
		// The size is read from the file at picPath.
		File file = new File(fa.picPath);
		fa.picSize = file.length();
		fa.type = FeedAttach.TYPE_BIG_PIC_PATH;
		fa.id = 200;
		FeedFileTransactionAdapter adapter = new FeedFileTransactionAdapter(fa);
		AttachRecvManage.getFeedAttachInstance().recv(adapter,
				GlobalData.currentAccount.id);
	}

	public static void testUpload() {
		FeedAttach fa = new FeedAttach();
		long time = System.currentTimeMillis() / 1000;
		File rootFile = FileUtil.getExternalStorageDirectory();
		String path = rootFile + "/" + "task.png";
		fa.picPath = path;
		fa.name = GlobalData.currentAccount.id + "_" + time;
		// fileId is the part after the underscore; for account 42 and 123 seconds the name is
		// "42_123" and fileId is 123.
		fa.fileId = Long.valueOf(fa.name.split("_")[1]);
		File file = new File(fa.picPath);
		fa.picSize = file.length();
		fa.type = FeedAttach.TYPE_BIG_PIC_PATH;
		fa.id = 100;
		FeedFileTransactionAdapter adapter = new FeedFileTransactionAdapter(fa);
		AttachRecvManage.getFeedAttachInstance().send(adapter, "");
	}

	public static void downLoadFeedBg(FeedAttach fa, long senderId) {
		FeedFileTransactionAdapter adapter = new FeedFileTransactionAdapter(fa);
		// Background downloads are queued on the FeedBG manager instance, unlike the other
		// helpers, which use the feed attach instance.
		AttachRecvManage.getFeedBGInstance().recv(adapter, senderId);
	}

	public static void downLoadFeedAttach(FeedAttach fa, long senderId) {
		FeedFileTransactionAdapter adapter = new FeedFileTransactionAdapter(fa);
		AttachRecvManage.getFeedAttachInstance().recv(adapter, senderId);
	}

	public static void downLoadSmallFeedAttach(FeedAttach fa, long senderId) {
		FeedFileTransactionAdapter adapter = new FeedFileTransactionAdapter(fa);
		// Small pictures are queued through recvSmallPic instead of recv.
		AttachRecvManage.getFeedAttachInstance().recvSmallPic(adapter, senderId);
	}
	
	public static void sendFeedAttach(FeedAttach fa) {
		FeedFileTransactionAdapter adapter = new FeedFileTransactionAdapter(fa);
		AttachRecvManage.getFeedAttachInstance().send(adapter, "");
	}

	@Override
	public String toString() {
		// Lists the inherited transfer state for logging.
		return "AttachFileMsg [su=" + su + ", ft=" + ft + ", rate=" + rate
				+ ", senderId=" + senderId + ", recvIds=" + recvIds
				+ ", toCount=" + toCount + ", realRate=" + realRate + ", is="
				+ is + ", os=" + os + ", isStop=" + isStop + ", startTime="
				+ startTime + ", sleepTime=" + sleepTime + ", lastSleepTime="
				+ lastSleepTime + ", isSend=" + isRecv + "]";
	}
}

/*
 * Uploads a local file to an offline file server, or downloads one from it, over a new socket
 * opened for each attempt, using the stream and progress fields inherited from AbsFileMsg. The
 * constructor without a recipient list sets command 3, and the one with a list sets command 1.
 * sendFile writes a connect header and the recipient ids, then reads a state ack that decides the
 * next step: upload, restart from zero, a size-limit notice, or a failure toast. After a positive
 * final ack it posts the chat request, updates the stored records and removes itself from
 * OffLineFileManage. recvFile sends a header carrying the resume offset held in rate, then appends
 * the server's bytes to a file; an IOException in either method hands the task to the manager's
 * sleep.
 */
package com.ixvitro.basketball.activity.chat.data;

import android.util.Log;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.FileTranslationDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManager;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.SMessageAck;
import com.ixvitro.comm.thread.data.SMessageFileProxyConnectAck;
import com.ixvitro.comm.thread.data.ServersInfo;
import com.ixvitro.comm.thread.data.tool.SendByteBulider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

public class OffLineFileMsg extends AbsFileMsg {

	/**
	 * Header message built from mCmd; sendFile fills it with initSend and recvFile fills it with
	 * initRec.
	 */
	private SMessageFileProxyConnect sm;

	/**
	 * Each sendFile or recvFile call replaces this socket, and that call's finally block closes
	 * it.
	 */
	private Socket socket;

	private short mCmd;

	public OffLineFileMsg(FileTranslation ft, long senderId, boolean isBQDataLink) {
		super(ft, senderId, isBQDataLink);
		mCmd = 3;
		sm = new SMessageFileProxyConnect(mCmd);
	}

	public OffLineFileMsg(FileTranslation ft, long senderId, String recvIds, boolean isBQDataLink) {
		super(ft, senderId, recvIds, isBQDataLink);
		mCmd = 1;
		sm = new SMessageFileProxyConnect(mCmd);
	}

	/**
	 * Left empty because the streams come from the socket opened in sendFile or recvFile.
	 */
	@Override
	public void initStream() throws IOException {
	}

	@Override
	public void sendFile() {
		try {
			sm.initSend(ft.filePath, recvIds, ft.fileid, ft.size, isBQDataLink);
			socket = new Socket(ServersInfo.offlinefileServer, ServersInfo.offlinefileServer_port);
			if (socket != null) {
				// A read that blocks for more than 10 s throws SocketTimeoutException, which is an
				// IOException, so the task goes to sleep instead of being removed.
				socket.setSoTimeout(10 * 1000);// 10s 超时
				is = socket.getInputStream();
				os = socket.getOutputStream();
			}
			byte[] buf = sm.getByte();
			os.write(buf);
			os.flush();
			// With null or empty recvIds the method returns right after the header without reading
			// any ack; the finally block still closes the socket.
			if (recvIds != null && !"".equals(recvIds)) {
				SendByteBulider sb = new SendByteBulider();
				// Blank entries are skipped, so "12,,34" adds the nodes 12 and 34.
				String[] receiverIdArray = recvIds.split(",");
				for (String receiverId : receiverIdArray) {
					if (!receiverId.trim().equals("")) {
						sb.addNode(Integer.valueOf(receiverId).intValue());
					}
				}
				os.write(sb.getBytes());
				os.flush();
			} else {
				return;
			}
			SMessageFileProxyConnectAck sc = new SMessageFileProxyConnectAck();
			buf = sc.getByte();
			// readFully blocks until the ack buffer is completely filled, or throws EOFException
			// if the stream ends first.
			new DataInputStream(is).readFully(buf);
			startTime = System.currentTimeMillis();
			sc.convertByte(buf);

			if (sc.mState == 0 || sc.mState == 4) {
				if (mCmd == 5) {
					return;
				}
				DataInputStream fis = new DataInputStream(new BufferedInputStream(
						new FileInputStream(ft.filePath)));
				// Joins the high and low size words the server reports into rate; for example,
				// high 1 and low 5 give 4294967301.
				rate = (sc.mFileSizeHigh << 32) | sc.mFileSizeLow;
				startTime = System.currentTimeMillis();
				boolean result = sendSocketData(fis);

				// On a false result the method stops without reading the final ack, so no records
				// are updated and the task stays with the manager.
				if (!result) {
					return;
				}

				SMessageAck sack = new SMessageAck();
				buf = sack.getByte();
				new DataInputStream(is).readFully(buf);
				sack.convertBytes(buf);

				if (sack.mAck > 0) {
					// Single chats send the request to the original recvIds, while group-type
					// chats send it to the chat's createId.
					BaseChat bc = BaseChatCache.getBaseChatById(ft.baseChatId);
					if (bc.type == 0 || bc.type == 6) {// 单聊消息
						OffLineFileManager offLineFileManager = new OffLineFileManager();
						offLineFileManager.sendRequet(bc, recvIds, ft);
					} else if (bc.type == 2 || bc.type == 1 || bc.type == 3 || bc.type == 4) {// 群聊消息
						OffLineFileManager offLineFileManager = new OffLineFileManager();
						offLineFileManager.sendRequet(bc, bc.createId + "", ft);
					}
					// An exception inside the block is only printed, and the finally block always
					// ends the transaction.
					FileTranslationDao.getIntance().beginTransaction();
					// 更新记录
					try {
						SingleChatDao.getIntance().updateSuccessChat(ft.chatId);
						// 更新为已下载
						ft.isDonwloaded = true;
						FileTranslationDao.getIntance().updateFileTranslation(ft);
						SingleChatDao.getIntance().setTransactionSuccessful();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						SingleChatDao.getIntance().endTransaction();
					}
					OffLineFileManage offLineFileManage = OffLineFileManage
							.getOffLineFileManageInstance();
					// The task is removed so the manager does not retry it, and then the file view
					// is refreshed.
					offLineFileManage.remove(this);
					AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
					ZzyUtil.printMessage("send file success");
				}

			} else if (sc.mState == 1) {

			} else if (sc.mState == 2) {// 文件过大
				// State 2 carries the server's size limit, which is appended to the toast text.
				long maxFileSize = (sc.mFileSizeHigh << 32) | sc.mFileSizeLow;
				String msg = GlobalData.globalContext.getResources().getString(
						R.string.file_cannot_bigger)
						+ DataUtil.getShowFileSizeString(maxFileSize);
				OffLineFileManage offLineFileManage = OffLineFileManage
						.getOffLineFileManageInstance();
				offLineFileManage.remove(this);
				AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
				((BasketballApplication) GlobalData.globalContext).sendShowToastMessage(msg);
			} else if (sc.mState == 3) {
				rate = 0;
				// Restarts the whole upload from offset zero by calling itself on a new socket, so
				// each repeated state 3 adds one stack level.
				sendFile();
			} else if (sc.mState == 5) {
				return;
			} else if (sc.mState == 10) {
				((BasketballApplication) GlobalData.globalContext)
						.sendShowToastMessage(GlobalData.globalContext.getResources().getString(
								R.string.chat_file_send_failure));
			}
		} catch (IOException ste) {
			ste.printStackTrace();
			// An I/O failure, including a read timeout, hands the task to sleep rather than
			// removing it.
			OffLineFileManage offLineFileManage = OffLineFileManage.getOffLineFileManageInstance();
			offLineFileManage.sleep(this);
		} catch (Exception e) {
			e.printStackTrace();
			OffLineFileManage offLineFileManage = OffLineFileManage.getOffLineFileManageInstance();
			offLineFileManage.sleep(this);
			ZzyUtil.dumpThrowable(e);
		} finally {
			try {
				if (socket != null && !socket.isClosed()) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				ZzyUtil.dumpThrowable(e);
			}
		}
	}

	@Override
	public void recvFile() throws IOException {
		// Declared outside the try block so the finally block can close it.
		DataOutputStream fileOut = null;
		try {
			socket = new Socket(ServersInfo.offlinefileServer, ServersInfo.offlinefileServer_port);
			if (socket != null) {
				socket.setSoTimeout(10 * 1000);// 10s 超时
				is = socket.getInputStream();
				os = socket.getOutputStream();
			}
			sm.initRec(senderId, ft, isBQDataLink);
			// The resume offset rate is sent as low and high words; rate 4294967301 gives a high
			// word of 1.
			sm.mStartFileSizeLow = rate;
			sm.mStartFileSizeHigh = (rate >> 32);
			byte[] buf = sm.getByte();
			os.write(buf);
			os.flush();
			SMessageAck sack = new SMessageAck();
			buf = sack.getByte();
			new DataInputStream(is).readFully(buf);
			sack.convertBytes(buf);
			if (sack.mAck == 0) {
				long sdcardSize = FileUtil.getExternalStorageRealSize();
				ZzyUtil.printMessage("sdcard size:" + sdcardSize);
				// Free space is checked only against the bytes still missing: a size of 100 MB
				// with rate at 40 MB needs 60 MB.
				if ((ft.size - rate) > sdcardSize) {
					((BasketballApplication) GlobalData.appContext.getApplication())
							.sendShowToastMessage(GlobalData.globalContext
									.getString(R.string.sdcard_is_full));
					OffLineFileManage offLineFileManage = OffLineFileManage
							.getOffLineFileManageInstance();
					offLineFileManage.remove(this);
					AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
					return;
				}
				// 服务器中有此文件
				ft.name = new File(ft.name).getName();
				// On a resume, where rate is above 0, the earlier name is kept so that appending
				// continues the partial file.
				if (rate == 0) {
					ft.name = FileUtil.getFileName(ft.name, ft.getFileDir());
				}
				String savePath = ft.getFileDir() + File.separator + ft.name;
				// A save path that resolves outside the file directory drops the task without
				// writing anything.
				if (!isInsideDir(ft.getFileDir(), savePath)) {
					OffLineFileManage offLineFileManage = OffLineFileManage
							.getOffLineFileManageInstance();
					offLineFileManage.remove(this);
					AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
					return;
				}
				// The record is saved as not downloaded, with the new path, before writing, so an
				// interrupted transfer leaves it pointing at the partial file.
				ft.isDonwloaded = false;
				// 设置新的名字 以防文件已存在
				ft.filePath = savePath;
				FileTranslationDao.getIntance().updateFileTranslation(ft);
				// Append mode places resumed bytes after the bytes already on disk.
				fileOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(
						savePath, true)));
				startTime = System.currentTimeMillis();
				boolean result = super.writeSocketData(fileOut, ft.size);
				// On failure the task is neither removed nor marked downloaded; only a log line is
				// written.
				if (result) {
					ft.isDonwloaded = true;
					FileTranslationDao.getIntance().updateFileTranslation(ft);
					OffLineFileManage offLineFileManage = OffLineFileManage
							.getOffLineFileManageInstance();
					offLineFileManage.remove(this);
					AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
				} else {
					// 写入数据错误
					Log.e("AbsFileMsg", "暂时下载..." + this);
				}
				ZzyUtil.printMessage("receive file success");
			} else if (sack.mAck == 1) {
				return;
			} else if (sack.mAck == 2) {// 文件不存在
				// Ack 2 marks the file as absent from the server and saves that state, but leaves
				// the task with the manager.
				ft.isOnServer = false;
				FileTranslationDao.getIntance().updateFileTranslation(ft);
				AttachRecvManage.getAttachInstance().noticeUpdateFileView(ft);
			} else if (sack.mAck == 3) {
				rate = 0;
				// Ack 3 restarts the download from zero by calling itself again.
				recvFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			OffLineFileManage offLineFileManage = OffLineFileManage.getOffLineFileManageInstance();
			offLineFileManage.sleep(this);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOut != null) {
				// The file stream is closed before the socket, and an IOException from this close
				// escapes recvFile.
				fileOut.close();
			}
			try {
				if (socket != null && !socket.isClosed()) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Compares canonical paths with a trailing separator: with dir /sd/a, the path /sd/a/../b/x
	 * resolves to /sd/b/x and is rejected, and /sd/ab/x is rejected because it does not start with
	 * /sd/a/.
	 */
	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	@Override
	public String toString() {
		return "OffLineFileMsg [sm=" + sm + ", mCmd=" + mCmd + ", socket=" + socket + ", ft=" + ft
				+ ", rate=" + rate + ", senderId=" + senderId + ", recvIds=" + recvIds
				+ ", toCount=" + toCount + ", realRate=" + realRate + ", is=" + is + ", os=" + os
				+ ", isStop=" + isStop + ", startTime=" + startTime + ", sleepTime=" + sleepTime
				+ ", lastSleepTime=" + lastSleepTime + ", isSend=" + isRecv + "]";
	}

}

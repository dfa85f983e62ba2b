/*
 * Downloads one affiche attachment over a socket taken from the attach SocketPool. initStream must
 * run first: it borrows the socket su and opens the is and os streams. recvFile then logs in,
 * sends a receive request carrying the file id and the resume offset rate, reads a fixed-size ack,
 * and branches on its mState. In state 0, recvAttach picks a file name that does not clash under
 * the receive directory and writes the socket data there. A finished download, or one refused for
 * lack of space, is removed from AttachRecvManage's affiche-file list, and the finally block hands
 * su back to the pool on every path.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.socket.SocketPool;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.comm.thread.data.SMessageAttachRecvAck;
import com.ixvitro.comm.thread.data.SMessageAttachRecvRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class AfficheFileMsg extends AttachFileMsg {

	/**
	 * This is the same object passed to the superclass as ft, kept with its own type so that name,
	 * fileid and filePath can be read and set.
	 */
	protected AfficheFileTransactionAdapter afficheFt;

	public AfficheFileMsg(AfficheFileTransactionAdapter ft, long senderId) {
		super(ft, senderId);
		afficheFt = ft;
	}

	/**
	 * 获得文件接收路径
	 * 
	 * @return
	 */
	@Override
	protected String getRecvPath() {
		// The target directory is "other" plus a subfolder picked by FileTypeUtil from the file
		// name, created through DataUtil.mkDirs.
		return DataUtil.mkDirs("other" + File.separator+FileTypeUtil.getDirByFileName(afficheFt.name));
	}
	@Override
	public short getFileMsgType() {
		// This code is sent in the receive request; AffichePicMsg sends 5.
		return 6;
	}

	@Override
	public void sendFile() {

	}

	/**
	 * The request carries senderId, fileid, the current offset rate and the message type. The ack
	 * is read in a loop because InputStream.read may return fewer bytes than asked. A stream that
	 * ends before the ack is complete raises an IOException, which recvFile's catch turns into a
	 * failure.
	 */
	private SMessageAttachRecvAck sendAttachRecvRequest() throws IOException {
		SMessageAttachRecvRequest attRequest = new SMessageAttachRecvRequest(
				senderId, afficheFt.fileid, rate,getFileMsgType());
		byte[] buf = attRequest.getByte();
		os.write(buf);

		SMessageAttachRecvAck attAck = new SMessageAttachRecvAck();
		buf = attAck.getByte();
		int off = 0;
		while (off < buf.length) {
			int n = is.read(buf, off, buf.length - off);
			if (n < 0) {
				throw new IOException("Connection closed before the ack was complete");
			}
			off += n;
		}
		attAck.convertBytes(buf);
		return attAck;
	}

	@Override
	protected void updateDataAfterRecv() {

	}

	@Override
	protected void updateProgress(long ftId, int rate, int ftType,
			boolean isSend) {

	}

	@Override
	public void recvFile() throws IOException {
		// su is null when initStream got no socket from the pool, so nothing is attempted.
		if (su == null) {
			return;
		}
		try {

			/* 登入 */
			long loginFlag = login();
			// Any login result other than 0 releases the socket and stops.
			if (loginFlag != 0) {
				releaseSocket();

				doFailure(false);
				return;
			}

			/* 发送recv */
			SMessageAttachRecvAck attAck = sendAttachRecvRequest();

			/* 出错了，忽略 */
			if (attAck.mState == 1) {
				doFailure(false);
				return;
			}

			/* 正常接收 */
			if (attAck.mState == 0) {
				/* 接收数据错误 */
				if (attAck.mFileSize < 1) {
					releaseSocket();
					doFailure(false);
					return;
				}

				/* 将文件大小更新为实际大小 */
				ft.size = attAck.mFileSize;

				// 获取手机存储的真实可用空间
				long realSize = FileUtil.getExternalStorageRealSize();
				// 文件剩余的大小小于手机的真实存储，则认为可以写入
				if ((ft.size - attAck.mStartFileSize) > realSize) {
					// 显示sdcard已满
					((BasketballApplication) GlobalData.appContext.getApplication()).sendShowToastMessage(GlobalData.globalContext
							.getString(R.string.sdcard_is_full));
					// 清除信息
					AttachRecvManage.getAfficheFileInstance().remove(this);
					releaseSocket();
					return;
				}

				/* 接收 */
				if (recvAttach(attAck)) {
					
					/* 接收完毕，需要移除任务 */
					AttachRecvManage.getAfficheFileInstance().remove(this);

					/* 接收之后的处理 */
					updateDataAfterRecv();
				}
				return;
			}

			/* 传输中 */
			if (attAck.mState == 2) {
				// In state 2 the server's offset is only recorded in rate, and the task is not
				// removed.
				rate = attAck.mStartFileSize;
				return;
			}

			/* 用户断网等断开连接的情况 */
			if (attAck.mState == 4) {
				long chatTime = startTime;
				/* 60分钟未接收，自动过期 */
				if ((System.currentTimeMillis() - chatTime) > 60 * 60 * 1000) {
					doFailure(false);
					return;
				} else {
					doFailure(false);
					releaseSocket();
				}
				return;
			}

			/* 服务器失败 */
			if (attAck.mState == 10) {
				releaseSocket();
				doFailure(false);
				return;
			}

			/* 其他未知错误 */
			releaseSocket();
			doFailure(false);
		} catch (Exception e) {
			releaseSocket();
			doFailure(false);
			e.printStackTrace();
		} finally {
			// Runs on every path, including after releaseSocket, and also when an exception is
			// caught.
			SocketPool.getAttachPool().restoreSocket(su);
		}

	}
	@Override
	protected boolean recvAttach(SMessageAttachRecvAck attAck)
			throws IOException {
		OutputStream output = null;
		String recvPath = getRecvPath();
		int i = 0;
		String tempName = afficheFt.name;
		int index = afficheFt.name.lastIndexOf(".");
		File file = null;
		// pick a file name that does not exist yet: name(1).ext, name(2).ext, ...
		do {
			if(i > 0) {
				if(index > 0) {
					tempName = afficheFt.name.substring(0, index) + "(" + i + ")" + afficheFt.name.substring(index);
				} else {
					tempName = afficheFt.name + "(" + i + ")";
				}
			}
			afficheFt.filePath = recvPath + File.separator + tempName ;
			file = new File(afficheFt.filePath);
			if (!isInsideDir(new File(recvPath), file)) {
				throw new IOException("Invalid attachment file name: " + afficheFt.name);
			}
			i++;
		} while(file.exists());
		
		// The stored name becomes the name actually chosen; filePath was already set to it inside
		// the loop.
		afficheFt.name = tempName;
		try {
			// The file is opened in append mode, and the name was chosen so that no file existed
			// at that path.
			output = new FileOutputStream(new File(afficheFt.filePath), true);
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}

		try {

			// 处理socket数据
			return writeSocketData(output, attAck.mFileSize);

		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Canonical paths resolve ".." parts and symbolic links before the comparison. The trailing
	 * separator stops a directory "/x/other" from matching a file under "/x/other2".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return filePath.startsWith(dirPath);
	}

	@Override
	public void releaseSocket() {
		SocketPool.getAttachPool().releaseSocket(su);
	}

	private void doFailure(boolean isSend) {

	}

	/**
	 * When the pool returns null, su stays null and recvFile returns at once. doFailure is told
	 * that this is a send only when isRecv is false.
	 */
	@Override
	public void initStream() throws IOException {
		try {
			su = SocketPool.getAttachPool().getSocket();
			if (su == null) {
				doFailure(!isRecv);
			} else {
				Socket ss = su.socket;
				is = ss.getInputStream();
				os = ss.getOutputStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
			doFailure(isRecv ? false : true);
		}
	}

}

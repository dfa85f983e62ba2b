/*
 * Downloads one affiche picture using the same login, request, ack and state protocol as
 * AfficheFileMsg, but with message type 5. The picture is written to DataUtil.getPathByType(1)
 * followed by ft.name, without renaming, and the ack is read with readFully. Here doFailure
 * removes the task from AttachRecvManage's affiche-picture list, so every failure path that calls
 * it drops the task. As in the file version, initStream must run before recvFile, and the finally
 * block returns su to the pool.
 */
package com.ixvitro.basketball.activity.chat.attach;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.socket.SocketPool;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.comm.thread.data.SMessageAttachRecvAck;
import com.ixvitro.comm.thread.data.SMessageAttachRecvRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class AffichePicMsg extends AttachFileMsg {
	
	protected AfficheFileTransactionAdapter afficheFt;

	public AffichePicMsg(AfficheFileTransactionAdapter ft,long senderId){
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
		// The directory string and the name are joined with no separator added. Each call also
		// stores the result in afficheFt.filePath.
		String recvPath = DataUtil.getPathByType(1)
				+ ft.name;
		afficheFt.filePath = recvPath;
		return recvPath;
	}


	@Override
	public short getFileMsgType() {
		// This code is sent in the receive request; AfficheFileMsg sends 6.
		return 5;
	}

	@Override
	public void sendFile() {
		
		
	}

	private SMessageAttachRecvAck sendAttachRecvRequest() throws IOException {
		SMessageAttachRecvRequest attRequest = new SMessageAttachRecvRequest(
				senderId, afficheFt.fileid, rate,getFileMsgType());
		byte[] buf = attRequest.getByte();
		os.write(buf);

		SMessageAttachRecvAck attAck = new SMessageAttachRecvAck();
		buf = attAck.getByte();
		// readFully blocks until the whole ack has arrived. It throws an EOFException, which is an
		// IOException, if the stream ends first.
		new DataInputStream(is).readFully(buf);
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
		if (su == null) {
			return;
		}
		try {

			/* 登入 */
			long loginFlag = login();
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
					AttachRecvManage.getAffichePicInstance().remove(this);
					releaseSocket();
					return;
				}

				/* 接收 */
				if (recvAttach(attAck)) {
					/* 接收完毕，需要移除任务 */

					AttachRecvManage.getAffichePicInstance().remove(this);

					/* 接收之后的处理 */
					updateDataAfterRecv();
				}
				return;
			}

			/* 传输中 */
			if (attAck.mState == 2) {
				// In state 2 the server's offset is only recorded in rate.
				rate = attAck.mStartFileSize;
				return;
			}

			/* 用户断网等断开连接的情况 */
			if (attAck.mState == 4) {
				long chatTime = startTime;
				/* 60分钟未接收，自动过期 */
				if ((System.currentTimeMillis() - chatTime) > 60 * 60 * 1000) {
					AttachRecvManage.getAffichePicInstance().remove(this);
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
			SocketPool.getAttachPool().restoreSocket(su);
		}
		
	}

	@Override
	protected boolean recvAttach(SMessageAttachRecvAck attAck)
			throws IOException {
		String recvPath = getRecvPath();
		// If getPathByType(1) does not end with a separator, or the name holds ".." parts, the
		// path falls outside the directory and an IOException is thrown before any file is opened.
		if (!isInsideDir(new File(DataUtil.getPathByType(1)), new File(recvPath))) {
			throw new IOException("Invalid attachment file name: " + ft.name);
		}
		OutputStream output = null;
		try {
			// In append mode, a file already at this path is extended rather than replaced.
			output = new FileOutputStream(new File(recvPath), true);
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

	/**
	 * The isSend flag is not consulted; every call removes this task from the picture receive
	 * list.
	 */
	private void doFailure(boolean isSend) {
		AttachRecvManage.getAffichePicInstance().remove(this);

	}

	@Override
	public void initStream() throws IOException {
		try {
			su = SocketPool.getAttachPool().getSocket();
			// When the pool gives no socket, the task is removed and su stays null, so recvFile
			// returns at once.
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

/*
 * Base for the chunked transfer of one message attachment, in either the sending or the receiving
 * direction. The sender constructor starts from zero and counts recipients. The receiver
 * constructor resumes from the size of the local file at ft.filePath. send and recv each call the
 * subclass's initStream first, which must set up is or os, and then the subclass's transfer
 * method. Both copy loops move at most 32K per read, advance rate, and report whole-percent
 * progress to AttachRecvManage only when it rises, with a floor of 3. setStop(true) makes the next
 * loop iteration return false.
 */
package com.ixvitro.basketball.activity.chat.data;

import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbsFileMsg {

	public static final String TAG = "AbsFileMsg";

	/**
	 * Buffer size in bytes, and the largest amount requested per read.
	 */
	public static final int CACHE_SIZE = 32 * 1024;// 32K

	public static final short ATTACH_TYPE_PIC_ORIGINAL = 1;// 原图的上传与下载
	public static final short ATTACH_TYPE_PIC_THUMBNAIL = 2;
	public static final short ATTACH_TYPE_AUDIO = 3;
	public static final short ATTACH_TYPE_VIDIO = 4;
	public static final short ATTACH_TYPE_AFFICHE_PIC = 5;
	public static final short ATTACH_TYPE_AFFICHE_FILE = 6;
	
	public static final short ATTACH_TYPE_FEED_PIC_ORIGINAL = 7;
	public static final short ATTACH_TYPE_FEED_BG_ORIGINAL = 8;

	public FileTranslation ft;
	/**
	 * Bytes transferred so far, not a percentage. realRate holds the last reported percentage.
	 */
	public long rate = 0;
	public long senderId;
	public String recvIds;
	public long toCount;
	public boolean isRecv;
	public int realRate;
	protected InputStream is;
	protected OutputStream os;
	protected boolean isStop = false;
	protected boolean isBQDataLink = false;

	public long startTime = System.currentTimeMillis();
	/**
	 * Values are in milliseconds and are used by isSleepEnough.
	 */
	public int sleepTime = 5 * 1000;// 5秒测试时间
	protected int lastSleepTime = sleepTime;// 每次连接出现sleep的时间
	protected boolean isExcuting;

	/**
	 * @param ft
	 *            文件
	 * @param senderId
	 *            发送用户ID
	 * @param recvIds
	 *            接收用户ID列表
	 */
	public AbsFileMsg(FileTranslation ft, long senderId, String recvIds, boolean isBQDataLink) {
		super();
		this.ft = ft;
		this.senderId = senderId;
		this.isBQDataLink = isBQDataLink;
		this.rate = 0;
		this.realRate = 3;
		this.recvIds = recvIds;
		// An empty list counts as zero recipients without splitting. A null recvIds throws here.
		if (recvIds.length() < 1) {
			this.toCount = 0;
		} else {
			this.toCount = StringUtil.getSplitStrArrayLen(recvIds.split(","));
		}
		this.isRecv = false;
	}

	/**
	 * @param ft
	 *            文件
	 * @param senderId
	 *            发送用户ID
	 */
	public AbsFileMsg(FileTranslation ft, long senderId, boolean isBQDataLink) {
		super();
		this.ft = ft;
		this.senderId = senderId;
		this.isBQDataLink = isBQDataLink;
		// Starts rate and realRate from whatever part of the file is already on disk.
		this.initRate();
		this.isRecv = true;
	}

	public abstract void initStream() throws IOException;

	public abstract void sendFile();

	public void send() throws IOException {
		initStream();
		sendFile();
	}

	public abstract void recvFile() throws IOException;

	public void recv() throws IOException {
		initStream();
		recvFile();
	}

	protected void initRate() {
		// 初始化发送或接收比例
		File file = new File(ft.filePath);
		if (file != null && file.exists()) {
			// For example, ft.size 200000 with 50000 bytes already on disk gives rate 50000 and
			// realRate 25.
			this.rate = file.length();
			this.realRate = (int) (this.rate * 100 / ft.size);
		}
	}

	// 判断是否为小图
	public boolean isSmallPic() {
		return false;
	}

	protected void updateProgress(long ftId, int rate, int ftType, boolean isSend) {
		// The reported id and type come from this.ft. Integer.parseInt throws if ft.type is not
		// numeric.
		AttachRecvManage.getAttachInstance().noticeUpdateProgress(this.ft.id, rate, Integer.parseInt(this.ft.type), isSend);
	}

	protected boolean writeSocketData(OutputStream output, long size) throws IOException {
		byte[] buf = new byte[CACHE_SIZE];
		long temp;

		// The 0% notice is sent only for a transfer that starts fresh, not one that resumes.
		if (this.rate == 0) {
			updateProgress(this.ft.id, 0, Integer.parseInt(this.ft.type), false);
		}

		while (rate < size) {
			if (isStop) {
				return false;
			}

			// For example, with size 100000 and rate 98304, only 1696 bytes are requested, so the
			// loop ends at exactly size.
			if (size - this.rate > CACHE_SIZE) {
				temp = CACHE_SIZE;
			} else {
				temp = size - this.rate;
			}

			temp = this.is.read(buf, 0, (int) temp);
			// End of stream ends the loop early, and the method still returns true.
			if (temp == -1) {
				break;
			}
			this.rate += temp;

			output.write(buf, 0, (int) temp);
			output.flush();

			// For example, rate 40000 of 1000000 gives 4. Because realRate starts at 3 for a
			// sender, the first notice after the 0% one comes at 4%.
			int tempRate = (int) (this.rate * 100 / size);
			// 显示时进度最小为3%，以便看到开始的进度
			if (tempRate <= 3) {
				tempRate = 3;
			}
			if (tempRate > this.realRate) {
				this.realRate = tempRate;
				updateProgress(this.ft.id, this.realRate, Integer.parseInt(this.ft.type), false);
			}
		}
		return true;
	}

	protected boolean sendSocketData(InputStream input) throws IOException {
		byte[] buf = new byte[CACHE_SIZE];
		long temp;

		// Moves past the bytes already transferred, so a resumed send continues from rate.
		input.skip(this.rate);
		if (this.rate == 0) {
			updateProgress(this.ft.id, 0, Integer.parseInt(this.ft.type), true);
		}
		while (this.rate < this.ft.size) {
			if (this.isStop) {
				return false;
			}

			if (this.ft.size - this.rate > CACHE_SIZE) {
				temp = CACHE_SIZE;
			} else {
				temp = this.ft.size - this.rate;
			}

			temp = input.read(buf, 0, (int) temp);
			if (temp == -1) {
				break;
			}

			this.rate += temp;
			this.os.write(buf, 0, (int) temp);
			this.os.flush();

			int tempRate = (int) (this.rate * 100 / this.ft.size);
			// 显示时进度最小为3%，以便看到开始的进度
			if (tempRate <= 3) {
				tempRate = 3;
			}
			if (tempRate > this.realRate) {
				this.realRate = tempRate;
				updateProgress(this.ft.id, this.realRate, Integer.parseInt(this.ft.type), true);
			}
		}
		return true;
	}

	public boolean isStop() {
		return this.isStop;
	}

	public boolean isExcuting() {
		return this.isExcuting;
	}

	public void setExcuting(boolean excuting) {
		this.isExcuting = excuting;
	}

	public void setStop(boolean stop) {
		this.isStop = stop;
	}

	public boolean isSleepEnough() {
		if (this.sleepTime <= 0) {
			// Once sleepTime has run down to zero or below, it is refilled. It becomes
			// lastSleepTime plus 10s while lastSleepTime is at most 300000 ms, otherwise
			// lastSleepTime itself; for example, 5000 gives 15000. lastSleepTime is never changed
			// here.
			this.sleepTime = this.lastSleepTime > 6 * 50 * 1000 ? this.lastSleepTime : this.lastSleepTime + 10 * 1000;
			return true;
		}

		return false;
	}

	@Override
	public String toString() {
		return "AbsFileMsg [ft=" + ft + ", rate=" + this.rate + ", senderId=" + senderId + ", recvIds=" + recvIds + ", toCount=" + toCount + ", realRate=" + realRate + ", is=" + is + ", os=" + os + ", isStop=" + isStop + ", startTime=" + startTime + ", sleepTime=" + sleepTime + ", lastSleepTime=" + lastSleepTime + ", isSend=" + isRecv + ", isExcuting=" + isExcuting + "]";
	}

}

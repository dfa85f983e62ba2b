/*
 * Runs attachment transfers on two fixed pools of twelve threads, one for sending and one for
 * receiving, and tracks each task in attList by its FileTranslation id. send and receive register
 * the message, or reuse the one already listed, and then run it. An IOException passes the task to
 * sleep, which queues it in failList. CheckFailureThread counts down each queued task's sleepTime,
 * resubmits the task once it has slept enough, and drops tasks whose startTime is more than two
 * hours old.
 */
package com.ixvitro.basketball.activity.chat.thread;

import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.data.AbsFileMsg;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.data.GlobalData;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AttachDownloadThreadPool {
	public static final String TAG = "AttachDownloadThreadPool";
	public static final int MAX_SLEEP_TIME = 60 * 60 * 2 * 1000;
	private static final int MAX_THREAD_COUNT = 12;
	private Vector<AbsFileMsg> attList = new Vector<AbsFileMsg>();// 下载文件列表
	private Vector<AbsFileMsg> failList = new Vector<AbsFileMsg>();	//失败列表
	private ExecutorService sendExecutorService = Executors	// 发直接图片消息线程池
			.newFixedThreadPool(AttachDownloadThreadPool.MAX_THREAD_COUNT);
	private ExecutorService recvExecutorService = Executors	// 收直接图片消息线程池
			.newFixedThreadPool(AttachDownloadThreadPool.MAX_THREAD_COUNT);
	private CheckFailureThread checkThread = new CheckFailureThread();
	public AttachDownloadThreadPool() {
		checkThread.start();
	}

	/**
	 * 发送
	 * 
	 * @param msg
	 */
	public void send(final AbsFileMsg msg) {
		// If a task with this id is already listed, that stored instance is un-stopped and reused.
		// The worker looks the task up again when it runs. If the task was cancelled in between,
		// the worker falls back to msg, which runs only if msg itself is not stopped.
		AbsFileMsg afm = getFileMsgByFtId(msg.ft.id);
		if (afm == null) {
			add(msg);
		} else {
			afm.setStop(false); // 不带状态进入，肯定是继续传输
		}
		sendExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				AbsFileMsg afm = getFileMsgByFtId(msg.ft.id);
				try {
					if (afm != null && !afm.isStop()) {
						afm.send();
					} else {
						if (!msg.isStop()) {
							msg.send();
						}
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					if (afm != null) {
						sleep(afm);
					} else {
						sleep(msg);
					}
				}
			}
		});
	}

	/**
	 * 接收
	 * 
	 * @param msg
	 */
	public void receive(final AbsFileMsg msg) {
		AbsFileMsg afm = getFileMsgByFtId(msg.ft.id);
		if (afm == null) {
			add(msg); // 新增下载文件信息
		} else {
			// A repeated receive for a listed task is ignored while the passed msg is marked as
			// executing.
			if (msg.isExcuting()) {
				return;
			}
			afm.setStop(false);
		}
		recvExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				AbsFileMsg afm = getFileMsgByFtId(msg.ft.id);
				boolean started = false;
				try {
					if (afm != null && !afm.isStop()) {
						// The run is skipped while the task waits in failList, because the check
						// thread will resubmit it, or while it is already executing. The finally
						// block clears the executing flag only if this run set it.
						if (containsFailTask(afm) || msg.isExcuting()) {
							return;
						}
						msg.setExcuting(true);
						started = true;
						afm.recv();
					} else {
						if (!msg.isStop()) {
							msg.recv();
						}
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					if (afm != null) {
						sleep(afm);
					} else {
						sleep(msg);
					}
				} finally {
					if (started) msg.setExcuting(false);
				}
			}
		});
	}

	// 停止下载
	public void stop(long ftId) {
		AbsFileMsg msg = getFileMsgByFtId(ftId);
		if (msg != null) {
			msg.setStop(true);
		}
	}

	/**
	 * 终止下载线程，并移除下载文件信息
	 * 
	 * @param ft
	 */
	public void cancel(FileTranslation ft) {
		AbsFileMsg msg = getFileMsgByFt(ft);
		if (msg != null) {
			msg.setStop(true);
			remove(msg);
		}
	}

	public void remove(AbsFileMsg att) {
		attList.remove(att);
	}

	public void add(AbsFileMsg att) {
		attList.add(att);
	}

	/**
	 * 如果该图片没有在下载队列中，返回false;如果在下载队列中，但地址不一样的，先停止，并从队列中删除，返回false;
	 * 如果一样，则返回true.
	 * 
	 * @param ftId
	 * @param fileId
	 * @return
	 */
	public boolean isPicInDowning(long ftId, long fileId) {
		// Only the first entry with this ftId is examined. A matching fileId means the picture is
		// already downloading. A different fileId stops and removes that stale entry and returns
		// false.
		synchronized (attList) {
			boolean isIn = false;
			AbsFileMsg removeItem = null;
			for (AbsFileMsg msg : attList) {
				if (msg.ft.id == ftId) {
					if (msg.ft.fileid == fileId) {
						isIn = true;
					} else {
						msg.setStop(true);
						removeItem = msg;
						isIn = false;
					}
					break;
				}
			}
			if (removeItem != null) {
				attList.remove(removeItem);
			}
			return isIn;
		}
	}

	/**
	 * 获取进度
	 * 
	 * @param ftId
	 * @return
	 */
	public int getRate(long ftId) {
		synchronized (attList) {
			for (AbsFileMsg msg : attList) {
				if (msg.ft.id == ftId && !msg.isSmallPic()) {
					if (msg.isStop()) {
						// Rates are floored at 3, and a stopped task reports the negative.
						// Example: realRate 40 gives 40 while running and -40 when stopped;
						// realRate 1 gives 3 or -3. A result of 0 means no matching task.
						int curRate = 3;
						if (msg.realRate > 3) {
							curRate = msg.realRate;
						}
						return 0 - curRate;
					} else {
						if (msg.realRate > 3) {
							return msg.realRate;
						} else {
							return 3;
						}
					}
				}
			}
			return 0;
		}
	}

	/**
	 * 获取小图进度
	 * 
	 * @param id
	 * @return
	 */
	public int getSmallPicRate(long id) {
		synchronized (attList) {
			for (AbsFileMsg msg : attList) {
				// Same rule as getRate, but it matches only small-picture tasks.
				if (msg.ft.id == id && msg.isSmallPic()) {
					if (msg.isStop()) {
						int curRate = 3;
						if (msg.realRate > 3) {
							curRate = msg.realRate;
						}
						return 0 - curRate;
					} else {
						if (msg.realRate > 3) {
							return msg.realRate;
						} else {
							return 3;
						}
					}
				}
			}
			return 0;
		}
	}

	/**
	 * Without a logged-in account, failed tasks are not queued for retry. A task whose id is
	 * already in failList is not added twice. notify wakes the check thread from its wait.
	 */
	public void sleep(AbsFileMsg msg) {
		// 是否登录
		if (GlobalData.currentAccount == null) {
			return;
		}
		synchronized (failList) {
			if (containsFailTask(msg)) {
				return;
			}
			failList.add(msg);
			failList.notify();
		}
	}

	private boolean containsFailTask(AbsFileMsg msg) {
		for (AbsFileMsg m : failList) {
			if (m.ft.id == msg.ft.id) {
				return true;
			}
		}
		return false;
	}

	public void stopAllTask() {
		synchronized (attList) {
			for (AbsFileMsg msg : attList) {
				msg.setStop(true);
			}
		}
	}

	public void clearTasks() {
		attList.clear();
		failList.clear();
	}

	private AbsFileMsg getFileMsgByFtId(long ftId) {
		synchronized (attList) {
			Iterator<AbsFileMsg> it = attList.iterator();
			while (it.hasNext()) {
				AbsFileMsg msg = it.next();
				if (msg.ft.id == ftId) {
					return msg;
				}
			}
			return null;
		}
	}

	/**
	 * 移除以某个聊天为基准的所有下载任务
	 * 
	 * @param bcId
	 */
	public void removeFileMsgBybasechatId(long bcId) {
		synchronized (attList) {
			int count = attList.size();
			// After a removal, decrementing both i and count keeps the index on the element that
			// shifted into place. Each removed download also triggers noticeUpdateFileView for its
			// file.
			for (int i = 0; i < count; i++) {
				AbsFileMsg msg = attList.get(i);
				if (msg.ft.baseChatId == bcId) {
					msg.setStop(true);
					attList.remove(msg);
					i--;
					count--;
					AttachRecvManage.getAttachInstance().noticeUpdateFileView(msg.ft);
				}
			}
		}
		synchronized (failList) {
			int count = failList.size();
			for (int i = 0; i < count; i++) {
				AbsFileMsg msg = failList.get(i);
				if (msg.ft.baseChatId == bcId) {
					failList.remove(msg);
					i--;
					count--;
				}
			}
		}
	}

	private AbsFileMsg getFileMsgByFt(FileTranslation ft) {
		synchronized (attList) {
			Iterator<AbsFileMsg> it = attList.iterator();
			while (it.hasNext()) {
				AbsFileMsg msg = it.next();
				if (msg.ft.id == ft.id && ft.type.equals(msg.ft.type)) {
					return msg;
				}
			}
			return null;
		}
	}

	private class CheckFailureThread extends Thread {
		private static final int CHECK_INTEVAL_TIME = 5 * 1000;
		@Override
		public void run() {
			while (true) {
				synchronized (failList) { // 当失败列表不为空，再进入下一步
					while (failList.isEmpty()) {
						try {
							failList.wait();
						} catch (InterruptedException e) {
						}
					}
				}
				try {
					// The five-second pause runs outside the failList lock, so sleep can keep
					// queuing failures meanwhile.
					Thread.sleep(CHECK_INTEVAL_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				synchronized (failList) {
					long currentTime = System.currentTimeMillis();
					long takeTime ;
					int count = failList.size();
					for (int i = 0; i < count; i++) {
						AbsFileMsg msg = failList.get(i);
						takeTime = currentTime - msg.startTime;
						// MAX_SLEEP_TIME is 7,200,000 ms (two hours), measured from the task's
						// startTime. An expired task is removed from both lists and never retried.
						if (takeTime > MAX_SLEEP_TIME) { // 超时则放弃该任务
							failList.remove(msg);
							synchronized (attList) { // 删除下载队列中的任务
								attList.remove(msg);
								i--;
								count--;
							}
							continue;
						}
						// Each pass subtracts 5000 from sleepTime. Once isSleepEnough reports
						// true, the task is resubmitted through receive or send according to
						// isRecv, and then removed from failList.
						msg.sleepTime -= CHECK_INTEVAL_TIME;
						if (msg.isSleepEnough()) {
							if (msg.isRecv) {
								receive(msg);
							} else {
								send(msg);
							}
							failList.remove(msg);
							i--;
							count--;
						}
					}
				}
			}
		}
	}


	
}

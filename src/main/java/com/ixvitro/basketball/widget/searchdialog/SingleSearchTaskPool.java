/*
 * Runs submitted tasks one at a time on a single background thread and keeps only the newest task
 * that has not yet started. putThread replaces any waiting task and wakes the worker. The worker
 * takes the task under the list lock and runs it outside the lock, so new tasks can be queued
 * while one is running.
 */
package com.ixvitro.basketball.widget.searchdialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类只有一个线程用来从任务池中获取任务并执行
 * 
 */
public class SingleSearchTaskPool {

	private List<Thread> waitingThreads;
	private Thread curThread;
	private static SingleSearchTaskPool instance;

	/**
	 * The worker thread starts as soon as the pool is built and never leaves its loop.
	 */
	public SingleSearchTaskPool() {
		waitingThreads = new ArrayList<Thread>(1);
		RunThread rt = new RunThread();
		rt.start();
	}

	public static SingleSearchTaskPool getInstance() {
		if (instance == null) {
			instance = new SingleSearchTaskPool();
		}
		return instance;
	}

	public void putThread(final Thread thread) {
		synchronized (waitingThreads) {
			// 只保留最新的任务
			waitingThreads.clear();
			waitingThreads.add(thread);
			waitingThreads.notify();
		}
	}

	private class RunThread extends Thread {
		public void run() {
			while (true) {
				synchronized (waitingThreads) {
					if (waitingThreads.isEmpty()) {
						try {
							waitingThreads.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					curThread = waitingThreads.get(0);
					waitingThreads.clear();
				}
				if (curThread != null) {
					// run() is called directly, so the task executes on this worker thread and its
					// Thread object is never started.
					curThread.run();
				}
			}
		}
	}

	/**
	 * Demo: tasks are put 600 and 800 ms apart while 1000 ms tasks run, showing that a task still
	 * waiting is replaced by the next put.
	 */
	public static void main(String[] args) {
		SingleSearchTaskPool p = SingleSearchTaskPool.getInstance();
		p.putThread(new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
				System.out.println("thread execute over...111");
			}
		});

		p.putThread(new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
				System.out.println("thread execute over...222");
			}
		});

		try {
			Thread.sleep(600);
		} catch (InterruptedException e1) {
		}
		p.putThread(new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
				System.out.println("thread execute over...333");
			}
		});

		try {
			Thread.sleep(800);
		} catch (InterruptedException e1) {
		}
		p.putThread(new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
				System.out.println("thread execute over...444");
			}
		});
	}
}

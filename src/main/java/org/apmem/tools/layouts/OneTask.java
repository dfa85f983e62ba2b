/*
 * A TimerTask whose run simply calls the subclass's task().
 */
package org.apmem.tools.layouts;

import java.util.TimerTask;

/**
 * 只执行一次的定时任务，子类在 task() 中写要做的事
 */
public abstract class OneTask extends TimerTask {
	/** createTime：创建时刻，仅作标识 */
	public OneTask(long createTime) {
	}

	public abstract void task();

	@Override
	public void run() {
		task();
	}
}

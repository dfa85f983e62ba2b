/*
 * Handler.Callback that returns false for every message, so each one goes on to the Handler's own
 * handleMessage. Its inner thread polls every 100 ms until ZzyUtil.isClientRunTop reports true for
 * the stored context, and then ends.
 */
package com.ixvitro.basketball.activity.chat.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.util.ZzyUtil;

public class ServiceHandlerCallBack implements Handler.Callback {

	/**
	 * Used by the inner thread's foreground check.
	 */
	private final Context context;

	public ServiceHandlerCallBack(Context c) {
		this.context = c;
	}

	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		return false;
	}

	public class HandlerThread extends Thread {

		public HandlerThread(int ack) {
			this.ack = ack;
		}

		private int ack = 0;

		/**
		 * If sleep throws, the exception is printed and polling continues.
		 */
		public void run() {

            // 等待客户端回到前台
            while (!ZzyUtil.isClientRunTop(context)) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}
	}

}

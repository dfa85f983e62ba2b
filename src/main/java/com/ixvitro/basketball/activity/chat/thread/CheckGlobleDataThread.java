/*
 * Background thread, shared as a lazily created singleton, that every five seconds reloads system
 * settings from the stored context and reads the login state.
 */
package com.ixvitro.basketball.activity.chat.thread;

import android.content.Context;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.entity.Account;

public class CheckGlobleDataThread extends Thread{
	
	/**
	 * Pause between polling passes in milliseconds (5 × 1000 = 5 seconds).
	 */
	public static final int SLEEP_TIME = 5*1000;
	private Context context;
	public static CheckGlobleDataThread checkGlobleDataThread;
	
	public CheckGlobleDataThread(Context _context){
		context = _context;
	}
	
	/**
	 * Only the first call's context is kept; later calls return the existing thread and ignore
	 * their argument.
	 */
	public static CheckGlobleDataThread getInstance(Context _context){
		if(checkGlobleDataThread == null){
			synchronized (CheckGlobleDataThread.class) {
				if(checkGlobleDataThread == null){
					checkGlobleDataThread = new CheckGlobleDataThread(_context);
				}
			}
		}
		return checkGlobleDataThread;
	}
	
	@Override
	public void run() {
		// The loop has no exit; an interrupt during sleep is printed and polling continues.
		while(true){
			SystemSetting.getInstance().loadSystemProperty(context);
			int loginState = SystemSetting.getInstance().getLoginState();
			if(GlobalData.currentAccount == null){
				if(loginState != 0){
					Account accout = GlobalData.curAccount;
				}
			}
			try {
				Thread.sleep(SLEEP_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	

}

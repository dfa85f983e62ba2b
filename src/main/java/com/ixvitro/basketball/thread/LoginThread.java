/*
 * Reports the outcome of the inherited login flow to a Handler: success as a message with what
 * 103, failure as what 106 with the failure code in arg1.
 */
package com.ixvitro.basketball.thread;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvitro.basketball.data.entity.Account;

public class LoginThread extends SuperLoginThread {

	  private Handler handler ;
	  public LoginThread(Account account, Handler handler , boolean isToastNetInfo) {  
	        super(account, isToastNetInfo);
	        this.handler = handler ;
	    }  
	 
	    @Override  
	    protected void doLoginSuccess() {  
	        Message msg = handler.obtainMessage();  
	        msg.what = 103 ;
	        handler.sendMessage(msg);
	    }  
	 
	    @Override  
	    protected void doLoginFailure(int failCode) {  
	    	Message msg = new Message();  
	    	msg.what = 106 ;
	    	msg.arg1 = failCode ;
	        handler.sendMessage(msg);
	    }  
	    
	    @Override
	    protected void saveLoginData() {
	    	super.saveLoginData();
	    }
	    
		@Override  
	    public void interrupt() { 
	    	Log.i("logRET", "线程中断") ;
	    	// Pending posts of this thread as a Runnable are dropped before the handler is
	    	// released; the base run() calls interrupt() after it handles a non-null server reply.
	    	handler.removeCallbacks(this);
	    	handler = null ;
	        super.interrupt();  
	    }  

}

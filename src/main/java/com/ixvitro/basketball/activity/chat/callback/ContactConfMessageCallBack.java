/*
 * Reports the result of changing one contact setting to a Handler. The type given at construction
 * picks a pair of codes. handleResult parses the reply with ContactConfManager and posts the first
 * code when the state is 1 and the second otherwise, while doSendFailure posts the second code.
 * Send success posts nothing, and a null handler or an unmatched type posts nothing at all.
 */
package com.ixvitro.basketball.activity.chat.callback;

import android.os.Handler;

import com.ixvitro.basketball.activity.chat.manager.ContactConfManager;
import com.ixvitro.comm.thread.data.IMessageCallBack;

public class ContactConfMessageCallBack implements IMessageCallBack {

	private Handler handler;
	/**
	 * Compared against the short constants below; any other value makes both switches do nothing.
	 */
	private int type;
	/**
	 * Each constant selects a code pair, success then failure: 1 gives 1407/1408, 3 gives
	 * 1401/1402, 4 gives 1403/1404, 5 gives 1405/1406, 6 gives 1501/1502.
	 */
	public static final short TEMP_CHAT = 1;
	public static final short DO_NOT_DISTURB = 3;//开启免打扰
	public static final short DO_NOT_DISTURB_STARTTIME = 4;//免打扰开始时间
	public static final short DO_NOT_DISTURB_ENDTIME = 5;//免打扰 结束时间
	public static final short SYN_CHAT_RECORD = 6;//开启同步聊天记录
	
	
	public ContactConfMessageCallBack(Handler handler,int type){
		this.handler=handler;
		this.type=type;
	}

	@Override
	public void doSendSuccess(byte[] data) {
	}

	@Override
	public void doSendFailure() {
		 
		if(handler!=null){
			switch(type){
			// A send failure posts the same code as a reply whose state is not 1.
			case TEMP_CHAT:
				handler.sendEmptyMessage(1408);
				break;
			case DO_NOT_DISTURB:
				handler.sendEmptyMessage(1402);
				break;
			case DO_NOT_DISTURB_STARTTIME:
				handler.sendEmptyMessage(1404);
				break;
			case DO_NOT_DISTURB_ENDTIME:
				handler.sendEmptyMessage(1406);
				break;
			case SYN_CHAT_RECORD:
				handler.sendEmptyMessage(1502);
				break;
			}
		}
	}

	@Override
	public void handleResult(byte[] data) {
		ContactConfManager contactConfManager=new ContactConfManager();
		// Only a state of exactly 1 counts as success; for example, 0 or 2 with TEMP_CHAT both
		// post 1408.
		long state = contactConfManager.execute(data);
		if(handler!=null){
			switch(type){
			case TEMP_CHAT:
				if(state==1){
					handler.sendEmptyMessage(1407);
				}else{
					handler.sendEmptyMessage(1408);
				}
				break;
			case DO_NOT_DISTURB:
				if(state == 1){
					handler.sendEmptyMessage(1401);
				}else{
					handler.sendEmptyMessage(1402);
				}
				break;
			case DO_NOT_DISTURB_STARTTIME:
				if(state == 1){
					handler.sendEmptyMessage(1403);
				}else{
					handler.sendEmptyMessage(1404);
				}
				break;
			case DO_NOT_DISTURB_ENDTIME:
				if(state == 1){
					handler.sendEmptyMessage(1405);
				}else{
					handler.sendEmptyMessage(1406);
				}
				break;
			case SYN_CHAT_RECORD:
				if(state == 1){
					handler.sendEmptyMessage(1501);
				}else{
					handler.sendEmptyMessage(1502);
				}
				break;
			}
		}
	}

}

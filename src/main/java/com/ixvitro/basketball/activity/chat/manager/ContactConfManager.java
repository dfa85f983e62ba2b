/*
 * Builds contact-configuration requests for the shared send queue and applies the server's replies
 * to the SystemSetting singleton and GlobalData. One request form pushes a caller-supplied
 * parameter list with a handler-based callback; the other asks with the update time saved earlier.
 * execute reads the result of an update and executeQuery reads the full parameter list, and both
 * store the server's update time, which the next select request sends back. executeQuery can also
 * start the app's update check, but only while Datas.IS_CHECK_UPDATE is still unset.
 */
package com.ixvitro.basketball.activity.chat.manager;

import android.os.Handler;
import android.os.Message;

import com.ixvitro.basketball.activity.chat.callback.ContactConfMessageCallBack;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.IMessageCallBack;
import com.ixvitro.comm.thread.data.SMessageContactConfResult;
import com.ixvitro.comm.thread.data.SMessageContactConfSelect;
import com.ixvitro.comm.thread.data.SMessagePacket;
import com.ixvitro.comm.thread.data.SendContactConfMessage;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.IOException;
import java.util.List;

public class ContactConfManager {
	private SMessagePacket smp;
	private SMessageContactConfResult smContactConf;
	private DataParser dp;

	public void sendRequest(List<Integer> paramList, short sendCmd,
			Handler handler) throws IOException {
		ContactConfMessageCallBack contactConfMessageCallBack = new ContactConfMessageCallBack(
				handler, sendCmd);
		SendContactConfMessage sendContactConfMessage = new SendContactConfMessage();
		sendContactConfMessage.setParamList(paramList);
		sendContactConfMessage.setmCallback(contactConfMessageCallBack);
		// Goes through putTransMessage rather than putMessage, with a callback built from the
		// handler and sendCmd.
		SendMessageList.getBQInstance().putTransMessage(
				sendContactConfMessage);
	}

	public void sendRequest(IMessageCallBack callBack) throws IOException {
		// The select packet carries the update time stored by an earlier execute or executeQuery,
		// sent with command 172.
		SMessageContactConfSelect packet = new SMessageContactConfSelect(SystemSetting
				.getInstance().getContactConfUpdateTime(), (short) 172);
		packet.setmCallback(callBack);
		SendMessageList.getBQInstance().putMessage(
				packet);
	}

	public long execute(byte[] data) {
		dp = new DataParser(data);
		smContactConf = new SMessageContactConfResult();
		smContactConf.convertDataByDp(dp);
		ZzyUtil.printMessage("smContactConf.state:"+smContactConf.state);
		// Only state 1 advances the saved update time; any other state leaves it unchanged and is
		// just returned to the caller.
		if (smContactConf.state == 1) {
			SystemSetting.getInstance().setContactConfUpdateTime(
					smContactConf.update_time);
		} 
		return smContactConf.state;
	}

	public void executeQuery(byte[] data) {
		dp = new DataParser(data);
		smp = new SMessagePacket();
		smp.fromBytes(dp);
		long updatetime = dp.parseLong();
		// The update time is stored before the count is checked, so it is kept even when the
		// parameter list is then rejected.
		SystemSetting.getInstance().setContactConfUpdateTime(updatetime);
		int paramNum = (int)dp.parseLong();
		// Rejects negative counts and any count larger than the bytes left after the offset, e.g.
		// 30 values with 20 bytes remaining, before the array is allocated.
		if (paramNum < 0 || paramNum > dp.getData().length - dp.getOffset()) {
			ZzyUtil.printMessage("paramNum out of range:" + paramNum);
			return;
		}
		int[] param = new int[paramNum];
		for(int i=0;i<paramNum;i++){
			param[i] = (int)dp.parseLong();
			ZzyUtil.printMessage("params["+i+"]:"+param[i]);
		}
		//是否接受临时会话 0x01拒绝  0x02同意 
		if(paramNum>0){
			SystemSetting.getInstance().setIsAcceptTempChat(param[0]==2);
		}
		//是否设置免打扰     0x01设置
		if(paramNum>2){
			SystemSetting.getInstance().setIsSetDoNotDisturb(param[2]==1);
		}
		//免打扰时间段-从（分钟数）
		if(paramNum>3){
			// Values are minutes since midnight: 1290 gives hour 21 and minute 30.
			SystemSetting.getInstance().setDoNotDisturb_startTime_hour(param[3]/60);
			SystemSetting.getInstance().setDoNotDisturb_startTime_minute(param[3]%60);
		}
		//免打扰时间段-到（分钟数）
		if(paramNum>4){
			SystemSetting.getInstance().setDoNotDisturb_endTime_hour(param[4]/60);
			SystemSetting.getInstance().setDoNotDisturb_endTime_minute(param[4]%60);
		}
		//是否接受同步聊天记录  0x01同步 0x02拒绝
		if(paramNum>5){
			SystemSetting.getInstance().setIsSynChatRecord(param[5]==1);
		}
		if(paramNum>6){
			//是否允许建群设置
			GlobalData.isEnableCreateGroup = param[6]==1;
		}
		//在线且尚未检查更新时，只检查一次
		if(GlobalData.IS_ACCOUNT_ONLINE == 0 && !Datas.IS_CHECK_UPDATE ){
			Datas.IS_CHECK_UPDATE = true;
			if(GlobalData.appContext!=null){
				GlobalData.appContext.checkUpdate(false, false);
			}
		}
	}

	public void sendShowMessage(int arg0, int arg1) {
		BasketballApplication app = null;
		// Prefers the application of appContext and falls back to globalContext.
		if (GlobalData.appContext != null) {
			app = (BasketballApplication) GlobalData.appContext
					.getApplication();
		}else if(GlobalData.globalContext!=null){
			app = (BasketballApplication) GlobalData.globalContext;
		}
		Message msg = new Message();
		msg.what = arg0;
		msg.arg1 = arg1;
		app.sendMessage(msg);
	}
}

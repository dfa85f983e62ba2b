/*
 * Adapts the generic socket communicator to this chat client by supplying the command numbers for
 * heartbeat, login, logout and range, and by running account login through BQLoginManager.
 * accountLogin hands the login request to the manager, and its callbacks copy the result into the
 * static GlobalData account fields, switch push on or off, and then report to the caller's
 * LoginCallBack. relogin marks the account as reconnecting, disconnects the shared SendMessageList
 * instance and calls accountLogin again with the cached curAccount. disConnect resets the
 * sequence, closes the socket, clears received attachments, shuts down the file managers and stops
 * the alarm.
 */
package com.ixvitro.basketball.activity.chat.thread;

import android.content.Context;
import android.os.Message;

import com.igexin.sdk.PushManager;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.cache.AttachRecvCache;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.activity.chat.service.AlarmReceiver;
import com.ixvitro.basketball.activity.chat.util.NotificationHelper;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.getui.GeTuiMainUtil;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.core.Communicator;
import com.ixvitro.comm.thread.data.tool.Datas;
import com.ixvitro.comm.thread.login.BQLoginManager;

import java.io.IOException;

public class BQCommunicator extends Communicator{
	
	/**
	 * Push helper, assigned on every accountLogin call and used by its callbacks, so it stays null
	 * until the first login attempt.
	 */
	private GeTuiMainUtil geTuiMainUtil;

	/**
	 * The sequence is reset before the socket closes, so the next session starts numbering afresh.
	 */
	public void disConnect() {
		resetSeq();
		close();
		AttachRecvCache.getInstance().clearAttachs();
		SendMessageList.isReLogin = true;
		// If the first shutDown throws, the IOException is only printed and the offline file
		// manager's shutDown is not reached.
		try {
			AttachRecvManage.getAttachInstance().shutDown();
			OffLineFileManage.getOffLineFileManageInstance().shutDown();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//关闭闹钟
		AlarmReceiver.stopAlarm(GlobalData.globalContext);
	}

	/**
	 * Left empty; logins go through accountLogin, which also takes the account and a callback.
	 */
	@Override
	public void login() {
		
	}
	

	/**
	 * 登录返回结果callBack
	 */
	public interface LoginCallBack{
		/**
		 * 返回成功
		 */
		public void onSuccess();
		/**
		 * 返回失败
		 */
		public void onFailed(String reason);
	}

	/**
	 * 账号登录方法
	 *@param logBack
	 */
	public void accountLogin(final Account account,final LoginCallBack logBack){
		geTuiMainUtil = GeTuiMainUtil.Instance(GlobalData.globalContext);
		// This client id is read once for the login request, while getCid below reads it again
		// each time the manager asks.
		final String cid = PushManager.getInstance().getClientid(GlobalData.globalContext);
		BQLoginManager blm = BQLoginManager.getInstance();
		// Only state 2 turns the last login argument to true, and relogin stores 2 after a
		// successful reconnect.
		int loginState = SystemSetting.getInstance().getLoginState();
		// With no global context, nothing is sent and logBack is never called.
		if(GlobalData.globalContext != null){
			blm.login(GlobalData.globalContext, new BQLoginManager.BQLoginCallBack() {
				
				@Override
				public void onSuccess() {
					// Message 9999 goes to directHandler only when one is registered.
					if(GlobalData.directHandler!=null){
						Message msg=new Message();
						msg.what=9999;
						GlobalData.directHandler.sendMessage(msg);
					}
					// Rebuilds both account objects from their own fields, so curAccount and
					// currentAccount must be non-null when login succeeds.
					GlobalData.curAccount = new Account(GlobalData.curAccount.getId(), GlobalData.curAccount.getLoginName(), GlobalData.curAccount.getNickName(), GlobalData.curAccount.getPassword(),
							GlobalData.curAccount.mShaPwd, GlobalData.curAccount.getStoreName(), GlobalData.curAccount.getAlias(), 
							GlobalData.curAccount.getToken(), GlobalData.curAccount.getAvatarUrls(), GlobalData.curAccount.getmSystemType(),GlobalData.curAccount.lastServerLoginTime,GlobalData.curAccount.lastLoginTime);
					GlobalData.currentAccount=new Account(GlobalData.currentAccount.getId(), GlobalData.currentAccount.getLoginName(), GlobalData.currentAccount.getNickName(), GlobalData.currentAccount.getPassword(),
							GlobalData.currentAccount.mShaPwd, GlobalData.currentAccount.getStoreName(), GlobalData.currentAccount.getAlias(), 
							GlobalData.currentAccount.getToken(), GlobalData.currentAccount.getAvatarUrls(), GlobalData.currentAccount.getmSystemType(),GlobalData.currentAccount.lastServerLoginTime,GlobalData.currentAccount.lastLoginTime);
					GlobalData.currentAccount.setPassword(MD5Util.md5(Datas.SHAPWD));
					// From here on, currentAccount refers to the caller's account, and the
					// following fields are set on that object.
					GlobalData.currentAccount = account;
					account.lastLoginTime = DateUtil.getNowDate();
					// The server login time is scaled to milliseconds; for example, 1000 becomes
					// 1000000.
					GlobalData.currentAccount.lastServerLoginTime = Datas.lastLoginTime*1000L;
					GlobalData.curAccount = new Account(GlobalData.curAccount.id, GlobalData.curAccount.loginName, GlobalData.curAccount.getNickName(), GlobalData.curAccount.password,
							GlobalData.curAccount.getStoreName(), GlobalData.curAccount.getAlias(), GlobalData.curAccount.getToken(), 
							GlobalData.curAccount.avatarUrls, GlobalData.curAccount.getmSystemType(),GlobalData.curAccount.lastServerLoginTime,GlobalData.curAccount.lastLoginTime);
					// 0 means the account is online with no prompt; relogin uses 2 and the failure
					// path uses 1.
					GlobalData.IS_ACCOUNT_ONLINE = 0;
					GlobalData.SHAPWD = Datas.SHAPWD;
					GlobalData.currentAccount.password = MD5Util.md5(GlobalData.SHAPWD);
					geTuiMainUtil.turnOnPush();
					// The caller is notified only after the globals and push state are updated.
					logBack.onSuccess();
				}
				
				@Override
				public void onFailed(String reason) {
					geTuiMainUtil.turnOffPush();
					logBack.onFailed(reason);
				}

				@Override
				public String getCid() {
					return PushManager.getInstance().getClientid(GlobalData.globalContext);
				}

				@Override
				public void onFailedMack(long mAck) {
					// Codes 2, 3, 9 and 10 map to progress messages 3, 4, 9 and 10 when a progress
					// handler exists. In that case the method returns early and push is not turned
					// off.
					if (mAck == 2L
							|| mAck == 3L
							|| mAck == 9L
							|| mAck == 10L) {
						if(account!=null){
						}
						if(GlobalData.currentAccount!=null&&GlobalData.appContext!=null&&GlobalData.appContext.progressHandler!=null){
							GlobalData.IS_ACCOUNT_ONLINE = 1;
							int mack = 0;
							if(mAck  == 2L){
								mack = 3;
							}else if(mAck  ==  3L){
								mack = 4;
							}else if(mAck ==10L){
								mack = 10;
							}else{
								mack = 9;
							}
							GlobalData.appContext.progressHandler.sendEmptyMessage(mack);
							return;
						}
					}else if(mAck == 8L){
						GlobalData.IS_ACCOUNT_ONLINE = 1;
					}
					geTuiMainUtil.turnOffPush();
				}
		    }, (short)17,account.loginName, 
				    		account.password,cid,"1",account.getmSystemType(), new Long(2L),new Long(GlobalData.getLoginTime()),
				    		loginState == 2?true:false);
					}
		    }
	
	@Override
	public short getHeartCmd(){
		return 9;
	}

	@Override
	public short getMaxCmd(){
		return 25;
	}
	
	@Override
	public short getNoneCmd(){
		return 0;
	}

	@Override
	public short getLogoutCmd(){
		return 5;
	}

	@Override
	public short getLoginCmd(){
		return 4;
	}
	
	@Override
	public void relogin() {
		// Set before the check below, so that check passes unless another thread resets the flag
		// in between.
		GlobalData.IS_ACCOUNT_ONLINE=2;// 0不提示；1提示 ；2重连
		setConnected(false);
		SendMessageList.getBQInstance().disConnect();
		Context context = null;
		// Prefers the app context and falls back to the global one for the foreground check and
		// the notification.
		context = GlobalData.appContext == null ? GlobalData.globalContext : GlobalData.appContext;
		if(!ZzyUtil.isClientRunTop(context)){
			NotificationHelper.notificationNetwork(context);
		}
		if(GlobalData.IS_ACCOUNT_ONLINE!=0){
			((BQCommunicator)BQCommunicator.getBQInstance()).accountLogin(GlobalData.curAccount, new LoginCallBack() {
				@Override
				public void onSuccess() {
					BasketballApplication.sendShowMessage(0, 0);
					// Storing login state 2 makes later accountLogin calls pass true as their
					// final login argument.
					SystemSetting.getInstance().setLoginState(2);
					if(GlobalData.appContext != null){
						if(!ZzyUtil.isClientRunTop(GlobalData.appContext)){
							NotificationHelper.notificationNetwork(GlobalData.appContext);
						}
					}else if(GlobalData.globalContext != null){
						if(!ZzyUtil.isClientRunTop(GlobalData.globalContext)){
							NotificationHelper.notificationNetwork(GlobalData.globalContext);
						}
					}
					if(Datas.IS_FRESH_DATA){
					}
				}
				@Override
				public void onFailed(String reason) {}
			});
		}
	}
}

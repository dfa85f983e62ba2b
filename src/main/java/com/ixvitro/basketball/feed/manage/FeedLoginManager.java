/*
 * Keeps the feed connection logged in. login starts at most one background thread, which runs
 * isFinish and, each time it returns false while an account exists, waits up to 30 s on runLock
 * before trying again; calling login while that thread is running wakes it so it retries at once.
 * isFinish returns true when the communicator is already connected. Otherwise, if there is a
 * network, it logs in over UDP, and on success stores the security code and session id, restarts
 * the send queue, loads settings and the message cache, requests syncs, and resends failed
 * comments and background settings.
 */
package com.ixvitro.basketball.feed.manage;

import android.util.Log;

import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.cache.FeedMessageCache;
import com.ixvitro.basketball.feed.entity.FeedSetting;
import com.ixvitro.basketball.service.NetworkStateService;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.core.Communicator;
import com.ixvitro.comm.thread.data.Message;
import com.ixvitro.comm.thread.data.SMessageAppLogin;
import com.ixvitro.comm.thread.data.SMessageAppLoginResult;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.log4j.Logger;
import org.apmem.tools.layouts.FileHelper;

public class FeedLoginManager {
	/**
	 * Created lazily on first getInstance call, without locking.
	 */
	private static FeedLoginManager instance;
	private static final Logger logger = Logger.getLogger(FeedLoginManager.class);
	/**
	 * Guarded by runLock: it is true from the moment login starts the thread until that thread
	 * exits.
	 */
	private Boolean isRun = false;
	private final Object runLock = new Object();
	/**
	 * 是否连接
	 */
	public boolean isConneted;

	private FeedLoginManager(){}

	public static FeedLoginManager getInstance(){
		if(instance==null)
			instance = new FeedLoginManager();
		return instance;
	}

	private long getInterval() {
        return 30 * 1000;
    }

	 /**
    * 判断是否继续业务处理
    * */
	private boolean isEnable(){
		return GlobalData.currentAccount!=null;
	}

	public void login() {
		synchronized(runLock){
			// A thread is already running, so notify cuts short its 30 s wait and makes it retry
			// at once.
			if (isRun) {
				runLock.notify();
				return;
			}
			isRun = true;
			new Thread(){
				public void run(){
					isRun = true;
					// isFinish runs before each wait, so the first attempt happens immediately.
					// The loop ends on success or when the account is cleared.
					while (!isFinish()&&isEnable()) {
						try {
							synchronized(runLock){
								runLock.wait(getInterval());
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Cleared under the lock so that a later login call starts a fresh thread
					// instead of notifying one that has exited.
					synchronized(runLock){
						isRun = false;
					}
				}
			}.start();
		}
	}

	 /**
    * 判断是否完成
    * */
	private boolean isFinish(){
		try {
			
			Communicator comm = Communicator.getFeedInstance();
			if (comm.isConnected()) {
				isConneted = true;
			} else if (NetworkStateService.hasNet) {
				// Called only when not already connected and a network is present; if there is no
				// network, the attempt fails without sending anything.
				SMessageAppLoginResult result = executelogin(comm);
				// Success requires a result with mAck equal to 1; executelogin returns null after
				// five timeouts or any exception.
				if(result!=null&&(result.mAck==1)){					
					// If the security code string is not a valid long, the exception reaches the
					// outer catch and the attempt counts as failed.
					comm.setmSecurityCode(Long.parseLong(result.mSecurityCode.trim()));
					Datas.FEEDSessionId = result.getmSessionID();
					// 保存SESSIONID到文件
					FileHelper helper = new FileHelper(GlobalData.globalContext);
					try {
						helper.createSDFile("SessionId.txt").getAbsolutePath();
					} catch (IOException e) {
						e.printStackTrace();
					}
					helper.writeSDFile(result.getmSessionID() + "", "SessionId.txt");
					// 从文件读取SessionID
					Datas.FEEDSessionId = Long.parseLong(helper.readSDFile("SessionId.txt"));
					Log.i("aaMain", "球客圈登录成功  " + Datas.FEEDSessionId+"/"+result.getmSessionID());
					comm.setConnected(true);
					isConneted = true;
					SendMessageList.getFeedInstance();
					SendMessageList.getFeedInstance().reConnect();
					FeedSetting.getInstance().loadData();
					FeedMessageCache.getInstance().loadData();
					FeedHandlerManager fhm=new FeedHandlerManager();
					FeedMessageManager fmm = new FeedMessageManager();
					// Both sync requests share one try, so if the first throws, the second is
					// skipped, while failed comments below are still resent.
					try{
						fhm.sendFeedSyncList();
						fmm.sendMyFeedSyncList();
					}catch(Exception e){
						e.printStackTrace();
					}
					//发送失败的评论
					FeedCache.getInstance().sendAllFailComment();
					FeedCache.getInstance().sendFailFeedBgSet();
				}else{
					Log.i("aaMain", "服务器已经受不了,球客圈登录失败");
					ActivityManagerUtil.getInstance().getLastActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShortToast(GlobalData.globalContext,"球客圈启动失败");
						}
					});
					isConneted = false;
					return false;
				}
			}else{
				Log.i("aaMain", "未连接无网络,球客圈登录失败");
				isConneted = false;
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.i("aaMain", "球客圈登录失败");
			e.printStackTrace();
			logger.info(ZzyUtil.dumpThrowable(e));
			isConneted = false;
			return false;
		}
	}

	/**
    * 登录认证
    * */
	private SMessageAppLoginResult executelogin(Communicator comm) {
		// Sends one login packet over UDP and waits up to 4 s for a reply, resending after each
		// timeout except the last, for at most 5 sends and about 20 s in total. A sendCount of -1
		// marks that a reply arrived. For example, five timeouts take sendCount from 5 to 0 with
		// four resends, and the method returns null.
		byte[] sendPacket = null;
		SMessageAppLoginResult feedLoginResutl=null;
		try {
			Message message = new SMessageAppLogin((short)17 ,
					GlobalData.currentAccount.loginName ,
					GlobalData.currentAccount.password);
			logger.info("SMessageAppLogin:" + message);
			sendPacket = message.getByte();
			
			StringUtil.printLog("ccc", "feed"+Datas.FEED_SERVER_IP);
			StringUtil.printLog("ccc", "feed"+Datas.FEED_SERVER_PORT);
			comm.initUDP(Datas.FEED_SERVER_IP , Datas.FEED_SERVER_PORT);

			// 超时后重发,最多尝试5次
			int sendCount = 5;
			comm.sendData(sendPacket);
			byte[] receiveData = null;
			while(sendCount > 0){
				try {
					receiveData = comm.receiveData(4000);
					sendCount = -1;
				} catch (SocketTimeoutException e) {
					Log.i("aaMain", "球客圈登录超时");
					e.printStackTrace();
					sendCount--;
					if(sendCount>0)comm.sendData(sendPacket);
				}
			}
			// A sendCount of 0 means every wait timed out; only -1 leads to parsing the reply.
			if(sendCount == -1){
				DataParser dp = new DataParser(receiveData);

				feedLoginResutl = new SMessageAppLoginResult();
				feedLoginResutl.convertFromByte(dp);
				logger.info("SMessageAppLoginResult:" + feedLoginResutl);
			}else{
				return null;
			}
		}catch (Exception e2) {
			// Any failure while building, sending or parsing is logged and returns null, which
			// isFinish treats as a failed login.
			logger.error(ZzyUtil.dumpThrowable(e2));
			return null;
		}
		return feedLoginResutl;

	}

}

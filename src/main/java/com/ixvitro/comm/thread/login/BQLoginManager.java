/*
 * Logs a user in to the chat server over TCP and keeps retrying on a background thread until it
 * succeeds. login starts at most one worker, guarded by runLock and isRun, and the worker calls
 * isFinish in a loop, waiting up to 30 seconds between attempts. isFinish checks the network,
 * sends the login through executelogin, saves session values from the reply into Datas and reports
 * to the callback. isConneted, together with the communicator's own flag, ends later attempts at
 * once after a login.
 */
package com.ixvitro.comm.thread.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvitro.comm.thread.core.Communicator;
import com.ixvitro.basketball.activity.chat.data.LoginMessage;
import com.ixvitro.comm.thread.data.ReceviceSMessageAck;
import com.ixvitro.comm.thread.data.tool.DataParser;
import com.ixvitro.comm.thread.data.tool.Datas;

public class BQLoginManager {

	private BQLoginCallBack callback;
	private static BQLoginManager instance;
	private Boolean isRun = false;
	private final Object runLock = new Object();
	/**
	 * isFinish treats reply codes 0, 4 and 14 all as a successful login.
	 */
	private final int LOGIN_SUCCESS = 0;
	private final int LOGIN_SUCCESS_FORBINN = 4;
	private final int LOGIN_SUCCESS_NOT_IN_ORGAN = 14;
	public final int LOGIN_TIME_OUT = -2;
	public boolean isConneted;
	public interface BQLoginCallBack{
		void onFailedMack(long mack);
		void onSuccess();
		void onFailed(String msg);
		String getCid();
	}
	
	private BQLoginManager(){
	}
	
	public static BQLoginManager getInstance(){
		if(instance == null){
			instance = new BQLoginManager();
		}
		return instance;
	}

	private long getInterval(){
		return 30000;
	}
	
	public void login(final Context context, BQLoginCallBack callback,
			final short VERSION, final String loginName, final String password, 
			final String divice_token, final String divice_id,
			final short mSystemType, final long mState, final long mLoginId, final boolean isOnLine) {
		this.callback = callback;
		Datas.divice_token = divice_token;
		synchronized ( runLock ) {
			// A worker is already running, so notify cuts its current wait short and it retries
			// now; the other arguments of this call are not used.
			if ( isRun ) {
				runLock.notify();
				return;
			}
			isRun = true;
			new Thread(){
				public void run() {
					isRun = true;
					//未登录成功时,按间隔持续重试登录
				
					while ( ! isFinish( context.getApplicationContext(), VERSION, loginName, password,  Datas.divice_token, Datas.divice_token, divice_id, mSystemType, mState, mLoginId, isOnLine)) {
						try {
							synchronized ( runLock ) {
								runLock.wait( getInterval() );
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Cleared under the lock, so a later login call either notifies this loop or
					// starts a new one.
					synchronized ( runLock ) {
						isRun = false;
					}
				};
			}.start();
		}
		
	}
	private boolean isFinish(Context context, short VERSION,
			String loginName, String password, String cid,
			String divice_token, String divice_id, short mSystemType,
			long mState, long mLoginId, boolean isOnLine) {
		try {
			Communicator comm = Communicator.getBQInstance();
			if (divice_token == null) {
				divice_token = callback.getCid();
			}
			ReceviceSMessageAck result;
			// The attempt is skipped as already logged in only when both flags are set.
			if ( comm.isConnected() && isConneted ) {
				return true;
			}
			if(isNetworkAvailable(context)){
				result = executelogin(comm, cid, loginName, password, divice_token, divice_id, mSystemType, mState, VERSION, mLoginId, isOnLine);
				if ( result == null ){
					callback.onFailedMack(LOGIN_TIME_OUT);
					isConneted = false;
					return false;
				}
				// On success, the session id, mShaPwd and last login time go to Datas before the
				// communicator is marked connected and onSuccess runs.
				if ( result.mAck == LOGIN_SUCCESS || result.mAck == LOGIN_SUCCESS_FORBINN || result.mAck == LOGIN_SUCCESS_NOT_IN_ORGAN ) {
					
					Datas.QS_SESSIONID = result.mSessionID;
					Datas.SHAPWD = result.mShaPwd;
					Datas.lastLoginTime = result.last_login_time;
					comm.setConnected(true);
					isConneted = true;
					callback.onSuccess();
					return true;
				}
				callback.onFailedMack(result.mAck);
				isConneted = false;
				return false;
			}
			callback.onFailed( "未连接无网络,BQ登录失败");
			isConneted = false;
			return false;
		}catch (Exception e) {
			callback.onFailed( "BQ登录失败");
			e.printStackTrace();
			isConneted = false;
			return false;
		}
	}
	
	public ReceviceSMessageAck executelogin(Communicator comm,
			final String cid,
			final String username,
			final String password,
			final String divice_token,
			final String divice_id,
			final short mSystemType,
			final long mState,
			final short VERSION,
			final long mLoginId,
			final boolean mIsOnlineLog) {
		
		byte[] sendPacket;
		try {
			LoginMessage message = new LoginMessage(username, password,
					divice_token, divice_id, mSystemType, mState, VERSION,
					mLoginId, mIsOnlineLog);
			
			sendPacket = message.getByte();

			int res;

			comm.initTCP(Datas.Q_SERVER_IP, Datas.Q_SERVER_PORT);
			if (!comm.isConnected()) {
				return null;
			}
			res = comm.sendTCPData(sendPacket);
			if (res == 1) {
				byte[] receiveData = comm.receiveTCPData();
				int i = 0;
				// Retries a null read until i passes 10, so there are at most 12 reads in all.
				while(receiveData == null){
					i++;
					receiveData = comm.receiveTCPData();
					if(i>10){
						break;
					}
				}
				if (receiveData != null) {

					DataParser dp = new DataParser(receiveData);

					return new ReceviceSMessageAck(dp);
				}
			}
		} catch (Exception e) {

		}
		// Reached on every failure, including swallowed exceptions; isFinish reports null as
		// LOGIN_TIME_OUT.
		return null;

	}
	
	
	/**
	 * True as soon as any network from getAllNetworkInfo is CONNECTED; false if the service or its
	 * list is missing or empty.
	 */
	public boolean isNetworkAvailable(Context activity)
	   {
	      Context context = activity.getApplicationContext();
	      // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	      ConnectivityManager connectivityManager = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);

	      if (connectivityManager == null)
	      {
	         return false;
	      }
	      else
	      {
	         // 获取NetworkInfo对象
	         NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

	         if (networkInfo != null && networkInfo.length > 0)
	         {
	            for (int i = 0; i < networkInfo.length; i++)
	            {
	               // 判断当前网络状态是否为连接状态
	               if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
	               {
	                  return true;
	               }
	            }
	         }
	      }
	      return false;
	   }
}

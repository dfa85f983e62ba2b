/*
 * Starts a login as soon as it is constructed, and reports progress through
 * BasketballApplication.sendShowMessage status codes. If IS_ACCOUNT_ONLINE is already 0, it
 * reports status 0 and stops. Otherwise it looks up server info on a new thread when no address is
 * known yet, and stops on a null result or on state 1, 2 or 3. If the address is already known, it
 * logs in on the caller's thread. loginQsAndFeed hands the account to BQCommunicator, and the
 * success callback loads caches, starts the messaging threads, fetches offline messages and sets
 * login state 2.
 */
package com.ixvitro.basketball.thread;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.activity.chat.manager.MessageSyncManager;
import com.ixvitro.basketball.activity.chat.service.AlarmReceiver;
import com.ixvitro.basketball.activity.chat.thread.BQCommunicator;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.activity.chat.util.NotificationHelper;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.ServersInfo;
import com.ixvitro.comm.thread.data.tool.Datas;
import com.ixvitro.comm.thread.qroute.ServerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SuperLogin {
		protected  Account account;  
		protected   boolean isToastNetInfo;
	    public SuperLogin(Account account, boolean isToastNetInfo) {
	        this.account = account;
	        this.isToastNetInfo = isToastNetInfo ;
	        // Because login() runs inside the constructor, an override in a subclass runs before
	        // that subclass's own fields are initialised.
	        login();
	    }  
	    public void login(){
	        
	        if (account != null) {  
	            // 0 is the value the success path in SuperLoginThread stores, so an account that
	            // is already online is reported with the same status 0 as a fresh success.
	            if (GlobalData.IS_ACCOUNT_ONLINE == 0) {  
	                // 如果已经在线，则直接返回登录成功。  
	            	StringUtil.printLog("SuperLoginThread ", "已经登录成功") ;
            		BasketballApplication.sendShowMessage(0, 0) ;
	                return ;
	            }  
	             
	            // 如果还没有取到服务器地址， 则重新去取  
	           if(!Datas.hasIpAddress){
	        	   // The lookup runs on its own thread, so the constructor returns at once; in
	        	   // this branch loginQsAndFeed and its callback start from that thread.
	        	   new Thread(){
	        		   public void run() {
	        			   ServersInfo serverInfo = ServerManager.getNewServers(account.loginName) ;
	                	   // A null result ends the attempt; status -1 is only sent when
	                	   // isToastNetInfo is true, so otherwise the failure is silent.
	                	   if(serverInfo == null){
	                		   if(isToastNetInfo){
	                			   BasketballApplication.sendShowMessage(-1, 0) ;
	                		   }
	                		   return ;
	                	   }else{ 
	                		   
	        	               // States 1, 2 and 3 map to statuses 101, 102 and 103, each ending
	        	               // the attempt; any other state falls through to the login.
	        	               if(serverInfo.state == 1){
	                		   		if(isToastNetInfo){
	                 			   BasketballApplication.sendShowMessage(101, 0) ;
	        	               		}
	                 			   return ;
	                    	   }else if(serverInfo.state == 2){
	                    		   if(isToastNetInfo){
	                    			   BasketballApplication.sendShowMessage(102, 0) ;
	                    		   }
	                    		   return ;
	                    	   }else if(serverInfo.state == 3){
	                    		   if(isToastNetInfo){
	                    			   BasketballApplication.sendShowMessage(103, 0) ;
	                    		   }
	                    		   return ;
	                    	   }
	                		   
		            				 loginQsAndFeed() ;
	                	   }
	        		   }
	        	   }.start() ; 
	           }else{
	   				// The address is already known, so the login runs on the thread that
	   				// constructed this object.
	   				loginQsAndFeed() ;
	           }
	            
	        }  
	    }
	    
	    /**
	     * Marks data as fresh and sends status 8, then requests offline messages: three fixed
	     * requests, then one per group id. Team group ids come first, then chat group ids. An
	     * IOException on any request stops all of the requests after it.
	     */
	    protected void getOtherDatas() {
			Datas.IS_FRESH_DATA = true ;
			BasketballApplication.sendShowMessage(8, 0) ;
	
			GetOfflineMessageManager gomm = new GetOfflineMessageManager();
			try {
				gomm.sendRequest(20L, 1L);
				gomm.sendRequest(18L, 0L);
				gomm.sendRequest(22L, null, (short) 0, 0L);
	
				List<Long> groupIdList = new ArrayList<Long>();
	
				groupIdList.addAll(TeamDao.getIntance().getGroupIDList());
	
				groupIdList.addAll(GroupDAO.getIntance().getGroupIDList());
	
				// 按群逐个请求
				for (long groupId : groupIdList) {
					gomm.sendRequest(22L, null, (short) 1, groupId);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	    
	    protected void startThreads() {
			// The returned instance is discarded, so this call only counts for whatever fetching
			// the instance sets up before the alarm is scheduled.
			SendMessageList.getBQInstance();
			AlarmReceiver.sendAlarm(GlobalData.globalContext);
			// A reconnect is requested only when SendMessageList.isReLogin is set.
			if (SendMessageList.isReLogin) {
				SendMessageList.getBQInstance().reConnect();
			}
		}
	    
	    /**
	     * isLoad is not read; the group cache loads first, then the chat and person caches.
	     */
	    protected void initCacheData(boolean isLoad) {
			GroupCache.getInstance().loadData();
			BaseChatCache.initData();
			PersonCache.initData();
		}
	    
	    protected void loginQsAndFeed() {
	        try {
	        	// Status 10 is sent before the login call, so it appears even when the cast or
	        	// accountLogin throws; such exceptions are only printed.
	        	BasketballApplication.sendShowMessage(10, 0) ;
				BQCommunicator bq = (BQCommunicator) BQCommunicator.getBQInstance();
	        	bq.accountLogin(account, new BQCommunicator.LoginCallBack() {  
	        
					@Override
					public void onSuccess() {
						// The sync flag is reset before the caches load and the threads start, and
						// status 0 is sent only after both steps finish.
						MessageSyncManager.hasReceived = false;
						initCacheData(false);
						startThreads();
						BasketballApplication.sendShowMessage(0, 0) ;
						 
						getOtherDatas();
						SystemSetting.getInstance().setLoginState(2) ;
						// appContext is preferred and globalContext is the fallback; a network
						// notification is shown only when isClientRunTop reports that the app is
						// not in front.
						if (GlobalData.appContext != null) {
							if (!ZzyUtil.isClientRunTop(GlobalData.appContext))
								NotificationHelper.notificationNetwork(GlobalData.appContext);
						} else if (GlobalData.globalContext != null) {
							if (!ZzyUtil.isClientRunTop(GlobalData.globalContext))
								NotificationHelper.notificationNetwork(GlobalData.globalContext);
						}
						
						if (Datas.IS_FRESH_DATA) {
						}
					}
					
					@Override
					public void onFailed(String failedCode) {
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
}

/*
 * Runs the full login flow on a background thread and hands results to overridable hooks. A static
 * lock lets only one instance run the flow at a time. An account already online (IS_ACCOUNT_ONLINE
 * 0) goes straight to doLoginSuccess. Otherwise it fetches server info, sends the login through
 * AccountLoginManager and classifies ack.mAck. Codes 0, 4 and 14 count as success: the session,
 * password hash and account objects are updated, caches and threads start, doLoginSuccess runs and
 * offline data is requested. Subclasses customise doLoginSuccess, doLoginFailure, saveLoginData,
 * shouldGetServerInfo and login.
 */
package com.ixvitro.basketball.thread;

import android.os.Message;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.manager.AccountLoginManager;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.activity.chat.manager.MessageSyncManager;
import com.ixvitro.basketball.activity.chat.service.AlarmReceiver;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.activity.chat.util.NotificationHelper;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.ReceviceSMessageAck;
import com.ixvitro.comm.thread.data.ServersInfo;
import com.ixvitro.comm.thread.data.tool.Datas;
import com.ixvitro.comm.thread.qroute.ServerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SuperLoginThread extends Thread {

	/**
	 * The monitor is static, so logins from separate thread instances queue one behind another
	 * instead of overlapping.
	 */
	private static byte[] lock = new byte[0];

	protected Account account;
	protected boolean isToastNetInfo;

	public SuperLoginThread(Account account, boolean isToastNetInfo) {
		this.account = account;
		this.isToastNetInfo = isToastNetInfo;
	}

	@Override
	public void run() {
		synchronized (lock) {
			if (account != null) {
				if (GlobalData.IS_ACCOUNT_ONLINE == 0) {
					// 如果已经在线，则直接返回登录成功。
					doLoginSuccess();
					return;
				}

				// 如果还没有取到服务器地址， 则重新去取
				if (shouldGetServerInfo()) {
					// The server info is logged as JSON before its state is checked.
					ServersInfo serverInfo = ServerManager.getNewServers(account.loginName);
					StringUtil.printLog("bq", " 获取服务器IP" + JsonMapper.nonDefaultMapper().toJson(serverInfo));
					// Failures here reach doLoginFailure only when isToastNetInfo is true. These
					// early returns skip the interrupt() call at the end of run().
					if (serverInfo == null) {
						if (isToastNetInfo) {
							this.doLoginFailure(-1);
						}
						return;
					} else {

						// States 1, 2 and 3 become failure codes 101, 102 and 103; any other state
						// continues to the login request.
						if (serverInfo.state == 1) {
							if (isToastNetInfo) {
								this.doLoginFailure(101);
							}
							return;
						} else if (serverInfo.state == 2) {
							if (isToastNetInfo) {
								this.doLoginFailure(102);
							}
							return;
						} else if (serverInfo.state == 3) {
							if (isToastNetInfo) {
								this.doLoginFailure(103);
							}
							return;
						} else {
							// Server info is usable; the login request below reports the outcome.
						}
					}
				}

				// login() is public and overridable; the base version creates a new
				// AccountLoginManager for each call.
				ReceviceSMessageAck ack = login(account);
				// A null reply is reported as -2 only when isToastNetInfo is true, and it skips
				// the interrupt() call below.
				if (ack == null) {
					if (isToastNetInfo)
						this.doLoginFailure(-2);
				} else {
					// Any reply code other than 0, 4 or 14 is handled as a failure.
					if (ack.mAck != 0L && ack.mAck != 4L && ack.mAck != 14L) {
						if (ack.mAck == 2L || ack.mAck == 3L || ack.mAck == 9L || ack.mAck == 10L) {
							if (account != null) {
							}

							// For codes 2, 3, 9 and 10 with a progressHandler available, the
							// account is marked offline and a progress message is sent instead of
							// doLoginFailure. The mapping is 2→3, 3→4 and 10→10, and code 9
							// reaches the else and sends 9. This return also skips interrupt().
							if (GlobalData.currentAccount != null && GlobalData.appContext != null && GlobalData.appContext.progressHandler != null) {
								GlobalData.IS_ACCOUNT_ONLINE = 1;
								int msgCode;
								if (ack.mAck == 2L) {
									msgCode = 3;
								} else if (ack.mAck == 3L) {
									msgCode = 4;
								} else if (ack.mAck == 10L) {
									msgCode = 10;
								} else {
									msgCode = 9;
								}
								GlobalData.appContext.progressHandler.sendEmptyMessage(msgCode);
								return;
							}
						}

						// Code 8 also sets IS_ACCOUNT_ONLINE to 1 before the failure report.
						if (ack.mAck == 8L) {
							GlobalData.IS_ACCOUNT_ONLINE = 1; // 已经在线
						}
						// Failure codes pass through unchanged, so 2, 3, 9 or 10 arrive here when
						// no progressHandler is set.
						this.doLoginFailure((int) ack.mAck);
					} else {
						// 登录成功
						StringUtil.printLog("bq", "登录成功" + ack.mAck);
						if (GlobalData.directHandler != null) {
							Message msg = new Message();
							msg.what = 9999;
							GlobalData.directHandler.sendMessage(msg);
						}

						// The server's session id is stored globally for later requests on this
						// connection.
						Datas.QS_SESSIONID = ack.mSessionID;

						// curAccount and currentAccount must both be non-null here, because each
						// is rebuilt from its own fields into a new Account.
						GlobalData.curAccount = new Account(GlobalData.curAccount.getId(), GlobalData.curAccount.getLoginName(), GlobalData.curAccount.getNickName(),
								GlobalData.curAccount.getPassword(), GlobalData.curAccount.mShaPwd, GlobalData.curAccount.getStoreName(), GlobalData.curAccount.getAlias(),
								GlobalData.curAccount.getToken(), GlobalData.curAccount.getAvatarUrls(), GlobalData.curAccount.getmSystemType(),
								GlobalData.curAccount.lastServerLoginTime, GlobalData.curAccount.lastLoginTime);

						GlobalData.currentAccount = new Account(GlobalData.currentAccount.getId(), GlobalData.currentAccount.getLoginName(), GlobalData.currentAccount
								.getNickName(), GlobalData.currentAccount.getPassword(), GlobalData.currentAccount.mShaPwd, GlobalData.currentAccount.getStoreName(),
								GlobalData.currentAccount.getAlias(), GlobalData.currentAccount.getToken(), GlobalData.currentAccount.getAvatarUrls(),
								GlobalData.currentAccount.getmSystemType(), GlobalData.currentAccount.lastServerLoginTime, GlobalData.currentAccount.lastLoginTime);

						// The stored password becomes the MD5 of the server-sent mShaPwd.
						GlobalData.currentAccount.setPassword(MD5Util.md5(ack.mShaPwd));

						// In the base class, saveLoginData replaces currentAccount with this
						// thread's account, so the writes to currentAccount below land on that
						// object, not on the rebuilt copy.
						saveLoginData();

						// The server time is in seconds and is stored in milliseconds: 1,700 s
						// becomes 1,700,000 ms.
						GlobalData.currentAccount.lastServerLoginTime = ack.last_login_time * 1000L;
						// This rebuild uses the Account constructor overload without the mShaPwd
						// argument.
						GlobalData.curAccount = new Account(GlobalData.curAccount.id, GlobalData.curAccount.loginName, GlobalData.curAccount.getNickName(),
								GlobalData.curAccount.password, GlobalData.curAccount.getStoreName(), GlobalData.curAccount.getAlias(), GlobalData.curAccount.getToken(),
								GlobalData.curAccount.avatarUrls, GlobalData.curAccount.getmSystemType(), GlobalData.curAccount.lastServerLoginTime,
								GlobalData.curAccount.lastLoginTime);

						// 0 is the value checked at the top of run(), so later runs return success
						// at once.
						GlobalData.IS_ACCOUNT_ONLINE = 0;

						// 保存用户密码
						GlobalData.SHAPWD = ack.mShaPwd;
						Datas.SHAPWD = ack.mShaPwd;
						GlobalData.currentAccount.password = MD5Util.md5(ack.mShaPwd);
						MessageSyncManager.hasReceived = false;
						// Caches and threads start before doLoginSuccess, and offline data is
						// requested after it.
						initCacheData(false);
						startThreads();
						this.doLoginSuccess();

						getOtherDatas();
						SystemSetting.getInstance().setLoginState(2);
						if (GlobalData.appContext != null) {
							if (!ZzyUtil.isClientRunTop(GlobalData.appContext)) {
								NotificationHelper.notificationNetwork(GlobalData.appContext);
							}
						} else if (GlobalData.globalContext != null) {
							if (!ZzyUtil.isClientRunTop(GlobalData.globalContext)) {
								NotificationHelper.notificationNetwork(GlobalData.globalContext);
							}
						}

						if (Datas.IS_FRESH_DATA) {
						}
					}

					// Reached after every non-null reply except the progressHandler return;
					// LoginThread's override uses this to release its handler.
					this.interrupt();
				}
			}
		}
	}

	/**
	 * No-op in the base class; subclasses report success here.
	 */
	protected void doLoginSuccess() {
	}

	/**
	 * The base class sends message 106 with the failure code in arg1 to the application and logs
	 * the failure.
	 */
	protected void doLoginFailure(int failCode) {
		sendShowMessage(106, failCode);
		ZzyUtil.printMessage("login failed");
	}

	protected void getOtherDatas() {
		Datas.IS_FRESH_DATA = true;
		sendShowMessage(8, 0);

		GetOfflineMessageManager gomm = new GetOfflineMessageManager();
		try {
			gomm.sendRequest(20L, 1L);
			gomm.sendRequest(18L, 0L);
			gomm.sendRequest(22L, null, (short) 0, 0L);

			List<Long> groupIdList = new ArrayList<Long>();
			// A freshly created list is already empty, so clear() changes nothing.
			groupIdList.clear();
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
		SendMessageList.getBQInstance();
		AlarmReceiver.sendAlarm(GlobalData.globalContext);
		if (SendMessageList.isReLogin) {
			SendMessageList.getBQInstance().reConnect();
		}
	}

	protected void initCacheData(boolean isLoad) {
		GroupCache.getInstance().loadData();
		BaseChatCache.initData();
		PersonCache.initData();
	}

	/**
	 * Makes this thread's account the current one and stamps its lastLoginTime; LoginThread keeps
	 * this behaviour by calling super.
	 */
	protected void saveLoginData() {
		// 保存用户登录数据
		GlobalData.currentAccount = account;
		account.lastLoginTime = DateUtil.getNowDate();
	}

	/***
	 * 是否需要先获取服务器信息
	 * 
	 * @return
	 */
	protected boolean shouldGetServerInfo() {
		// Always true here, so every run fetches server info; a subclass can override it to skip
		// the lookup.
		return true;
	}

	/**
	 * appContext's application is preferred and globalContext is the fallback. One of them must be
	 * set, because app is dereferenced without a null check.
	 */
	private void sendShowMessage(int what, int arg) {
		BasketballApplication app = null;
		if (GlobalData.appContext != null) {
			app = (BasketballApplication) GlobalData.appContext.getApplication();
		} else if (GlobalData.globalContext != null) {
			app = (BasketballApplication) GlobalData.globalContext;
		}
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg;
		app.sendMessage(msg);
	}

	public ReceviceSMessageAck login(Account account) {
		AccountLoginManager am = new AccountLoginManager();
		return am.AccountLogin(account);
	}
}

/*
 * Runs the login screen: phone and password are checked locally in isAbleLogin and passed to a
 * LoginModel, whose result comes back through doOnLoginSuccess or doOnLoginFail. Third-party login
 * through ShareSDK starts in authorize, and its listener callbacks post messages to LoginHandler
 * on the main looper, which shows a toast and, on completion, calls checkLogin2. The static
 * instance, isExist and loginModel are set while the activity is created and initialised, and
 * instance and isExist are cleared in onDestroy. clear() runs on every resume and new intent,
 * wiping image caches, the database connection, chat caches and session globals.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.igexin.sdk.PushManager;
import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.manager.BQTeamManager;
import com.ixvitro.basketball.activity.chat.thread.SendMessageList;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.LoginUserDao;
import com.ixvitro.basketball.datebase.base.BaseDao;
import com.ixvitro.basketball.model.LoginModel;
import com.ixvitro.basketball.net.CheckLoginManager;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.comm.thread.core.Communicator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener {

	public static final String EXITCOUNT = "exitcount";
	public static final String RELOGIN = "relogin";
	/**
	 * True from doOnCreate until onDestroy, so other code can tell whether a login screen is
	 * alive.
	 */
	public static boolean isExist = false;
	public static LoginActivity instance = null;
	public boolean isFromCache = false;
	/**
	 * Static and replaced on each initData, so it always points at the newest activity's model.
	 */
	public static LoginModel loginModel;
	private String currAccountName = "";
	private Button loginBTN, regiestBTN, forgetBTN;
	private ClearEditText phoneET, pwdET;
	private String phone, pwd, enterType;
	private TextView errorMsgTV;
	private Handler handler;
	private SharedPreferences preferences;
	private static final int MSG_SMSSDK_CALLBACK = 1;
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private static final int MSG_FROM_REGISET = 5;
	private ImageView loginSinaweiboIV, loginQQIV, loginWechatIV;
	private Logger logger = Logger.getLogger("");
	/**
	 * Keeps this activity's own model so onDestroy unregisters exactly the one it registered, even
	 * after a newer LoginActivity has replaced the static loginModel.
	 */
	private LoginModel ownLoginModel;

	public static void startLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK lets callers start the screen from a non-activity context without a runtime
		// exception.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		// With no location known yet, a broadcast asks the location service to update.
		if (null == GlobalData.locationDTO) {
			Intent intent = new Intent();
			intent.setAction("LocationService.updata");
			sendBroadcast(intent);
		}
		instance = this;
		isExist = true;
		// Push is initialised only when no client id exists yet, avoiding repeated initialisation.
		if (null == PushManager.getInstance().getClientid(
				GlobalData.globalContext))
			PushManager.getInstance().initialize(GlobalData.globalContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_sumbmit:// 登录
			errorMsgTV.setVisibility(View.INVISIBLE);
			// isAbleLogin also stores phone and pwd in fields, which are the values passed to
			// login.
			if (isAbleLogin()) {
				// The wait dialog stays up until doOnLoginSuccess, doOnLoginFail or onNewIntent
				// hides it.
				showWaitDialog(false);
				loginModel.login(phone, pwd, 2);
			}
			break;
		case R.id.login_2_register:// 跳到注册
			RegisterActivity.startRegisterActivity(context);
			break;
		case R.id.login_2_forget_btn:// 忘记密码
			ForgetPwdActivity.startForgetPwdActivity(context);
			break;
		case R.id.login_sina_weibo:// 新浪微博登录
			// Removing the stored account forces a fresh authorisation instead of reusing cached
			// credentials.
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			sina.removeAccount();
			authorize(sina);
			break;
		case R.id.login_qq:// QQ登录
			Platform qzone = ShareSDK.getPlatform(QQ.NAME);
			qzone.removeAccount();
			authorize(qzone);
			break;
		case R.id.login_wechat:// 微信登录
			// WeChat login needs the WeChat app, checked by its package name; otherwise only a
			// toast appears.
			if (ZzyUtil.isAppInstalled(context, "com.tencent.mm")) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.removeAccount();
				authorize(wechat);
			} else {
				ToastUtil.showShortToast(context, "请安装微信应用");
			}
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Hides the wait dialog too, so a screen brought back mid-login is not left blocked.
		clear();
		hideWaitDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so session and cache state is reset whenever the
		// login screen is shown.
		clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ownLoginModel != null) {
			EventBus.getDefault().unregister(ownLoginModel);
			ownLoginModel = null;
		}
		isExist = false;
		instance = null;
	}

	/**
	 * @return true:可以登录
	 */
	private boolean isAbleLogin() {
		boolean able = false;
		// Checks stop at the first failure and show one toast, in order: empty phone, length not
		// 11, bad mobile format, empty password, password under 6 characters.
		phone = phoneET.getText().toString();
		pwd = pwdET.getText().toString();
		if (StringUtil.isEmpty(phone)) {
			ToastUtil.showShortToast_All(context,
					R.string.login_error_msg_null_phone);
		} else if (phone.length() != 11) {
			ToastUtil.showShortToast_All(context,
					R.string.login_error_msg_wrong_length);
		} else if (!ZzyUtil.isMobileNO(phone)) {
			ToastUtil.showShortToast_All(context,
					R.string.login_error_msg_wrong_format);
		} else if (StringUtil.isEmpty(pwd)) {
			ToastUtil.showShortToast_All(context,
					R.string.login_error_msg_wrong_pwd_length);
		} else if (pwd.length() < 6) {
			ToastUtil.showShortToast_All(context,
					R.string.login_error_msg_wrong_pwd_length);
		} else {
			able = true;
		}
		return able;
	}

	/**
	 * Null platforms are ignored; otherwise stored credentials are cleared, this activity becomes
	 * the listener, and showUser(null) requests the user's own info, which arrives as
	 * ACTION_USER_INFOR callbacks.
	 */
	private void authorize(Platform plat) {
		if (plat != null) {
			plat.removeAccount();
			plat.removeAccount(true);
			logger.info("platname:" + plat.getName());
			plat.setPlatformActionListener(this);
			plat.showUser(null);
			plat.SSOSetting(false);
		}
	}

	public void notifyOK() {

	};

	public void notifyFail() {

	};

	@Override
	protected void initView() {
		loginBTN = (Button) findViewById(R.id.login_sumbmit);
		regiestBTN = (Button) findViewById(R.id.login_2_register);
		phoneET = (ClearEditText) findViewById(R.id.login_phone);
		pwdET = (ClearEditText) findViewById(R.id.login_pwd);
		errorMsgTV = (TextView) findViewById(R.id.login_error_msg);
		forgetBTN = (Button) findViewById(R.id.login_2_forget_btn);
		loginSinaweiboIV = (ImageView) findViewById(R.id.login_sina_weibo);
		loginQQIV = (ImageView) findViewById(R.id.login_qq);
		loginWechatIV = (ImageView) findViewById(R.id.login_wechat);
		regiestBTN.setOnClickListener(this);
		loginBTN.setOnClickListener(this);
		forgetBTN.setOnClickListener(this);
		loginSinaweiboIV.setOnClickListener(this);
		loginQQIV.setOnClickListener(this);
		loginWechatIV.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The handler uses the main looper so SDK callbacks end up on the UI thread, where toasts
		// and model calls run; the callbacks use it without a null check.
		handler = new LoginHandler(getMainLooper());
		loginModel = new LoginModel(this);
		ownLoginModel = loginModel;
		// Registered here and unregistered in onDestroy through ownLoginModel.
		EventBus.getDefault().register(loginModel);
		preferences = getSharedPreferences(
				GlobalConstant.SP_ACCOUNT_LOGIN_NAME, MODE_PRIVATE);
		// Prefills the phone field with the last saved login name, if one was stored.
		String loginname = preferences.getString("loginName", null);
		if (null != loginname) {
			Account account = LoginUserDao.getInstance().getLastAccount(
					loginname);
			phoneET.setText(account.getLoginName());
			// Moves the cursor to the end of the prefilled text so the user can edit it right
			// away.
			CharSequence text = phoneET.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
	}

	public void doOnLoginSuccess() {
		StringUtil.printLog("bbb", "登陆成功");
		// Dismisses the dialog shown in onClick before leaving.
		hideWaitDialog();
		MainActivity.startMainActivity(context, 2);
		// Finishing removes the login screen, so Back from the main screen does not return here.
		finish();
	}

	public void doOnLoginFail(String msg) {
		ToastUtil.showShortToast(context, msg);
		hideWaitDialog();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action is reported; cancels of other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		logger.info("action:" + action + " platform:"
				+ platform.getName() + " platformID:"
				+ platform.getDb().getUserId() + " res:" + res);

		// The third-party id, nickname and avatar link are stored in globals before the message is
		// posted, so they are set by the time checkLogin2 runs.
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb platDB = platform.getDb();// 获取数据库相关信息
			GlobalData.openID = platDB.getUserId();// 第三方ID
			GlobalData.nickName = platDB.getUserName();// 第三方昵称
			GlobalData.thridFirstLoginImage = platDB.getUserIcon(); // 第三方头像链接
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			// A Message carries one obj, so the platform name and result map go in a two-element
			// array that the handler reads at index 0 and 1.
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// The stack trace is printed for every action, not only user-info.
		t.printStackTrace();
	}

	private class LoginHandler extends Handler {

		public LoginHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			logger.info("handleMessage:" + msg.what);
			switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT)
						.show();
			}
				break;
			case MSG_AUTH_ERROR: {
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT)
						.show();
			}
				break;
			case MSG_AUTH_COMPLETE: {
				Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT)
						.show();
				// Unpacks the array built in onComplete: name at 0, result map at 1.
				Object[] objs = (Object[]) msg.obj;
				String platform = (String) objs[0];
				@SuppressWarnings("unchecked")
				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				logger.info("handleMessage:" + res);
				// Turns the ShareSDK platform name into the CheckLoginManager name; any other name
				// passes through unchanged.
				if (QQ.NAME.equals(platform)) {
					platform = CheckLoginManager.QQ_NAME;
				} else if (Wechat.NAME.equals(platform)) {
					platform = CheckLoginManager.WECHAT_NAME;
				} else if (SinaWeibo.NAME.equals(platform)) {
					platform = CheckLoginManager.WEIBO_NAME;
				}
				// The mapped name is kept globally and then used to check the third-party login.
				GlobalData.platformName = platform;
				loginModel.checkLogin2(platform);
			}
			}
		}
	}

	/** 清除缓存、数据库连接和会话状态 */
	public void clear() {
		// Both the disc and disk cache clears are called, then the memory cache, so no images from
		// the last account remain.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
		BaseDao.closeDB();
		// A session id of 0 replaces the previous session's id.
		Communicator.getBQInstance().setmSessionId(0L);
		BQTeamManager.clear();
		BitmapUtil.clearMap();
		BaseChatCache.clear();
		PersonCache.clear();
		GroupCache.getInstance().clear();
		GlobalData.IS_ACCOUNT_ONLINE = 1;
		GlobalData.isCanCreate = 0;
		GlobalData.chatHandler = null;
		GlobalData.chatPage = 0;
		SendMessageList.getBQInstance().disConnect();
	}
}
